/*
 * Lets the user confirm a chosen bid and appointment date for a damage report. The arguments carry
 * a report id, a bid id and a date index; initViews loads the report and the bid from local tables
 * and must run before bindViews, which uses those fields. bindViews loads terms HTML from the
 * server into a WebView and wires the confirm button, which saves the date index on the bid and
 * asks ApiMediator to accept it. The mediator's bid-success listener then sets the report to state
 * 6, pops every back stack entry, shows MyOrdersFragment and opens an alert.
 */
package nl.veldevel.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.activeandroid.query.Select;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.utilities.ApiMediator;
import nl.veldevel.utilities.Utils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeAppointmentFragment extends Fragment {

    private WebView mWebView;
    private Button mConfirmButton;
    /**
     * An index into the appointment dates, read from the "appointment_date" argument, not a date
     * itself.
     */
    private int selectedDateIndex;
    private ApiMediator mApiMediator;
    private DamageReportModel mDamageReportModel;
    private BidModel mBidModel;
    /**
     * Kept so the confirm handler can read the ids again when clicked.
     */
    private Bundle mBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_make_appointment, container,
                false);
        ((MainActivity) getActivity()).setTitle("AFSPRAAK MAKEN");

        initViews(v);

        return v;
    }

    private void initViews(View v) {
        mApiMediator = ApiMediator.getInstance(getActivity()
                .getApplicationContext());

        // Callers must set arguments holding damageReportId, bidModelId and appointment_date; a
        // missing key reads as 0.
        mBundle = getArguments();
        long damageReportId = mBundle.getLong("damageReportId");
        long bidModelId = mBundle.getLong("bidModelId");
        selectedDateIndex = mBundle.getInt("appointment_date");
        mWebView = (WebView) v.findViewById(R.id.fragment_make_appointment_webview);
        mConfirmButton = (Button) v
                .findViewById(R.id.fragment_make_appointment_confirm);
        mDamageReportModel = new Select().from(DamageReportModel.class)
                .where("id = ? ", damageReportId).executeSingle();
        mBidModel = new Select().from(BidModel.class)
                .where("id = ?", bidModelId).executeSingle();

        bindViews();
    }

    private void bindViews() {
        // The response body is JSON whose "terms" string is loaded as UTF-8 HTML. A failed request
        // or a JSON error leaves the WebView empty, and the error is only printed.
        mApiMediator.getTermsConditions(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                JSONObject jsonObject;
                try {
                    // new String(bytes) decodes with the platform's default charset.
                    jsonObject = new JSONObject(new String(bytes));
                    Log.d("", "terms" + jsonObject.getString("terms"));
                    mWebView.loadData(jsonObject.getString("terms"), "text/html", "UTF-8");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long damageReportId = mBundle.getLong("damageReportId");
                long bidModelId = mBundle.getLong("bidModelId");
                Analytics.with(getView().getContext()).track(
                        getActivity().getString(R.string.analytics_mijn_opdrachten__report__appointment),
                        new Properties().putValue("Report ID", damageReportId)
                                .putValue("Bid ID", bidModelId)
                                .putValue("Last occurrence",
                                        Utils.getTimeStamp()));

                // The index is saved on the local bid before acceptBid, so the mediator gets the
                // bid with the chosen date.
                mBidModel.setPreferredDateIndex(selectedDateIndex);
                mBidModel.save();
                mApiMediator.acceptBid(mDamageReportModel, mBidModel);
            }
        });

        mApiMediator.setOnBidSuccessfullListener(new ApiMediator.OnBidSuccessfullListener() {
            @Override
            public void onBidSuccessFull() {

                // With state 6 the report counts as accepted, since FixedOrdersFragment's adapter
                // treats any state of 6 or more that way.
                mDamageReportModel.setState(6);

                // The count is read once, and popBackStack is asynchronous, so every entry is
                // still in place while its id is read. For example, three entries queue three
                // inclusive pops, one per id.
                int backStackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();
                for (int i = 0; i < backStackCount; i++) {
                    int backStackId = getActivity().getSupportFragmentManager().getBackStackEntryAt(i).getId();
                    getActivity().getSupportFragmentManager().popBackStack(backStackId, getActivity()
                            .getSupportFragmentManager().POP_BACK_STACK_INCLUSIVE);
                }

                // MyOrdersFragment replaces the main holder under the tag "MY_ORDERS_FRAGMENT" and
                // becomes the only back stack entry.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager()
                        .beginTransaction();
                MyOrdersFragment myOrdersFragment = new MyOrdersFragment();
                transaction.replace(R.id.activity_main_holder, myOrdersFragment, "MY_ORDERS_FRAGMENT");
                transaction.addToBackStack(null);
                transaction.commit();

                // The neutral "Close" button has no handler, so it only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle("U heeft het bod geaccepteerd")
                        .setMessage("Veldevel zal contact met u opnemen om een afspraak te maken.")
                        .setNeutralButton("Close", null);
                builder.show();
            }
        });
    }
}

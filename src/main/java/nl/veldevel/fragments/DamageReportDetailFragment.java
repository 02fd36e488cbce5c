/*
 * Shows one damage report from the fragment's arguments: a swipeable strip of thumbnails with a
 * circle indicator, the date, the maximum distance, the description and the number of bids.
 * onCreateView stores the arguments before inflating. bindViews then looks up the views and calls
 * initViews, which reads every value from that bundle, so the arguments must be set before the
 * fragment is shown. Tapping the bid row sends an analytics event and replaces the main holder
 * with a BidListFragment for the same report id, put on the back stack.
 */
package nl.veldevel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import nl.veldevel.R;
import nl.veldevel.adapters.ImageAdapter;
import nl.veldevel.utilities.Utils;
import nl.veldevel.view.flow.CircleFlowIndicator;
import nl.veldevel.view.flow.ViewFlow;

public class DamageReportDetailFragment extends Fragment {

    private TextView mDateTextView;
    private TextView mMaxDistanceTextView;
    private TextView mDescriptionTextView;
    private TextView mNrOfBidsTextView;
    private LinearLayout mBidClickable;
    private Bundle bundle;
    /**
     * Kept in a field so the click listener can still pass the report id on after initViews
     * returns.
     */
    private long mDamageReportId;
    CircleFlowIndicator mCircleFlowIndicator;
    private ViewFlow mViewFlow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must happen before bindViews, because initViews reads every displayed value from this
        // field.
        bundle = getArguments();

        View v = inflater.inflate(R.layout.fragment_damage_report_detail, container, false);
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {

        mNrOfBidsTextView = (TextView) v.findViewById(R.id.fragment_damage_report_detail_nr_bids);
        mDateTextView = (TextView) v.findViewById(R.id.fragment_damage_report_detail_date);
        mMaxDistanceTextView = (TextView) v.findViewById(R.id.fragment_damage_report_detail_maxdistance);
        mDescriptionTextView = (TextView) v.findViewById(R.id.fragment_damage_report_detail_description);
        mBidClickable = (LinearLayout) v.findViewById(R.id.fragment_damage_report_detail_bid_clickable);
        mViewFlow = (ViewFlow) v.findViewById(R.id.fragment_damage_report_detail_viewflow);
        mCircleFlowIndicator = (CircleFlowIndicator) v.findViewById(R.id.fragment_damage_report_detail_circleflowindicator);
        // The indicator is attached to the flow before initViews sets the adapter.
        mViewFlow.setFlowIndicator(mCircleFlowIndicator);

        initViews();
    }

    private void initViews() {

        String[] uris = bundle.getStringArray("thumbnails");
        mViewFlow.setAdapter(new ImageAdapter(getActivity(), uris));

        mDamageReportId = bundle.getLong("damageReportId");
        mDateTextView.setText(bundle.getString("date"));
        // A missing "max_distance" key reads as 0, so the text becomes "0 KM".
        mMaxDistanceTextView.setText( bundle.getInt("max_distance") + " KM");
        mDescriptionTextView.setText(bundle.getString("description"));
        mBidClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Analytics.with(getView().getContext()).track(
                            getActivity().getString(R.string.analytics_mijn_opdrachten__report__bid),
                              new Properties()
                              .putValue("Bid ID", mDamageReportId)
                              .putValue("Last occurrence", Utils.getTimeStamp())
                    );

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // A new bundle that shadows the field, carrying only the report id to the bid
                // list.
                Bundle bundle = new Bundle();
                bundle.putLong("damageReportId", mDamageReportId);
                BidListFragment bidListFragment = new BidListFragment();
                bidListFragment.setArguments(bundle);
                transaction.replace(R.id.activity_main_holder, bidListFragment);
                // With the transaction on the back stack, Back returns to this detail screen.
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // Builds the label from the bid count. For 0 the row is disabled, so no empty bid list can
        // be opened. 1 gives "1 BOD", and 3 gives "3 BIEDINGEN". A missing "nr_bids" key reads as
        // 0.
        if (bundle.getInt("nr_bids") == 0) {
            mNrOfBidsTextView.setText("0 BIEDINGEN");
            mBidClickable.setEnabled(false);
        } else if (bundle.getInt("nr_bids") == 1) {
            mNrOfBidsTextView.setText(bundle.getInt("nr_bids") + " BOD");
        } else {
            mNrOfBidsTextView.setText(bundle.getInt("nr_bids") + " BIEDINGEN");
        }
    }
}

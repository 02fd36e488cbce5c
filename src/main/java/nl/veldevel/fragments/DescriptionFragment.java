/*
 * Edits the title and description of a damage report stored through ActiveAndroid. At setup it
 * picks a report in this order: the one named by the "resubmitDamageReportId" argument, otherwise
 * the first report with state below 2, otherwise a new unsaved one. It then fills both text fields
 * from that report. The confirm button and the options-menu OK item run the same steps: write the
 * field text into the report and save it, hide the keyboard, send an analytics event, then pop the
 * back stack to return to the previous screen. The OK item only shows because onActivityCreated
 * enables the options menu.
 */
package nl.veldevel.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.activeandroid.query.Select;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import nl.veldevel.R;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.utilities.Utils;
import nl.veldevel.view.FixEditText;

public class DescriptionFragment extends Fragment {

    private static final String TAG = "DescriptionFragment";

    /**
     * Chosen in initViews, and written to by every call to saveDataToDatabase.
     */
    private DamageReportModel mLatestDamageReport;
    private Button mConfirmButton;
    private FixEditText mDescriptionEditText;
    private FixEditText mTitleEditText;
    private boolean mPopWithoutRegistration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_description, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (!mPopWithoutRegistration) {

        }
    }

    private void bindViews(View v) {

        mConfirmButton = (Button) v.findViewById(R.id.fragment_description_confirm_button);
        mDescriptionEditText = (FixEditText) v.findViewById(R.id.fragment_description_description_textfield);
        mTitleEditText = (FixEditText) v.findViewById(R.id.fragment_description_title_textfield);
        initViews();
    }

    private void initViews() {

        // A missing or zero id reads as 0 and falls through to the lookup of an open report.
        if(getArguments() != null && getArguments().getLong("resubmitDamageReportId") != 0){
            DamageReportModel newDamageReport = DamageReportModel.load(DamageReportModel.class, getArguments().getLong("resubmitDamageReportId"));
            mLatestDamageReport = newDamageReport;
            loadSavedData();
        }else{
            getLatestDamageReport();
        }

        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDataToDatabase();
                confirmDescription();
            }
        });
    }

    private void loadSavedData() {

            mDescriptionEditText.setText(mLatestDamageReport.getDescription());
            mTitleEditText.setText(mLatestDamageReport.getTitle());
    }

    /**
     * orderBy("Id") gives no direction, so rows sort ascending and executeSingle returns the open
     * report with the smallest Id.
     */
    private void getLatestDamageReport() {
        // Only damage reports that are still open (state below 2)
        DamageReportModel latestDamageReport = new Select().
                from(DamageReportModel.class).
                where("state < ?", 2).orderBy("Id").executeSingle();

        if (latestDamageReport == null) {
            createNewDamageReport();
            Log.d(TAG, "No open damage reports found, creating a new one. Id: " + mLatestDamageReport.getId());
        } else {
            mLatestDamageReport = latestDamageReport;
            Log.d(TAG, "found latest damage report, id: " + latestDamageReport.getId());
            loadSavedData();
        }
    }

    private void createNewDamageReport() {
        // Starts with an empty title and description. The row is stored only when
        // saveDataToDatabase calls save().
        DamageReportModel newDamageReport = new DamageReportModel("", "", false, false, false, 0, 0);
        mLatestDamageReport = newDamageReport;
    }

    private void saveDataToDatabase() {
        String title = mTitleEditText.getText().toString();
        String description = mDescriptionEditText.getText().toString();
        boolean canSwitchState;

        // The flag is true only when both fields hold text. For example, a filled title with an
        // empty description still saves both strings, but sets the flag to false.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description)) {
            canSwitchState = true;
        } else {
            canSwitchState = false;
        }

        mLatestDamageReport.setDescription(description);
        mLatestDamageReport.setTitle(title);
        mLatestDamageReport.setDidAddDescription(canSwitchState);
        // ActiveAndroid inserts the row on the first save and updates it on later saves, so a
        // resubmitted or reopened report is overwritten in place.
        mLatestDamageReport.save();
    }

    private void confirmDescription() {
        hideKeyboard();

        Analytics.with(getView().getContext()).track(
                getActivity().getString(R.string.analytics_opdracht_plaatsen__omschrijving__confirm),
                new Properties()
                        .putValue("Last occurrence", Utils.getTimeStamp())
        );

        // Set before popping the back stack so that onDestroy, which checks this flag, can tell
        // the fragment was left through confirmation.
        mPopWithoutRegistration = true;
        getFragmentManager().popBackStack();
    }

    private void hideKeyboard() {
        // hideSoftInputFromWindow needs the window token of the focused view. When nothing has
        // focus there is no token, so the call is skipped.
        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getActivity().getCurrentFocus();

        if (view != null) {
            mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        // The action_ok item must already exist in the menu. This fragment only makes it visible
        // and attaches the save-and-confirm handler.
        MenuItem menuItem = menu.findItem(R.id.action_ok);
        menuItem.setVisible(true);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                saveDataToDatabase();
                confirmDescription();
                // Returning false leaves the click unconsumed, so normal menu-item processing
                // continues after this handler.
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment, so the OK item
        // would not be made visible or wired up.
        setHasOptionsMenu(true);
    }
}

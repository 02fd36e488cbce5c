/*
 * Guides the user through three steps, photos, description and details, for one draft damage
 * report, and lets them send it once all three are done. The draft is either the report named by a
 * resubmit argument or the lowest-Id report with state below 2, and a new one is created and saved
 * when there is none. Its three flags drive the check or arrow icons and enable the confirm
 * button. The photo and details screens get this fragment as target, and the public setters
 * setPhotosDone and setDetailsValid save flag changes straight to the draft. On confirm the draft
 * is saved and its photos uploaded, and the place-order listeners, set on the shared mediator
 * while the view exists, either open the orders list or reset the confirm flipper.
 */
package nl.veldevel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.activeandroid.query.Select;
import com.facebook.AppEventsLogger;
import com.mobileapptracker.MobileAppTracker;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.model.UserModel;
import nl.veldevel.utilities.ApiMediator;
import nl.veldevel.utilities.Utils;
import nl.veldevel.view.FixButton;

public class PlaceOrderFragment extends Fragment {
    private static final String TAG = "PlaceOrderFragment";
    ImageView mPhotosDoneImageView;
    ImageView mDetailsDoneImageView;
    ImageView mDescriptionDoneImageView;
    LinearLayout mMakePhotosClickable;
    FixButton mOrderConfirmButton;
    LinearLayout mDetailsClickable;
    LinearLayout mDescriptionClickable;
    /**
     * The draft report that every step and the confirm button work on. It is persisted after each
     * change.
     */
    DamageReportModel mLatestDamageReport;
    ApiMediator mApiMediator;
    /**
     * Its displayed child tracks the send: confirm advances it, success advances it again, and
     * failure returns it to child 0.
     */
    ViewFlipper mConfirmFlipper;
    /**
     * Filled only when confirm is pressed, from the first stored user by Id.
     */
    UserModel mUserModel;

    /**
     * A recreated screen that waits in the back stack gets its report back at once, so the photo
     * and details steps can mark it done before its view is made again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("damageReportId")) {
            mLatestDamageReport = DamageReportModel.load(DamageReportModel.class, savedInstanceState.getLong("damageReportId"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is only saved when a draft exists, so onCreate also checks for the key before
        // loading.
        if (mLatestDamageReport != null) {
            outState.putLong("damageReportId", mLatestDamageReport.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_place_order, container, false);
        // bindViews also runs initViews, so the draft is chosen again on every view creation and
        // replaces any report restored in onCreate.
        bindViews(v);
        ((MainActivity) getActivity()).setTitle("OPDRACHT PLAATSEN");
        return v;
    }

    private void bindViews(View v) {
        mApiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());
        mPhotosDoneImageView = (ImageView) v.findViewById(R.id.fragment_place_order_photos_done);
        mDetailsDoneImageView = (ImageView) v.findViewById(R.id.fragment_place_order_details_done);
        mDescriptionDoneImageView = (ImageView) v.findViewById(R.id.fragment_place_order_description_done);
        mMakePhotosClickable = (LinearLayout) v.findViewById(R.id.fragment_place_order_make_photos_clickable);
        mOrderConfirmButton = (FixButton) v.findViewById(R.id.fragment_place_order_confirm_button);
        mDescriptionClickable = (LinearLayout) v.findViewById(R.id.fragment_place_order_description_clickable);
        mDetailsClickable = (LinearLayout) v.findViewById(R.id.fragment_place_order_details_clickable);
        mConfirmFlipper = (ViewFlipper) v.findViewById(R.id.fragment_place_order_confirm_flipper);

        initViews();
    }

    private void initViews() {
        // Bundle.getLong returns 0 for a missing key, so a 0 or absent id falls through to picking
        // the latest open draft.
        if (getArguments() != null && getArguments().getLong("resubmitDamageReportId") != 0) {
            long resubmitDamageReport = getArguments().getLong("resubmitDamageReportId");
            DamageReportModel newDamageReport = DamageReportModel.load(DamageReportModel.class, resubmitDamageReport);
            mLatestDamageReport = newDamageReport;
        } else {
            getLatestDamageReport();
        }
        // This has to run after the draft is chosen, because it reads the draft's three flags.
        updateProgressIndicators();

        // These listeners are set on the shared mediator every time the view is created, and are
        // cleared when it is destroyed.
        mApiMediator.setOnPlaceOrderSuccessListener(mPlaceOrderSuccessListener);
        mApiMediator.setOnPlaceOrderFailedListener(mPlaceOrderFailedListener);

        mMakePhotosClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setTitle("MAAK FOTO'S");

                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                TakePhotosFragment takePhotosFragment = new TakePhotosFragment();
                // Allow TakePhotosFragment to return result to the current fragment
                takePhotosFragment.setTargetFragment(PlaceOrderFragment.this, 0);
                takePhotosFragment.setHasOptionsMenu(true);
                // The photo step receives this fragment's arguments, including any resubmit id.
                takePhotosFragment.setArguments(getArguments());

                transaction.replace(R.id.activity_main_holder, takePhotosFragment);
                transaction.addToBackStack(null);
                transaction.commit();

                Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__maak_fotos), new Properties()
                        .putValue("Last occurrence", Utils.getTimeStamp()));
            }
        });

        mDescriptionClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setTitle("OMSCHRIJVING");
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                DescriptionFragment descriptionFragment = new DescriptionFragment();
                descriptionFragment.setArguments(getArguments());
                transaction.replace(R.id.activity_main_holder, descriptionFragment);
                transaction.addToBackStack(null);
                transaction.commit();

                Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__omschrijving), new Properties()
                        .putValue("Last occurrence", Utils.getTimeStamp()));
            }
        });

        mDetailsClickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).setTitle("GEGEVENS");
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                DetailsFragment detailsFragment = new DetailsFragment();
                // Unlike the description step, the details step gets this fragment as target but
                // not its arguments.
                detailsFragment.setTargetFragment(PlaceOrderFragment.this, 0);
                detailsFragment.setHasOptionsMenu(true);
                transaction.replace(R.id.activity_main_holder, detailsFragment);
                transaction.addToBackStack(null);
                transaction.commit();

                Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__gegevens), new Properties()
                        .putValue("Last occurrence", Utils.getTimeStamp()));
            }
        });

        mOrderConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances the flipper away from the confirm button while the send is in progress.
                mConfirmFlipper.showNext();

                // Upload the image here
                mLatestDamageReport.save();
                // The screen changes after this only in the place-order listeners registered
                // above.
                mApiMediator.uploadPhotos(mLatestDamageReport);

                // orderBy "Id" with executeSingle returns the stored user with the lowest Id.
                mUserModel = new Select().from(UserModel.class).orderBy("Id").executeSingle();
                Log.d(TAG, mUserModel + "");

                // Sends the user's profile fields and a timestamp with the submit event.
                Analytics.with(getView().getContext()).track(getActivity().getString(R.string.analytics_opdracht_plaatsen__versturen), new Properties()
                        .putValue("Name", mUserModel.getFirstName())
                        .putValue("Phone", mUserModel.getPhoneNumber())
                        .putValue("E-mail", mUserModel.getEmail())
                        .putValue("License", mUserModel.getLicensePlate())
                        .putValue("Zipcode", mUserModel.getPostalCode())
                        .putValue("Range", mUserModel.getDistanceKm())
                        .putValue("Last occurrence", Utils.getTimeStamp()));
            }
        });
    }

    private ApiMediator.OnPlaceOrderSuccessListener mPlaceOrderSuccessListener = new ApiMediator.OnPlaceOrderSuccessListener() {
        @Override
        public void onPlaceOrderSuccess() {
            // A reply that arrives after the screen has left its activity changes nothing here.
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity().getApplicationContext(), "Opdracht is verzonden", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "upload successful");
            // Replace this PlaceOrderFragment with MyOrdersFragment
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            MyOrdersFragment mMyOrdersFragment = new MyOrdersFragment();
            // Replaced without a back stack entry, so Back from the orders list does not return to
            // this form.
            transaction.replace(R.id.activity_main_holder, mMyOrdersFragment, "MY_ORDERS_FRAGMENT");
            // commitAllowingStateLoss is used because the reply can arrive after the activity has
            // saved its state, where a plain commit would throw IllegalStateException.
            transaction.commitAllowingStateLoss();

            mConfirmFlipper.showNext();

            // Records the submit with both tracking libraries.
            MobileAppTracker.getInstance().measureAction("SubmittedReport");
            AppEventsLogger.newLogger(getActivity()).logEvent("SubmittedReport");
        }
    };

    private ApiMediator.OnPlaceOrderFailedListener mPlaceOrderFailedListener = new ApiMediator.OnPlaceOrderFailedListener() {
        @Override
        public void onPlaceOrderFailed() {
            if (getActivity() == null) {
                return;
            }
            Toast.makeText(getActivity().getApplicationContext(), "Fout bij het versturen van de opdracht", Toast.LENGTH_SHORT).show();
            // Returns the flipper to its first child, the one shown before confirm was pressed, so
            // the user can try again.
            mConfirmFlipper.setDisplayedChild(0);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The mediator outlives this view, so its listeners are removed here. initViews sets them
        // again when the view is recreated.
        mApiMediator.setOnPlaceOrderSuccessListener(null);
        mApiMediator.setOnPlaceOrderFailedListener(null);
    }

    /**
     * Example: with photos and description done but not the profile, the screen shows two checks
     * and one arrow, and the button stays disabled.
     */
    private void updateProgressIndicators() {
        if (mLatestDamageReport.didAddPhotos) {
            mPhotosDoneImageView.setImageResource(R.drawable.ic_check_green);
        } else {
            mPhotosDoneImageView.setImageResource(R.drawable.ic_arrow_red);
        }
        if (mLatestDamageReport.didAddDescription) {
            mDescriptionDoneImageView.setImageResource(R.drawable.ic_check_green);
        } else {
            mDescriptionDoneImageView.setImageResource(R.drawable.ic_arrow_red);
        }
        if (mLatestDamageReport.didAddProfile) {
            mDetailsDoneImageView.setImageResource(R.drawable.ic_check_green);
        } else {
            mDetailsDoneImageView.setImageResource(R.drawable.ic_arrow_red);
        }

        if (mLatestDamageReport.didAddPhotos && mLatestDamageReport.didAddDescription && mLatestDamageReport.didAddProfile) {
            mOrderConfirmButton.setEnabled(true);
        } else {
            mOrderConfirmButton.setEnabled(false);
        }
    }

    private void getLatestDamageReport() {
        // Picks the draft with the lowest Id among reports with state 0 or 1, so the oldest
        // unfinished report is reused before a new one is made.
        DamageReportModel latestDamageReport = new Select().from(DamageReportModel.class)
                .where("state < ?", 2)
                .orderBy("Id")
                .executeSingle();
        if (latestDamageReport == null) {
            createNewDamageReport();
            Log.d(TAG, "No open damage reports found, creating a new one. Id: " + mLatestDamageReport.getId());
        } else {
            Log.d(TAG, "Found latest damage report, id: " + latestDamageReport.getId());
            mLatestDamageReport = latestDamageReport;
        }
    }

    private void createNewDamageReport() {
        // A fresh draft starts with all three step flags false, so every indicator starts as an
        // arrow.
        DamageReportModel newDamageReport = new DamageReportModel("", "", false, false, false, 0, 0);
        mLatestDamageReport = newDamageReport;
        // Saving at once gives the draft a database id, which onSaveInstanceState and the log line
        // in getLatestDamageReport read.
        mLatestDamageReport.save();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This screen hides the clear action that the same menu offers elsewhere.
        menu.findItem(R.id.action_clear).setVisible(false);
    }

    /**
     * Persists the photo flag straight away. The icons are not redrawn here, only when
     * updateProgressIndicators runs on the next view creation.
     */
    public void setPhotosDone(boolean photosDone) {
        mLatestDamageReport.setDidAddPhotos(photosDone);
        mLatestDamageReport.save();
    }

    /**
     * Marks the profile step done and saves it. Like the photo flag, the icon shows the change
     * only when the view is recreated.
     */
    public void setDetailsValid() {
        mLatestDamageReport.setDidAddProfile(true);
        mLatestDamageReport.save();
    }
}

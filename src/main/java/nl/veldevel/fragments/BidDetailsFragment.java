/*
 * Shows one garage bid for a damage report and lets the user accept it. The bid and report ids
 * come from the fragment arguments, both records are read from the local ActiveAndroid database,
 * and their fields fill the text views, date choices and photo. A reviews request for the bidding
 * garage goes out through the ApiMediator singleton, and a listener fills the rating bar and
 * reviews link when it completes. Accepting opens MakeAppointmentFragment with the chosen date
 * index, and the reviews row opens ReviewsFragment.
 */
package nl.veldevel.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

import nl.veldevel.MainActivity;
import nl.veldevel.R;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.utilities.ApiMediator;
import nl.veldevel.utilities.Utils;

public class BidDetailsFragment extends Fragment {

    /**
     * Fragment arguments; they must hold damageReportId and bidModelId as longs, otherwise both
     * read as 0.
     */
    private Bundle mBundle;
    private TextView mDurationTextView;
    private TextView mPlaceTextView;
    private TextView mDistanceTextView;
    private TextView mDescriptionTextView;
    private TextView mPreferredDateTitle;
    private TextView mPreferredDateTextField;
    private TextView mReviewsHeadingText;
    private TextView mReviewsAverage;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    private RadioGroup mRadioGroup;
    private TextView mServicesTextView;
    private TextView mConnectedWithTextView;
    private TextView mPrice;
    private TextView mVervangendVervoer;
    private TextView mHaalenbrengservice;
    private TextView mSoortonderdelen;
    private TextView mWasservice;
    private Button mBidConfirmButton;
    private ImageView mCallImageView;
    private ImageView mGaragePhoto;
    private ApiMediator mApiMediator;
    private ApiMediator.OnGetReviewsSuccessListener mOnGetReviewsSuccessListener;
    private RatingBar mRatingBar;
    private LinearLayout mRatingClickable;
    private LinearLayout mRadioButtonLayout;
    private LinearLayout mPreferredDateLayout;

    public BidDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((MainActivity) getActivity()).setTitle("MIJN OPDRACHTEN");

        View v = inflater.inflate(R.layout.fragment_bid_details, container, false);
        // bindViews looks up every view and then calls initViews, which uses those fields, so this
        // lookup has to come before any data is shown.
        bindViews(v);
        return v;
    }

    private void bindViews(View v) {
        mDurationTextView = (TextView) v.findViewById(R.id.fragment_bid_details_duration);
        mPlaceTextView = (TextView) v.findViewById(R.id.fragment_bid_details_place);
        mDistanceTextView = (TextView) v.findViewById(R.id.fragment_bid_details_distance);
        mDescriptionTextView = (TextView) v.findViewById(R.id.fragment_bid_details_description);
        mReviewsHeadingText = (TextView) v.findViewById(R.id.fragment_bid_details_review_text);
        mReviewsAverage = (TextView) v.findViewById(R.id.fragment_bid_details_average_rating_number);
        mPreferredDateTitle = (TextView) v.findViewById(R.id.fragment_bid_details_preferred_date_title);
        mPreferredDateTextField = (TextView) v.findViewById(R.id.fragment_bid_details_preferred_date_textfield);
        mRadioButton1 = (RadioButton) v.findViewById(R.id.fragment_bid_details_date1);
        mRadioButton2 = (RadioButton) v.findViewById(R.id.fragment_bid_details_date2);
        mRadioButton3 = (RadioButton) v.findViewById(R.id.fragment_bid_details_date3);
        mRadioGroup = (RadioGroup) v.findViewById(R.id.fragment_bid_details_radiogroup);
        mServicesTextView = (TextView) v.findViewById(R.id.fragment_bid_details_services);
        mVervangendVervoer = (TextView) v.findViewById(R.id.fragment_bid_details_vervangend_vervoer);
        mHaalenbrengservice = (TextView) v.findViewById(R.id.fragment_bid_details_haalenbreng);
        mSoortonderdelen = (TextView) v.findViewById(R.id.fragment_bid_details_soortonderdelen);
        mWasservice = (TextView) v.findViewById(R.id.fragment_bid_details_wasservice);
        mConnectedWithTextView = (TextView) v.findViewById(R.id.fragment_bid_details_connected_with);
        mBidConfirmButton = (Button) v.findViewById(R.id.fragment_place_order_confirm_button);
        mPrice = (TextView) v.findViewById(R.id.fragment_bid_details_price);
        mGaragePhoto = (ImageView) v.findViewById(R.id.fragment_bid_details_garage_photo);
        mCallImageView = (ImageView) v.findViewById(R.id.fragment_bid_details_call);
        mRatingBar = (RatingBar) v.findViewById(R.id.fragment_bid_details_ratingbar);
        mRatingClickable = (LinearLayout) v.findViewById(R.id.fragment_bid_details_review_clickable);
        mRadioButtonLayout = (LinearLayout) v.findViewById(R.id.fragment_bid_details_radiobutton_layout);
        mPreferredDateLayout = (LinearLayout) v.findViewById(R.id.fragment_bid_details_preferred_date_layout);
        // The mediator is fetched before initViews runs, because initViews sends the reviews
        // request through it.
        mApiMediator = ApiMediator.getInstance(getActivity().getApplicationContext());
        initViews();
    }

    private void initViews(){
        mBundle = getArguments();
        final long damageReportId = mBundle.getLong("damageReportId");
        final long bidModelId = mBundle.getLong("bidModelId");

        Log.d("",damageReportId + ", " + bidModelId);

        // Looks up the bid by primary key; if none exists the rest of the method is skipped and
        // the views keep their layout defaults.
        final BidModel bidModel = new Select().from(BidModel.class).where("id = ?", bidModelId).executeSingle();

        if (bidModel != null){

            // The report is read here only to decide whether the accept button stays visible.
            final DamageReportModel damageReportModel = new Select().from(DamageReportModel.class).where("id = ?", damageReportId).executeSingle();

            // The bid's created_by value is used as the garage id for the reviews request.
            final int garage_id = bidModel.getCreated_by();

            // get the reviews of this particular garage_id
            mApiMediator.getGarageAverageAndReviews(garage_id);

            Log.d("", bidModel.toString());

            // Duration is stored as text and must parse as an integer; exactly 1 gives the
            // singular, e.g. "1 dag", while any other number such as 3 gives "3 dagen".
            if(Integer.parseInt(bidModel.getDuration()) == 1){
                mDurationTextView.setText(bidModel.getDuration() + " dag");
            } else {
                mDurationTextView.setText(bidModel.getDuration() + " dagen");
            }
            // Location, distance and description are shown as stored in the bid, without
            // formatting.
            mPlaceTextView.setText(bidModel.getLocation());
            mDistanceTextView.setText(bidModel.getDistance());
            mDescriptionTextView.setText(bidModel.getWorkDescription());

            // Formats timeslot dates as a two-digit day and an abbreviated month in the default
            // locale, e.g. the 5th of March shows as "05 Mar" in English.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM");
            // set the radio button texts (or if the user specified a preferred day, don't show the radiobuttons)

            mRadioButton1.setText(formatter.format(bidModel.getTimeslot1()));
            mRadioButton2.setText(formatter.format(bidModel.getTimeslot2()));
            mRadioButton3.setText(formatter.format(bidModel.getTimeslot3()));

            // An index of -1 means no preferred day was given, so the three timeslots are offered
            // as radio choices; otherwise the chosen slot is shown as plain text and the radio
            // group is hidden.
            if (bidModel.getPreferredDateIndex() == -1){
                mPreferredDateLayout.setVisibility(View.GONE);
                mRadioButtonLayout.setVisibility(View.VISIBLE);
                mRadioButton1.setText(formatter.format(bidModel.getTimeslot1()));
                mRadioButton2.setText(formatter.format(bidModel.getTimeslot2()));
                mRadioButton3.setText(formatter.format(bidModel.getTimeslot3()));
            } else {
                mPreferredDateLayout.setVisibility(View.VISIBLE);
                mRadioButtonLayout.setVisibility(View.GONE);

                mPreferredDateTitle.setText("Voorkeursdatum afspraak:");

                // Index 0, 1 and 2 pick timeslot 1, 2 and 3, and index 3 shows "Geen"; any other
                // value leaves the text field as it was.
                if (bidModel.getPreferredDateIndex() == 0){
                    mPreferredDateTextField.setText(formatter.format(bidModel.getTimeslot1()));
                } else if (bidModel.getPreferredDateIndex() == 1){
                    mPreferredDateTextField.setText(formatter.format(bidModel.getTimeslot2()));
                } else if (bidModel.getPreferredDateIndex() == 2){
                    mPreferredDateTextField.setText(formatter.format(bidModel.getTimeslot3()));
                } else if (bidModel.getPreferredDateIndex() == 3){
                    mPreferredDateTextField.setText("Geen");
                }


            }

            // Services, connection and price also come straight from the bid as text.
            mServicesTextView.setText(bidModel.getServices());
            mConnectedWithTextView.setText(bidModel.getConnected_with());
            mPrice.setText(bidModel.getPrice());

            // Only the presence of "Niet" matters here; any other value, whatever its wording, is
            // shown as "Gratis".
            if (bidModel.getExtraService1().contains("Niet")){
                mVervangendVervoer.setText("Niet van toepassing");
            } else {
                mVervangendVervoer.setText("Gratis");
            }

            if (bidModel.getExtraService2().contains("Niet")){
                mHaalenbrengservice.setText("Niet van toepassing");
            } else {
                mHaalenbrengservice.setText("Gratis");
            }

            // Values that mention "Originele" are shortened to "Origineel"; anything else is shown
            // as stored.
            if (bidModel.getExtraService3().contains("Originele")){
                mSoortonderdelen.setText("Origineel");
            } else {
                mSoortonderdelen.setText(bidModel.getExtraService3());
            }

            mWasservice.setText(bidModel.getExtraService4());

            // The same garage placeholder is shown while the photo loads and again if loading
            // fails.
            Picasso.with(getActivity().getApplicationContext()).load(bidModel.getPhoto1()).placeholder(R.drawable.place_holder_garage_2x).error(R.drawable.place_holder_garage_2x).into(mGaragePhoto);

            // als de report state niet op state 5 staat, hoef je geen knop te zien
            if (damageReportModel.getState() != 5){
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the views
                // around it do not shift.
                mBidConfirmButton.setVisibility(View.INVISIBLE);
            }

            // set the listener to be fired when the reviews request has finished
            mApiMediator.setOnGetReviewsSuccessListener(new ApiMediator.OnGetReviewsSuccessListener() {
                // Runs once the reviews request completes and fills the rating views from the
                // bid's review fields.
                @Override
                public void onGetReviewsSuccess() {
                    Log.d("","get reviews finished for garage_id: " + garage_id);
                    int review_stars = bidModel.getReview_stars();
                    // Review stars are halved for the rating bar, e.g. a stored value of 7 shows
                    // as 3.5 stars, while the average text below shows the raw 7.
                    float averageReview = bidModel.getReview_stars()/2.0f;
                    mRatingBar.setRating(averageReview);

                    if (bidModel.getReviews().size() > 0){
                        // to make the reviews page clickable
                        mRatingClickable.setClickable(true);
                        // Appends the count to the heading, e.g. with 4 reviews the existing label
                        // is followed by " (4):".
                        mReviewsHeadingText.append(" (" + bidModel.getReviews().size() + "):");
                    }

                    mRatingClickable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentTransaction transaction = getFragmentManager().beginTransaction();
                            ReviewsFragment reviewsFragment = new ReviewsFragment();
                            Bundle bundle = new Bundle();
                            // ReviewsFragment receives the bid's own id under the key "id", not a
                            // garage id.
                            bundle.putLong("id", bidModel.getId());
                            reviewsFragment.setArguments(bundle);
                            // Replacing the holder and adding to the back stack lets the back
                            // button return to these bid details.
                            transaction.replace(R.id.activity_main_holder, reviewsFragment);
                            transaction.addToBackStack(null);
                            transaction.commit();
                        }
                    });
                    mReviewsAverage.setText(review_stars + "");
                }
            });

            mBidConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the acceptance to Segment with the price, report id, bid id and current
                    // timestamp before moving on.
                    Analytics.with(getView().getContext())
                            .track(getActivity().getString(R.string.analytics_mijn_opdrachten__report__accept),
                                    new Properties()
                                            .putValue("Price bid", bidModel.getPrice())
                                            .putValue("Report ID", damageReportId)
                                            .putValue("Bid ID", bidModelId)
                                            .putValue("Last occurrence", Utils.getTimeStamp()));
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    MakeAppointmentFragment makeAppointmentFragment = new MakeAppointmentFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("damageReportId", damageReportId);
                    bundle.putLong("bidModelId", bidModelId);

                    // The button's tag must hold the numeric date index as a String. With a
                    // preferred date the radio buttons are hidden and that date is kept.
                    int radioButtonId = mRadioGroup.getCheckedRadioButtonId();
                    // The checked button is looked up in the whole activity; with no preferred
                    // date a button must be checked, since getCheckedRadioButtonId returns -1 when
                    // none is selected.
                    RadioButton radioButton = (RadioButton) getActivity().findViewById(radioButtonId);

                    // A preferred date index takes priority: a bid with preferred index 2 passes 2
                    // whatever the radio group shows, while index -1 reads the selected button's
                    // tag, such as "1".
                    int appointment_date = bidModel.getPreferredDateIndex() != -1 ? bidModel.getPreferredDateIndex()
                            : Integer.parseInt((String)radioButton.getTag());

                    // MakeAppointmentFragment receives both ids plus this index under
                    // appointment_date; it replaces the current screen, and the back stack returns
                    // here.
                    bundle.putInt("appointment_date", appointment_date);
                    makeAppointmentFragment.setArguments(bundle);
                    transaction.replace(R.id.activity_main_holder, makeAppointmentFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

            mCallImageView.setClickable(true);
            mCallImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_CALL places the call directly without showing the dialer, and it
                    // requires the CALL_PHONE permission.
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:+31201234567"));
                    startActivity(callIntent);
                }
            });
        }
    }
}

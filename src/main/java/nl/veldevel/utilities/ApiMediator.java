/*
 * Carries the app's server API calls through ApiService, copies the replies into local
 * ActiveAndroid tables for bids, damage reports, photos, reviews and cars, and then informs
 * registered listeners. Replies enter through onSuccess or onFailure and reach processHttpResponse
 * or processFailure, which choose a parser by state code. Login runs as account creation and then
 * signup. An order runs as photo uploads and then report creation, and each next step is sent from
 * the previous reply. getSmartphoneUrls must answer before the about page or the license check
 * runs. webappCreateUserAccount must run before signup or report creation, because both read the
 * user model it keeps.
 */
package nl.veldevel.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.veldevel.GCM.GcmData;
import nl.veldevel.R;
import nl.veldevel.model.BidModel;
import nl.veldevel.model.CarModel;
import nl.veldevel.model.DamageReportModel;
import nl.veldevel.model.PhotoModel;
import nl.veldevel.model.ReviewModel;
import nl.veldevel.model.UserModel;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends every request of the app's API flow with itself as response handler, so one state field
 * decides how each reply is read. Each request method sets mApiMediatorState before posting, and a
 * reply is interpreted by whatever state is current when it arrives. Starting a second request
 * before the first answers makes the first reply be parsed as the second kind. The pending and
 * fixed report lists are the exception: their replies are read under their own request's state
 * (StateResponseHandler).
 */
public class ApiMediator extends JsonHttpResponseHandler{

    //Description : This class is used for communication with the API

    //API paths
    private static final String UPLOAD_IMAGE_URL = "uploadImage";
    /**
     * Each path is handed to ApiService, whose base URL the constructor sets from the server_url
     * string resource.
     */
    private static final String CREATE_SMART_PHONE_DAMAGE_REPORT_URL = "createSmartPhoneDamageReport";
    private static final String TERMS_AND_CONDITIONS_URL = "getTermsConditions";
    private static final String SIGNUP_URL = "signup";
    private static final String ACCEPT_BID_URL = "acceptBid";
    private static final String PENDING_DAMAGE_REPORTS_URL = "pendingDamageReports";
    private static final String FIXED_DAMAGE_REPORTS_URL = "fixedDamageReports";
    private static final String UPDATE_NOTIFICATION_STATUS_URL = "updateNotificationStatus";
    private static final String CREATE_USER_ACCOUNT_URL = "webappCreateUserAccount";
    private static final String GET_SMART_PHONE_URLS_URL = "getSmartphoneUrls";
    private static final String GET_GARAGE_AVERAGE_AND_REVIEWS_URL = "getGarageAverageAndReviews";

    private static final String TAG = "ApiMediator";
    /**
     * Held in a static field once the first getInstance call creates it; the Context of that call
     * serves every later request.
     */
    private static ApiMediator mApiMediatorInstance = null;
    /**
     * Read when a reply reaches this object, not when the request is sent; each request method
     * that answers through this object writes it first.
     */
    private int mApiMediatorState;
    /**
     * Codes 3 and 8 are never written to mApiMediatorState and travel only inside a
     * StateResponseHandler. Codes 6 and 7 have no case in either dispatcher, so JSON object
     * replies and failures under them are only logged.
     */
    private static final int STATE_1_LOGIN_PART_1 = 1;
    private static final int STATE_2_LOGIN_PART_2 = 2;
    private static final int STATE_3_GET_PENDING_DAMAGE_REPORTS = 3;
    private static final int STATE_4_UPLOAD_PHOTOS = 4;
    private static final int STATE_5_CREATE_SMART_PHONE_DAMAGE_REPORT = 5;
    private static final int STATE_6_GET_SMART_PHONE_URLS = 6;
    private static final int STATE_7_GET_ABOUT_HTML = 7;
    private static final int STATE_8_GET_FIXED_DAMAGE_REPORTS = 8;
    private static final int STATE_9_ACCEPT_BID = 9;
    private static final int STATE_10_GET_GARAGE_AVERAGE_AND_REVIEWS = 10;

    private Context mContext;
    private ApiService mApiService;
    /**
     * Filled by getSmartphoneUrlsSuccess from positions 0 to 3 of the URL list. They are null
     * until that reply has arrived, and getAboutVeldevel and isLicenseCorrect read them.
     */
    public String mTermsUrl;
    public String mAboutUrl;
    public String mLicenseUrl;
    public String mPaymentUrl;
    private OnLicensePlateCorrectListener mOnLicensePlateCorrectListener;
    private OnLoginSuccessListener mOnloginSuccesListener;
    private OnLoginFailureListener mOnloginFailureListener;
    private OnGetPendingDamageReportsSuccessListener mOnGetPendingDamageReportsSuccessListener;
    private OnGetPendingDamageReportsFailedListener mOnGetPendingDamageReportsFailedListener;
    private OnGetFixedDamageReportsSuccessListener mOnGetFixedDamageReportsSuccessListener;
    private OnGetFixedDamageReportsFailedListener mOnGetFixedDamageReportsFailedListener;
    private OnPlaceOrderSuccessListener mOnPlaceOrderSuccessListener;
    /**
     * A second place-order success listener. Both fire when the report creation reply succeeds,
     * this one after the first.
     */
    private OnPlaceOrderSuccessListener mOnPlaceOrderSuccessListener2;
    private OnBidSuccessfullListener mOnBidSuccessfullListener;
    private OnPlaceOrderFailedListener mOnPlaceOrderFailedListener;
    private OnGetReviewsSuccessListener mOnGetReviewsSuccessListener;
    /**
     * Counts the successful upload replies for the current order. uploadPhotos resets it to 0, and
     * the reply that brings it to exactly 3 starts report creation.
     */
    private int mNrImagesUploaded = 0;
    /**
     * The report being placed. uploadPhotos sets it, it is passed to createSmartPhoneDamageReport
     * when the count reaches 3, and createSmartPhoneDamageReportSuccess gives it the server id and
     * state 2.
     */
    DamageReportModel mLatestDamageReport;
    /**
     * Assigned only by webappCreateUserAccount. signup sends nothing while it is null, and
     * createSmartPhoneDamageReport reads its distance and license plate.
     */
    private UserModel mUserModel;
    /**
     * Assigned only in the signup success path, and only when a user model is present.
     */
    private MixpanelAPI mMixpanel;
    /**
     * The garage of the latest reviews request. The reply parser uses it to find the bid and to
     * clear and tag reviews, so a newer request overwrites it before an older reply is read.
     */
    private int mCurrentGarageId;

    //Constructor
    public ApiMediator(Context context) {
        mContext = context;
        mApiService = new ApiService();
        mApiService.setBaseUrl(mContext.getString(R.string.server_url));
        // Until a request method runs, a reply reaching this object is read as the
        // account-creation step.
        mApiMediatorState = STATE_1_LOGIN_PART_1;
    }

    /**
     * Later calls return the same instance and ignore the Context they pass.
     */
    public static  ApiMediator getInstance(Context context){
        if(mApiMediatorInstance == null){
            mApiMediatorInstance = new ApiMediator(context);
        }
        return mApiMediatorInstance;
    }

    /**
     * Fired when the success field of an accept-bid reply reads as the text true.
     */
    public interface OnBidSuccessfullListener{
        void onBidSuccessFull();
    }

    /**
     * Each setter keeps one listener per kind and replaces any earlier one.
     */
    public void setOnBidSuccessfullListener(OnBidSuccessfullListener onBidSuccessfullListener){
        mOnBidSuccessfullListener = onBidSuccessfullListener;
    }

    /**
     * Told true when the lookup reply parses and its kenteken is not invalid. Told false for an
     * invalid or unparsable reply or an HTTP failure. Not told at all when there is no connection
     * or the body is null.
     */
    public interface OnLicensePlateCorrectListener{
        void onLicensePlateCorrect(boolean isCorrectOrNot);
    }

    public void setOnLicensePlateCorrectListener (OnLicensePlateCorrectListener licensePlateCorrectListener){
        mOnLicensePlateCorrectListener =  licensePlateCorrectListener;
    }

    /**
     * Fired when the signup reply holds a non-empty session_key, after the user id and analytics
     * steps have been tried.
     */
    public interface OnLoginSuccessListener{
        void onLoginSuccess();
    }

    public void setOnLoginSuccessListener (OnLoginSuccessListener loginSuccessListener){
        mOnloginSuccesListener = loginSuccessListener;
    }

    /**
     * Fired when the account-creation reply has no positive objectId, when the signup reply has no
     * session key, or when the signup request fails.
     */
    public interface OnLoginFailureListener{
        void onLoginFailure();
    }

    public void setOnLoginFailureListener (OnLoginFailureListener loginFailureListener){
        mOnloginFailureListener = loginFailureListener;
    }

    /**
     * Success and failure for the pending list come from getPendingdamageReportsSuccess, or from a
     * failed request for that list.
     */
    public interface OnGetPendingDamageReportsSuccessListener{
        void onGetPendingDamageReportsSuccess();
    }

    public void setOnGetPendingDamageReportsSuccessListener(OnGetPendingDamageReportsSuccessListener onGetPendingDamageReportsSuccessListener){
        mOnGetPendingDamageReportsSuccessListener = onGetPendingDamageReportsSuccessListener;
    }

    public interface OnGetPendingDamageReportsFailedListener{
        void onGetPendingDamageReportsFailed();
    }

    public void setOnGetPendingDamageReportsFailedListener(OnGetPendingDamageReportsFailedListener onGetPendingDamageReportsFailedListener){
        mOnGetPendingDamageReportsFailedListener = onGetPendingDamageReportsFailedListener;
    }

    public interface OnGetFixedDamageReportsSuccessListener{
        void onGetFixedDamageReportsSuccess();
    }

    public void setOnGetFixedDamageReportsSuccessListener(OnGetFixedDamageReportsSuccessListener onGetFixedDamageReportsSuccessListener){
        mOnGetFixedDamageReportsSuccessListener = onGetFixedDamageReportsSuccessListener;
    }

    public interface OnGetFixedDamageReportsFailedListener{
        void onGetFixedDamageReportsFailed();
    }

    public void setOnGetFixedDamageReportsFailedListener(OnGetFixedDamageReportsFailedListener onGetFixedDamageReportsFailedListener){
        mOnGetFixedDamageReportsFailedListener = onGetFixedDamageReportsFailedListener;
    }

    /**
     * Fired only from the report-creation reply, the final step of an order.
     */
    public interface OnPlaceOrderSuccessListener{
        void onPlaceOrderSuccess();
    }

    public void setOnPlaceOrderSuccessListener(OnPlaceOrderSuccessListener placeOrderSuccessListener){
        mOnPlaceOrderSuccessListener = placeOrderSuccessListener;
    }

    public void setOnPlaceOrderSuccessListener2(OnPlaceOrderSuccessListener placeOrderSuccessListener){
        mOnPlaceOrderSuccessListener2 = placeOrderSuccessListener;
    }

    /**
     * Fired when an upload reply lacks its fields or matches no waiting photo, when a web photo
     * cannot be downloaded, or when a request fails during the upload or report-creation step.
     */
    public interface OnPlaceOrderFailedListener{
        void onPlaceOrderFailed();
    }

    public void setOnPlaceOrderFailedListener(OnPlaceOrderFailedListener placeOrderFailedListener){
        mOnPlaceOrderFailedListener = placeOrderFailedListener;
    }

    /**
     * Called after the reviews have been stored and the bid saved, however the reading of reviews
     * ended.
     */
    public interface OnGetReviewsSuccessListener{
        void onGetReviewsSuccess();
    }

    public void setOnGetReviewsSuccessListener(OnGetReviewsSuccessListener onGetReviewsSuccessListener){
        mOnGetReviewsSuccessListener = onGetReviewsSuccessListener;
    }

    //Overridden HTTPResponseHandler methods
    //////////////////////////////////////////////////////////////////
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        printResponse(response, statusCode);
        processHttpResponse(mApiMediatorState, response);
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        // JSON array replies are always read as the URL list, whatever the current state.
        printResponse(response, statusCode);
        if(getSmartphoneUrlsSuccess(response)){
            Log.d("", "Urls loaded.");
        }
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("", "failure: " + statusCode + " , " + responseString);
        processFailure(mApiMediatorState);
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        // A null error body is logged as an empty string.
        String errorResponseS = "";
        if (errorResponse != null) {
            errorResponseS += errorResponse.toString();
        }
        Log.d("", "failure json array: " + statusCode + " , " + errorResponseS);
        processFailure(mApiMediatorState);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        String errorResponseS = "";
        if (errorResponse != null) {
            errorResponseS += errorResponse.toString();
        }
        Log.d("", "failure json object: " + statusCode + " , " + errorResponseS);
        processFailure(mApiMediatorState);
    }


    /**
     * Only the login, pending-report and order states react to a failure; failures in every other
     * state are only logged.
     */
    private void processFailure(int state){
       switch (state){
            // A failed account creation still moves on to signup, which switches to state 2 and
            // posts the stored credentials if a user model is set. Only a reply without a positive
            // objectId stops the login at this step.
            case STATE_1_LOGIN_PART_1:
                signup();
                break;
            // A failed signup request ends the login with the failure listener.
            case STATE_2_LOGIN_PART_2:
                if (mOnloginFailureListener != null) {
                    mOnloginFailureListener.onLoginFailure();
                }
                break;
            case STATE_3_GET_PENDING_DAMAGE_REPORTS:
                if (mOnGetPendingDamageReportsFailedListener != null) {
                    mOnGetPendingDamageReportsFailedListener.onGetPendingDamageReportsFailed();
                }
                break;
            // A failure during the photo upload or the report creation counts as a failed order.
            // The upload counter stays as it is until the next uploadPhotos resets it.
            case STATE_4_UPLOAD_PHOTOS:
            case STATE_5_CREATE_SMART_PHONE_DAMAGE_REPORT:
                if (mOnPlaceOrderFailedListener != null) {
                    mOnPlaceOrderFailedListener.onPlaceOrderFailed();
                }
                break;
        }
    }

    //Loads the about page from the about url
    public void getAboutVeldevel(){
        // mAboutUrl comes from the URL list, so getSmartphoneUrls must have answered first. State
        // 7 has no case in processHttpResponse, so a JSON object reply is only logged.
        mApiMediatorState = STATE_7_GET_ABOUT_HTML;
        mApiService.get(mAboutUrl, this);
    }

    //Asks the server for all Smartphone urls
    public void getSmartphoneUrls(){
        // Posts with no body. The reply is expected as a JSON array, which the array version of
        // onSuccess reads.
        mApiMediatorState = STATE_6_GET_SMART_PHONE_URLS;
        mApiService.postJson(GET_SMART_PHONE_URLS_URL, null, this);
    }

    /**
     * Reads by position: 0 terms, 1 about, 2 payment, 3 license. The first bad entry stops the
     * reading and returns false, and fields set before it stay set. For example, a two-entry list
     * sets the terms and about URLs and leaves the payment and license URLs as they were.
     */
    private boolean getSmartphoneUrlsSuccess(JSONArray smartPhoneUrls){
        boolean returnValue = true;
        try {
            mTermsUrl = smartPhoneUrls.getJSONObject(0).getString("url");
            mAboutUrl = smartPhoneUrls.getJSONObject(1).getString("url");
            mPaymentUrl = smartPhoneUrls.getJSONObject(2).getString("url");
            mLicenseUrl = smartPhoneUrls.getJSONObject(3).getString("url");

        } catch (JSONException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }
    /**
     * Leaves mApiMediatorState untouched. Its own StateResponseHandler reads the reply under state
     * 8.
     */
    public void getFixedDamageReports(){
        mApiService.post(FIXED_DAMAGE_REPORTS_URL, null, new StateResponseHandler(STATE_8_GET_FIXED_DAMAGE_REPORTS));
    }
    /**
     * Returns true in every case, so the success listener fires even when damage_reports is
     * missing. A bad entry ends the loop, and reports handled before it keep their updates.
     */
    private boolean getFixedDamageReportsSuccess(JSONObject response){
        boolean returnValue = true;
        JSONObject damageReports;
        try {
            damageReports = response.getJSONObject("damage_reports");
            Iterator<String> iter = damageReports.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                updateFixedDamageReport(damageReports.getJSONObject(key));
            }
        } catch (JSONException e) {
            Log.d("ApiMediator", "No damage reports");
        }
        return returnValue;
    }

    /**
     * Posts a JSON body holding garage_id, and getGarageAverageAndReviewsSuccessfull parses the
     * reply under state 10.
     */
    public void getGarageAverageAndReviews(int garageId){
        mApiMediatorState = STATE_10_GET_GARAGE_AVERAGE_AND_REVIEWS;
        JSONObject garageJson = new JSONObject();
        StringEntity stringEntity;

        try {
            garageJson.put("garage_id", garageId);
            // Stored before sending so the reply parser knows which garage the reviews belong to.
            mCurrentGarageId = garageId;
            stringEntity = new StringEntity(garageJson.toString());
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            Log.d("", "getGarageAverageAndReviews. Sending: " + stringEntity.toString());
            mApiService.postJson(GET_GARAGE_AVERAGE_AND_REVIEWS_URL, stringEntity, this);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the average onto a stored bid of the garage and replaces that garage's reviews. A
     * reply without success, reviews or average jumps to the outer catch and returns true with no
     * callback. success itself is only logged, so a false value is handled like a true one.
     */
    private boolean getGarageAverageAndReviewsSuccessfull(JSONObject response){
        boolean returnValue = true;
        try {
            boolean averageAndReviewsSuccess = response.getBoolean("success");
            Log.d("ApiMediator", "reviews succes: " + averageAndReviewsSuccess);
            JSONObject reviews = response.getJSONObject("reviews");
            int average_review = reviews.getInt("average");

            //Get bid object
            BidModel bidModel = new Select().from(BidModel.class).where("created_by = ?", mCurrentGarageId).executeSingle();
            // This return comes before the delete below, so the stored reviews of the garage are
            // kept and no callback fires.
            if (bidModel == null) {
                return false;
            }
            //Remove previous reviews for this garage
            new Delete().from(ReviewModel.class).where("garage_id = ?", mCurrentGarageId).execute();
            // The bid is looked up by created_by, so only one bid of that garage gets the average.
            // With no bid of that garage stored, nothing is read.
            bidModel.setReview_stars(average_review);

            try{
                //Reads reviews "0", "1", ... until one is missing
                for (int i= 0; true; i++ ){
                    ReviewModel reviewModel = new ReviewModel();

                    // The loop has no other exit: the JSONException from the first missing index
                    // is its normal end. For reviews holding average, 0 and 1, two rows are saved
                    // and then getJSONObject of 2 throws.
                    JSONObject review = reviews.getJSONObject("" + i);
                    String rating = review.getString("rating");
                    String description = review.getString("description");
                    String date = review.getString("date");
                    String car = review.getString("car");
                    // A rating that is not an integer string, such as 4.5, throws
                    // NumberFormatException, which the Throwable branch takes. Reviews saved
                    // before it stay saved.
                    reviewModel.setRating(Integer.parseInt(rating));
                    reviewModel.setDescription(description);
                    reviewModel.setDate(date);
                    reviewModel.setCar(car);
                    reviewModel.setGarage_id(mCurrentGarageId);

                    // Each review row points at the bid that received the average.
                    reviewModel.bidModel = bidModel;
                    reviewModel.save();
                }
            } catch(JSONException e){
                e.printStackTrace();
            } catch(Throwable e){
                //Any other failure ends the reading of reviews as well
            } finally {
                // Runs however the loop ended, so the new star count is saved and the listener is
                // called even after a malformed review.
                bidModel.save();

                //Callback to activity
                mOnGetReviewsSuccessListener.onGetReviewsSuccess();
            }

        } catch (JSONException e) {

        }
        return returnValue;
    }

    /**
     * Leaves mApiMediatorState untouched, so this reply cannot be mistaken for the reply to
     * another request or change that request's state.
     */
    public void getPendingDamageReports(){
        mApiService.postJson(PENDING_DAMAGE_REPORTS_URL, null, new StateResponseHandler(STATE_3_GET_PENDING_DAMAGE_REPORTS));
    }

    /** Reads a reply under the state of the request that asked for it, whatever was asked since. */
    private class StateResponseHandler extends JsonHttpResponseHandler {
        /**
         * Fixed when the request is made; replies read this value instead of the shared state.
         */
        private final int mState;

        StateResponseHandler(int state) {
            mState = state;
        }

        /**
         * No JSON array overload is overridden here, so an array reply never reaches
         * processHttpResponse.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            printResponse(response, statusCode);
            processHttpResponse(mState, response);
        }

        /**
         * Failures are passed on without logging. processFailure then fires the failed listener
         * for state 3 and does nothing for state 8.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            processFailure(mState);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            processFailure(mState);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            processFailure(mState);
        }
    }


    /**
     * Syncs the local tables with the pending list in a fixed order. Bids come first, so
     * updateDamageReport can link reports to stored bids by identifier. Reports come next, and
     * garages last, so updateGarages finds the bids by created_by. Returns false only when
     * damage_reports is missing or empty.
     */
    private boolean getPendingdamageReportsSuccess(JSONObject response){
        boolean returnValue = true;
        JSONObject damageReports = null;
        JSONObject bids = null;

        //Check if empty
        try {
            // damage_reports may come as an object or an array. An empty one of either kind
            // deletes the local bids and reports and returns false. A missing key returns false
            // without deleting anything.
            Object damageReportsJson = response.get("damage_reports");
            if(damageReportsJson instanceof JSONObject){
                if(((JSONObject) damageReportsJson).length() == 0){
                    deleteAllReports();
                    returnValue = false;
                    return returnValue;
                }
            } else if (damageReportsJson instanceof JSONArray){
                if(((JSONArray) damageReportsJson).length() == 0){
                    deleteAllReports();
                    returnValue = false;
                    return returnValue;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            returnValue = false;
            return returnValue;
        }


        // A missing bids object leaves bids null, which skips both the bid updates and the removal
        // of old bids.
        try {
            bids = response.getJSONObject("bids");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A non-empty damage_reports array passes the check above but fails here. damageReports
        // then stays null, so reports are skipped while bids are still processed.
        try {
            damageReports = response.getJSONObject("damage_reports");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Process bids
        if (bids != null) {
            try {
                // Each reply key adds an identifier != key condition, so the final select returns
                // only the stored bids whose identifier matches none of the keys. Example: with
                // bids A, B and C stored and reply keys A and C, bid B is deleted.
                From from = new Select().from(BidModel.class).where("");
                //Get all bids
                Iterator<String> iter = bids.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    JSONObject bid = bids.getJSONObject(key);
                    // A bad entry throws out to the catch before the select runs, so no old bid is
                    // removed in that sync.
                    updateBid(bid, key);
                    from.and("identifier != ?", key);
                }

                //Remove bids that are no longer valid
                List<BidModel> list = from.execute();
                for (int i = 0; i < list.size(); ++i) {
                    list.get(i).delete();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Process damage reports
        if (damageReports != null) {
            try {
                // Only reports with state 2 or more can be removed. A local report that
                // createSmartPhoneDamageReportSuccess has not yet moved to 2 is kept.
                From from = new Select().from(DamageReportModel.class).where("state >= 2");
                //Get the damage reports
                Iterator<String> iter = damageReports.keys();
                while (iter.hasNext()) {
                    String key = iter.next();
                    JSONObject damageReport = damageReports.getJSONObject(key);
                    updateDamageReport(damageReport);
                    // The id is read after updateDamageReport. A report without an id throws here,
                    // which ends the loop and skips the removal step.
                    from.and("parseObjectId != ?", damageReport.getString("id"));
                }
                //Remove damage reports that are no longer valid
                List<DamageReportModel> list = from.execute();
                for(int i = 0; i < list.size(); ++i){
                    // Photos are deleted row by row before their report row.
                    List<PhotoModel> photoModels = list.get(i).getPhotos();
                    for(int j = 0; j < photoModels.size(); ++j) {
                        photoModels.get(j).delete();
                    }
                    list.get(i).delete();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //Process Garages
        try {
            // A missing garages object is only logged and does not change the result.
            JSONObject garages = response.getJSONObject("garages");
            Iterator<String> iter = garages.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                updateGarages(garages.getJSONObject(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // True once the empty check has passed, even if a later section failed.
        return returnValue;
    }

    /**
     * Deletes every stored bid, and every report with state 2 or more together with its photos.
     * These are the same reports the pending sync could remove.
     */
    public void deleteAllReports(){
        new Delete().from(BidModel.class).where("").execute();
        From from = new Select().from(DamageReportModel.class).where("state >= 2");

        //Remove damage reports that are no longer valid
        List<DamageReportModel> list = from.execute();
        for(int i = 0; i < list.size(); ++i){
            List<PhotoModel> photoModels = list.get(i).getPhotos();
            for(int j = 0; j < photoModels.size(); ++j) {
                photoModels.get(j).delete();
            }
            list.get(i).delete();
        }
    }

    /**
     * Sends the server id of the report, the bid identifier and the bid's preferred date index;
     * the reply is read under state 9.
     */
    public void acceptBid(DamageReportModel damageReportModel, BidModel bidModel){
        mApiMediatorState = STATE_9_ACCEPT_BID;
        JSONObject acceptBidJson = new JSONObject();
        StringEntity stringEntity;

        try {
            acceptBidJson.put("report_id", damageReportModel.getParseObjectId());
            acceptBidJson.put("object_id", bidModel.getIdentifier());
            acceptBidJson.put("appointment_date", bidModel.getPreferredDateIndex());
            stringEntity = new StringEntity(acceptBidJson.toString());
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            Log.d("", "Accepting bid. Sending: " + acceptBidJson.toString());
            mApiService.postJson(ACCEPT_BID_URL, stringEntity, this);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    //Response when bid accepted
    private boolean acceptBidSuccessfull(JSONObject response){
        // success is read with getString, which turns a JSON boolean into text, so both true and
        // the string true pass. A missing field gives false.
        boolean returnValue = true;
        try {
            Log.d("", "accept bid successfull" );
            returnValue = response.getString("success").equals("true");
        } catch (JSONException e) {
            e.printStackTrace();
            returnValue = false;
        }
        return returnValue;
    }

    /**
     * Expects at least three photos: the first three give the thumbnails, and fewer throw
     * IndexOutOfBoundsException before any upload is sent. Each photo is posted on its own with
     * this object as handler, and the replies are counted under state 4.
     */
    public void uploadPhotos(DamageReportModel damageReportModel){
        // Counter, report and state are set before any post, so every reply of this order counts
        // from zero.
        mNrImagesUploaded = 0;
        mLatestDamageReport = damageReportModel;
        mApiMediatorState = STATE_4_UPLOAD_PHOTOS;
        List<PhotoModel> photoModels;
        photoModels = damageReportModel.getPhotos();

        //Save image uris
        String[] thumbnailUris = new String[3];
        for (int i=0; i < thumbnailUris.length; ++i){
            thumbnailUris[i] = photoModels.get(i).getFilePath();
        }
        damageReportModel.setReportThumbnailUrls(thumbnailUris);

        //Upload photo's
        for(PhotoModel photoModel : photoModels){
            //Remote photos are downloaded before uploading
            if (photoModel.getFilePath().contains("http")) {
                // The download runs on a background task, and its upload is sent from
                // onPostExecute. Upload replies can therefore arrive in a different order than the
                // photos.
                new SaveWebImageToDiskTask().execute(photoModel.getFilePath());
            } else {
                File photo = new File(photoModel.getFilePath().replace("file://", ""));
                RequestParams params = new RequestParams();
                try {
                    params.put("image", photo);
                    mApiService.post(UPLOAD_IMAGE_URL, params, this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Downloads one web photo into the cache directory and uploads it. doInBackground runs off the
     * main thread, and onPostExecute runs on it.
     */
    class SaveWebImageToDiskTask extends AsyncTask<String, Void, File> {
        @Override
        protected File doInBackground(String... params) {

            FileOutputStream output = null;
            InputStream input = null;
            File photo = null;

            File dir = mContext.getCacheDir();

            try {

                URL url = new URL(params[0]);
                File file = new File(params[0]);
                // The cache file takes the last path part of the URL, so two URLs ending in the
                // same name share one file. createNewFile leaves an existing file in place, and
                // the stream below overwrites it.
                photo = new File(dir.getPath(), file.getName());
                photo.createNewFile();

                input = url.openConnection().getInputStream();
                output = new FileOutputStream(photo);

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024];
                int size;
                while ((size = input.read(buffer)) != -1)
                    output.write(buffer, 0, size);

               // The finally block closes both streams before this value is returned.
               return photo;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                //Any other failure also returns the file reached so far
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only after an exception. The file may then be missing or partly written, so
            // nothing is uploaded.
            return null;
        }
        @Override
        protected void onPostExecute(File photo) {
            // A null result means the download failed, so nothing is uploaded and the order fails.
            if(photo == null && mOnPlaceOrderFailedListener != null){
                mOnPlaceOrderFailedListener.onPlaceOrderFailed();
            } else if(photo != null){
                RequestParams params = new RequestParams();
                try {
                    params.put("image", photo);
                    // Passing ApiMediator.this makes the reply count under state 4, like the
                    // uploads of local files.
                    mApiService.post(UPLOAD_IMAGE_URL, params, ApiMediator.this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Links an uploaded file to its photo row. The file_object name in the reply selects the row
     * with that fileName and orderId 0, and that row takes objectId as its orderId. Example:
     * objectId 57 with name a.jpg moves row a.jpg from orderId 0 to 57, so a later reply for the
     * same name no longer matches it.
     */
    private boolean uploadPhotosSuccess(JSONObject response){
        boolean returnValue = false;
        if(response != null){
            try {
                JSONObject fileObject = response.getJSONObject("file_object");
                int objectId = response.getInt("objectId");
                String fileName = fileObject.getString("name");

                PhotoModel photoModel = new Select()
                        .from(PhotoModel.class)
                        .where("fileName = ?", fileName)
                        .and("orderId = 0").executeSingle();
                // With no matching row the select gives null and this call throws
                // NullPointerException. The catch below takes it, so the result is false and the
                // order fails.
                photoModel.setOrderId(objectId);
                photoModel.save();
                returnValue = true;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch(NullPointerException n){
                n.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * Sends the report text, the server ids of its photos, the newest stored car, the user's
     * radius and license plate, and the device token; the reply is read under state 5. A user
     * model must be set, since two fields come from it.
     */
    public void createSmartPhoneDamageReport(DamageReportModel damageReportModel){//Photo ids are gotten from photoModels
        mApiMediatorState = STATE_5_CREATE_SMART_PHONE_DAMAGE_REPORT;
        Map<String, Object> parameters = new LinkedHashMap<String, Object>();
        List<PhotoModel> photoModels;

        //Collect the photoModels and converts it into something that can be passed into the put method of ApiService
        photoModels = damageReportModel.getPhotos();
        // These are the orderIds stored by uploadPhotosSuccess, in getPhotos order.
        JSONArray photoIdArray = new JSONArray();
        for(PhotoModel photoModel : photoModels){
            photoIdArray.put(photoModel.getOrderId());
        }

        //Set the parameters
        try {
            parameters.put("description", damageReportModel.description);
            parameters.put("ids", photoIdArray);
            // The car saved last by createCarObject is sent; without one, an empty CarModel.
            CarModel carModel = new Select().from(CarModel.class).orderBy("Id DESC").executeSingle();
            if (carModel == null) {
                carModel = new CarModel();
            }
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(CarModel.class, new CarModel.CarModelSerializer())
                    .create();
            // The Gson text is parsed back into a JSONObject so carData is sent as a nested object
            // instead of a quoted string.
            JSONObject carModelJson = new JSONObject(gson.toJson(carModel));
            parameters.put("carData", carModelJson);
            parameters.put("radius", mUserModel.getDistanceKm());
            // A rejected report that is sent again carries its old server id; otherwise the field
            // is an empty string.
            if (damageReportModel.getRejected()) {
                parameters.put("rejected_damage_report_id", damageReportModel.getParseObjectId());
            } else{
                parameters.put("rejected_damage_report_id", "");
            }
            parameters.put("device_token", GcmData.getInstance().getRegistrationId(mContext));
            parameters.put("device_type", "android");
            parameters.put("licensePlate", mUserModel.getLicensePlate());
            parameters.put("title", damageReportModel.getTitle());

            JSONObject jsonObject = new JSONObject(parameters);
            StringEntity entity = new StringEntity(jsonObject.toString());
            Log.d("ApiMediator", "the damage report: " + entity);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            mApiService.postJson(CREATE_SMART_PHONE_DAMAGE_REPORT_URL, entity, this);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    //Parse the JSON response
    private boolean createSmartPhoneDamageReportSuccess(JSONObject response){
        // Both success and id are required. id is read before success is checked, so a reply
        // without id returns false even when success is true. On success the report takes the
        // server id and state 2 and is saved.
        boolean returnValue = false;
        try {
            boolean success = response.getBoolean("success");
            int parseObjectId = response.getInt("id");
            if (success) {
                mLatestDamageReport.setParseObjectId(parseObjectId);
                mLatestDamageReport.setState(2);
                mLatestDamageReport.save();
                returnValue = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    //Processes the http json response. Doesn't process failure
    private void processHttpResponse(int state, JSONObject response){

        // Picks the parser for a successful JSON object reply; states 6 and 7 fall through with
        // nothing done.
        switch (state){
            case STATE_1_LOGIN_PART_1:
                // An account-creation reply with a positive objectId moves on to signup, which
                // sets state 2 for the next reply.
                if(webappCreateUserAccountSuccesfull(response)){
                    signup();
                } else {
                    if (mOnloginFailureListener != null) {
                        mOnloginFailureListener.onLoginFailure();
                    }
                }
                break;
            case STATE_2_LOGIN_PART_2:
                if(signupSuccessfull(response)){

                    //Set veldevel id
                    try {
                        // A reply without userdata or id throws to the catch below and skips the
                        // id and analytics steps. The success listener still fires, because its
                        // call comes after the try.
                        if (mUserModel!=null ) {
                            JSONObject jObject = response.getJSONObject("userdata");
                            Log.d("", jObject.getString("id"));
                            mUserModel.setVeldevelId(jObject.getString("id"));
                            mUserModel.save();

                            //Analytics registration of user id
                            Analytics.with(mContext).alias(mUserModel.getVeldevelId());
                            //Update user traits
                            Analytics.with(mContext)
                                    .identify(mUserModel.getVeldevelId(),
                                            new Traits().putEmail(mUserModel.getEmail())
                                                    .putFirstName(mUserModel.getFirstName())
                                                    .putLastName(mUserModel.getLastName())
                                                    .putPhone(mUserModel.getPhoneNumber()),
                                    null);

                            //Mixpanel registration of user device
                            mMixpanel = MixpanelAPI.getInstance(mContext.getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
                            MixpanelAPI.People people = mMixpanel.getPeople();
                            people.identify(mUserModel.getVeldevelId());
                            // The push registration id goes to Mixpanel only when the GcmData
                            // notification setting is on.
                            if(GcmData.getInstance().getNotificationSetting(mContext)) {
                                people.setPushRegistrationId(GcmData.getInstance().getRegistrationId(mContext));
                            }
                            people.initPushHandling("YOUR_GCM_SENDER_ID");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(mOnloginSuccesListener != null) {
                        mOnloginSuccesListener.onLoginSuccess();
                    }
                } else {
                    if(mOnloginFailureListener != null) {
                        mOnloginFailureListener.onLoginFailure();
                    }
                }
                break;
            case STATE_3_GET_PENDING_DAMAGE_REPORTS:
                if (getPendingdamageReportsSuccess(response)) {
                    Log.d("", "succesfully received the pending damage reports");
                    if(mOnGetPendingDamageReportsSuccessListener != null) {
                        mOnGetPendingDamageReportsSuccessListener.onGetPendingDamageReportsSuccess();
                    }
                } else {
                    if(mOnGetPendingDamageReportsFailedListener != null) {
                        mOnGetPendingDamageReportsFailedListener.onGetPendingDamageReportsFailed();
                    }
                }
                break;
            case STATE_4_UPLOAD_PHOTOS:
                if(uploadPhotosSuccess(response)){//Check if all photos have been uploaded
                    mNrImagesUploaded += 1;
                    Log.d(TAG, "successfully uploaded photo number " + mNrImagesUploaded);
                    //Step 2 (after uploading Photos): Upload DamageReport data
                    if(mNrImagesUploaded == 3) {
                        createSmartPhoneDamageReport(mLatestDamageReport);
                    }
                } else {
                    // One failed photo reply fires the failed listener. Uploads already sent still
                    // answer and are counted.
                    Log.d(TAG, "failed uploading a photo");
                    if(mOnPlaceOrderFailedListener != null) {
                        mOnPlaceOrderFailedListener.onPlaceOrderFailed();
                    }
                }
                break;
            // A creation reply that does not pass fires neither listener, since this case has no
            // else branch.
            case STATE_5_CREATE_SMART_PHONE_DAMAGE_REPORT:
                if(createSmartPhoneDamageReportSuccess(response)){
                    Log.d("", "Upload damageReport successful");
                    if(mOnPlaceOrderSuccessListener != null) {
                        mOnPlaceOrderSuccessListener.onPlaceOrderSuccess();
                    }
                    if(mOnPlaceOrderSuccessListener2 != null) {
                        mOnPlaceOrderSuccessListener2.onPlaceOrderSuccess();
                    }
                }
                break;
            // The parser returns true in every case, so the failed listener is not reached from
            // here.
            case STATE_8_GET_FIXED_DAMAGE_REPORTS:
                if(getFixedDamageReportsSuccess(response)){
                    Log.d(TAG, "Updated fixed damage reports");
                    if(mOnGetFixedDamageReportsSuccessListener != null) {
                        mOnGetFixedDamageReportsSuccessListener.onGetFixedDamageReportsSuccess();
                    }
                } else {
                    if(mOnGetFixedDamageReportsFailedListener != null) {
                        mOnGetFixedDamageReportsFailedListener.onGetFixedDamageReportsFailed();
                    }
                }
                break;
            // Only a success is reported; a reply whose success is not true is passed over.
            case STATE_9_ACCEPT_BID:
                if(acceptBidSuccessfull(response)){
                    if(mOnBidSuccessfullListener != null){
                        mOnBidSuccessfullListener.onBidSuccessFull();
                    }
                    Log.d(TAG, "Accept bid successfull");
                }
                break;
            // The parser calls the reviews listener itself; its result is only logged here.
            case STATE_10_GET_GARAGE_AVERAGE_AND_REVIEWS:
                if(getGarageAverageAndReviewsSuccessfull(response)){
                    Log.d(TAG, "getGarageAverageAndReviewsSuccessfull");
                }
                break;
        }
    }

    /**
     * Copies a garage's city, connectedWith, image_1 and ClientServices onto every stored bid
     * created by that garage id. Commas in the services become line breaks, so Wash,Tyres is
     * stored as two lines. A missing field throws out of the loop, and bids saved before it keep
     * the update.
     */
    private void updateGarages(JSONObject garageJsonObject){
        Log.d("", "updating garages: " + garageJsonObject);
        BidModel bidModel;
        try {
            int id = garageJsonObject.getInt("id");
            List<BidModel> bidModels = new Select().from(BidModel.class).where("created_by = ?", id).execute();
            for (int i = 0; i < bidModels.size(); ++i){
                bidModel = bidModels.get(i);
                bidModel.setLocation(garageJsonObject.getString("city"));
                bidModel.setConnected_with(garageJsonObject.getString("connectedWith"));
                bidModel.setPhoto1(garageJsonObject.getString("image_1"));
                bidModel.setServices(garageJsonObject.getString("ClientServices").replaceAll(",", "\n"));
                bidModel.save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the stored bid whose identifier is the reply key, or creates a new one. It needs at
     * least three timeslots and four services. A shorter array throws before save, so a new bid is
     * not stored and an existing row keeps its saved values.
     */
    private void updateBid(JSONObject bidsJsonObject, String key){
        Log.d("", "updating bids: " + bidsJsonObject);
        BidModel bidModel;
        try {
            bidModel = new Select().from(BidModel.class).where("identifier = ?", key).executeSingle();
            //Check if the bid already exists in the model.
            if(bidModel == null) {
                bidModel = new BidModel();
            }
            bidModel.setDuration(bidsJsonObject.getString("duration"));
            // The distance gets a KM suffix: 12 becomes 12KM.
            bidModel.setDistance(bidsJsonObject.getInt("distance") + "KM");
            bidModel.setPrice(bidsJsonObject.getString("price"));
            bidModel.setIdentifier(key);
            JSONArray timeslots = bidsJsonObject.getJSONArray("timeslots");
            // Timeslots are seconds, multiplied by 1000 for the millisecond Date constructor; 90
            // becomes 90000.
            bidModel.setTimeslot1(new Date(timeslots.getLong(0) * 1000));
            bidModel.setTimeslot2(new Date(timeslots.getLong(1) * 1000));
            bidModel.setTimeslot3(new Date(timeslots.getLong(2) * 1000));
            bidModel.setWorkDescription(bidsJsonObject.getString("work_description"));
            bidModel.setCreated_by(bidsJsonObject.getInt("createdBy"));
            JSONArray services = bidsJsonObject.getJSONArray("services");
            bidModel.setExtraService1(services.getString(0));
            bidModel.setExtraService2(services.getString(1));
            bidModel.setExtraService3(services.getString(2));
            bidModel.setExtraService4(services.getString(3));
            bidModel.save();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the common update, which saves a state computed from the reply, and then overrides that
     * state with 7 on the stored row.
     */
    private void updateFixedDamageReport(JSONObject response){
        try {
            updateDamageReport(response);

            //Mark the stored report as fixed
            int parseObjectId = Integer.parseInt(response.getString("id"));
            DamageReportModel damageReportModel = new Select().from(DamageReportModel.class).where("parseObjectId = ?", parseObjectId).executeSingle();
            if (damageReportModel != null) {
                damageReportModel.setState(7);
                damageReportModel.save();
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Adds or updates a damage report
    private void updateDamageReport(JSONObject response){


        Log.d("", "Updating damage reports : " + response);
        try {
            // The id arrives as text and is parsed to int. A non-numeric id throws
            // NumberFormatException, which this method does not catch.
            int parseObjId = Integer.parseInt(response.getString("id"));
            String date = response.getString("created_at");
            int bidCount = response.getInt("bid_count");
            DamageReportModel damageReportModel = new Select().from(DamageReportModel.class).where("parseObjectId == " + parseObjId ).executeSingle();
            // A new report is built from the reply's title and description. A stored one has its
            // photo rows deleted, and its thumbnails below come from image_urls.
            if(damageReportModel == null) {

                damageReportModel = new DamageReportModel(
                        response.getString("title"),
                        response.getString("description"),
                        !response.getString("description").isEmpty(),//add description?
                        true,//add photos?
                        true,//add profile?
                        2,
                        parseObjId);
            } else{
                List<PhotoModel> photoModels = damageReportModel.getPhotos();
                for(int j = 0; j < photoModels.size(); ++j) {
                    photoModels.get(j).delete();
                }
            }
                damageReportModel.setNrOfBids(bidCount);

                // created_at is parsed with this pattern. Text that does not match is logged, and
                // the date is not set from it.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                damageReportModel.setReportThumbnailUrls(Utils.getStringArray(response.getJSONArray("image_urls")));
                damageReportModel.setTitle(response.getString("title"));
                damageReportModel.setDescription(response.getString("description"));
                damageReportModel.setMaxDistance(response.getInt("radius"));
                try {
                    damageReportModel.setDate(formatter.parse(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                damageReportModel.setNrOfBids(bidCount);
                // State choice, first match wins: bid_accepted 1 gives 6; otherwise a bid_count
                // above 0 gives 5; otherwise approved 0 gives 4 with the rejection details;
                // otherwise approved 1 gives 3; otherwise 2. A JSON null reads as the text null
                // through getString and matches neither 0 nor 1. Example: bid_count 2 with
                // approved 0 gives 5, since bids are checked first.
                if (!response.getString("bid_accepted").equals("null") && response.getString("bid_accepted").equals("1")) {
                    damageReportModel.setState(6);
                } else if(response.getInt("bid_count") > 0 ){
                    damageReportModel.setState(5);

                } else if (!response.getString("approved").equals("null") && response.getString("approved").equals("0") && response.getString("rejection_message") != null) {
                    // A rejection clears the three add flags and stores the message; rejected
                    // images are marked below.
                    damageReportModel.setState(4);
                    damageReportModel.setRejected(true);
                    damageReportModel.setRejectionMessage(response.getString("rejection_message"));
                    damageReportModel.setDidAddDescription(false);
                    damageReportModel.setDidAddPhotos(false);
                    damageReportModel.setDidAddProfile(false);

                    JSONArray rejectedImages = response.getJSONArray("images");
                    // Entries 0, 1 and 2 map to rejected images 1, 2 and 3, and later entries are
                    // ignored. Example: entries with approved 1 and 0 mark only image 2. The flags
                    // are only set here, never cleared.
                    for (int i = 0; i < rejectedImages.length(); ++i) {
                        JSONObject rejectedImage = (JSONObject) rejectedImages.get(i);
                        if (rejectedImage.getString("approved") != null && rejectedImage.getString("approved").equals("0")) {
                            if (i == 0) {
                                damageReportModel.setRejectedImage1(true);
                            }
                            if (i == 1) {
                                damageReportModel.setRejectedImage2(true);
                            }
                            if (i == 2) {
                                damageReportModel.setRejectedImage3(true);
                            }
                        }
                    }
                } else if (!response.getString("approved").equals("null") && response.getString("approved").equals("1")) {
                    damageReportModel.setState(3);
                } else {
                    damageReportModel.setState(2);
                }

                // An identifier is linked only when that bid is already stored, which is why the
                // pending sync stores bids before reports. Unknown identifiers are skipped.
                JSONArray bidsArray = response.getJSONArray("bids");
                for(int i = 0; i < bidsArray.length(); ++i){
                    String bidIdentifier = bidsArray.getString(i);
                    BidModel bidModel = new Select().from(BidModel.class).where("identifier = ?", bidIdentifier).executeSingle();
                    Log.d("", "Adding bid to damagereport model. bid identifier = " + bidIdentifier);
                    if(bidModel != null){
                        bidModel.damageReportModel = damageReportModel;
                        bidModel.save();
                    }
                }

                damageReportModel.save();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and saves a new CarModel row from a license lookup reply. Every key must be present,
     * or a JSONException skips the save. Numeric fields go through Integer.parseInt, whose
     * NumberFormatException is not caught here. createSmartPhoneDamageReport sends the newest row
     * by Id.
     */
    private void createCarObject(String licenseJson){
        try {
            JSONObject jsonObject = new JSONObject(licenseJson);

            String kenteken = jsonObject.getString("kenteken");
            String isMeldCodeCorrect = jsonObject.getString("isMeldCodeCorrect");
            String kentekenSignaal = jsonObject.getString("kentekenSignaal");
            String merk = jsonObject.getString("merk");
            String handlesbenaming = jsonObject.getString("handelsbenaming");
            String voertuigsoort = jsonObject.getString("voertuigsoort");
            String brandstof1 = jsonObject.getString("brandstof1");
            String brandstof2 = jsonObject.getString("brandstof2");
            String kleur1 = jsonObject.getString("kleur1");
            String kleur2 = jsonObject.getString("kleur2");
            String aantalZitplaatsen = jsonObject.getString("aantalZitplaatsen");
            String aantalStaanplaatsen = jsonObject.getString("aantalStaanplaatsen");
            String datumEersteToelatingInternationaal = jsonObject.getString("datumEersteToelatingInternationaal");
            String datumEersteToelatingNationaal = jsonObject.getString("datumEersteToelatingNationaal");
            String datumAansprakelijkheid = jsonObject.getString("datumAansprakelijkheid");
            String datumVervalApk = jsonObject.getString("datumVervalApk");
            String aantalCilinders = jsonObject.getString("aantalCilinders");
            String cilinderinhoud = jsonObject.getString("cilinderinhoud");
            String massaLeegVoertuig = jsonObject.getString("massaLeegVoertuig");
            String laadvermogen = jsonObject.getString("laadvermogen");
            String maximumMassa = jsonObject.getString("maximumMassa");
            String massaRijklaar = jsonObject.getString("massaRijklaar");
            String maximumMassaOngeremd = jsonObject.getString("maximumMassaOngeremd");
            String maximumMassaGeremd = jsonObject.getString("maximumMassaGeremd");
            String maximumMassaOpleggerGeremd = jsonObject.getString("maximumMassaOpleggerGeremd");
            String maximumMassaAutonoomGeremd = jsonObject.getString("maximumMassaAutonoomGeremd");
            String maximumMassaMiddenasGeremd = jsonObject.getString("maximumMassaMiddenasGeremd");

            CarModel carModel = new CarModel();
            carModel.setKenteken(kenteken);
            // Boolean.parseBoolean gives true only for the text true, ignoring case.
            carModel.setIsMeldCodeCorrect(Boolean.parseBoolean(isMeldCodeCorrect));
            carModel.setKentekenSignaal(kentekenSignaal);
            carModel.setMerk(merk);
            carModel.setHandelsbenaming(handlesbenaming);
            carModel.setVoertuigsoort(voertuigsoort);
            carModel.setBrandstof1(brandstof1);
            carModel.setBrandstof2(brandstof2);
            carModel.setKleur1(kleur1);
            carModel.setKleur2(kleur2);
            carModel.setAantalZitplaatsen(Integer.parseInt(aantalZitplaatsen));
            carModel.setAantalStaanplaatsen(Integer.parseInt(aantalStaanplaatsen));
            carModel.setDatumEersteToelatingInternationaal(datumEersteToelatingInternationaal);
            carModel.setDatumEersteToelatingNationaal(datumEersteToelatingNationaal);
            carModel.setDatumAansprakelijkheid(datumAansprakelijkheid);
            carModel.setDatumVervalApk(datumVervalApk);
            carModel.setAantalCilinders(Integer.parseInt(aantalCilinders));
            carModel.setCilinderinhoud(Integer.parseInt(cilinderinhoud));
            carModel.setMassaLeegVoertuig(Integer.parseInt(massaLeegVoertuig));
            carModel.setLaadvermogen(Integer.parseInt(laadvermogen));
            carModel.setMaximumMassa(Integer.parseInt(maximumMassa));
            carModel.setMassaRijklaar(Integer.parseInt(massaRijklaar));
            carModel.setMaximumMassaOngeremd(Integer.parseInt(maximumMassaOngeremd));
            carModel.setMaximumMassaGeremd(Integer.parseInt(maximumMassaGeremd));
            carModel.setMaximumMassaOpleggerGeremd(Integer.parseInt(maximumMassaOpleggerGeremd));
            carModel.setMaximumMassaAutonoomGeremd(Integer.parseInt(maximumMassaAutonoomGeremd));
            carModel.setMaximumMassaMiddenasGeremd(Integer.parseInt(maximumMassaMiddenasGeremd));
            Log.d("", "Saved correct license in new car object");
            carModel.save();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //////////////////////////////////////////////////////////////////////////

    //Asks the server for the Terms and Conditions page
    public void getTermsConditions(AsyncHttpResponseHandler handler){
        // Uses the caller's handler and leaves mApiMediatorState untouched.
        mApiService.post(TERMS_AND_CONDITIONS_URL, null, handler);
    }

    //Checks the response of the account creation
    private boolean webappCreateUserAccountSuccesfull(JSONObject response){
        // True only for a reply whose objectId is a number above 0. A missing objectId logs the
        // reply's error field when present, and a null reply gives false.
        boolean returnValue = false;
        if (response != null){
            try {
                //Get the objectId of the user
                if(response.getInt("objectId") > 0) {
                    returnValue = true;
                }
            } catch (JSONException e) {
                try {
                    Log.d("ERROR during login", response.getString("error"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                returnValue = false;
            }
        }
        return returnValue;
    }
    /**
     * Sends the user serialized by UserModelSerializer under state 1 and keeps the model for
     * signup and later requests.
     */
    public void webappCreateUserAccount(UserModel userModel){
        StringEntity entity;
        String json;
        mApiMediatorState = STATE_1_LOGIN_PART_1;
        mUserModel = userModel;

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(UserModel.class, new UserModel.UserModelSerializer())
                .create();

        json = gson.toJson(userModel);
        try {
            entity = new StringEntity(json);
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            mApiService.postJson(CREATE_USER_ACCOUNT_URL,entity,this);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    //Logs the user in with the server
    public void signup(){
        // The state becomes 2 before the null check, so with no user model the state changes but
        // nothing is sent.
        mApiMediatorState = STATE_2_LOGIN_PART_2;
        JSONObject credentialsJson;

        StringEntity stringEntity;
        if(mUserModel != null){
            credentialsJson = new JSONObject();
            try {
                credentialsJson.put("username", mUserModel.getEmail());
                credentialsJson.put("password", mUserModel.getPassword());
                stringEntity = new StringEntity(credentialsJson.toString());
                stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
                mApiService.postJson(SIGNUP_URL, stringEntity, this);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Login succeeds only when session_key is present and not empty.
     */
    private boolean signupSuccessfull(JSONObject response){
        boolean returnValue = false;
        try {
            Log.d(TAG, response.toString());
            if (!response.getString("session_key").isEmpty()){
                returnValue = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    //Debug
    ///////////////////////
    private void printResponse(JSONArray response, int statusCode){
        // A null reply is logged as an empty string.
        String responseString = "";
        if (response != null) {
            responseString += response.toString();
        }
        Log.d("", "success: " + statusCode + " , " + responseString);
    }

    private void printResponse(JSONObject response, int statusCode){
        String responseString = "";
        if (response != null) {
            responseString += response.toString();
        }
        Log.d("", "success: " + statusCode + " , " + responseString);
    }

    //Check if there is internet
    /////////////////////////////////////////
    private boolean hasInternetConnection() {
        // Shows a long toast and returns false when there is no active network. A connection still
        // being set up counts as present.
        boolean isConnected = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        if (activeNetworkInfo == null
                || !activeNetworkInfo.isConnectedOrConnecting()) {

            Toast.makeText(mContext.getApplicationContext(), mContext.getString(R.string.no_internet_connection),
                    Toast.LENGTH_LONG).show();
            Log.e(TAG, "checkConnection - no connection found");
            isConnected = false;
        }

        return isConnected;
    }

    /**
     * Checks a plate against the license URL from the URL list. With no connection only the toast
     * appears, and no listener is told.
     */
    public void isLicenseCorrect(String license){

        if(hasInternetConnection()) {
            // Dashes are removed and letters lowered: AB-12-CD is sent as ab12cd.
            String alteredLicense = license.replace("-", "").toLowerCase();
            String licenseURL = mLicenseUrl;
            mApiService.checkLicense(licenseURL, alteredLicense, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] response) {
                    if (response != null) {
                        String returnStringSuccess = new String(response);
                        // The listener hears true before the car row is saved.
                        if (licenseJsonCorrect(returnStringSuccess)) {
                            if (mOnLicensePlateCorrectListener != null) {
                                mOnLicensePlateCorrectListener.onLicensePlateCorrect(true);
                            }
                            createCarObject(returnStringSuccess);
                        } else {
                            if (mOnLicensePlateCorrectListener != null) {
                                mOnLicensePlateCorrectListener.onLicensePlateCorrect(false);
                            }
                        }
                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    Log.d("", "Failure during license check");
                    if (mOnLicensePlateCorrectListener != null) {
                        mOnLicensePlateCorrectListener.onLicensePlateCorrect(false);
                    }
                }
            });
        }
    }


    /**
     * Updates the Mixpanel push registration when a user model is set, then posts the choice to
     * the server. The reply is only logged.
     */
    public void updateNotificationStatus(final boolean isChecked){

        RequestParams params = new RequestParams();
        if(mUserModel != null) {
            String registrationId = GcmData.getInstance().getRegistrationId(mContext);
            MixpanelAPI.People people = mMixpanel.getPeople();
            people.identify(mUserModel.getVeldevelId());
            if(isChecked){
                people.setPushRegistrationId(registrationId);
            }else{
                people.clearPushRegistrationId();
            }
        }
        if(isChecked){
            params.put("enable_push_notifications", true);
            params.put("device_token", GcmData.getInstance().getRegistrationId(mContext));
            params.put("device_type", "android");
        }else{
            params.put("enable_push_notifications", false);
            // Turning notifications off sends a fixed text as the device token in place of the
            // registration id.
            params.put("device_token", "PUSHNOTIFICATIONS_DEACTIVATED");
            params.put("device_type", "android");
        }
        mApiService.post(UPDATE_NOTIFICATION_STATUS_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                String returnStringSuccess = new String(response);
                Log.d("", "Success: " + returnStringSuccess);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] errorResponse, Throwable e) {
                String returnStringFailure = errorResponse != null ? new String(errorResponse) : "";
                Log.d("", "Failure: " + returnStringFailure);
            }
        });

    }

    /**
     * False when the reply does not parse, has no kenteken, or its kenteken is the text invalid.
     */
    private boolean licenseJsonCorrect(String licenseJson){
        JSONObject jsonObject;
        boolean returnValue = false;
            try {
                jsonObject = new JSONObject(licenseJson);
                returnValue = !jsonObject.getString("kenteken").equals("invalid");
                Log.d("", "Return value:  " + returnValue);

            } catch (JSONException e) {
                e.printStackTrace();
                returnValue = false;
            }
        return returnValue;

    }


}

/*
 * Shows the splash screen while it prepares to launch MainActivity. onCreate binds the views, logs
 * an app-open event and advances the flipper with the background disabled. It also starts a thread
 * that gives the attribution tracker an advertising id or an Android id. onResume checks Play
 * Services, reads or registers a GCM id, starts Mixpanel, builds the MainActivity intent, and then
 * either logs in the stored user or calls appReady directly. appReady enables the background and
 * advances the flipper; a tap, or a pending push message, then starts MainActivity and finishes
 * this activity.
 */
package nl.veldevel;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.facebook.AppEventsLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.mobileapptracker.MobileAppTracker;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;

import java.io.IOException;

import nl.veldevel.GCM.GcmData;
import nl.veldevel.model.UserModel;
import nl.veldevel.utilities.ApiMediator;
import nl.veldevel.utilities.Utils;
import nl.veldevel.view.FixButton;

public class SplashActivity extends FragmentActivity {

  /**
   * Request code passed to the Play Services error dialog when the failure is recoverable.
   */
  private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
  private static final String TAG = "SplashActivity";

  public MobileAppTracker mobileAppTracker = null;

  @Bind(R.id.splash_background) ImageView splashBackground;
  @Bind(R.id.fragment_place_order_confirm_btn) FixButton btn;
  @Bind(R.id.flipper) ViewFlipper flipper;

  private Context mContext;

  /**
   * Set in onResume when the launch intent carries the general notification action; appReady then
   * opens MainActivity without waiting for a tap.
   */
  private boolean pushMessageReceived;

  private Context context;

  private GoogleCloudMessaging gcm;
  private String SENDER_ID = "YOUR_GCM_SENDER_ID";
  private String regid;
  private MixpanelAPI mMixpanel;
  private UserModel mUserModel;
  /**
   * Built in onResume on both of its branches before appReady can run, so appReady and the click
   * handlers find it set.
   */
  private Intent mainAcitivityIntent;
  private ApiMediator mApiMediator;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);
    ButterKnife.bind(this);
    Analytics.with(this)
        .track(getString(R.string.analytics_open),
            new Properties().putValue("Last occurrence", Utils.getTimeStamp()));
    mContext = getApplicationContext();
    flipper.showNext();
    // Stays disabled until appReady, so a tap on the background cannot start MainActivity before
    // setup finishes.
    splashBackground.setEnabled(false);

    MobileAppTracker.init(getApplicationContext(), "YOUR_ADVERTISER_ID", "YOUR_CONVERSION_KEY");
    mobileAppTracker = MobileAppTracker.getInstance();

    // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on a
    // separate thread.
    new Thread(new Runnable() {
      public void run() {
        try {
          AdvertisingIdClient.Info adInfo =
              AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());

          mobileAppTracker.setGoogleAdvertisingId(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());
        } catch (Exception e) {
          // Any failure here falls back to the ANDROID_ID secure setting.
          mobileAppTracker.setAndroidId(
              Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
      }
    }).start();
  }

  @Override protected void onResume() {
    super.onResume();
    Log.d("", "onResume()");
    context = getApplicationContext();
    if (checkPlayServices()) {
      gcm = GoogleCloudMessaging.getInstance(this);
      regid = GcmData.getInstance().getRegistrationId(context);
      // When no registration id is stored, registration runs asynchronously and that task starts
      // Mixpanel once an id arrives.
      if (regid.isEmpty()) {
        registerInBackground();
      } else {
        startMixpanel(regid);
      }

      Log.d(TAG, "Regid: " + regid);
      mApiMediator = ApiMediator.getInstance(getApplicationContext());
      mApiMediator.getSmartphoneUrls();
      mainAcitivityIntent = new Intent(this, MainActivity.class);

      if (getIntent().getAction() != null && getIntent().getAction()
          .equals(getString(R.string.notification_general))) {
        mainAcitivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainAcitivityIntent.setAction(getIntent().getAction());
        // The notification intent must carry extras here; its action and message string are passed
        // on to MainActivity, and CLEAR_TOP with SINGLE_TOP reuses a running instance.
        mainAcitivityIntent.putExtra("message", getIntent().getExtras().getString("message"));
        pushMessageReceived = true;
      }

      // Gets the UserModel row with the lowest id, or null when the table is empty.
      UserModel user = new Select().from(UserModel.class).orderBy("id").executeSingle();
      if (user != null) {
        mApiMediator.webappCreateUserAccount(user);
        // Login success and login failure both end in appReady, so the splash advances either way;
        // a failure also shows a toast.
        mApiMediator.setOnLoginSuccessListener(new ApiMediator.OnLoginSuccessListener() {
          @Override public void onLoginSuccess() {
            appReady();
          }
        });
        mApiMediator.setOnLoginFailureListener(new ApiMediator.OnLoginFailureListener() {
          @Override public void onLoginFailure() {
            Toast.makeText(SplashActivity.this, "Aanmelden is niet gelukt", Toast.LENGTH_LONG)
                .show();
            appReady();
          }
        });
      } else {
        appReady();
      }
    } else {
      Log.i("", "No valid Google Play Services APK found.");
      mainAcitivityIntent = new Intent(this, MainActivity.class);
      // Without Play Services the GCM and login steps are skipped; for example, a recoverable
      // error shows its dialog, yet the flipper still advances here.
      appReady();
    }
    AppEventsLogger.activateApp(this);
    mobileAppTracker.setReferralSources(this);
    mobileAppTracker.measureSession();
  }

  /**
   * Uses the user's Veldevel id when a user model is set, else the GCM registration ID.
   */
  private void startMixpanel(final String regid) {
    String username = regid;
    if (mUserModel != null) {
      Log.d(TAG, "usermodel: " + mUserModel.getVeldevelId());
      username = mUserModel.getVeldevelId();
    }
    // The same id is aliased and identified in Segment, then identified in Mixpanel people.
    Analytics.with(mContext).alias(username);
    Analytics.with(mContext).identify(username);
    mMixpanel = MixpanelAPI.getInstance(mContext.getApplicationContext(), "YOUR_MIXPANEL_TOKEN");
    MixpanelAPI.People people = mMixpanel.getPeople();
    people.identify(username);

    // The push registration id goes to Mixpanel only when the stored notification setting is on.
    if (GcmData.getInstance().getNotificationSetting(mContext)) {
      people.setPushRegistrationId(regid);
    }
    people.initPushHandling("YOUR_GCM_SENDER_ID");
  }

  private void appReady() {
    splashBackground.setEnabled(true);
    flipper.showNext();
    if (pushMessageReceived) {
      // Passing null works because nextButtonClick ignores its parameter.
      nextButtonClick(null);
    }
  }

  @OnClick(R.id.splash_background) public void backgroundClick(ImageView splashBackground) {
    startActivity(mainAcitivityIntent);
    finish();
  }

  @OnClick(R.id.fragment_place_order_confirm_btn) public void nextButtonClick(FixButton btn) {
    startActivity(mainAcitivityIntent);
    finish();
  }

  @Override protected void onPause() {
    super.onPause();
    // Pairs with the activateApp call in onResume.
    AppEventsLogger.deactivateApp(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  private boolean checkPlayServices() {
    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
    // An unrecoverable error finishes the activity and a recoverable one shows a resolution
    // dialog; both return false, so onResume takes its fallback branch.
    if (resultCode != ConnectionResult.SUCCESS) {
      if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
        GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST)
            .show();
      } else {
        Log.i("", "This device is not supported.");
        finish();
      }
      return false;
    }
    return true;
  }

  /**
   * Registers the application with GCM servers asynchronously.
   * <p>
   * Stores the registration ID.
   */
  private void registerInBackground() {
    new AsyncTask<Void, Void, String>() {
      @Override protected String doInBackground(Void... params) {
        String msg = "";
        try {
          if (gcm == null) {
            gcm = GoogleCloudMessaging.getInstance(context);
          }
          // register blocks on the network, so it runs in doInBackground; on IOException nothing
          // is stored and Mixpanel is not started, and only the message string, which
          // onPostExecute ignores, records the error.
          regid = gcm.register(SENDER_ID);
          msg = "Device registered, registration ID=" + regid;

          GcmData.getInstance().storeRegistrationId(context, regid);
          startMixpanel(regid);
        } catch (IOException ex) {
          msg = "Error :" + ex.getMessage();
        }
        return msg;
      }

      @Override protected void onPostExecute(String msg) {
      }
    }.execute(null, null, null);
  }
}

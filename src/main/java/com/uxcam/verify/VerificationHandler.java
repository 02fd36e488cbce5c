/*
 * Processes the server's verification response. When verify_status is false, it notifies the
 * registered listeners and stops. On success, it stores the device and user identity in app
 * preferences and copies the upload and S3 form values into static ConfigFlags fields. It also
 * tags any third-party analytics SDKs that are present with a device link. It then uses the
 * current network type and the g_status flag to decide whether recording starts, either through
 * the camera consent dialog or by starting the service directly. JSON errors in the settings block
 * are printed, and any other error in the method is logged under TAG.
 */
package com.uxcam.verify;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.crittercism.app.Crittercism;
import com.uxcam.SdkState;
import com.uxcam.UXCam;
import com.uxcam.datamodel.AppPreferences;
import com.uxcam.datamodel.ConfigFlags;
import com.uxcam.setting.ServiceStarter;
import com.uxcam.setting.SettingsCallback;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.util.AppUtils;
import com.uxcam.util.CancelClickListener;
import com.uxcam.util.ConfirmClickListener;
import com.uxcam.util.DirectoryHelper;
import com.uxcam.util.FeatureFlags;
import com.uxcam.util.Logger;
import com.uxcam.util.NetworkUtils;
import com.uxcam.util.RecordingPrompt;
import com.uxcam.video.VideoProcessor;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationHandler
{
    public static String TAG = VerificationHandler.class.getSimpleName();

    public Context context;

    public VerificationHandler(Context context) { this.context = context; }

    public final void handleVerificationResult(JSONObject response)
    {
        // The flag is cleared first so that it is reset even when parsing below throws.
        SdkState.getInstance().verifying = false;
        Log.i("UXCam", "UXCam : Settings received");
        Logger.log(TAG, "VERIFICATION SUCCESS, settings received is : " + response.toString());
        try
        {
            boolean verifyStatus = response.getBoolean("verify_status");
            // A false verify_status ends processing here: nothing is written to preferences, the
            // reason comes from the optional log field, and each registered listener receives it.
            if(!verifyStatus)
            {
                String failedReason = null;
                if(response.has("log"))
                {
                    failedReason = response.getString("log");
                }
                else
                {
                    failedReason = "Verification failed";
                }
                Log.e("UXCam : ", failedReason);
                // The state is set to 1 before the listeners run, so a listener that reads
                // verificationState already sees the failure.
                SdkState.getInstance().verificationState = 1;
                for(UXCam.OnVerificationListener listener : SdkState.getInstance().verificationListeners)
                {
                    listener.onVerificationFailed(failedReason);
                }
                return;
            }

            // Saved in App Preferences
            String appDeviceId = response.getString("app_device_id");
            String userId = null;
            if(response.has("user_id"))
            {
                userId = response.getString("user_id");
            }

            boolean isVideoRecord = response.getBoolean("video_record");

            AppPreferences appPreferences = new AppPreferences(context);
            // verifyStatus is always true at this point; the upload-policy branch further down can
            // set verified back to false.
            appPreferences.setVerified(verifyStatus);
            Logger.log("VerificationData", "New APP DEVICE ID SET " + appDeviceId);
            appPreferences.preferences.putString("app_device_id", appDeviceId);
            // A random id from 0 to 9999 is stored first and replaced only when the response has
            // user_id, so some user id is always set; without user_id it might stay, say, 4821.
            appPreferences.setUserId(String.valueOf(new Random().nextInt(10000)));
            if(userId != null)
            {
                appPreferences.setUserId(userId);
            }
            ServiceStarter serviceStarter = new ServiceStarter();

            // A JSONException from any required settings or s3 field lands in the inner catch,
            // which skips the rest of setup, including the recording start, and only prints the
            // trace.
            try
            {
                JSONObject jsonObject = response.getJSONObject("settings");
                if(jsonObject.has("cc_message"))
                {
                    ConfigFlags.ccMessage = jsonObject.getString("cc_message");
                }

                // These keys are optional as a group, but assignment stops at the first missing
                // key, so a missing device_url also leaves appDeviceId and domain unchanged.
                try
                {
                    ConfigFlags.deviceUrl = response.getString("device_url");
                    ConfigFlags.appDeviceId = response.getString("app_device_id");
                    ConfigFlags.domain = response.getString("domain");
                }
                catch(JSONException ex) { }

                ConfigFlags.appId = response.getString("app_id");
                ConfigFlags.appNameIcon = response.getBoolean("appName_icon");

                // All nine S3 form values are required; a missing s3 object or key aborts through
                // the inner catch.
                JSONObject s3 = response.getJSONObject("s3");
                ConfigFlags.s3Url = s3.getString("url");
                ConfigFlags.s3Acl = s3.getString("acl");
                ConfigFlags.s3SuccessActionStatus = s3.getString("success_action_status");
                ConfigFlags.s3Policy = s3.getString("policy");
                ConfigFlags.s3Algorithm = s3.getString("X-amz-algorithm");
                ConfigFlags.s3Credential = s3.getString("X-amz-credential");
                ConfigFlags.s3Date = s3.getString("X-amz-date");
                ConfigFlags.s3Expires = s3.getString("X-amz-expires");
                ConfigFlags.s3Signature = s3.getString("X-amz-signature");

                int qualityLevel = 0;
                int quality = 0;
                // optInt gives 0 when screen_quality is absent or not a number, so a non-zero
                // number is treated as a level and mapped to an interval. Anything else is read as
                // a quality string; there an interval under 2000, e.g. 1500, sets the level to 10,
                // while 2000 or more leaves it 0.
                if(jsonObject.optInt("screen_quality") != 0)
                {
                    qualityLevel = jsonObject.getInt("screen_quality");
                    quality = ServiceStarter.intervalForLevel(qualityLevel);
                }
                else
                {
                    quality = ServiceStarter.intervalForQuality(jsonObject.getString("screen_quality"));
                    if(quality < 2000) qualityLevel = 10;
                }

                String uploadUrl = jsonObject.getString("url");
                // The string N/A is stored as 0; otherwise getInt parses the value, so "50" gives
                // 50.
                int gDataSize = jsonObject.getString("g_data_size").equalsIgnoreCase("N/A") ? 0 : jsonObject.getInt("g_data_size");
                int wifiDataSize = jsonObject.getString("wifi_data_size").equalsIgnoreCase("N/A") ? 0 : jsonObject.getInt("wifi_data_size");

                boolean isCamera = jsonObject.getBoolean("camera_record");
                // The make_camera_stop feature flag turns camera recording off even when the
                // server enables it, and video_record false then turns off both camera and screen.
                if(new FeatureFlags(context).isEnabled("make_camera_stop")) isCamera = false;

                boolean isScreen = jsonObject.getBoolean("screen_record");
                if(!isVideoRecord)
                {
                    isCamera = false;
                    isScreen = false;
                }

                boolean gStatus = jsonObject.getBoolean("g_status");

                try
                {
                    // Each tagger below reads its own flag in its own try, so a missing flag skips
                    // only that tagger. The tag is the uxc.am prefix plus the app device id from
                    // the optional block above, which is left unchanged if device_url was missing.
                    if(jsonObject.getBoolean("mixpanel"))
                    {
                        String tagDeviceId = ConfigFlags.appDeviceId;
                        // Mixpanel is tagged only when SdkState holds a tracker, and the
                        // Class.forName probe confirms the library is on the classpath before the
                        // tracker is used.
                        if(SdkState.mixpanelTracker != null)
                        {
                            try
                            {
                                Class.forName("com.mixpanel.android.mpmetrics.MixpanelAPI");
                                JSONObject props = new JSONObject();
                                props.put("UXCAM_TAG", "uxc.am/" + tagDeviceId);
                                SdkState.mixpanelTracker.track("UXCAM_TAG", props);
                            }
                            catch(ClassNotFoundException clsEx)
                            {
                                Logger.log("Tagger", "Mixpanel class not found");
                            }
                            catch(JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                catch(JSONException ex) { } // Ignore json exception

                try
                {
                    if(jsonObject.getBoolean("crashlytics"))
                    {
                        String tagDeviceId = ConfigFlags.appDeviceId;
                        try
                        {
                            // The probe turns a missing Crashlytics library into a log line
                            // instead of an error.
                            Class.forName("com.crashlytics.android.Crashlytics");
                            Crashlytics.setString("UXCAM_TAG", "uxc.am/" + tagDeviceId);
                        }
                        catch(ClassNotFoundException clsEx)
                        {
                            Logger.log("Tagger", "Crashlytics class not found");
                        }
                    }
                }
                catch(JSONException ex) { } // Ignore json exception

                try
                {
                    if(jsonObject.getBoolean("crittercism"))
                    {
                        String tagDeviceId = ConfigFlags.appDeviceId;
                        try
                        {
                            Class.forName("com.crittercism.app.Crittercism");
                            // An IllegalStateException from leaving the breadcrumb is ignored, so
                            // tagging never stops setup.
                            Crittercism.leaveBreadcrumb("UXCAM_TAG : uxc.am/" + tagDeviceId);
                        }
                        catch(ClassNotFoundException clsEx)
                        {
                            Logger.log("Tagger", "Crittercism class not found");
                        }
                        catch(IllegalStateException ex) { } // Ignore exception
                    }
                }
                catch(JSONException ex) { } // Ignore json exception

                try
                {
                    if(jsonObject.getBoolean("flurry"))
                    {
                        String tagDeviceId = ConfigFlags.appDeviceId;
                        try
                        {
                            // Flurry is reached only by reflection; invoke gets a null receiver
                            // because logEvent is called as a static method, and every reflective
                            // failure is ignored.
                            Class<?> clazz = Class.forName("com.flurry.android.FlurryAgent");
                            Method method = clazz.getMethod("logEvent", String.class);
                            method.invoke(null, "UXCAM_TAG : uxc.am/" + tagDeviceId);
                        }
                        catch(ClassNotFoundException | IllegalArgumentException | IllegalAccessException | InvocationTargetException | SecurityException | NoSuchMethodException ex) { }
                    }
                }
                catch(JSONException ex) { } // Ignore json exception

                String videoQuality = jsonObject.getString("camera_quality");
                // The constructed object's reference is not kept.
                new ConfigFlags(quality, qualityLevel, uploadUrl, gDataSize, wifiDataSize,
                        isCamera, isScreen, gStatus, videoQuality);

                // Both checks read the active network info: isStarted is true only for a connected
                // Wi-Fi network, and isRecording only for a connected mobile network.
                NetworkInfo activeWifi = NetworkUtils.getNetworkInfo(context);
                serviceStarter.isStarted = activeWifi != null && activeWifi.isConnected() && activeWifi.getType() == ConnectivityManager.TYPE_WIFI;

                NetworkInfo activeMobile = NetworkUtils.getNetworkInfo(context);
                serviceStarter.isRecording = activeMobile != null && activeMobile.isConnected() && activeMobile.getType() == ConnectivityManager.TYPE_MOBILE;

                // Recording proceeds on Wi-Fi, or on mobile data when g_status allows it; mobile
                // with g_status false comes here. With no internet the method returns and the
                // verified flag set above stays true; with internet the policy blocks recording
                // and verified is reset to false.
                if(!(serviceStarter.isStarted) && (!(serviceStarter.isRecording && gStatus)))
                {
                    if(!NetworkUtils.isInternetAvailable(context))
                    {
                        Logger.log(ServiceStarter.logTag, "Internet connection not available.");
                        return;
                    }

                    Logger.log(ServiceStarter.logTag, "Your upload policy doesnt't allow to start UXCam Service.");
                    AppPreferences prefs = new AppPreferences(context);
                    prefs.setVerified(false);
                }
                else
                {
                    // The timeline is reset and any earlier prompt is dismissed before a new one
                    // may be stored, so at most one prompt from here stays in SdkState.
                    TimelineManager.getInstance().reset();
                    if(SdkState.getInstance().recordingPrompt != null) SdkState.getInstance().recordingPrompt.dismiss();
                    // The consent flow runs only when camera recording is on and the camera
                    // preference is true; otherwise the stored prompt is cleared and the service
                    // starts at once.
                    if(isCamera && AppUtils.getBooleanPref(AppUtils.CAMERA_PREF_KEY, false))
                    {
                        RecordingPrompt recordingPrompt = new RecordingPrompt(AppUtils.getActivity(), new SettingsCallback(serviceStarter, context));
                        SdkState.getInstance().recordingPrompt = recordingPrompt;

                        // A stored ask_dialog_pref answers without asking: a positive value
                        // allows, a negative value denies, and 0 shows the dialog, whose buttons
                        // act on the same prompt.
                        int persisted = new FeatureFlags(recordingPrompt.activity).preferences.getInt("ask_dialog_pref", 0);
                        if(persisted > 0) recordingPrompt.callback.onAllow();
                        else if(persisted < 0) recordingPrompt.callback.onDeny();
                        else
                        {
                            CharSequence[] options = { "Always ask before recording", "Don't ask again, Always Record" };

                            boolean showMessageDetail = false;
                            String title = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(recordingPrompt.activity);
                            // With no custom ccMessage, the title is built from the app name and a
                            // fixed message body is added; otherwise ccMessage alone is the title,
                            // with no body.
                            if(ConfigFlags.ccMessage == null || ConfigFlags.ccMessage.isEmpty()) showMessageDetail = true;
                            if(showMessageDetail)
                            {
                                title = AppUtils.getAppName(recordingPrompt.activity) + " would like to record your camera video?";
                                builder.setMessage("would you like to give access?");
                            }
                            else title = ConfigFlags.ccMessage;
                            builder.setTitle(title)
                                    .setPositiveButton("Yes", new ConfirmClickListener(recordingPrompt))
                                    .setNegativeButton("No", new CancelClickListener(recordingPrompt));
                            recordingPrompt.dialog = builder.create();
                            // The dialog cannot be dismissed by the back key or an outside touch,
                            // so it closes only through the Yes or No listeners.
                            recordingPrompt.dialog.setCanceledOnTouchOutside(false);
                            recordingPrompt.dialog.setCancelable(false);
                            recordingPrompt.dialog.show();
                        }
                    }
                    else
                    {
                        SdkState.getInstance().recordingPrompt = null;
                        ServiceStarter.startUXCamService(context); // Start UXCam Service
                    }
                }

                // Reached after either recording branch but not after the no-internet return. When
                // appName_icon is false, the file resolved from the helper's directory is
                // uploaded.
                if(response.has("appName_icon") && !ConfigFlags.appNameIcon)
                {
                    DirectoryHelper fileHelper = new DirectoryHelper(context);
                    File file = DirectoryHelper.resolveFile(fileHelper.directory);
                    VideoProcessor videoProcessor = new VideoProcessor();
                    videoProcessor.uploadFile(file);
                }
            }
            catch(JSONException ex)
            {
                ex.printStackTrace();
            }
        }
        catch(Exception ex)
        {
            // The outer catch covers a missing or non-boolean verify_status, a missing
            // app_device_id or video_record, and any runtime error; it only logs, and listeners
            // are not notified.
            Log.e(TAG, "Exception in VerificationHandler.httpVerifyApplication ");
            Log.e(TAG, String.valueOf(ex));
        }
    }
}

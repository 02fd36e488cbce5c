/*
 * Builds the crash report as one JSON object. It holds user, device, screen, app and SDK details,
 * the crash text and fatal flag, a snapshot of timeline visits and events, and the collected logs.
 * The JSON is written under a name that joins session prefix, app id and user id with '$'. A File
 * for that path is returned, or null after a JSONException, which is logged.
 */
package com.uxcam.file;

import android.content.Context;
import android.os.Build;

import com.uxcam.SdkState;
import com.uxcam.datamodel.AppPreferences;
import com.uxcam.datamodel.ConfigFlags;
import com.uxcam.timeline.TimelineManager;
import com.uxcam.util.AppUtils;
import com.uxcam.util.DeviceInfo;
import com.uxcam.util.Logger;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrashFileBuilder {

    private static String logTag = CrashFileBuilder.class.getSimpleName();

    private String crashReason;

    public CrashFileBuilder(String reason) {
        this.crashReason = reason;
    }

    public final File createFile() {
        try {
            // create a json and wrap into an object
            JSONObject jObject = new JSONObject();
            Context ct = AppUtils.getContext();
            jObject.put("apd", new AppPreferences(AppUtils.getContext()).getUserId());
            jObject.put("did", DeviceInfo.getDeviceId(ct));
            jObject.put("osn", DeviceInfo.getOsName());
            jObject.put("dvt", DeviceInfo.getDeviceType(ct));

            String screenWidthPx = DeviceInfo.getScreenDimension(ct, 2);
            String screenHeightPx = DeviceInfo.getScreenDimension(ct, 1);

            // Stores the smaller dimension as width and the larger as height, so the report reads
            // as portrait whatever the rotation. For example, 1920 and 1080 give wd 1080 and ht
            // 1920. Equal values give the same result either way.
            if (Integer.parseInt(screenHeightPx) > Integer.parseInt(screenWidthPx)) {

                jObject.put("wd", screenWidthPx);
                jObject.put("ht", screenHeightPx);

            } else {

                jObject.put("wd", screenHeightPx);
                jObject.put("ht", screenWidthPx);

            }
            jObject.put("rl",
                    String.valueOf(ct.getResources().getDisplayMetrics().densityDpi));

            jObject.put("eml", AppUtils.getUserEmail(ct));
            jObject.put("d", AppUtils.getDate());
            jObject.put("cv", Build.VERSION.RELEASE);
            jObject.put("cn", Build.BRAND);
            jObject.put("dmn", Build.MODEL);
            jObject.put("dan", SdkState.platform);
            jObject.put("aid", ConfigFlags.appId);
            jObject.put("av", AppUtils.getAppVersion(AppUtils.getContext()));
            jObject.put("sv", "2.0.6_seg");
            if (!ConfigFlags.appNameSent) {
                jObject.put("app_name", AppUtils.getAppName(AppUtils.getContext()));
            }
            jObject.put("isF", SdkState.isFatal ? 1 : 0);
            jObject.put("cr", crashReason);
            TimelineManager timelineManager = TimelineManager.getInstance();

            // This stays null when the timeline is disabled or has no visits. The org.json put
            // removes a key whose value is null, so the report then has no "ut" entry.
            JSONArray jsonArray = null;
            if(ConfigFlags.timelineEnabled){
                if (!timelineManager.screenVisits.isEmpty()) {
                    jsonArray = timelineManager.screenVisitsJson();
                }
                // Reset runs only when the timeline is enabled, after any visits are copied, and
                // even when there were none.
                timelineManager.reset();
            }
            jObject.put("ut", jsonArray);
            String currentTimestamp = TimelineManager.currentTimestamp();
            jObject.put("tt", currentTimestamp);
            jObject.put("tags", TimelineManager.getInstance().eventsJson());
            Logger.log(logTag, "Fetch Log and Clean");
            JSONArray logs = Logger.getLogs();
            jObject.put("log", logs);
            // convert object to string and write to file
            AppPreferences preferences = new AppPreferences(AppUtils.getContext());
            // For example, prefix "s1", app id "A" and user "u" give "s1$A$u$data.txt".
            String fileName = preferences.getSessionPrefix() + "$" + ConfigFlags.appId + "$" + preferences.getUserId() + "$data.txt";
            FileWriter.write(fileName, jObject.toString());
            File file = new File(FileManager.getStoragePath() + fileName);
            // A timestamp that parses to zero or less deletes the file's parent directory, yet the
            // File is still returned. A non-numeric timestamp throws NumberFormatException, which
            // this method does not catch.
            if(Integer.parseInt(currentTimestamp) <= 0){
                AppUtils.deleteFile(file.getParentFile());
            }
            return file;

        } catch (JSONException e) {
            Logger.log(logTag, "Exception in GenerateJSONFile -> createFile ");
            e.printStackTrace();
            return null;
        }
    }
}

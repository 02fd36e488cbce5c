/*
 * Holds the recording and upload settings as static fields that any class reads directly. Building
 * an instance overwrites nine of them. The ids, the s3 fields and the two feature switches are not
 * set here.
 */
package com.uxcam.datamodel;

/**
 * The settings of the verification response, shared by the whole SDK.
 */
public class ConfigFlags {
    public static String ccMessage;
    public static String deviceUrl;
    public static String appDeviceId;
    public static String domain;
    public static String appId;
    public static boolean appNameIcon;
    public static boolean appNameSent;
    public static String s3Url;
    public static String s3Acl;
    public static String s3SuccessActionStatus;
    public static String s3Policy;
    public static String s3Algorithm;
    public static String s3Credential;
    public static String s3Date;
    public static String s3Expires;
    public static String s3Signature;

    /** Milliseconds between screen frames. */
    public static int frameInterval = 1000;
    public static int qualityLevel;
    public static String uploadUrl;
    /** Upload limits on mobile data and Wi-Fi; 0 means no limit. */
    public static int gDataSize;
    public static int wifiDataSize;
    /**
     * A denied recording prompt (SettingsCallback.onDeny) clears this before the service starts.
     */
    public static boolean cameraEnabled;
    public static boolean screenRecordEnabled;
    public static boolean mobileDataAllowed;
    public static String videoQuality;
    /**
     * The timeline and heatmap switches start true and the constructor never touches them, so they
     * stay on until something assigns false.
     */
    public static boolean timelineEnabled = true;
    public static boolean heatmapEnabled = true;

    /** Applies the recording settings; the object itself carries nothing. */
    public ConfigFlags(int frameInterval, int qualityLevel, String uploadUrl, int gDataSize, int wifiDataSize,
                       boolean cameraEnabled, boolean screenRecordEnabled, boolean mobileDataAllowed, String videoQuality) {
        // Each construction replaces all nine values together, so the most recently built
        // ConfigFlags decides them for the whole process. Null strings are stored as given.
        ConfigFlags.frameInterval = frameInterval;
        ConfigFlags.qualityLevel = qualityLevel;
        ConfigFlags.uploadUrl = uploadUrl;
        ConfigFlags.gDataSize = gDataSize;
        ConfigFlags.wifiDataSize = wifiDataSize;
        ConfigFlags.cameraEnabled = cameraEnabled;
        ConfigFlags.screenRecordEnabled = screenRecordEnabled;
        ConfigFlags.mobileDataAllowed = mobileDataAllowed;
        ConfigFlags.videoQuality = videoQuality;
    }
}

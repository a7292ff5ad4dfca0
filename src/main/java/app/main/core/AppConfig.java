/*
 * Process-wide settings kept in public static fields that any class can read or write with no
 * locking. The field initializers set first defaults, and init() then overwrites most of them with
 * fixed values, several of them produced at runtime by Base64PayloadDecoder.decodePayload.
 * MainApplication.onCreate calls init() before anything else, so code running after startup sees
 * the init() values. A field that init() never assigns, such as textZoom, keeps its initializer
 * value.
 */
package app.main.core;

import app.encoding.Base64PayloadDecoder;

public class AppConfig {
    public static String lastClipText = "";
    public static String defaultCode = "";
    public static boolean hasRandomAd;
    public static boolean isDebugMode;
    public static String downloadPath = "";
    public static String appKey = "";
    public static String userAgent = "";
    public static String limitValue = "";
    public static boolean showFullScreenButton;
    public static String extraInfo = "";
    public static boolean isReady;
    public static boolean isFeatureOn = true;
    public static String injectedScript = "";
    public static String modeValue = "";
    public static boolean isNetworkAllowed;
    public static boolean isOptionEnabled = true;
    public static boolean isSwitchOn = true;
    public static String shareUrl = "";
    public static boolean requirePermission = true;
    public static boolean showImageMenu;
    public static boolean allowScreenshots = true;
    public static String lastSearch = "";
    public static boolean isPlaying;
    public static boolean restorePortrait = true;
    public static String presetTarget = "";
    public static boolean isExtraEnabled;
    public static boolean isPaused;
    public static String umengAppKey = "";
    public static boolean isAutoStart;
    public static boolean showAds;
    public static String presetCode = "";
    public static String shareTitle = "";
    public static String homeUrl = "";
    public static String colorValue = "";
    public static boolean isLocked;
    public static boolean isFullscreenAllowed = true;
    public static String rewardAdId = "";
    public static String clickCount = "";
    public static boolean isVipUser;
    public static String checkVersionUrl = "";
    public static String levelValue = "";
    public static boolean isRefreshing;
    public static boolean isUpdating;
    public static String feedAdId = "";
    public static String bannerAdId = "";
    public static String presetPrefix = "";
    public static boolean isNightMode;
    public static String presetToken = "";
    public static String internalHosts = "";
    public static boolean isModeActive;
    public static boolean isHidden;
    public static boolean showCountdownText;
    public static int defaultTextZoom = 100;
    /**
     * Copies defaultTextZoom once, when the class loads, so both start at 100; a later change to
     * defaultTextZoom does not carry over to textZoom.
     */
    public static int textZoom = defaultTextZoom;

    /**
     * Assigns every field except showCountdownText, defaultTextZoom and textZoom, so calling it
     * again resets anything other code has changed since startup.
     */
    public static void init() {
        // Several flags get the opposite of their initializer here, for example allowScreenshots,
        // isSwitchOn, requirePermission and restorePortrait. Because init() runs at startup, these
        // are the values in effect.
        allowScreenshots = false;
        isDebugMode = false;
        isAutoStart = true;
        // Eight fields get decoded values: homeUrl, presetPrefix, appKey, checkVersionUrl,
        // presetTarget, presetCode, presetToken and colorValue. Each is computed when init() runs,
        // and the rest are literals.
        homeUrl = Base64PayloadDecoder.decodePayload("ZmFhY2VlbX4hfmh0dHBzOi8vd3d3Lm5haWZlaTEuY29tL34hfmRqYmZhZm4=");
        internalHosts = "";
        presetPrefix = Base64PayloadDecoder.decodePayload("ZGZiYWVhb34hfmh0dHBzOi8vd3d3LmJhaWR1LmNvbS9zP3dkPX4hfmFmY2RmZHA=");
        showImageMenu = false;
        isSwitchOn = false;
        // Ad slot ids and counters are stored as decimal strings starting at "0", not as ints.
        rewardAdId = "0";
        bannerAdId = "0";
        clickCount = "0";
        feedAdId = "0";
        defaultCode = "0";
        isNetworkAllowed = true;
        isLocked = false;
        isOptionEnabled = true;
        hasRandomAd = false;
        // With requirePermission false, SkipClickListener's condition passes whatever its
        // skipAllowed value is.
        requirePermission = false;
        // Left empty, which makes MainApplication.onCreate skip UMConfigure.preInit.
        umengAppKey = "";
        isPaused = false;
        lastSearch = "";
        appKey = Base64PayloadDecoder.decodePayload("YmVsLrBjvU0colBsUrS9Xp0wqzRrFBBhvRW=");
        isExtraEnabled = false;
        checkVersionUrl = Base64PayloadDecoder.decodePayload("YWZmYmdkc34hfmh0dHA6Ly93d3cuYXBrZWRpdG9yLmNuL2RlbW8vR2V0VmVyc2lvbi5hc3B4fiF+YmlkYWZodA==");
        isVipUser = false;
        downloadPath = "";
        isUpdating = false;
        presetTarget = Base64PayloadDecoder.decodePayload("ZGFkaGJjYX4hfmh0dHA6Ly93d3cuYXBrZWRpdG9yLmNuL2FwaS91cGxvYWRfcGljLmFzcHh+IX5mY2JmZmdi");
        // limitValue and levelValue hold numbers as strings, so readers must parse them before
        // use.
        limitValue = "15";
        levelValue = "3";
        shareUrl = "";
        shareTitle = "";
        presetCode = Base64PayloadDecoder.decodePayload("aWVlZmZnY34hfjExOTAxfiF+ZWJhZGlmZA==");
        injectedScript = "";
        lastClipText = "";
        isReady = false;
        showAds = false;
        presetToken = Base64PayloadDecoder.decodePayload("ZWZkamliZX4hfm9YcHNic3lEWkxOZHM3NHpQTU9HQjA5NkNWdEl+IX5jY2NjaWdm");
        modeValue = "0";
        colorValue = Base64PayloadDecoder.decodePayload("ZGFlYmFhZ34hfiNGRkZGRkZ+IX5hZ2VoaWNo");
        isModeActive = true;
        isHidden = false;
        isFeatureOn = true;
        restorePortrait = false;
        isPlaying = false;
        showFullScreenButton = true;
        isFullscreenAllowed = true;
        isNightMode = true;
        userAgent = "";
        extraInfo = "";
        isRefreshing = false;
    }
}

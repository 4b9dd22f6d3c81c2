/*
 * Stores one ad network's settings in a concurrent map keyed by the string constants, each of
 * which equals its own name. Booleans, strings and floats are boxed into the same map, so setting
 * any type later replaces the earlier value for that key. getValue returns a plain Object that the
 * caller must cast, and a key that was never set gives null.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One ad network's settings, by key. */
public class AdNetworkConfiguration {
    public static final String SUPPORTS_JAVASCRIPT_BASED_VIDEO_STATE_DETECTION = "SUPPORTS_JAVASCRIPT_BASED_VIDEO_STATE_DETECTION";
    public static final String SUPPORTS_JAVASCRIPT_BASED_PRIVACY_BUTTON_CLICK_DETECTION_IN_FULLSCREEN_ADS = "SUPPORTS_JAVASCRIPT_BASED_PRIVACY_BUTTON_CLICK_DETECTION_IN_FULLSCREEN_ADS";
    public static final String JS_PRIVACY_BUTTON_CLICK_DETECTION_SCRIPT = "JS_PRIVACY_BUTTON_CLICK_DETECTION_SCRIPT";
    public static final String SHOULD_SET_CI_AS_VIDEO_AD_ON_VIDEO_RESOURCE_LOAD = "SHOULD_SET_CI_AS_VIDEO_AD_ON_VIDEO_RESOURCE_LOAD";
    public static final String FILE_WRITE_AS_NETWORK_READ = "FILE_WRITE_AS_NETWORK_READ";
    public static final String SHOULD_TAKE_INTERSTITIAL_SCREENSHOTS_THROUGHOUT_IMPRESSION = "SHOULD_TAKE_INTERSTITIAL_SCREENSHOTS_THROUGHOUT_IMPRESSION";
    public static final String SHOULD_OVERWRITE_REPEATED_CI_IN_CREATIVE_INFO_MANAGER_LISTS = "SHOULD_OVERWRITE_REPEATED_CI_IN_CREATIVE_INFO_MANAGER_LISTS";
    public static final String AD_NETWORK_SUPPORTS_PREFETCH_REUSE = "AD_NETWORK_SUPPORTS_PREFETCH_REUSE";
    public static final String SDK_SPECIFIC_MIN_UNIFORM_PIXELS_PERCENTAGE_FOR_UNIFORM_IMAGE = "SDK_SPECIFIC_MIN_UNIFORM_PIXELS_PERCENTAGE_FOR_UNIFORM_IMAGE";
    public static final String SHOULD_INJECT_JS_TO_WEBVIEWS_NOT_YET_ATTACHED_TO_ACTIVITY = "SHOULD_INJECT_JS_TO_WEBVIEWS_NOT_YET_ATTACHED_TO_ACTIVITY";

    /**
     * ConcurrentHashMap rejects null values, so setStringValue with a null value throws
     * NullPointerException.
     */
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void setBooleanValue(String key, boolean value) {
        values.put(key, value);
    }

    public void setStringValue(String key, String value) {
        values.put(key, value);
    }

    public void setFloatValue(String key, float value) {
        values.put(key, value);
    }

    /**
     * A key set through setBooleanValue returns a Boolean and one set through setFloatValue a
     * Float, so a cast to the wrong type fails at the caller.
     */
    public Object getValue(String key) {
        return values.get(key);
    }
}

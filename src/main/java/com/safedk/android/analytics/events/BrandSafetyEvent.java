/*
 * Holds the AdFormatType enum with its two constants, INTER and REWARD.
 */
package com.safedk.android.analytics.events;

public class BrandSafetyEvent {
    public enum AdFormatType {
        INTER,
        REWARD
    }
}

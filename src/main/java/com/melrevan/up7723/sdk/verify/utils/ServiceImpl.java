/*
 * Each constant's value is the same as its name, so the endpoint text appended to the base URL
 * matches the identifier used in the code.
 */
package com.melrevan.up7723.sdk.verify.utils;

/** Endpoints, appended to verifysdk.Config.serverUrl. */
public class ServiceImpl {
    public static final String apre_lrs = "apre_lrs";
    public static final String apre_lrsp = "apre_lrsp";
    public static final String user_ios = "user_ios";
    public static final String game_gbpn = "game_gbpn";
}

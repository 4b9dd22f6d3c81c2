package com.melrevan.up7723.sdk.verify;

import android.app.Activity;

/** The host's start: it hands its Activity and what to run once verification lets the game go on. */
public class VerifyHelper {
    private static Runnable next;

    public static void start(Activity activity, Runnable next) {
        VerifyHelper.next = next;
        new RealNameVerifier().startVerification(activity);
    }

    static void sdkNext() {
        if (next != null) {
            next.run();
        }
    }
}

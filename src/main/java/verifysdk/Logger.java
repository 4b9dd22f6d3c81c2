/*
 * d and i log under the fixed tag VerifySDK, while e takes its own tag; every message goes through
 * String.valueOf, so null prints as "null".
 */
package verifysdk;

import android.util.Log;

public class Logger {
    private static final String TAG = "VerifySDK";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}

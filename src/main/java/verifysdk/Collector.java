/*
 * Hashes a string of build fields and stored device values into a device id. The id is then passed
 * on to DeviceCollectTask through CollectCallback.
 */
package verifysdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.security.MessageDigest;

/** Collects the device data off the main thread and hands a device id to the callback on the main thread. */
public class Collector {
    public static void collect(Context context, final CollectCallback callback) {
        new Thread(() -> {
            String did = null;
            try {
                // A DeviceInfo field that is still null is appended as the text "null", so the
                // hash depends on whether those fields were set before this call.
                String data = Build.BRAND + "|" + Build.MODEL + "|" + Build.MANUFACTURER + "|"
                        + Build.VERSION.RELEASE + "|" + DeviceInfo.androidId + "|" + DeviceInfo.macAddress;
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"))) {
                    // Each byte becomes two lowercase hex digits, turning the 16-byte MD5 digest
                    // into a 32-character id.
                    sb.append(String.format("%02x", b));
                }
                did = sb.toString();
            } catch (Exception e) {
                Logger.e("Collector", e.getMessage(), e);
            }
            final String result = did;
            // result is null when hashing threw; DeviceCollectTask then keeps the id it had.
            new Handler(Looper.getMainLooper()).post(() -> callback.onCollected(result));
        }).start();
    }
}

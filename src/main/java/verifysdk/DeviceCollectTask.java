/*
 * Receives the collected device id, stores it in DeviceIds only when present, and then tells the
 * VerifyCallback either way, so the flow goes on even when collection failed.
 */
package verifysdk;

import android.content.Context;

public class DeviceCollectTask {
    private final Context context;
    private final boolean debug;
    private final VerifyCallback callback;

    public DeviceCollectTask(Context context, boolean debug, VerifyCallback callback) {
        this.context = context;
        this.debug = debug;
        this.callback = callback;
    }

    public void onCollected(String deviceId) {
        if (deviceId != null) {
            DeviceIds.deviceId = deviceId;
        }
        if (debug) {
            Logger.d("device collected " + deviceId + " in " + context.getPackageName());
        }
        callback.onCollected();
    }
}

package verifysdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Mode 0: device collection ended, go on to the overseas query. Mode 1: the manual dialog was submitted. */
public class VerifyCallback {
    private final BaseVerifier verifier;
    private final Activity activity;
    private final int mode;

    public VerifyCallback(BaseVerifier verifier, Activity activity, int mode) {
        this.verifier = verifier;
        this.activity = activity;
        this.mode = mode;
    }

    public void onCollected() {
        if (mode == 0) {
            new Handler(Looper.getMainLooper()).post(() -> verifier.queryOverseasBean(activity));
        }
    }

    public void onSubmit(String name, String idCard) {
        if (mode == 1) {
            verifier.idVerify(activity, name, idCard);
        }
    }
}

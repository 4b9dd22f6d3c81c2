/*
 * Runnable whose mode picks its job, and each job needs its own constructor. Mode 3 needs the
 * verifier constructor and calls queryOverseasBean. Mode 0 needs the countdown constructor and
 * runs a tick. Any other mode does nothing.
 */
package verifysdk;

import android.app.Activity;

/** Mode 3: the 5 s fallback to the overseas query. Mode 0: one 15 s countdown tick. */
public class VerifyTask implements Runnable {
    private BaseVerifier verifier;
    private Activity activity;
    private CountdownManager manager;
    private String tips;
    private final int mode;

    public VerifyTask(BaseVerifier verifier, Activity activity, int mode) {
        this.verifier = verifier;
        this.activity = activity;
        this.mode = mode;
    }

    public VerifyTask(CountdownManager manager, String tips, int mode) {
        this.manager = manager;
        this.tips = tips;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            verifier.queryOverseasBean(activity);
        } else if (mode == 0) {
            // The check comes before the subtraction, so from 30 the ticks go to 15, then 0, and
            // only the tick after that shows the tips.
            if (manager.remainingTime <= 0) {
                manager.showTips(tips);
                manager.stop();
            } else {
                manager.remainingTime -= 15;
            }
        }
    }
}

/*
 * Click handler for the retry dialog: it always dismisses, and mode 1 then restarts the whole flow
 * through startVerification with the stored activity.
 */
package verifysdk;

import android.app.Activity;
import android.content.DialogInterface;

/** The retry dialog's button; mode 1 starts the verification again. */
public class DialogListener implements DialogInterface.OnClickListener {
    private final BaseVerifier verifier;
    private final Activity activity;
    private final int mode;

    public DialogListener(BaseVerifier verifier, Activity activity, int mode) {
        this.verifier = verifier;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (mode == 1) {
            verifier.startVerification(activity);
        }
    }
}

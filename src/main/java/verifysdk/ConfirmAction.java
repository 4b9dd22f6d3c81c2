/*
 * Click handler for the tips dialog; any mode other than 1 only dismisses it.
 */
package verifysdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;

/** The tips dialog's confirm; mode 1 closes the game. */
public class ConfirmAction implements DialogInterface.OnClickListener {
    private final int mode;

    public ConfirmAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (mode == 1) {
            // The owner is null unless an owner activity was set on the dialog; killProcess below
            // still runs then, so mode 1 always ends the process.
            Activity owner = ((Dialog) dialog).getOwnerActivity();
            if (owner != null) {
                owner.finishAffinity();
            }
            Process.killProcess(Process.myPid());
        }
    }
}

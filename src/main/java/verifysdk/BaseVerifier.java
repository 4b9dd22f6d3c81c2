package verifysdk;

import android.app.Activity;

/** The verification steps that the SDK's callbacks, tasks and dialogs hand control back to. */
public abstract class BaseVerifier {
    public abstract void startVerification(Activity activity);

    public abstract void showManualVerifyDialog(Activity activity);

    public abstract void fastVerify(Activity activity);

    public abstract void queryOverseasBean(Activity activity);

    public abstract void idVerify(Activity activity, String name, String id);
}

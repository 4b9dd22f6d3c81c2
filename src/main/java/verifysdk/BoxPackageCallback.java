/*
 * Decides how the verifier goes on once the list of box package names arrives. Each name is
 * checked against the installed apps, and the first hit sends control back to the verifier through
 * fastVerify.
 */
package verifysdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Answer of game_gbpn, the box apps' package names: one installed → fast verify, none → manual dialog. */
public class BoxPackageCallback extends ApiCallback<String[]> {
    private final BaseVerifier verifier;
    private final Activity activity;
    private final Context context;

    public BoxPackageCallback(BaseVerifier verifier, Activity activity, Context context) {
        super(context, String[].class);
        this.verifier = verifier;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(Object result) {
        PackageManager pm = context.getPackageManager();
        for (String pkg : (String[]) result) {
            try {
                // getPackageInfo throws NameNotFoundException for an app that is not installed, so
                // reaching the next line means pkg is present, and the loop stops there.
                pm.getPackageInfo(pkg, 0);
                Logger.i("box installed " + pkg);
                verifier.fastVerify(activity);
                return;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Reached when the list is empty or none of its packages is installed.
        verifier.showManualVerifyDialog(activity);
    }

    @Override
    public void onFailed(String errmsg) {
        Logger.d("getBoxPkg onFailed " + errmsg);
        // Unlike an empty answer, a failed request goes to fastVerify rather than to the manual
        // dialog.
        verifier.fastVerify(activity);
    }

    @Override
    public void onNoData(String errmsg) {
        Logger.d("getBoxPkg onNoData " + errmsg);
        verifier.showManualVerifyDialog(activity);
    }
}

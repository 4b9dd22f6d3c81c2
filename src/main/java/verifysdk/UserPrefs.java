/*
 * Writes the adult flag and the birthday to the VerifySDK shared preferences, which are opened
 * once from the application context and cached in a static field; apply writes them in the
 * background.
 */
package verifysdk;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {
    public static SharedPreferences prefs;

    private static SharedPreferences prefs(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("VerifySDK", Context.MODE_MULTI_PROCESS);
        }
        return prefs;
    }

    public static void saveIsAdult(Context context, int isAdult) {
        prefs(context).edit().putInt("adult", isAdult).apply();
    }

    public static void saveBirthday(Context context, String birthday) {
        prefs(context).edit().putString("birthday", birthday).apply();
    }
}

/*
 * Singleton holding the minor's remaining time and the scheduler that runs VerifyTask ticks
 * against it. When a tick finds no time left it calls showTips and then stop. getInstance replaces
 * the stored context on every call, so the dialog uses the latest caller's context.
 */
package verifysdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrevan.up7723.sdk.verify.VerifyDialog;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ScheduledExecutorService;

/** The minor's countdown to the tips period; the tips show when it runs out. */
public class CountdownManager {
    private static CountdownManager instance;
    private Context context;
    public volatile long remainingTime;
    public volatile boolean isStart;
    public ScheduledExecutorService scheduler;

    public static synchronized CountdownManager getInstance(Context context) {
        if (instance == null) {
            instance = new CountdownManager();
        }
        instance.context = context;
        return instance;
    }

    public synchronized void stop() {
        isStart = false;
        if (scheduler != null) {
            // shutdownNow interrupts a running tick and drops pending ones; clearing the field
            // records that no scheduler is live, since a shut-down executor takes no new tasks.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /** "1970-01-01 HH:mm:ss" read in UTC, so the result is the seconds of that clock time; 0 when unreadable. */
    public static long parseTime(String dateTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Example: "1970-01-01 01:30:00" gives 5400 seconds; a date after the epoch day adds
            // its whole days as well.
            return format.parse(dateTime).getTime() / 1000L;
        } catch (Exception e) {
            return 0L;
        }
    }

    public void showTips(final String tips) {
        final Context ctx = context;
        new Handler(Looper.getMainLooper()).post(() -> {
            // Ticks call this from the scheduler's thread, hence the post to the main looper; with
            // an application context or a finishing activity the tips are dropped.
            if (ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
                VerifyDialog.createTipsDialog((Activity) ctx, tips, new ConfirmAction(1)).show();
            }
        });
    }
}

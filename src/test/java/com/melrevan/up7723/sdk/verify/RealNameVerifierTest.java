/*
 * Drives VerifyHelper.start through each branch of the real-name and anti-addiction flow under
 * Robolectric, while a local VerifyServer answers the SDK's requests. Each test shapes what the
 * server answers (clock, play periods, device-to-ID mappings, overseas flags) and what the
 * VerifySDK preferences hold. It then starts the flow and pumps the main looper until a callback,
 * dialog or toast shows the outcome. The counter next records how often the flow let the game go
 * on, and setUp resets the static device caches so no test sees another's ids.
 */
package com.melrevan.up7723.sdk.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.VerifyServer;
import verifysdk.Config;
import verifysdk.CountdownManager;
import verifysdk.DeviceIds;
import verifysdk.DeviceInfo;
import verifysdk.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class RealNameVerifierTest {
    /**
     * ID number the server maps to a device in the fast-verify test; the test expects the SDK to
     * store the birthday read from it and treat the holder as an adult.
     */
    private static final String ADULT_ID = "110101199003071233";
    /**
     * ID number mapped to the minor device; the test expects the birthday stored from it and then
     * the tips dialog inside the restricted period.
     */
    private static final String MINOR_ID = "110101201206011230";
    /** 2025-07-31 22:13:20 UTC, 06:13:20 in Beijing: 22400 seconds into the day. */
    private static final long REQUEST_TIME = 1754000000L;

    private VerifyServer server;
    private Activity activity;
    /**
     * Bumped by the continue callback passed to VerifyHelper.start; tests that start the flow more
     * than once compare it with the value taken before the latest start.
     */
    private final AtomicInteger next = new AtomicInteger();

    /** A game running inside one of the host frameworks: its files dir is under the framework's. */
    public static class FrameworkActivity extends Activity {
        @Override
        public Context getApplicationContext() {
            // Wraps the real application context so only getFilesDir changes, giving a files path
            // inside a host framework's virtual data tree; insideHostFrameworkGoesOnAtOnce shows
            // that this path alone makes the SDK continue at once.
            return new ContextWrapper(super.getApplicationContext()) {
                @Override
                public File getFilesDir() {
                    return new File("/data/user/0/com.upgadata.up7723/virtual/data/files");
                }
            };
        }
    }

    /**
     * Each test gets a fresh server, and the static fields are reset by hand because static values
     * persist from one test to the next in the same JVM.
     */
    @Before
    public void setUp() throws Exception {
        server = VerifyServer.start();
        // Every SDK request goes to this server until a test points Config.serverUrl elsewhere to
        // force a network failure.
        Config.serverUrl = server.url();
        UserPrefs.prefs = null;
        DeviceInfo.macAddress = null;
        DeviceInfo.macRead = false;
        DeviceInfo.androidId = null;
        DeviceInfo.androidIdRead = false;
        DeviceIds.deviceId = null;
        DeviceIds.phoneImei = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stops any countdown left running so isStart and remainingTime begin from a known state.
        CountdownManager.getInstance(activity).stop();
        // Clears the killed-process record so wasKilled reflects only what this test triggers.
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        CountdownManager.getInstance(activity).stop();
        server.stop();
    }

    private void start(Activity host) {
        VerifyHelper.start(host, next::incrementAndGet);
    }

    /**
     * Writes the two keys the SDK reads on start; as the tests show, adult 1 continues at once,
     * while adult 0 sends the stored birthday to the server for the anti-addiction check.
     */
    private void storeResult(int adult, String birthday) {
        activity.getSharedPreferences("VerifySDK", Context.MODE_MULTI_PROCESS).edit().putInt("adult", adult).putString("birthday", birthday).commit();
    }

    /**
     * Polls up to 400 times with 10 ms sleeps (about 4 s), idling the main looper each round so
     * results posted from worker threads get to run; the final idle and assert still catch a
     * condition met during the last sleep.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Returns the latest alert dialog only when it is showing with exactly this title, so callers
     * can poll for one dialog and get null until it appears.
     */
    private static AlertDialog dialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing() || !title.equals(shadowOf(dialog).getTitle().toString())) {
            return null;
        }
        return dialog;
    }

    private static void submitManual(String name, String idCard) {
        AlertDialog dialog = dialogTitled("实名认证");
        // The form's view is a LinearLayout whose first child is the name field and whose second
        // is the ID field.
        LinearLayout form = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(idCard);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void insideHostFrameworkGoesOnAtOnce() {
        // With the server stopped, any request would fail, so reaching next == 1 shows the
        // framework path skips the network entirely.
        server.stop();
        start(Robolectric.buildActivity(FrameworkActivity.class).setup().get());
        assertEquals(1, next.get());
    }

    @Test
    public void storedAdultGoesOnAtOnce() {
        // The callback runs before start returns, which is why this test asserts without waiting.
        storeResult(1, "1990-03-07");
        start(activity);
        assertEquals(1, next.get());
    }

    @Test
    public void storedBirthdayRunsTheAntiAddictionCheck() throws Exception {
        // Even with adult 0, an adult birthday passes the server check, and the SDK then rewrites
        // adult to 1.
        storeResult(0, "1990-03-07");
        start(activity);
        waitFor(() -> next.get() == 1);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getSharedPreferences("VerifySDK", Context.MODE_PRIVATE).getInt("adult", 0));
    }

    @Test
    public void minorInTheTipsPeriodGetsTipsWhoseConfirmClosesTheGame() throws Exception {
        storeResult(0, "2012-06-01");
        // The request time is 22400 s into the day (06:13:20), inside 06:00-07:00, so the minor
        // gets the tips instead of the callback.
        server.now = REQUEST_TIME;
        server.today = new String[]{"06:00", "07:00"};
        start(activity);
        waitFor(() -> dialogTitled("防沉迷提示") != null);
        assertEquals(0, next.get());
        dialogTitled("防沉迷提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the tips both finishes the activity and kills the process.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void minorOutsideThePeriodGetsTheCountdownOfTheComments() throws Exception {
        storeResult(0, "2012-06-01");
        server.now = REQUEST_TIME;
        String[][][] periods = {{{"20:00", "21:00"}, null}, {{"05:00", "06:00"}, null}, {{"05:00", "06:00"}, {"20:00", "21:00"}}};
        // Seconds from 22400 to the next restricted start: 20:00 today gives 72000 - 22400 =
        // 49600; with only today's 05:00, already past, the count reaches 172800 - 22400 = 150400;
        // tomorrow's 20:00 gives 86400 + 72000 - 22400 = 136000.
        long[] expected = {49600, 150400, 136000};
        CountdownManager countdown = CountdownManager.getInstance(activity);
        for (int i = 0; i < periods.length; i++) {
            // Stopping before each round lets the next start arm a new countdown, so isStart and
            // remainingTime belong to this round.
            countdown.stop();
            server.today = periods[i][0];
            server.tomorrow = periods[i][1];
            int before = next.get();
            start(activity);
            waitFor(() -> next.get() == before + 1);
            assertTrue(countdown.isStart);
            // the countdown's first tick runs at once and takes 15 s off
            long remaining = countdown.remainingTime;
            assertTrue(remaining == expected[i] || remaining == expected[i] - 15);
        }
    }

    @Test
    public void failingAntiAddictionCheckOffersRetry() throws Exception {
        storeResult(0, "2012-06-01");
        // Nothing answers on port 1 of loopback, so the check request fails and the retry dialog
        // appears instead of the callback.
        Config.serverUrl = "http://127.0.0.1:1/";
        start(activity);
        waitFor(() -> dialogTitled("重试提示") != null);
        assertEquals(0, next.get());
    }

    @Test
    public void freshInstallWithBoxAppVerifiesFastByDevice() throws Exception {
        // The package is both installed and on the server's box list, which sends a fresh install
        // down the fast device path.
        server.boxPackages.add("com.example.box");
        PackageInfo box = new PackageInfo();
        box.packageName = "com.example.box";
        shadowOf(activity.getPackageManager()).installPackage(box);
        start(activity);
        waitFor(() -> DeviceIds.deviceId != null);
        // The mapping can only be keyed once collection has produced the device id, so the test
        // waits for it before registering the adult ID.
        server.deviceIdCards.put(DeviceIds.getDeviceId(), ADULT_ID);
        waitFor(() -> next.get() == 1);
        assertEquals("《示例应用》快速实名认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1990-03-07", activity.getSharedPreferences("VerifySDK", Context.MODE_PRIVATE).getString("birthday", ""));
        // Idling six seconds of looper time, past the 5 s fallback, confirms the flow does not
        // continue a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, next.get());
    }

    @Test
    public void freshInstallWithoutBoxAppAsksByHand() throws Exception {
        // While the test holds the main message queue, device collection cannot hand its result to
        // the main thread, so only the 5 s fallback can reach the overseas query.
        synchronized (Looper.getMainLooper().getQueue()) {
            start(activity);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            for (int i = 0; i < 400 && !server.requests.contains("user_ios"); i++) {
                Thread.sleep(10);
            }
            assertTrue(server.requests.contains("user_ios"));
        }
        // then collection reaches it too, and it runs once
        waitFor(() -> dialogTitled("实名认证") != null && DeviceIds.deviceId != null);
        shadowOf(Looper.getMainLooper()).idle();
        // A single user_ios request shows that collection arriving after the fallback does not
        // repeat the overseas query.
        assertEquals(1, server.requests.stream().filter("user_ios"::equals).count());
    }

    @Test
    public void overseasUserWithTheCheckOffGoesOn() throws Exception {
        // Marks loopback as an overseas address; with the overseas check off, the flow continues
        // without asking for an ID.
        server.overseasAddresses.add("127.0.0.1");
        server.overseasCheckOn = false;
        start(activity);
        waitFor(() -> next.get() == 1);
    }

    @Test
    public void fastVerifyByDeviceId() throws Exception {
        RealNameVerifier verifier = new RealNameVerifier();
        // Starting from the framework activity runs the callback at once and leaves next at a
        // known base before fastVerify is exercised.
        start(Robolectric.buildActivity(FrameworkActivity.class).setup().get());
        int started = next.get();
        DeviceIds.deviceId = "device-exempt";
        server.unlimited.add("device-exempt");
        // An exempt device continues without any birthday being stored.
        verifier.fastVerify(activity);
        waitFor(() -> next.get() == started + 1);
        assertEquals("", activity.getSharedPreferences("VerifySDK", Context.MODE_PRIVATE).getString("birthday", ""));

        DeviceIds.deviceId = "device-minor";
        server.deviceIdCards.put("device-minor", MINOR_ID);
        server.now = REQUEST_TIME;
        server.today = new String[]{"06:00", "07:00"};
        // A device mapped to the minor's ID stores its birthday and, inside the period, shows the
        // tips.
        verifier.fastVerify(activity);
        waitFor(() -> dialogTitled("防沉迷提示") != null);
        assertEquals("2012-06-01", activity.getSharedPreferences("VerifySDK", Context.MODE_PRIVATE).getString("birthday", ""));

        DeviceIds.deviceId = "device-unknown";
        // A device with no mapping falls back to the manual form.
        verifier.fastVerify(activity);
        waitFor(() -> dialogTitled("实名认证") != null);
    }

    @Test
    public void manualVerificationByNameAndIdNumber() throws Exception {
        RealNameVerifier verifier = new RealNameVerifier();
        start(Robolectric.buildActivity(FrameworkActivity.class).setup().get());
        int started = next.get();
        verifier.showManualVerifyDialog(activity);
        // This number differs from ADULT_ID only in its last digit and is rejected: the error
        // toast shows and the form stays up for another try.
        submitManual("张三", "110101199003071234");
        waitFor(() -> "姓名或身份证号码有误".equals(ShadowToast.getTextOfLatestToast()) && dialogTitled("实名认证") != null);

        submitManual("张三", ADULT_ID);
        waitFor(() -> next.get() == started + 1);
        assertEquals(1, activity.getSharedPreferences("VerifySDK", Context.MODE_PRIVATE).getInt("adult", 0));
    }

    @Test
    public void manualVerificationNetworkFailureRetriesTheVerification() throws Exception {
        RealNameVerifier verifier = new RealNameVerifier();
        verifier.showManualVerifyDialog(activity);
        // The URL is broken only after the form is open, so only the submission's request fails.
        Config.serverUrl = "http://127.0.0.1:1/";
        submitManual("张三", ADULT_ID);
        waitFor(() -> dialogTitled("重试提示") != null);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());

        Config.serverUrl = server.url();
        server.overseasAddresses.add("127.0.0.1");
        server.overseasCheckOn = false;
        start(Robolectric.buildActivity(FrameworkActivity.class).setup().get());
        next.set(0);
        // The test expects retry to rerun the verification itself: next was reset to 0 after the
        // framework start, and with loopback overseas and the check off, the retry alone brings it
        // to 1.
        dialogTitled("重试提示").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> next.get() == 1);
    }

    @Test
    public void countdownTicksDownAndShowsTheTipsWhenItRunsOut() throws Exception {
        storeResult(0, "2012-06-01");
        server.now = REQUEST_TIME;
        server.today = new String[]{"06:14", "07:00"};
        CountdownManager countdown = CountdownManager.getInstance(activity);
        // the program's own schedule, whose 15 s ticks run every 15 ms here
        ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1) {
            @Override
            public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long delay, long period, TimeUnit unit) {
                return super.scheduleAtFixedRate(task, delay, period, TimeUnit.MILLISECONDS);
            }
        };
        // The scheduler is swapped before start so the countdown the flow arms runs on this fast
        // executor.
        countdown.scheduler = scheduler;
        start(activity);
        // 40 s before the period: 40, 25, 10, -5, then the tips and the stop
        waitFor(() -> dialogTitled("防沉迷提示") != null && scheduler.isShutdown());
        assertEquals(1, next.get());
        // The tick that takes the count below zero shows the tips and shuts the scheduler down, so
        // the value stays at -5.
        assertEquals(-5, countdown.remainingTime);
        assertFalse(countdown.isStart);
        // The tips message quotes the restricted period the server sent.
        assertEquals("未成年人在 06:14-07:00 不可游戏", shadowOf(dialogTitled("防沉迷提示")).getMessage().toString());
    }
}

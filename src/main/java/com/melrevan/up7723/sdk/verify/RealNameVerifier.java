/*
 * Runs a real-name and anti-addiction check when an Activity starts, and completes through
 * finishVerification, which hands off to VerifyHelper.sdkNext. startVerification skips the check
 * when the files-dir path names one of several host packages. Otherwise it reads the cached adult
 * flag and birthday from the "VerifySDK" preferences: a cached adult finishes at once, a cached
 * birthday goes to checkAdult, and with neither it collects device identifiers and posts a
 * VerifyTask five seconds later. queryOverseasBean, gated by pendingOverseasCheck, leads to
 * queryBoxPackage, while fastVerify and idVerify route server answers to checkAdult, the manual
 * dialog or finish. checkAdult stores the adult flag and, for minors, shows a tips dialog or
 * starts a shared repeating countdown to the next restricted window.
 */
package com.melrevan.up7723.sdk.verify;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melrevan.up7723.sdk.verify.bean.OverseasBean;
import com.melrevan.up7723.sdk.verify.bean.VerifyBean;
import com.melrevan.up7723.sdk.verify.utils.ServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import verifysdk.ApiCallback;
import verifysdk.BaseVerifier;
import verifysdk.BoxPackageCallback;
import verifysdk.CollectCallback;
import verifysdk.Collector;
import verifysdk.Config;
import verifysdk.ConfirmAction;
import verifysdk.CountdownManager;
import verifysdk.DeviceCollectTask;
import verifysdk.DeviceIds;
import verifysdk.DeviceInfo;
import verifysdk.DialogListener;
import verifysdk.HttpClient;
import verifysdk.Logger;
import verifysdk.UserPrefs;
import verifysdk.VerifyCallback;
import verifysdk.VerifyTask;

public final class RealNameVerifier extends BaseVerifier{
    /**
     * Bound to the main looper, so the delayed VerifyTask posted in startVerification runs on the
     * UI thread whatever thread called it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true only on the no-birthday path of startVerification and cleared by queryOverseasBean
     * before it sends its request, so queryOverseasBean does nothing unless startVerification has
     * armed it again.
     */
    public boolean pendingOverseasCheck = false;

    public final void startVerification(Activity activity) {
        // The host checks below are substring matches against the files-dir path.
        String filesDirPath = activity.getApplicationContext().getFilesDir().getAbsolutePath();
        Logger.d("checkOperatingEnvironment "+filesDirPath);
        // 宿主框架包名
        boolean is7723pkg = filesDirPath.contains("com.upgadata.up7723")
                || filesDirPath.contains("com.upgadata.bzvirtual")
                || filesDirPath.contains("com.upgadata.zhushou")
                || filesDirPath.contains("com.upgadata.zhushou32")
                || filesDirPath.contains("com.shanwan.virtual")
                || filesDirPath.contains("com.sosomod.freegame");
        if(is7723pkg){
            Logger.i("框架内启动，无需实名");
            finishVerification();
            return;
        }

        // 开始真正的实名流程
        if (UserPrefs.prefs == null) {
            // The preferences handle is a shared static created once, so every later call and the
            // UserPrefs save helpers use this same "VerifySDK" file.
            UserPrefs.prefs = activity.getApplication().getSharedPreferences("VerifySDK", Context.MODE_MULTI_PROCESS);
        }
        // A missing key reads as 0, so only a stored 1 counts as adult.
        final int isAdult = UserPrefs.prefs.getInt("adult", 0);
        // 已实名认证 - 尝试提示
        if (isAdult == 1 && !TextUtils.isEmpty(UserPrefs.prefs.getString("birthday", ""))) {
            // Both conditions are required: a stored adult flag with an empty birthday falls to
            // the else branch, where the empty birthday starts device collection again.
            Logger.d("show 成年人");
            finishVerification();
        } else {
            String birthday = UserPrefs.prefs.getString("birthday", "");
            // 未知是否实名
            // 使用SDK采集用户设备数据
            if (TextUtils.isEmpty(birthday)) {
                // 读取标志 - 尝试获取海外/包名/实名用户
                pendingOverseasCheck = true;
                // The callback holds this verifier and the Activity, so results from the collect
                // task can call back into this class.
                VerifyCallback callback = new VerifyCallback(this, activity, 0);
                DeviceCollectTask task = new DeviceCollectTask(activity, Config.debug, callback);
                try {
                    // The outer try also covers the condition, so a throw from
                    // DeviceInfo.getMacAddress() is logged and the Android ID read below still
                    // runs.
                    try {
                        // 仅在尚未读取过 MAC 地址时通过 WifiManager 获取
                        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || TextUtils.isEmpty(DeviceInfo.getMacAddress()))
                                && TextUtils.isEmpty(DeviceInfo.macAddress) && !DeviceInfo.macRead) {
                            try {
                                WifiManager wifiManager = (WifiManager) activity.getApplicationContext()
                                        .getSystemService(Context.WIFI_SERVICE);
                                // Without ACCESS_WIFI_STATE the cached address becomes an empty
                                // string, not null, and the finally block still marks it as read.
                                if (DeviceInfo.hasWifiStatePermission(activity)) {
                                    if (wifiManager != null) {
                                        DeviceInfo.macAddress = wifiManager.getConnectionInfo().getMacAddress();
                                    } else {
                                        DeviceInfo.macAddress = "";
                                    }
                                } else {
                                    Logger.d("Could not get mac address.[no permission android.permission.ACCESS_WIFI_STATE");
                                    DeviceInfo.macAddress = "";
                                }
                            } catch (Throwable e) {
                                Logger.e("DeviceConfig", e.getMessage(), e);
                            } finally {
                                // Set even when the read throws, so a failed MAC read is not tried
                                // again while these static fields live.
                                DeviceInfo.macRead = true;
                            }
                        }
                    } catch (Throwable e) {
                        Logger.e("DeviceConfig", e.getMessage(), e);
                    }
                    String androidId;
                    // An empty cached ID with androidIdRead already true gives null, so a failed
                    // first read is not retried and later calls pass null on.
                    if (TextUtils.isEmpty(DeviceInfo.androidId)) {
                        if (DeviceInfo.androidIdRead) {
                            androidId = null;
                        } else {
                            try {
                                DeviceInfo.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                            } catch (Throwable e) {
                                Logger.i("can't read android id");
                            } finally {
                                // Marked read in finally, so an exception from Settings.Secure
                                // still counts as the one attempt.
                                DeviceInfo.androidIdRead = true;
                            }
                            androidId = DeviceInfo.androidId;
                        }
                    } else {
                        androidId = DeviceInfo.androidId;
                    }
                    // The Android ID, or null, goes into DeviceIds.phoneImei, which the next line
                    // logs in full.
                    DeviceIds.phoneImei = androidId;
                    Logger.i("getAndroidId PHONE_IMEI:" + DeviceIds.phoneImei);
                    // The collect task and its VerifyCallback are handed to Collector through
                    // CollectCallback instead of being run here.
                    Collector.collect(activity, new CollectCallback(task));
                } catch (Exception e) {
                    // A failure during collection is only logged; the delayed VerifyTask below is
                    // still posted.
                    Log.e("Jpor", e.getMessage(), e);
                    e.printStackTrace();
                }
                // Posted on every no-birthday path, whether collection succeeded or threw, to run
                // 5000 ms later on the main thread.
                mainHandler.postDelayed(new VerifyTask(this,activity,3), 5000);
            }
            // 仅尝试提示
            else {
                Logger.d("show 防沉迷判断 birthday:" + birthday);
                // Reached with a stored birthday but no stored adult flag of 1, so the server
                // decides the adult status again from that birthday.
                checkAdult(activity, birthday);
            }
        }
    }

    /**
     * The countdown is stopped first so its repeating task does not keep running behind the manual
     * dialog.
     */
    public final void showManualVerifyDialog(Activity activity) {
        CountdownManager.getInstance(activity).stop();
        VerifyDialog.createManualDialog(activity, new VerifyCallback(this, activity, 1), false, null).show();
    }

    /**
     * Static so anonymous callbacks and other classes can end the flow; every completion path in
     * this class goes through here.
     */
    public static void finishVerification() {
        Logger.i("onFinish");
        VerifyHelper.sdkNext();
    }

    /**
     * Sends only the device ID with api_type 11 through the encrypted post; failure and no-data
     * both fall back to the manual dialog.
     */
    public final void fastVerify(Activity hostActivity) {
        Logger.i("快速认证");
        HashMap<String, Object> map = new HashMap<>();
        map.put("api_type", 11);
        map.put("did", DeviceIds.getDeviceId());
        
        HttpClient.postEncrypted(hostActivity, ServiceImpl.apre_lrs, map, new ApiCallback<VerifyBean>(hostActivity, VerifyBean.class) {
            @Override
            public final void onFailed(String errmsg) {
                Logger.d("fastVerify onFaild "+errmsg);
                showManualVerifyDialog(hostActivity);
            }

            @Override
            public final void onNoData(String errmsg) {
                Logger.d("fastVerify onNoData "+errmsg);
                showManualVerifyDialog(hostActivity);

            }

            @Override
            public final void onSuccess(Object result) {
                VerifyBean verifyBean = (VerifyBean) result;
                Logger.d("fastVerify onSuccess ");
                // Checked in this order: adult saves flag and birthday and toasts; unlimited
                // finishes without saving; a birthday alone is saved and checked; nothing usable
                // opens the manual dialog.
                if (verifyBean.auth.is_adult == 1) {
                    Logger.i("快速认证 成年人");
                    UserPrefs.saveIsAdult(hostActivity, verifyBean.auth.is_adult);
                    UserPrefs.saveBirthday(hostActivity,verifyBean.auth.birthday);
                    Toast.makeText(hostActivity, "《示例应用》快速实名认证成功", Toast.LENGTH_SHORT).show();
                } else if (verifyBean.auth.isUnlimited()) {
                    Logger.i("快速认证 无需实名");
                } else if (!(TextUtils.isEmpty(verifyBean.auth.birthday))) {
                    UserPrefs.saveBirthday(hostActivity, verifyBean.auth.birthday);
                    checkAdult(hostActivity, verifyBean.auth.birthday);
                    // Returns so finishVerification is not called here; checkAdult decides whether
                    // to finish.
                    return;
                } else {
                    showManualVerifyDialog(hostActivity);
                    return;
                }
                // Reached only from the adult and unlimited branches.
                finishVerification();
            }
        });
    }
    
    public final void queryOverseasBean(Activity hostActivity) {
        Logger.d("getOverseaBean");
        if (!pendingOverseasCheck) {
            return;
        }
        // Cleared before the request, so a second call made while this request is pending returns
        // at the check above.
        pendingOverseasCheck = false;
        Logger.i("判断是否海外用户");
        HashMap<String, Object> params = new HashMap<>();
        
        HttpClient.postEncrypted(hostActivity, ServiceImpl.user_ios, params, new ApiCallback<OverseasBean>(hostActivity, OverseasBean.class) {
            @Override
            public final void onSuccess(Object result) {
                OverseasBean overseasBean = (OverseasBean) result;
                Logger.d("getOverseaBean onSuccess "+overseasBean.toString());
                // Only an overseas user with on_overseas 0 finishes here; a domestic user, an
                // overseas user with the check on, and both error callbacks all go on to
                // queryBoxPackage.
                if (overseasBean.is_overseas == 0) {
                    Logger.i("getOverseaBean 非海外用户");
                    // 继续查询包名
                    queryBoxPackage(RealNameVerifier.this, hostActivity);
                } else if (overseasBean.on_overseas == 0) {
                    Logger.d("getOverseaBean 海外用户 不开启防沉迷");
                    finishVerification();
                } else {
                    Logger.i("getOverseaBean 海外用户 开启防沉迷");
                    // 继续查询包名
                    queryBoxPackage(RealNameVerifier.this, hostActivity);
                }
            }

            @Override
            public final void onFailed(String errmsg) {
                Logger.d("getOverseaBean onFaild "+errmsg);
                // 请求失败，继续查询包名
                queryBoxPackage(RealNameVerifier.this,hostActivity);
            }

            @Override
            public final void onNoData(String errmsg) {
                Logger.d("getOverseaBean onNoData "+errmsg);
                // 无数据，继续查询包名
                queryBoxPackage(RealNameVerifier.this,hostActivity);
            }
        });
    }

    /**
     * Static and given the verifier so BoxPackageCallback can call back into it; unlike the
     * identity requests it uses the plain post with empty parameters.
     */
    public static void queryBoxPackage(RealNameVerifier verifier, Activity hostActivity) {
        Logger.d("getBoxPkg");
        Logger.i("获取包名，判断本地是否安装");
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.post(hostActivity, ServiceImpl.game_gbpn, params, new BoxPackageCallback(verifier, hostActivity, hostActivity));
    }

    /**
     * Sends the typed name and ID number to the same endpoint and api_type as fastVerify, but with
     * no device ID.
     */
    public final void idVerify(Activity hostActivity, String name, String id) {
        Logger.i("人工认证");
        HashMap<String, Object> map = new HashMap<>();
        map.put("api_type", 11);
        map.put("idcard", id);
        map.put("name", name);
        HttpClient.postEncrypted(hostActivity, ServiceImpl.apre_lrs, map, new ApiCallback<VerifyBean>(hostActivity, VerifyBean.class) {
            @Override
            public final void onSuccess(Object result) {
                VerifyBean verifyBean = (VerifyBean) result;
                Logger.d("idVerify onSuccess ");
                // Unlike fastVerify there is no is_adult branch here; an adult result with a
                // birthday still goes through checkAdult, which saves the flag.
                if (verifyBean.auth.isUnlimited()) {
                    Logger.i("人工认证 无需实名");
                    finishVerification();
                } else if (!(TextUtils.isEmpty(verifyBean.auth.birthday))) {
                    UserPrefs.saveBirthday(hostActivity, verifyBean.auth.birthday);
                    checkAdult(hostActivity, verifyBean.auth.birthday);
                } else {
                    showManualVerifyDialog(hostActivity);
                }
            }

            @Override
            public final void onFailed(String errmsg) {
                Logger.d("idVerify onFaild "+errmsg);
                // 1.提示
                Toast.makeText(hostActivity, errmsg, Toast.LENGTH_SHORT).show();
                // 2.判断是否为网络异常
                if ("网络异常".equals(errmsg)) {
                    showNetworkErrorDialog(RealNameVerifier.this, hostActivity);
                } else {
                    showManualVerifyDialog(hostActivity);
                }
            }

            @Override
            public final void onNoData(String errmsg) {
                Logger.d("idVerify onNoData "+errmsg);
                // 1.提示
                Toast.makeText(hostActivity, errmsg, Toast.LENGTH_SHORT).show();
                showManualVerifyDialog(hostActivity);
            }
        });
    }

    /**
     * Static so callbacks can reach it with an explicit verifier; the countdown is stopped before
     * the retry dialog is shown.
     */
    public static void showNetworkErrorDialog(RealNameVerifier verifier, Activity hostActivity) {
        // 0.断开倒计时
        CountdownManager.getInstance(hostActivity).stop();
        // 1.展示重试提示
        VerifyDialog.createRetryDialog(hostActivity, new DialogListener(verifier, hostActivity, 1)).show();
    }

    /**
     * Posts only the birthday to apre_lrsp without encryption; both failure callbacks show the
     * retry dialog rather than the manual one.
     */
    public final void checkAdult(Activity hostActivity, String birthday) {
        Logger.i("防沉迷认证");
        HashMap<String, Object> map = new HashMap<>();
        map.put("api_type", 11);
        map.put("birthday", birthday);
        HttpClient.post(hostActivity, ServiceImpl.apre_lrsp, map, new ApiCallback<VerifyBean>(hostActivity, VerifyBean.class) {
            @Override
            public final void onSuccess(Object result) {
                VerifyBean verifyBean = (VerifyBean) result;
                Logger.d("isAdult onSuccess ");
                // Saved before branching, so a later startVerification finds the flag whether the
                // user is adult or not.
                UserPrefs.saveIsAdult(hostActivity, verifyBean.auth.is_adult);
                if (verifyBean.auth.is_adult == 1) {
                    Logger.i("防沉迷认证 成年");
                    Toast.makeText(hostActivity, "实名认证成功", Toast.LENGTH_SHORT).show();
                } else {
                    Logger.d("isAdult onSuccess,in_time:"+verifyBean.in_time);
                    // 1.不在提示时间段
                    if (verifyBean.in_time != 1) {
                        // 1.1 计算出Daynotify
                        CountdownManager countdownManager = CountdownManager.getInstance(hostActivity);
                        // 服务器时间换算为东八区当天秒数
                        long curDayTime = (verifyBean.request_time + 28800L) % 86400L;
                        // Example: request_time 1700000000 plus 28800 is 1700028800, and modulo
                        // 86400 that leaves 22400, which is 06:13:20 local time.
                        Logger.i("curDayTime:" + curDayTime);
                        List<VerifyBean.ExpireBean> expire = verifyBean.expire;
                        long todayEnd;
                        long tomorrowEnd;
                        long todayStart;
                        long tomorrowStart;
                        if (expire != null && expire.size() != 0) {
                            VerifyBean.TimeBean today = verifyBean.expire.get(0).today;
                            if (today != null) {
                                // The ":00" suffix means start_time and end_time are expected as
                                // "HH:mm"; the comparisons below use the result on the same
                                // seconds-of-day scale as curDayTime.
                                todayStart = CountdownManager.parseTime("1970-01-01 " + today.start_time + ":00");
                                todayEnd = CountdownManager.parseTime("1970-01-01 " + today.end_time + ":00");
                            } else {
                                todayEnd = 0L;
                                todayStart = 0L;
                            }
                            VerifyBean.TimeBean tomorrow = verifyBean.expire.get(0).tomorrow;
                            if (tomorrow != null) {
                                tomorrowStart = CountdownManager.parseTime("1970-01-01 " + tomorrow.start_time + ":00");
                                tomorrowEnd = CountdownManager.parseTime("1970-01-01 " + tomorrow.end_time + ":00");
                            } else {
                                tomorrowEnd = 0L;
                                tomorrowStart = 0L;
                            }
                        } else {
                            // With no expire entries all bounds are 0, so neither window test
                            // matches and the "second day unrestricted" branch applies.
                            todayEnd = 0L;
                            tomorrowEnd = 0L;
                            tomorrowStart = 0L;
                            todayStart = 0L;
                        }
                        Logger.i("todayStart:" + todayStart + ",todayEnd:" + todayEnd + ",tomorrowStart:" + tomorrowStart + ",tomorrowEnd:" + tomorrowEnd);
                        // Both bounds are strict, so at exactly todayStart or todayEnd the tips
                        // are not shown and the countdown branch runs instead.
                        if (curDayTime > todayStart && curDayTime < todayEnd) {
                            Logger.i("处于当天的时间段内");
                            countdownManager.showTips(verifyBean.tips);
                        } else {
                            String message;
                            if (curDayTime < todayStart) {
                                // Example: a window starting at 20:00 gives todayStart 72000; at
                                // curDayTime 22400 the countdown is 72000 - 22400 = 49600 seconds.
                                countdownManager.remainingTime = todayStart - curDayTime;
                                message = "不跨天 今天的前半段";
                            } else if (tomorrowStart == 0L) {
                                // 172800 is two days, so with no window tomorrow the countdown
                                // reaches midnight at the end of tomorrow; at 80000 that is 92800
                                // seconds.
                                countdownManager.remainingTime = 172800L - curDayTime;
                                message = "跨天 第二天没限制";
                            } else {
                                // Example: tomorrowStart 72000 at curDayTime 80000 gives 72000 +
                                // 86400 - 80000 = 78400 seconds.
                                countdownManager.remainingTime = tomorrowStart + 86400L - curDayTime;
                                message = "跨天 第二天有限制";
                            }
                            Logger.i(message);
                            Logger.i("cal remainingTime :" + countdownManager.remainingTime);
                            // 1.2 启动Daynotify 计时通知
                            // isStart keeps a second check from adding another repeating task. The
                            // remainingTime set above still replaces the running value.
                            if (countdownManager.isStart) {
                                Logger.d("schedulerShow isStart return");
                            } else {
                                countdownManager.isStart = true;
                                // Created only when absent, so one single-thread pool is shared by
                                // every schedule made through this CountdownManager instance.
                                if (countdownManager.scheduler == null) {
                                    countdownManager.scheduler = Executors.newScheduledThreadPool(1);
                                }
                                // Starts at once and repeats every 15 seconds on the pool thread,
                                // not the main thread, passing the server's tips text to the task.
                                countdownManager.scheduler.scheduleAtFixedRate(new VerifyTask(countdownManager, verifyBean.tips, 0), 0L, 15L, TimeUnit.SECONDS);
                            }
                        }
                    }
                    // 2.在提示时间段
                    else {
                        // 2.1 弹出时间段提示
                        CountdownManager.getInstance(hostActivity).stop();
                        // Returns so finishVerification is not called; the tips dialog with
                        // ConfirmAction(1) takes over from here.
                        VerifyDialog.createTipsDialog(hostActivity, verifyBean.tips, new ConfirmAction(1)).show();
                        return;
                    }
                }
                // Reached for adults and for minors outside the tips window, so for minors the
                // flow goes on while the countdown runs in the background.
                finishVerification();
            }

            @Override
            public final void onFailed(String errmsg) {
                Logger.d("isAdult onFaild "+errmsg);
                // Both failure and no-data show the retry dialog, unlike idVerify, which checks
                // the message text first.
                showNetworkErrorDialog(RealNameVerifier.this, hostActivity);
            }

            @Override
            public final void onNoData(String errmsg) {
                Logger.d("isAdult onNoData "+errmsg);
                showNetworkErrorDialog(RealNameVerifier.this, hostActivity);
            }

        });
    }
}

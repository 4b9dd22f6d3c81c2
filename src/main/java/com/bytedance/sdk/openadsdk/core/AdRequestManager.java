/*
 * Builds, sends and parses this SDK's HTTP traffic: ad loads, batched event uploads, dislike
 * reports, template fetches and result queries. An ad load enters through a(AdSlot, ...), which
 * moves off the main looper and calls loadAd. loadAd either parses a bid response already carried
 * on the slot, or builds a JSON body (buildRequestBody, combining buildAppInfo,
 * buildSettingsParams and buildAdSlotParams) and sends it asynchronously, handing bidding slots to
 * requestWithBidding. Every ad response is unwrapped by a(JSONObject) before AdResponse parses it.
 * The event uploads run synchronously and return a status object; updateServerTime stores server
 * time values in fields that buildDeviceInfo later sends.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;

import com.bykv.vk.openvk.component.video.api.c.c;
import com.bytedance.JProtect;
import com.bytedance.sdk.component.f.b.d;
import com.bytedance.sdk.component.g.g;
import com.bytedance.sdk.component.utils.e;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.api.PAGRequest;
import com.bytedance.sdk.openadsdk.n.aa;
import com.bytedance.sdk.openadsdk.n.ab;
import com.bytedance.sdk.openadsdk.n.f;
import com.safedk.android.internal.partials.PangleVideoBridge;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements p over event type c.a_2; the overridden a(...) and b(...) methods near the end are
 * its entry points, and the private methods above them build bodies and handle responses. One
 * instance keeps a context plus a root flag and a network label, both fixed when it is
 * constructed.
 */
public class AdRequestManager implements p<com.bytedance.sdk.openadsdk.c.a_2> {

    /**
     * Context used for the SIM lookup, device fields, debug dumps and image reports; it is passed
     * in at construction and never replaced.
     */
    private final Context context;

    /**
     * Network label from getNetworkTypeName, computed once in the constructor and final, so
     * buildDeviceInfo keeps sending the value seen at construction even if the connection changes
     * later.
     */
    private final String connectionType;
    /**
     * Result of hasSuBinary, computed once in the constructor; buildDeviceInfo sends it as 1 when
     * true and 0 when false.
     */
    private final boolean isRooted;
    /**
     * Read by a(JSONObject): when true the embedded payload replaces the response, when false the
     * response passes through untouched. It is static, so one value holds for every instance of
     * this class.
     */
    private static boolean enableParse = true;
    /**
     * Last nonzero server timestamp seen by updateServerTime; it starts at 0 and a later 0 never
     * overwrites a stored value. buildDeviceInfo sends it with each event upload.
     */
    private long serverTimestamp;
    /**
     * Last nonzero server time offset seen by updateServerTime, kept and sent the same way as
     * serverTimestamp.
     */
    private int serverTimeOffset;
    private static volatile boolean initialized;
    /**
     * Shared callback that preloadImageUrl hands to every URL or image load it starts. Both
     * overloads have empty bodies, so the outcome of those loads is not acted on, unlike
     * preloadImage, which builds its own callback to time and report each load.
     */
    private com.bytedance.sdk.component.d.o imageCallback = new com.bytedance.sdk.component.d.o() {
        @Override
        public void a(int code, String message, Throwable throwable) {

        }

        @Override
        public void a(com.bytedance.sdk.component.d.k imageInfo) {

        }
    };

    /**
     * Runs two file-existence checks and a network lookup on the calling thread, then stores the
     * results in final fields. Only code in this package can construct an instance, because the
     * constructor has no access modifier.
     */
    AdRequestManager(Context context) {
        this.context = context;
        this.isRooted = hasSuBinary();
        this.connectionType = getNetworkTypeName();
    }

    /**
     * Maps the six DisplayMetrics density constants to a label; any other value, such as 420 dpi,
     * which is not among the cases, takes the default branch. buildDeviceInfo passes the dpi from
     * ab.g(context) and also sends the raw dpi beside the label.
     */
    private static String getDensityBucket(int densityDpi) {
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
            case DisplayMetrics.DENSITY_MEDIUM:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
            case DisplayMetrics.DENSITY_HIGH:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
            case DisplayMetrics.DENSITY_XHIGH:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
            case DisplayMetrics.DENSITY_XXHIGH:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
            case DisplayMetrics.DENSITY_XXXHIGH:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
            default:
                return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
        }
    }

    /**
     * Returns the SIM operator string from TelephonyManager (on Android the MCC followed by the
     * MNC). The result is "" when the service lookup gives null or when anything throws, so
     * callers never receive null from this method itself.
     */
    public static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(c.c1677066107299dc(""));
            if (telephonyManager != null) {
                simOperator = telephonyManager.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        return simOperator;
    }

    /**
     * Turns each FilterWord into its id, keeping list order and any duplicates. A null or empty
     * list returns null instead of an empty array; JSONObject.put with a null value removes the
     * key, so buildFilterWordParams then sends no word field at all.
     */
    private JSONArray filterWordsToJson(List<FilterWord> filterWords) {
        if (filterWords == null || filterWords.isEmpty()) {
            return null;
        }

        JSONArray filterWordArray = new JSONArray();
        for (FilterWord filterWord : filterWords) {
            filterWordArray.put(filterWord.getId());
        }
        return filterWordArray;
    }

    /**
     * Builds the settings block of an ad request. All puts share one try, so an exception midway
     * keeps the keys added so far and silently drops the rest, including the user-data merge at
     * the end. A null adSlot is allowed: it skips the per-slot block and makes mergeUserData
     * return only the local data.
     */
    public static JSONObject buildSettingsParams(AdSlot adSlot) {
        JSONObject jsonObject = new JSONObject();

        try {
            com.bytedance.sdk.openadsdk.core.settings.n adInfoSettings = o.d();
            jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adInfoSettings.L());
            jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), f.b());
            jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), h.b().i());
            jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), h.b().h());
            jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), o.d().I());
            jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), h.b().t());

            // The code id is parsed with Integer.valueOf to look up the per-slot config map: "123"
            // looks up key 123, while a non-numeric id such as "abc" throws NumberFormatException.
            // The catch below absorbs it, so the slot config and both user-data fields are then
            // missing from the result.
            if (adSlot != null && r.a.containsKey(Integer.valueOf(adSlot.getCodeId()))) {
                r adBaseConfig = r.a.get(Integer.valueOf(adSlot.getCodeId()));
                if (adBaseConfig != null) {
                    jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adBaseConfig.b());
                    jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adBaseConfig.c());
                    jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adBaseConfig.d());
                    jsonObject.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adBaseConfig.e());
                }

            }

            // putIfNotEmpty leaves the key out when the value is null or "", so the server never
            // receives an empty string for these two fields.
            putIfNotEmpty(jsonObject, com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), h.b().k());
            putIfNotEmpty(jsonObject, com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), mergeUserData(adSlot));

        } catch (Exception ignored) {
        }

        return jsonObject;
    }

    /**
     * Builds the single entry that buildRequestBody places in the request array: code id, ad type,
     * optional slot identifiers, accepted size, templates, position, deep-link flag, ad count and
     * banner rotation. Exceptions are swallowed, so a failure returns the partly filled object; a
     * null adSlot throws on the first line and yields an empty object.
     */
    private JSONObject buildAdSlotParams(AdSlot adSlot, int adType,
                                         com.bytedance.sdk.openadsdk.core.model.p adInfo) {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getCodeId());
            jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adType);

            // The nested object is created only when at least one of ad id, creative id or ext is
            // non-empty. Inside it, ext is added whenever it is non-null, so an empty ext still
            // appears once ad id or creative id has caused the object to be built.
            if (!TextUtils.isEmpty(adSlot.getAdId()) || !TextUtils.isEmpty(adSlot.getCreativeId()) || !TextUtils.isEmpty(adSlot.getExt())) {
                JSONObject mCodeRit = new JSONObject();
                if (!TextUtils.isEmpty(adSlot.getAdId())) {
                    mCodeRit.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getAdId());
                }
                if (!TextUtils.isEmpty(adSlot.getCreativeId())) {
                    mCodeRit.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getCreativeId());
                }
                if (adSlot.getExt() != null) {
                    mCodeRit.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getExt());
                }
                jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), mCodeRit);
            }

            // adInfo.f picks the size kind: 1 sends the integer image size, 2 sends the float
            // express-view size, and any other value is sent with no size. With no adInfo the kind
            // defaults to 1 and the image size is used.
            if (adInfo != null) {
                jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adInfo.f);
                if (adInfo.f == 1) {
                    putImageSize(jsonParams, com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
                } else if (adInfo.f == 2) {
                    putExpressSize(jsonParams, com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getExpressViewAcceptedWidth(), adSlot.getExpressViewAcceptedHeight());
                }
            } else {
                jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), 1);
                putImageSize(jsonParams, com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
            }
            jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), buildTemplateArray(adSlot.getCodeId()));
            jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), AdSlot.getPosition(adType));
            jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.isSupportDeepLink());
            // The flag is set only for a positive native ad type or for ad types 9 and 5; in every
            // other case the key is omitted rather than sent as false.
            if (adSlot.getNativeAdType() > 0 || adType == 9 || adType == 5) {
                jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), true);
            }
            // Ad count is clamped in steps: below 1 it becomes 1, types 7 and 8 are forced to 1,
            // and other types are capped at 3. For example 0 becomes 1 and 5 becomes 3. When
            // adInfo carries extra data (adInfo.e), the raw slot count replaces the clamped value,
            // so 5 stays 5 and 0 stays 0.
            int advertisingCount = adSlot.getAdCount();
            if (advertisingCount < 1) {
                advertisingCount = 1;
            }

            if (adType == 7 || adType == 8) {
                advertisingCount = 1;
            } else if (advertisingCount > 3) {
                advertisingCount = 3;
            }

            if (adInfo != null && adInfo.e != null) {
                advertisingCount = adSlot.getAdCount();
            }
            jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), advertisingCount);

            // Only ad type 1 gets the rotation settings (rotate flag, time and order) nested under
            // their own key.
            if (adType == 1) {
                JSONObject bannerSize = new JSONObject();
                bannerSize.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getIsRotateBanner());
                bannerSize.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getRotateTime());
                bannerSize.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adSlot.getRotateOrder());
                jsonParams.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), bannerSize);
            }
        } catch (Exception e) {
        }
        return jsonParams;
    }

    /**
     * Assembles the ad-request body. The inner object gets per-type numbers, optional truly and
     * bidding data, the request tag, app, device and settings blocks, a one-entry slot array,
     * extra data, a timestamp and a signature. It is then passed to utils.a_2.a, and two more keys
     * go on the returned outer object. On any Throwable the current jsonBody is returned: an empty
     * object if the failure came before that call, otherwise the partly finished outer object.
     */
    @JProtect
    private JSONObject buildRequestBody(AdSlot adSlot,
                                        com.bytedance.sdk.openadsdk.core.model.p adInfo, int adType) {
        JSONObject jsonBody = new JSONObject();
        try {
            JSONObject requestJson = new JSONObject();
            // The tag comes from adInfo.a when that is non-empty, otherwise from aa.d(). The same
            // tag is put in the body and concatenated into the signature string, so both must use
            // this one value.
            String requestTag =
                    (adInfo != null && !TextUtils.isEmpty(adInfo.a)) ? adInfo.a : aa.d();

            // Only one of the adInfo numbers is sent, chosen by type: b for type 7, c for type 8,
            // d for type 3. It is sent only when positive, so 0 or a negative value omits the key.
            if (adType == 7) {
                if (adInfo != null && adInfo.b > 0) {
                    requestJson.put(PAGRequest.PAGRequest1677066107315dc(""), adInfo.b);
                }
            } else if (adType == 8) {
                if (adInfo != null && adInfo.c > 0) {
                    requestJson.put(PAGRequest.PAGRequest1677066107315dc(""), adInfo.c);
                }

            } else if (adType == 3 && adInfo != null && adInfo.d > 0) {
                requestJson.put(PAGRequest.PAGRequest1677066107315dc(""), adInfo.d);
            }

            // A separate try keeps a failure while reading these two values from aborting the
            // whole body. The truly object is added only when both values are non-null.
            try {
                String trulyId = o.d().j();
                String trulyUrl = o.d().n();
                if (trulyId != null) {
                    if (trulyUrl != null) {
                        JSONObject truly = new JSONObject();
                        truly.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), trulyId);
                        truly.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), trulyUrl);
                        requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), truly);
                    }
                }
            } catch (Throwable th) {
            }
            // Bidding fields go in only when the slot has bidding tokens. The same non-null check
            // later picks the bidding URL in loadAd and the requestWithBidding path, so tokens
            // present means bidding throughout.
            if (adSlot != null && adSlot.getBiddingTokens() != null) {
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), adSlot.getBiddingTokens());
                com.bytedance.sdk.openadsdk.core.settings.a_2 config =
                        com.bytedance.sdk.openadsdk.core.settings.n.b().y(adSlot.getCodeId());
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), config.J);
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), config.K);
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), adSlot.getLinkId());
            }

            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), requestTag);
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));

            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), buildAppInfo());
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), f.a(context, true));
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), buildSettingsParams(adSlot));
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), aa.c());
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));

            // The request array always holds exactly one slot entry, built from the same slot,
            // type and adInfo as the rest of the body.
            JSONArray reqArray = new JSONArray();
            reqArray.put(buildAdSlotParams(adSlot, adType, adInfo));
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), reqArray);

            putExtraData(requestJson, adInfo);
            // The timestamp is in whole seconds. The signature input joins timestamp, code id and
            // tag in that order: timestamp 1000, code id "55" and tag "t9" give "100055t9", which
            // is then passed to e.a. If the code id or tag is null, the input stays the empty
            // literal.
            long timeStamp = System.currentTimeMillis() / 1000;
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), timeStamp);
            String signString = "";
            if (adSlot.getCodeId() != null && requestTag != null) {
                signString = String.valueOf(timeStamp).concat(adSlot.getCodeId()).concat(requestTag);
            }
            requestJson.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), e.a(signString));

            // Everything above is the input to utils.a_2.a. The two puts after it go on the
            // returned outer object, outside that input.
            jsonBody = com.bytedance.sdk.component.utils.a_2.a(requestJson);
            jsonBody.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));
            jsonBody.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), 1);
        } catch (Throwable ignored) {
        }
        return jsonBody;
    }


    /**
     * Builds the device block for an event upload. isBidding only changes one branch: a
     * string-parsed numeric user id plus aa.g() when true, or the raw j.a(context) string when
     * false. The server time fields come from the values updateServerTime last kept. Any Exception
     * ends filling early and the partial object is returned.
     */
    @JProtect
    private JSONObject buildDeviceInfo(boolean isBidding) {
        JSONObject deviceInfo = new JSONObject();

        try {
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), aa.c());
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), getSimOperator(context));
            // The root flag is sent as 1 or 0 rather than as a JSON boolean.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), isRooted ? 1 : 0);
            // Whole-hour timezone offset, clamped by getTimeZoneOffset to the range -12 to 12.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), getTimeZoneOffset());
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), com.bytedance.sdk.openadsdk.n.p.a(context));

            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Build.VERSION.RELEASE);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Build.VERSION.SDK_INT);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), connectionType);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Build.MODEL);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Build.BRAND);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Build.MANUFACTURER);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Locale.getDefault().getLanguage());
            // Screen value: ab.d(context) and ab.c(context) joined by a separator string.
            // preloadImageUrl uses the same two calls as its d(...) and c(...) sizes.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), ab.d(context)
                    + com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc("") + ab.c(context));

            // ab.g(context) is read twice: once as the density label via getDensityBucket and once
            // as the raw dpi number.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), getDensityBucket(ab.g(context)));
            deviceInfo.put(
                    com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    ab.g(context));
            if (isBidding) {
                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));
                // The id starts at 1111111111111111L and is replaced only when j.a(context) is
                // non-null and parses as an int: "42" gives 42, while "abc" or a number outside
                // int range throws, is caught, and keeps the default. j.a(context) is called twice
                // here, once for the check and once for the parse.
                long userId = 1111111111111111L;
                try {
                    if (j.a(context) != null) {
                        userId = Integer.parseInt(j.a(context));
                    }
                } catch (Throwable ex) {
                }
                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), userId);

                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), aa.g());
            } else {
                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""));
                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), j.a(context));
            }

            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), getBuildVersion());
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Build.CPU_ABI);
            // Both server time fields hold 0 until updateServerTime has seen a nonzero value.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), serverTimeOffset);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), serverTimestamp);
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), com.com.bytedance.overseas.sdk.b.a_2.a().b());

            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), f.c());
            float density = f.d();
            // Density is rounded up to one decimal place: 2.625 times 10 is 26.25, ceil gives 27,
            // so 2.7 is sent; 3.0 stays 3.0.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), Math.ceil(density * 10.f) / 10.0);
            // The sent value is the inverse of f.a(): 0 when it returns true, 1 when it returns
            // false.
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    f.a() ? 0 : 1);
            com.bytedance.sdk.openadsdk.core.settings.n settings = o.d();
            deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""),
                    com.bytedance.sdk.component.utils.t.a(context, com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc("")));
            // Each of these two fields is sent only when settings.A(...) returns true for its key,
            // so the settings object controls whether they appear.
            if (settings.A(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""))) {
                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), com.bytedance.sdk.openadsdk.n.s.c());
            }
            if (settings.A(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""))) {
                deviceInfo.put(com.bytedance.sdk.openadsdk.core.model.o.o1677066107219dc(""), com.bytedance.sdk.openadsdk.n.s.b());
            }
        } catch (Exception e) {

        }

        return deviceInfo;
    }

    private void recordEvent(long beginReqTime, String codeId, int adType,
                             AdResponse adResponse, int resultCode, String msg) {
    }

    /**
     * Sends a bidding ad request asynchronously and parses the reply with parseBidResponse instead
     * of parseResponse. On success the callback gets the bid ad model and a new b() report object;
     * the report built in loadAd is not used on this path. Unlike the non-bidding path, there is
     * no image preload, no counter update, and every IOException, including a timeout, maps to
     * 601.
     */
    private void requestWithBidding(final AdSlot adSlot, final com.bytedance.sdk.openadsdk.core.model.p adInfo,
                                    d call, final Map<String, Object> extraMap,
                                    final boolean extraAdded, final com.bytedance.sdk.openadsdk.n.z timing,
                                    final p.a_2 loadCallback) {
        call.a(
                new com.bytedance.sdk.component.f.a.a_2() {
                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call, com.bytedance.sdk.component.f.b_2 response) {
                        // The timing object goes into the caller's extra map only when loadAd set
                        // extraAdded, meaning the q() flag was on and the map was non-null.
                        if (extraAdded) {
                            extraMap.put(com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""), timing);
                        }
                        // A null response gives -2 with the message from g_2.a(-2); a response
                        // that is not successful passes its own code and message through
                        // unchanged.
                        if (response == null || !response.f()) {
                            loadCallback.a(response == null ? -2 : response.a(), response == null ? g_2.a(-2) : response.b());
                            return;
                        }
                        try {
                            JSONObject resObject = PangleVideoBridge.jsonObjectInit(response.d());

                            // When both O() and the debug-log level of 1 are on, the raw response
                            // is handed to aa.a with the context.
                            if (o.d().O()) {
                                if (com.bytedance.sdk.openadsdk.a.b_2.a().getDebugLog() == 1) {
                                    aa.a(
                                            com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""), resObject.toString(), context);
                                }
                            }

                            // The response is unwrapped through a(JSONObject); a null result means
                            // nothing usable came back and gives -1.
                            JSONObject finalResObject =
                                    AdRequestManager.this.a(resObject);

                            if (finalResObject == null) {
                                loadCallback.a(-1,
                                        g_2.a(-1));
                                return;
                            }

                            AdResponse adResponse = AdResponse.parseBidResponse(finalResObject,
                                    adSlot, adInfo);

                            // 20000 is success. Any other code goes to the callback unchanged,
                            // except that 40029 is replaced by -100 when o.d().y() is false.
                            if (adResponse.resultCode != 20000) {
                                if (o.d().y() || adResponse.resultCode != 40029) {
                                    loadCallback.a(adResponse.resultCode, adResponse.message);
                                } else {
                                    loadCallback.a(-100,
                                            g_2.a(-100));
                                }
                                return;
                            }

                            if (adResponse.adModel == null) {
                                loadCallback.a(-1,
                                        g_2.a(-1));
                                return;
                            }
                            // The unwrapped response text is stored on the model through c(String)
                            // before it is delivered, so the receiver gets the exact JSON the
                            // model was parsed from.
                            adResponse.adModel.c(finalResObject.toString());
                            loadCallback.a(adResponse.adModel, new com.bytedance.sdk.openadsdk.core.model.b());

                        } catch (Throwable e) {
                            com.bytedance.sdk.component.utils.l.c(
                                    com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""),
                                    com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""),
                                    e);
                            loadCallback.a(-1,
                                    g_2.a(-1));
                        }

                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call, final IOException e) {

                        com.bytedance.sdk.openadsdk.n.z adActionTiming = com.bytedance.sdk.openadsdk.n.z.a();
                        if (extraAdded) {
                            extraMap.put(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adActionTiming.a);
                        }
                        if (o.d().O()) {
                            if (com.bytedance.sdk.openadsdk.a.b_2.a().getDebugLog() == 1) {
                                String error = e != null ? e.getMessage() : null;
                                aa.a(
                                        com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), error, context);
                            }
                        }

                        final String errMsg = (null != e) ? e.getMessage() : "";
                        loadCallback.a(601, errMsg);
                    }
                });
    }

    /**
     * Refreshes the server time fields from the first event's JSON by passing one string field to
     * model.o.s and model.o.v. A parsed 0 keeps the stored value: stored 500 and parsed 0 stay
     * 500, while parsed 700 replaces it. A null event is ignored.
     */
    private void updateServerTime(com.bytedance.sdk.openadsdk.c.a_2 req) {
        if (req == null) {
            return;
        }
        String reqString = req.c().optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""), "");
        long serverTimestamp = com.bytedance.sdk.openadsdk.core.model.o.s(reqString);
        int serverTimeOffset = com.bytedance.sdk.openadsdk.core.model.o.v(reqString);
        this.serverTimestamp = serverTimestamp == 0 ? this.serverTimestamp : serverTimestamp;
        this.serverTimeOffset = serverTimeOffset == 0 ? this.serverTimeOffset : serverTimeOffset;
    }

    /**
     * Starts image loads for each non-null ad whose b() is null; ads with a non-null b() are
     * skipped entirely. For each such ad, N() and O() are loaded as image objects, every Q()
     * poster goes through preloadImage (which times and reports its load), and K() is loaded by
     * URL with its width and height.
     */
    private void preloadImages(com.bytedance.sdk.openadsdk.core.model.a_2 adModel) {

        List<com.bytedance.sdk.openadsdk.core.model.o> ads = adModel.b();
        if (ads == null || ads.size() == 0) {
            return;
        }
        for (int i = 0, size = ads.size(); i < size; i++) {
            com.bytedance.sdk.openadsdk.core.model.o ad = ads.get(i);
            if (ad == null) {
                continue;
            }
            if (ad.b() == null) {

                // The empty URL makes preloadImageUrl take its image-object branch; it does
                // nothing when N() or O() is null.
                preloadImageUrl("", 0, 0,
                        ad.N(), ad);
                preloadImageUrl("", 0, 0,
                        ad.O(), ad);
                List<com.bytedance.sdk.openadsdk.core.model.l> posterList =
                        ad.Q();
                if (posterList != null && posterList.size() > 0) {
                    // Each poster is loaded separately; preloadImage returns early for a null
                    // entry, so gaps in the list are tolerated.
                    for (int j = 0; j < posterList.size(); j++) {
                        preloadImage(ad, posterList.get(j));
                    }
                }

                if (ad.K() != null) {
                    preloadImageUrl(
                            ad.K().i(), ad.K().c(), ad.K().b(), null, ad);
                }
            }
        }
    }

    /**
     * Loads one image as a bitmap and, on success, reports the elapsed milliseconds plus size and
     * flag fields through c_2.b with the tag aa.a(ad). On failure the code and message are
     * gathered and a log line is written, but c_2.b is not called. The start time is taken before
     * the load is requested, so the reported cost covers the whole load.
     */
    private void preloadImage(final com.bytedance.sdk.openadsdk.core.model.o ad,
                              com.bytedance.sdk.openadsdk.core.model.l image) {

        com.bytedance.sdk.component.utils.l.c(
                c.c1677066107299dc(""),
                c.c1677066107299dc(""));
        if (image == null) {
            return;
        }
        final long startTime = System.currentTimeMillis();

        com.bytedance.sdk.openadsdk.f.d.a(image)
                .a(com.bytedance.sdk.component.d.u.BITMAP).a(com.bytedance.sdk.openadsdk.f.b.a(ad,
                image.a(),
                new com.bytedance.sdk.component.d.o() {

                    @Override
                    public void a(int code, String message, Throwable e) {
                        JSONObject extraJson = new JSONObject();
                        try {
                            extraJson.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), code);
                            extraJson.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), message);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            com.bytedance.sdk.component.utils.l.c(
                                    com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""),
                                    com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""));
                            return;
                        }
                        com.bytedance.sdk.component.utils.l.c(
                                com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""),
                                com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""));
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.d.k imageInfo) {

                        // Elapsed time is measured from startTime, captured before the request, up
                        // to this callback.
                        long costTime = System.currentTimeMillis() - startTime;
                        JSONObject extraJson = new JSONObject();
                        try {
                            // The size from g() is divided by 1024 before it is reported; the
                            // second field turns the boolean e() into 1 or 0.
                            extraJson.put(com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""), imageInfo.g() / 1024);
                            extraJson.put(com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""), imageInfo.e() ? 1 : 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        com.bytedance.sdk.component.utils.l.c(
                                com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""),
                                com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""));

                        com.bytedance.sdk.openadsdk.c.c_2.b(
                                context,
                                ad,
                                aa.a(ad),
                                com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""),
                                costTime,
                                extraJson);

                    }
                }));
    }

    /**
     * Reports bid timing for the first ad through c_2.a, only when o.d().Q() is true. Each
     * duration comes from calling a(...) on one timing object with another. loadAd passes its own
     * adActionTiming into the parameter named requestTiming and its requestTiming into
     * adActionTiming, so read each value by call position, not by parameter name. Any exception
     * drops the report.
     */
    private void reportBiddingResult(com.bytedance.sdk.openadsdk.core.model.p adInfo,
                                     com.bytedance.sdk.openadsdk.n.z firstRequestTiming,
                                     com.bytedance.sdk.openadsdk.n.z requestTiming,
                                     int bidResultType,
                                     com.bytedance.sdk.openadsdk.n.z adActionTiming,
                                     com.bytedance.sdk.openadsdk.core.model.o firstAd,
                                     String sessionId) {
        if (!o.d().Q()) {
            return;
        }
        try {
            JSONObject extraJson = new JSONObject();
            // firstLoadDuration stays 0 unless adInfo exists and adInfo.g.a is positive; only then
            // are the first-request and first-load values computed from adInfo.g.
            long firstLoadDuration = 0;
            if (adInfo != null && adInfo.g.a > 0) {
                extraJson.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""),
                        firstRequestTiming.a(adInfo.g));
                firstLoadDuration = adActionTiming.a(adInfo.g);
            }
            extraJson.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""),
                    requestTiming.a(firstRequestTiming));
            extraJson.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), bidResultType);
            extraJson.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), adActionTiming.a(requestTiming));

            com.bytedance.sdk.openadsdk.c.c_2.a(context, firstAd, sessionId,
                    com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""),
                    firstLoadDuration, extraJson);

        } catch (Exception e) {
        }
    }

    /**
     * The callback gets -1 first; then the report takes the same code and is handed to b.a, so the
     * receiver hears of the failure before the report is recorded.
     */
    private void notifyLoadFailure(p.a_2 loadAdCallback,
                                   com.bytedance.sdk.openadsdk.core.model.b adReport) {

        loadAdCallback.a(-1, g_2.a(-1));
        adReport.a(-1);
        com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
    }

    /**
     * Used by the result query for its generic failures: a null response, a missing feedback
     * object or a JSON parse error.
     */
    private void notifyResultFailure(final p.b resultCallback) {
        resultCallback.a(-1, g_2.a(-1));
    }

    /**
     * Starts a fire-and-forget image load. A non-empty URL is loaded with the given width and
     * height plus ab.d and ab.c of o.a(); otherwise the image object is loaded, and when both are
     * missing nothing happens. Every outcome goes to the shared no-op imageCallback.
     */
    private void preloadImageUrl(String url, int w,
                                 int h, com.bytedance.sdk.openadsdk.core.model.l image,
                                 com.bytedance.sdk.openadsdk.core.model.o ad) {

        if (!TextUtils.isEmpty(url)) {
            com.bytedance.sdk.openadsdk.f.d.a(url)
                    .a(w).b(h)
                    .d(ab.d(o.a()))
                    .c(ab.c(o.a()))
                    .a(com.bytedance.sdk.component.d.u.BITMAP)
                    .a(com.bytedance.sdk.openadsdk.f.b.a(ad,
                            url,
                            imageCallback));
            return;
        }

        if (image == null) {
            return;
        }

        com.bytedance.sdk.openadsdk.f.d.a(image)
                .a(com.bytedance.sdk.component.d.u.BITMAP)
                .a(com.bytedance.sdk.openadsdk.f.b.a(ad,
                        image.a(),
                        imageCallback));
    }

    /**
     * Adds adInfo.e to the request when present. The same non-null adInfo.e makes
     * buildAdSlotParams skip the ad-count clamp, so the two changes always happen together.
     */
    private void putExtraData(JSONObject requestJson, com.bytedance.sdk.openadsdk.core.model.p adInfo) {
        if (adInfo == null || adInfo.e == null) {
            return;
        }
        try {
            requestJson.put(PAGRequest.PAGRequest1677066107315dc(""), adInfo.e);
        } catch (Exception e) {

        }

    }

    /**
     * Adds a one-element size array. Negative sizes skip it, but 0 is allowed (putImageSize
     * rejects 0). Floats are truncated by the int cast, so 320.7 by 50.2 is sent as 320 by 50.
     */
    private void putExpressSize(JSONObject data, String key, float w, float h) {
        if (w < 0 || h < 0) {
            return;
        }
        JSONObject size = new JSONObject();
        JSONArray sizes = new JSONArray();

        try {
            size.put(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""), (int) w);
            size.put(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""), (int) h);
            sizes.put(size);
            data.put(key, sizes);
        } catch (Exception e) {
        }
    }

    /**
     * Adds a one-element size array only when both sides are positive; a 0 or negative width or
     * height leaves the key out.
     */
    private void putImageSize(JSONObject data, String key, int w, int h) {
        if (w <= 0 || h <= 0) {
            return;
        }
        JSONObject size = new JSONObject();
        JSONArray sizes = new JSONArray();
        try {
            size.put(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""), w);
            size.put(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""), h);
            sizes.put(size);
            data.put(key, sizes);
        } catch (Exception e) {
        }
    }

    /**
     * Null and "" are both skipped, since TextUtils.isEmpty covers both.
     */
    private static void putIfNotEmpty(JSONObject data, String key, String value)
            throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            data.put(key, value);
        }
    }

    /**
     * Sends a copy of an event payload to aa.m() when h.b().q() is true. Before sending it adds a
     * field to a nested header object inside data; a missing header throws, is printed, and
     * sending still goes on. This changes the caller's JSON object in place. The response is only
     * logged.
     */
    @JProtect
    private void reportRequest(JSONObject data, boolean isBidding) {
        if (!h.b().q()) {
            return;
        }
        try {
            if (isBidding) {
                JSONObject header =
                        data.getJSONObject(c.c1677066107299dc(""));
                header.put(
                        c.c1677066107299dc(""),
                        c.c1677066107299dc(""));
            } else {
                JSONObject header =
                        data.getJSONObject(c.c1677066107299dc(""));
                header.put(
                        c.c1677066107299dc(""),
                        c.c1677066107299dc(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonRequest = com.bytedance.sdk.component.utils.a_2.a(data);
        // If utils.a_2.a returns null or an empty object, the modified original object is sent
        // instead.
        if (isNotEmpty(jsonRequest)) {
            data = jsonRequest;
        }
        // buildHeaders adds its second header only for a non-empty body, and the body is non-empty
        // whenever the header step above succeeded.
        Map<String, String> headers = buildHeaders(data);
        d request = com.bytedance.sdk.openadsdk.j.d.a().b().b();
        request.a(aa.m());

        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                try {
                    request.b(header.getKey(), header.getValue());
                } catch (Exception e) {
                }
            }
        }

        request.c(data.toString());
        try {
            request.b(c.c1677066107299dc(""), aa.c());
        } catch (Exception e) {

        }

        request.a(
                new com.bytedance.sdk.component.f.a.a_2() {
                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                                       com.bytedance.sdk.component.f.b_2 response) {

                        if (response != null && response.f()) {
                            com.bytedance.sdk.component.utils.l.b(
                                    com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""),
                                    response.d());
                        } else {
                            com.bytedance.sdk.component.utils.l.c(
                                    com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
                        }
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                          IOException e) {
                        com.bytedance.sdk.component.utils.l.b(
                                com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""),
                                com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), e.getMessage());
                    }
                });
    }

    /**
     * Builds a build-version string: a fixed prefix chosen by r.e() or r.b(), or otherwise the
     * value of r.n() (with an extra prefix when r.a accepts it), followed by
     * Build.VERSION.INCREMENTAL. A Throwable midway returns whatever was appended so far, possibly
     * "".
     */
    @JProtect
    public static String getBuildVersion() {
        StringBuilder sb = new StringBuilder();
        try {
            if (com.bytedance.sdk.openadsdk.n.r.e()) {
                sb.append(c.c1677066107299dc(""));
            } else if (com.bytedance.sdk.openadsdk.n.r.b()) {
                sb.append(c.c1677066107299dc(""));
            } else {
                String us = com.bytedance.sdk.openadsdk.n.r.n();
                if (com.bytedance.sdk.openadsdk.n.r.a(us)) {
                    sb.append(c.c1677066107299dc(""));
                }
                if (!TextUtils.isEmpty(us)) {
                    sb.append(us).append(c.c1677066107299dc(""));
                }
            }
            sb.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ex) {
        }
        return sb.toString();
    }

    /**
     * Merges slot-level and app-level user data, both JSON arrays of objects, with slot entries
     * taking priority. Slot entries stay in order, and each local entry is appended only if its
     * identifying field is not already among the slot keys. Example: slot [a, b] and local [b, c]
     * give [a, b-from-slot, c]. A null slot returns the local data or "".
     */
    private static String mergeUserData(AdSlot adSlot) {
        String localUserData = h.b().l();
        if (adSlot == null) {
            return TextUtils.isEmpty(localUserData) ? "" : localUserData;
        }
        String slotLevelUserData = adSlot.getUserData();
        // If either side is empty the other is returned as is. An empty local string returns the
        // slot string unchanged, which may be null or "".
        if (TextUtils.isEmpty(localUserData)) {
            return slotLevelUserData;
        }

        if (TextUtils.isEmpty(slotLevelUserData)) {
            return localUserData;
        }
        Set<String> keySet = new HashSet<>();
        JSONArray slotArr;
        try {
            // If the slot string does not parse, or an element is not an object (getJSONObject
            // throws), the local data alone is used.
            slotArr = new JSONArray(slotLevelUserData);
            for (int i = 0; i < slotArr.length(); i++) {
                JSONObject object = slotArr.getJSONObject(i);
                if (object != null) {
                    // optString with a null fallback adds null for an object without the field. A
                    // local entry that also lacks the field then matches that null and is dropped.
                    keySet.add(
                            object.optString(com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""), null));
                }
            }
        } catch (Throwable ex) {
            return localUserData;
        }

        try {
            // Appending goes into slotArr itself. If the local string fails to parse part way
            // through, the original slot string is returned and any appended entries are lost.
            JSONArray localArr = new JSONArray(localUserData);
            for (int i = 0; i < localArr.length(); i++) {
                JSONObject object = localArr.getJSONObject(i);
                if (object != null && !keySet.contains(object.optString(com.bytedance.sdk.openadsdk.core.settings.a_2.a1677066107304dc(""), null))) {
                    slotArr.put(object);
                }
            }
            return slotArr.toString();
        } catch (Throwable ex) {
        }
        return slotLevelUserData;
    }

    /**
     * Lists the stored templates for a code id as objects holding info.b() and info.c(). It
     * returns null when there are none or when an exception is logged, and buildAdSlotParams then
     * omits the key. Templates whose info lookup gives null are skipped, so the array can be empty
     * even when templates exist.
     */
    public static JSONArray buildTemplateArray(String codeId) {
        try {
            Set<String> templates = com.bytedance.sdk.component.adexpress.a.b.a_2.b(codeId);
            if (templates == null || templates.size() == 0) {
                return null;
            }
            JSONArray templateArray = new JSONArray();
            for (String template : templates) {
                com.bytedance.sdk.component.adexpress.a.c.b info =
                        com.bytedance.sdk.component.adexpress.a.b.a_2.a(template);
                if (info != null) {
                    JSONObject templateJson = new JSONObject();
                    templateJson.put(PAGRequest.PAGRequest1677066107315dc(""), info.b());
                    templateJson.put(PAGRequest.PAGRequest1677066107315dc(""), info.c());
                    templateArray.put(templateJson);
                }
            }
            return templateArray;
        } catch (Exception e) {
            Log.e(PAGRequest.PAGRequest1677066107315dc(""), PAGRequest.PAGRequest1677066107315dc(""), e);
        }
        return null;
    }

    /**
     * Builds the dislike body: one object holding fixed fields, the current time in milliseconds,
     * the request id and the filter word ids, wrapped in a one-element array. A null word list
     * omits its key, because filterWordsToJson returns null for it.
     */
    @JProtect
    private JSONObject buildFilterWordParams(String requestId, List<FilterWord> wordList) {

        JSONObject request = new JSONObject();

        try {
            JSONObject body = new JSONObject();
            body.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""),
                    com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""));
            body.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), System.currentTimeMillis());
            body.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""));
            body.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), requestId);
            body.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), filterWordsToJson(wordList));
            JSONArray bodies = new JSONArray();
            bodies.put(body);
            request.put(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""), bodies);
        } catch (Exception e) {

        }
        return request;
    }

    /**
     * Loads ads for a slot. Checks run in order: a settings gate, K(), a null callback, then the
     * block list. A slot carrying a bid adm is parsed locally. Otherwise a body is built and sent,
     * either through requestWithBidding when bidding tokens exist, or through the callback below,
     * which parses, delivers, preloads images and updates counters. Callers reach it through
     * a(AdSlot, ...), which keeps it off the main looper.
     */
    @JProtect
    private void loadAd(final AdSlot adSlot,
                        final com.bytedance.sdk.openadsdk.core.model.p adInfo,
                        final int adType, final p.a_2 loadAdCallback) {
        l.f();

        // One report object follows the whole load. Most exits set a code on it and pass it to
        // b.a; the null-response and bidding paths do not.
        com.bytedance.sdk.openadsdk.core.model.b adReport = new com.bytedance.sdk.openadsdk.core.model.b();
        adReport.a(adSlot);
        // With the gate closed, the load fails with 1000. The callback and report are both skipped
        // when the callback is null.
        if (!com.bytedance.sdk.openadsdk.core.settings.i.a()) {
            if (loadAdCallback != null) {
                loadAdCallback.a(1000,
                        com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""));
                adReport.a(1000);
                com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
            }
            return;
        }
        // When K() is false the callback gets -16 but the report records 1001; the two codes
        // differ on purpose in this code path.
        if (!o.d().K()) {
            if (loadAdCallback != null) {
                loadAdCallback.a(-16,
                        g_2.a(-16));
                adReport.a(1001);
                com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
            }
            return;
        }
        // From here on loadAdCallback is known to be non-null, so the later calls need no check.
        if (loadAdCallback == null) {
            return;
        }

        // isBlocked may also record the blocked domain; either way the load fails with -8 before
        // any body is built.
        if (isBlocked(adSlot.getCodeId())) {
            loadAdCallback.a(-8,
                    g_2.a(-8));
            adReport.a(-8);
            com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
            return;
        }

        // A bid response already delivered with the slot is parsed locally instead of requesting.
        if (!TextUtils.isEmpty(adSlot.getBidAdm())) {
            // The report is tagged with 2 and the raw adm. Parsing follows the network path:
            // unwrap with a(), parse with parseResponse, pass the request id to j.a, then apply
            // the 20000 check. Unlike the network path, 40029 is not mapped to -100 here.
            adReport.b(2);
            adReport.a(adSlot.getBidAdm());
            com.bytedance.sdk.component.utils.l.b(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                    com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc("") + com.bykv.vk.openvk.component.video.api.f.b.a(adSlot.getBidAdm()));
            if (o.d().O()) {
                if (com.bytedance.sdk.openadsdk.a.b_2.a().getDebugLog() == 1) {
                    aa.a(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), adSlot.getBidAdm(), context);

                }
            }
            try {
                JSONObject adRespJson =
                        PangleVideoBridge.jsonObjectInit(adSlot.getBidAdm());
                JSONObject finalResObject =
                        a(adRespJson);

                if (finalResObject == null) {
                    notifyLoadFailure(loadAdCallback, adReport);
                    return;
                }

                AdResponse adResponse = AdResponse.parseResponse(finalResObject,
                        adSlot, adInfo);
                adReport.a(adResponse.adIds);
                j.a(context, adResponse.requestId);

                if (adResponse.resultCode != 20000) {
                    loadAdCallback.a(adResponse.resultCode, adResponse.message);
                    adReport.a(adResponse.resultCode);
                    com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
                    return;
                }

                if (adResponse.adModel == null) {
                    notifyLoadFailure(loadAdCallback, adReport);
                    return;
                }

                // The first ad, together with the session id from aa.b(adType), goes to c_2.a
                // before the model is delivered.
                if (adResponse.adModel.b() != null && adResponse.adModel.b().size() > 0) {
                    com.bytedance.sdk.openadsdk.c.c_2.a(adResponse.adModel.b().get(0),
                            aa.b(adType));
                }
                adResponse.adModel.c(finalResObject.toString());
                // Delivery comes before preloadImages, so image loading never delays the callback.
                loadAdCallback.a(adResponse.adModel, adReport);
                preloadImages(adResponse.adModel);
            } catch (Throwable e) {
                com.bytedance.sdk.component.utils.l.c(
                        com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                        com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                        e);
                notifyLoadFailure(loadAdCallback, adReport);
            }
            return;
        }

        // buildRequestBody returns its local object rather than null, so a failed build usually
        // reaches the network as an empty or partial body rather than stopping here with -9.
        JSONObject requestBody = buildRequestBody(adSlot, adInfo, adType);
        if (requestBody == null) {
            loadAdCallback.a(-9,
                    g_2.a(-9));
            adReport.a(-9);
            com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
            return;
        }

        if (o.d().O()) {
            if (com.bytedance.sdk.openadsdk.a.b_2.a().getDebugLog() == 1) {
                aa.a(FilterWord.FilterWord1677066107297dc(""), requestBody.toString(),
                        context);
            }
        }

        // The bidding URL is used whenever bidding tokens exist; aa.a(finalUrl, true) then gives
        // the final form of either URL.
        String url = FilterWord.FilterWord1677066107297dc("");
        String finalUrl =
                adSlot.getBiddingTokens() != null
                        ? FilterWord.FilterWord1677066107297dc("")
                        : url;

        finalUrl = aa.a(finalUrl, true);
        d request = com.bytedance.sdk.openadsdk.j.d.a().b().b();
        try {
            // The URL goes through e.d.a together with the request. If that throws, the exception
            // is swallowed and no URL is set on the request.
            request.a(com.bytedance.sdk.openadsdk.e.d.a(request, finalUrl));
        } catch (Exception e) {
        }
        request.a(requestBody);
        // These headers are computed from the URL and the serialized body, so the body must not
        // change after this point, or the headers would no longer match what is sent.
        Map<String, String> encodeHeader = com.bytedance.sdk.openadsdk.core.e.c.a(finalUrl, requestBody.toString());
        if (encodeHeader != null && encodeHeader.size() > 0) {
            com.bytedance.sdk.component.utils.l.c(FilterWord.FilterWord1677066107297dc(""), encodeHeader.toString());
            for (String key : encodeHeader.keySet()) {
                try {
                    request.b(key, encodeHeader.get(key));
                } catch (Exception e) {
                }
            }
        }
        try {
            request.b(FilterWord.FilterWord1677066107297dc(""), aa.c());
        } catch (Exception e) {

        }

        // The timing is captured just before sending. With extraAdded, the caller's extra map
        // receives it now and later receives a response or failure value, so the map shows both
        // ends of the request.
        final com.bytedance.sdk.openadsdk.n.z timing = com.bytedance.sdk.openadsdk.n.z.a();
        final Map<String, Object> extraMap = adSlot.getRequestExtraMap();
        final boolean extraAdded =
                h.b().q() && extraMap != null;
        if (extraAdded) {
            extraMap.put(FilterWord.FilterWord1677066107297dc(""), timing);
        }
        // Bidding requests leave here. Because of the return, the request counter and the d_2 call
        // at the end of this method run only for non-bidding loads.
        if (adSlot.getBiddingTokens() != null) {
            requestWithBidding(
                    adSlot,
                    adInfo,

                    request, extraMap, extraAdded, timing, loadAdCallback);
            return;
        }

        request.a(
                new com.bytedance.sdk.component.f.a.a_2() {

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call, com.bytedance.sdk.component.f.b_2 response) {

                        if (extraAdded) {

                            extraMap.put(
                                    com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                                    timing);
                        }
                        if (response != null) {
                            if (response.f()) {
                                // Counter b counts successful HTTP responses. Each outcome below
                                // increments its own counter and then calls e.c().
                                com.bytedance.sdk.openadsdk.c.a.e.b.incrementAndGet();
                                try {
                                    com.bytedance.sdk.openadsdk.n.z adActionTiming =
                                            com.bytedance.sdk.openadsdk.n.z.a();
                                    String resString = response.d();
                                    JSONObject resObject = PangleVideoBridge.jsonObjectInit(resString);

                                    if (o.d().O()) {
                                        if (com.bytedance.sdk.openadsdk.a.b_2.a().getDebugLog() == 1) {
                                            aa.a(com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), resObject.toString(), context);
                                        }
                                    }

                                    // The raw response string is stored on the report before
                                    // unwrapping, so it is kept even if parsing fails later.
                                    adReport.a(resString);
                                    JSONObject finalResObject =
                                            AdRequestManager.this.a(resObject);

                                    // A null unwrap result counts as a failure (counter f),
                                    // reported to the caller as -1.
                                    if (finalResObject == null) {
                                        notifyLoadFailure(loadAdCallback, adReport);
                                        recordEvent(
                                                response.g(),
                                                adSlot.getCodeId(),
                                                adType,
                                                null,
                                                -1,
                                                com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""));
                                        com.bytedance.sdk.openadsdk.c.a.e.f.incrementAndGet();
                                        com.bytedance.sdk.openadsdk.c.a.e.c();
                                        return;
                                    }

                                    final AdResponse adResponse =
                                            AdResponse.parseResponse(finalResObject,
                                                    adSlot,
                                                    adInfo);
                                    adReport.a(adResponse.adIds);
                                    j.a(context, adResponse.requestId);

                                    // The report keeps the raw server code even when the callback
                                    // receives -100 in place of 40029 because o.d().y() is false.
                                    if (adResponse.resultCode != 20000) {
                                        adReport.a(adResponse.resultCode);
                                        if (o.d().y() || adResponse.resultCode != 40029) {
                                            loadAdCallback.a(adResponse.resultCode, adResponse.message);
                                        } else {
                                            loadAdCallback.a(-100, g_2.a(-100));
                                        }
                                        com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
                                        recordEvent(
                                                response.g(),
                                                adSlot.getCodeId(),
                                                adType,
                                                adResponse,
                                                adResponse.resultCode,
                                                String.valueOf(adResponse.adType));
                                        com.bytedance.sdk.openadsdk.c.a.e.f.incrementAndGet();
                                        com.bytedance.sdk.openadsdk.c.a.e.c();
                                        return;
                                    }

                                    // A successful code with no model counts under counter e
                                    // rather than f.
                                    if (adResponse.adModel == null) {
                                        notifyLoadFailure(loadAdCallback, adReport);
                                        recordEvent(
                                                response.g(),
                                                adSlot.getCodeId(),
                                                adType,
                                                adResponse,
                                                -1,
                                                com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
                                        com.bytedance.sdk.openadsdk.c.a.e.e.incrementAndGet();
                                        com.bytedance.sdk.openadsdk.c.a.e.c();
                                        return;
                                    }

                                    adResponse.adModel.c(finalResObject.toString());

                                    // requestTiming is taken after parsing and adActionTiming just
                                    // after the response arrived; adInfo.i receives both, with the
                                    // send timing and the status code.
                                    final com.bytedance.sdk.openadsdk.n.z requestTiming =
                                            com.bytedance.sdk.openadsdk.n.z.a();

                                    if (adInfo != null && adInfo.i != null) {
                                        adInfo.i.a(timing,
                                                adActionTiming,
                                                adResponse.statusCode,
                                                requestTiming);
                                    }

                                    // Delivery, image preload and model.a_2.a run in that order.
                                    // The session and bidding reporting below needs at least one
                                    // ad.
                                    loadAdCallback.a(adResponse.adModel, adReport);
                                    preloadImages(adResponse.adModel);
                                    com.bytedance.sdk.openadsdk.core.model.a_2.a(adResponse.adModel);

                                    // With no ads only e.c() runs: the success counter d is not
                                    // incremented and no bidding report is sent.
                                    if (adResponse.adModel.b() == null
                                            || adResponse.adModel.b().isEmpty()) {
                                        com.bytedance.sdk.openadsdk.c.a.e.c();
                                        return;
                                    }
                                    com.bytedance.sdk.openadsdk.core.model.o firstAd =
                                            adResponse.adModel.b().get(0);
                                    String sessionId = aa.b(adType);

                                    Map<String, Object> sessionMap = new HashMap<>();
                                    if (adInfo != null && adInfo.g.e()) {
                                        sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), timing.a(adInfo.g));
                                        sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adInfo.g.a);
                                        sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), requestTiming.a(adInfo.g));
                                    }
                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), timing.a);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adResponse.loadTime);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adResponse.sendTime);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adActionTiming.a);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), requestTiming.a);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), response.g());

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""),
                                            adResponse.loadTime - timing.a);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), adResponse.statusCode);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""),
                                            adActionTiming.a - adResponse.sendTime);

                                    sessionMap.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), requestTiming.a(adActionTiming));

                                    // Argument order matters here: adActionTiming fills the
                                    // parameter named requestTiming, and requestTiming fills the
                                    // one named adActionTiming.
                                    reportBiddingResult(adInfo,
                                            timing,
                                            adActionTiming,
                                            adResponse.statusCode,
                                            requestTiming,
                                            firstAd, sessionId);

                                    com.bytedance.sdk.openadsdk.c.a.e.d.incrementAndGet();

                                    com.bytedance.sdk.openadsdk.c.a.e.c();
                                } catch (Throwable e) {

                                    com.bytedance.sdk.component.utils.l.c(
                                            com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                                            com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""), e);
                                    notifyLoadFailure(loadAdCallback, adReport);
                                    recordEvent(
                                            response.g(),
                                            adSlot.getCodeId(),
                                            adType,
                                            null,
                                            -1,
                                            com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""));
                                }
                            } else {
                                // A non-success HTTP response passes its own code and message to
                                // the caller and the report. It increments counters h and c and
                                // records the pair with e.a.
                                int httpStatus = response.a();
                                String httpMessage = response.b();
                                loadAdCallback.a(httpStatus, httpMessage);
                                adReport.a(httpStatus);
                                com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
                                recordEvent(
                                        response.g(),
                                        adSlot.getCodeId(),
                                        adType,
                                        null,
                                        httpStatus,
                                        httpMessage);
                                com.bytedance.sdk.openadsdk.c.a.e.h.incrementAndGet();
                                com.bytedance.sdk.openadsdk.c.a.e.c.incrementAndGet();
                                com.bytedance.sdk.openadsdk.c.a.e.a(httpStatus, httpMessage);
                                com.bytedance.sdk.openadsdk.c.a.e.c();
                            }

                        } else {
                            // A null response gives -2 without setting a report code or calling
                            // b.a.
                            loadAdCallback.a(-2, g_2.a(-2));
                        }
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call, final IOException e) {
                        com.bytedance.sdk.openadsdk.n.z adActionTiming = com.bytedance.sdk.openadsdk.n.z.a();
                        if (extraAdded) {
                            extraMap.put(FilterWord.FilterWord1677066107297dc(""), adActionTiming.a);
                        }

                        if (o.d().O()) {
                            if (com.bytedance.sdk.openadsdk.a.b_2.a().getDebugLog() == 1) {
                                String error = e != null ? e.getMessage() : null;
                                aa.a(FilterWord.FilterWord1677066107297dc(""), error, context);
                            }
                        }

                        String errMsg = (null != e) ? e.getMessage() : "";
                        int exceptionCode =
                                e instanceof SocketTimeoutException
                                        ? 602
                                        : 601;

                        if (loadAdCallback != null) {
                            loadAdCallback.a(exceptionCode, errMsg);
                        }
                        com.bytedance.sdk.component.utils.l.b(
                                FilterWord.FilterWord1677066107297dc(""),
                                FilterWord.FilterWord1677066107297dc(""), exceptionCode);
                        adReport.a(exceptionCode);
                        com.bytedance.sdk.openadsdk.core.model.b.a(adReport);
                        recordEvent(
                                adActionTiming.a(timing),
                                adSlot.getCodeId(),
                                adType,
                                null,
                                exceptionCode,
                                errMsg);
                        com.bytedance.sdk.openadsdk.c.a.e.c.incrementAndGet();
                        com.bytedance.sdk.openadsdk.c.a.e.g.incrementAndGet();
                        com.bytedance.sdk.openadsdk.c.a.e.a(exceptionCode, errMsg);
                        com.bytedance.sdk.openadsdk.c.a.e.c();
                    }
                });

        // Runs just after the non-bidding request is handed off, before any response, so counter a
        // counts sends, not completions.
        com.bytedance.sdk.openadsdk.c.a.e.a.incrementAndGet();
        com.bytedance.sdk.openadsdk.c.a.e.c();

        d_2.a().b();
    }

    /**
     * Builds the app block: two h.b() values, storage info, the package resource path of o.a(),
     * more h.b() data, an optional c.b() value, whole seconds since l.a(), f.g(context) and the
     * l.e() flag as 1 or 0. A JSONException stops filling and returns what was added.
     */
    @JProtect
    private JSONObject buildAppInfo() {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), h.b().d());
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), h.b().e());

            putStorageInfo(appInfo);

            String apkPath = "";
            Context appContext = o.a();
            if (appContext != null) {
                try {
                    // A failure reading the package resource path is logged and the path stays "",
                    // so the key is still sent.
                    apkPath = appContext.getPackageResourcePath();

                } catch (Throwable e) {
                    com.bytedance.sdk.component.utils.l.e(
                            FilterWord.FilterWord1677066107297dc(""),
                            FilterWord.FilterWord1677066107297dc("") + e.getMessage());
                }
            }
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), apkPath);
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), h.b().j());
            if (com.bytedance.sdk.openadsdk.core.e.c.b() != null) {
                appInfo.put(FilterWord.FilterWord1677066107297dc(""), com.bytedance.sdk.openadsdk.core.e.c.b());
            }

            long currentTs = System.currentTimeMillis();
            long sessionStartTs = l.a();
            // Elapsed session time in whole seconds, truncated: now 125000 ms and start 5000 ms
            // give 120.
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), (currentTs - sessionStartTs) / 1000);
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), f.g(context));
            appInfo.put(FilterWord.FilterWord1677066107297dc(""), l.e() ? 1 : 0);
        } catch (JSONException ignore) {
        }
        return appInfo;
    }

    /**
     * A global block wins first. A per-code block also records the block domain and current time
     * through c_2.a when the domain is non-empty; both cases return true.
     */
    private boolean isBlocked(String codeId) {
        if (com.bytedance.sdk.openadsdk.core.d.b.a()) {
            return true;
        }
        if (com.bytedance.sdk.openadsdk.core.d.b.a(codeId)) {
            String domain = com.bytedance.sdk.openadsdk.core.d.b.b();
            if (!TextUtils.isEmpty(domain)) {
                com.bytedance.sdk.openadsdk.c.c_2.a(context, domain, System.currentTimeMillis());
            }
            return true;
        }
        return false;
    }

    /**
     * A null object and an object with no keys both count as empty.
     */
    private boolean isNotEmpty(JSONObject map) {
        return map != null && map.length() > 0;
    }

    /**
     * Always returns a new map with one fixed header, plus a second one only for a non-empty body;
     * it never returns null.
     */
    private Map<String, String> buildHeaders(JSONObject body) {
        Map<String, String> headers = new HashMap<>();
        headers.put(FilterWord.FilterWord1677066107297dc(""), FilterWord.FilterWord1677066107297dc(""));
        if (isNotEmpty(body)) {
            headers.put(FilterWord.FilterWord1677066107297dc(""), FilterWord.FilterWord1677066107297dc(""));
        }
        return headers;
    }

    // True when either of the two checked file paths exists.
    private static boolean hasSuBinary() {
        // SecurityException or any other Exception from the checks leaves the result false.
        boolean res = false;
        try {
            File suFile1 = new File(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
            File suFile2 = new File(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
            res = suFile1.exists() || suFile2.exists();
        } catch (Exception ignore) {
        }
        return res;
    }

    /**
     * Uses the raw offset, which ignores daylight saving. Integer division truncates toward zero:
     * +5:30 (19800000 ms) gives 5, and -3:30 gives -3. Zones beyond ±12, such as +13 or +14, are
     * clamped to 12.
     */
    private static int getTimeZoneOffset() {
        int offset = TimeZone.getDefault().getRawOffset() / (3600 * 1000);
        if (offset < -12) {
            offset = -12;
        }
        return offset > 12 ? 12 : offset;
    }

    /**
     * optString gives "" for a missing field, so a missing message fails the case-insensitive
     * comparison; a null object is also false.
     */
    private boolean parseSuccess(JSONObject resultJson) {
        if (resultJson != null) {
            try {
                String message = resultJson.optString(FilterWord.FilterWord1677066107297dc(""));
                return message.equalsIgnoreCase(FilterWord.FilterWord1677066107297dc(""));
            } catch (Throwable ignore) {
            }
        }
        return false;
    }

    /**
     * f.b(context) is checked before f.a(context), so when both hold the first label wins; when
     * neither holds the third label is returned.
     */
    private String getNetworkTypeName() {
        if (f.b(context)) {
            return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");

        } else if (f.a(context)) {
            return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
        }
        return com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("");
    }

    /**
     * Three aa values go into the app block; aa.g() is also sent in the bidding branch of
     * buildDeviceInfo.
     */
    @JProtect
    private void putStorageInfo(JSONObject appInfo) {
        try {
            appInfo.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), aa.e());
            appInfo.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""),
                    aa.f());
            appInfo.put(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), aa.g());
        } catch (Exception ignore) {

        }
    }


    /**
     * Fetches the template model synchronously, because templateRequest.a() returns the response
     * directly, so the calling thread waits for the network. It returns null when the gate is
     * closed, the response fails, or d(...) throws while parsing.
     */
    @Override
    public com.bytedance.sdk.component.adexpress.a.c.a_2 a() {
        if (!com.bytedance.sdk.openadsdk.core.settings.i.a()) {
            return null;
        }
        final com.bytedance.sdk.component.f.b.b templateRequest =
                com.bytedance.sdk.openadsdk.j.d.a().b().c();
        try {
            // A failure building the URL is printed, and the request still goes out without it.
            templateRequest.a(com.bytedance.sdk.openadsdk.e.d.a(templateRequest, o.d().G()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.bytedance.sdk.component.f.b_2 response =
                templateRequest.a();
        com.bytedance.sdk.component.adexpress.a.c.a_2 templateModel = null;

        try {
            if (response != null && response.f()) {
                templateModel =
                        com.bytedance.sdk.component.adexpress.a.c.a_2.d(response.d());
            }
        } catch (Exception ignored) {
        }

        return templateModel;
    }

    /**
     * Uploads a batch of events synchronously and returns success, status, message and a hasNext
     * flag. The first event supplies the URL prefix and the server time values. With an empty
     * list, events.get(0) throws IndexOutOfBoundsException, which the inner JSONException catch
     * does not handle, so the outer catch returns the 509 failure result.
     */
    @Override
    @JProtect
    public com.bytedance.sdk.openadsdk.c.e a(List<com.bytedance.sdk.openadsdk.c.a_2> events, boolean isBidding) {
        try {
            long startTime = System.currentTimeMillis();
            if (!com.bytedance.sdk.openadsdk.core.settings.i.a()) {
                return null;
            }
            String errLogPrefix = "";
            if (events.size() > 0) {
                // The prefix comes from a field of the first event's c() JSON and selects the URL
                // through aa.e(prefix); it stays "" when that event or its JSON is null.
                if (events.get(0) != null && events.get(0).c() != null) {
                    errLogPrefix =
                            events.get(0).c().optString(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""));
                }
            }

            JSONObject requestJson = new JSONObject();
            try {
                // Server time is refreshed before buildDeviceInfo runs, so this batch's device
                // block already carries any new values.
                updateServerTime(events.get(0));
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), buildDeviceInfo(isBidding));
                JSONArray eventArr = new JSONArray();
                for (com.bytedance.sdk.openadsdk.c.a_2 event : events) {
                    eventArr.put(event.d());
                }
                // Bidding and normal uploads put the event array under different keys; bidding
                // also adds one fixed field.
                if (isBidding) {
                    requestJson.put(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), eventArr);
                    requestJson.put(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""));
                } else {
                    requestJson.put(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), eventArr);
                }
                // The same instant is sent twice, in milliseconds and in whole seconds.
                long currentTimeMillis = System.currentTimeMillis();
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), currentTimeMillis);
                requestJson.put(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), currentTimeMillis / 1000);
            } catch (JSONException e) {
            }
            // The utils.a_2.a result is sent, but when it is null or empty the plain request JSON
            // is sent instead.
            JSONObject body = com.bytedance.sdk.component.utils.a_2.a(requestJson);
            if (!isNotEmpty(body)) {
                body = requestJson;
            }
            Map<String, String> headers = buildHeaders(body);
            boolean success = false;
            int statusCode = 0;
            String msg = com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc("");

            d request = com.bytedance.sdk.openadsdk.j.d.a().b().b();
            request.a(aa.e(errLogPrefix));
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    try {
                        request.b(header.getKey(), header.getValue());
                    } catch (Exception e) {
                    }
                }
            }
            request.c(body.toString());
            try {
                request.b(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), aa.c());
            } catch (Exception e) {

            }
            com.bytedance.sdk.component.f.b_2 response =
                    request.a();
            if (response != null) {
                // Success needs an HTTP success, a non-empty body, and a body message that
                // parseSuccess accepts; a body that is not JSON throws into the outer catch.
                success =
                        response.f()
                                && !TextUtils.isEmpty(response.d())
                                && parseSuccess(PangleVideoBridge.jsonObjectInit(response.d()));
                statusCode = response.a();
            }
            boolean hasNext = false;
            // Status 200 without success marks hasNext and uses a fixed message. Otherwise the
            // message is the response's own text when present.
            if (!success && statusCode == 200) {
                msg = com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc("");
                hasNext = true;
            } else if (response != null && response.b() != null) {
                msg = response.b();
            }

            // reportRequest gets the unwrapped request JSON after the upload and may add a header
            // field to it. The batch has already been sent, so this does not change what was sent.
            reportRequest(requestJson, isBidding);
            com.bytedance.sdk.openadsdk.c.a.a_2.a(com.bytedance.sdk.openadsdk.c.a.a_2.a, success,
                    statusCode, System.currentTimeMillis() - startTime);

            return new com.bytedance.sdk.openadsdk.c.e(success, statusCode, msg, hasNext);
        } catch (Throwable e) {
            com.bytedance.sdk.component.utils.l.c(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), e);
        }
        return new com.bytedance.sdk.openadsdk.c.e(false,
                509, com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""), false);
    }


    // Replaces the response with its embedded (optionally encrypted) payload when parsing is enabled.
    @Override
    public JSONObject a(JSONObject response) {
        // A null response is returned as is. For render type 3 the content is first decoded by
        // utils.a_2.b. Non-empty content replaces the response and receives the third field copied
        // from the original. Content that does not parse throws before the assignment, so the
        // original object is returned; empty content also keeps it.
        JSONObject jsonObject = response;
        if (jsonObject == null) {
            return jsonObject;
        }

        try {
            if (enableParse) {
                int rendType = jsonObject.optInt(PAGRequest.PAGRequest1677066107315dc(""), -1);
                String content = jsonObject.optString(PAGRequest.PAGRequest1677066107315dc(""));
                String materialMeta = jsonObject.optString(PAGRequest.PAGRequest1677066107315dc(""), "");

                if (rendType == 3) {
                    content = com.bytedance.sdk.component.utils.a_2.b(content);
                }

                if (!TextUtils.isEmpty(content)) {
                    jsonObject =
                            PangleVideoBridge.jsonObjectInit(content);

                    try {
                        jsonObject.put(PAGRequest.PAGRequest1677066107315dc(""), materialMeta);
                    } catch (Throwable ie) {
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // With parsing disabled the original response comes back unchanged.
        return enableParse ? jsonObject : response;
    }

    @Override
    public void a(AdSlot adSlot, com.bytedance.sdk.openadsdk.core.model.p adInfo, int adType,
                  p.a_2 callback) {
        // The caller's callback is wrapped once, and loadAd only ever sees the wrapper. On the
        // main looper the load is posted to l.b(); on any other thread it runs inline, so body
        // building never runs on the main thread.
        final p.a_2 wrapped =
                new com.bytedance.sdk.openadsdk.core.a.a_2(callback);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            g preloadRun = new g(
                    FilterWord.FilterWord1677066107297dc("")) {
                @Override
                public void run() {
                    loadAd(adSlot, adInfo, adType, wrapped);
                }
            };
            l.b().post(preloadRun);
        } else {
            loadAd(adSlot, adInfo, adType, wrapped);
        }
    }

    @Override
    public void a(String url) {
        // Sends a one-off request to the given URL and only logs the response body or the
        // exception text; nothing is returned to the caller.
        com.bytedance.sdk.component.f.b.b request = com.bytedance.sdk.openadsdk.j.d.a().b().c();
        request.a(url);
        request.a(
                new com.bytedance.sdk.component.f.a.a_2() {
                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                                       com.bytedance.sdk.component.f.b_2 response) {
                        com.bytedance.sdk.component.utils.l.b(
                                com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                                response.d());
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                          IOException e) {
                        com.bytedance.sdk.component.utils.l.b(
                                com.bytedance.sdk.openadsdk.core.g.a_2.a1677066107295dc(""),
                                e.toString());
                    }
                });
    }

    /**
     * Sends a dislike report asynchronously when the settings gate is open. The body is the
     * utils.a_2.a result of buildFilterWordParams, sent to the URL from aa.d(...); both callbacks
     * ignore the outcome.
     */
    @Override
    public void a(String requestId, List<FilterWord> wordList) {
        if (!com.bytedance.sdk.openadsdk.core.settings.i.a()) {
            return;
        }
        JSONObject request = buildFilterWordParams(requestId, wordList);
        if (request == null) {
            return;
        }
        d dislikeRequest = com.bytedance.sdk.openadsdk.j.d.a().b().b();
        dislikeRequest.a(aa.d(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc("")));
        dislikeRequest.c(com.bytedance.sdk.component.utils.a_2.a(request).toString());

        dislikeRequest.a(
                new com.bytedance.sdk.component.f.a.a_2() {

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                                       com.bytedance.sdk.component.f.b_2 response) {
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                          IOException e) {
                    }
                });
    }

    /**
     * Queries a result asynchronously and reports through resultCallback. Codes: 1000 when the
     * gate is closed, -1 for a null response or failed parsing, the HTTP code for a failed or
     * empty response, the server code when it is not 20000, and -2 with the message for transport
     * errors. A null request or callback returns without calling anything.
     */
    @Override
    public void a(JSONObject reqJson, final p.b resultCallback) {
        if (!com.bytedance.sdk.openadsdk.core.settings.i.a()) {
            if (resultCallback != null) {
                resultCallback.a(1000,
                        com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""));
            }
            return;
        }
        if (reqJson == null || resultCallback == null) {
            return;
        }

        // The request JSON goes through utils.a_2.a before sending; a failure building the URL is
        // printed and the request is still sent.
        JSONObject body =
                com.bytedance.sdk.component.utils.a_2.a(reqJson);
        d request = com.bytedance.sdk.openadsdk.j.d.a().b().b();
        try {
            request.a(com.bytedance.sdk.openadsdk.e.d.a(request, aa.d(com.bytedance.sdk.openadsdk.component.reward.n.n1677066107184dc(""))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.c(body.toString());

        request.a(
                new com.bytedance.sdk.component.f.a.a_2() {

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                                       com.bytedance.sdk.component.f.b_2 response) {
                        if (response == null) {
                            notifyResultFailure(resultCallback);
                            return;
                        }
                        // A non-success or empty response passes the HTTP code. The message is the
                        // response's own text only for a non-success with text; otherwise it is
                        // g_2.a(-2). For example, 200 with an empty body gives (200, g_2.a(-2)).
                        if (!response.f()
                                || TextUtils.isEmpty(response.d())) {
                            String responseError =
                                    g_2.a(-2);
                            int resultCode = response.a();
                            if (!response.f()
                                    && !TextUtils.isEmpty(response.b())) {
                                responseError = response.b();
                            }

                            resultCallback.a(resultCode, responseError);
                            return;
                        }

                        try {
                            JSONObject resultJson =
                                    PangleVideoBridge.jsonObjectInit(response.d());
                            int rendType =
                                    resultJson.optInt(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""), -1);
                            String content =
                                    resultJson.optString(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
                            String decoded = null;
                            // Only render type 3 is decoded. If the decoded text fails to parse,
                            // the outer JSON is kept and parsed as the result.
                            if (rendType == 3) {
                                decoded = com.bytedance.sdk.component.utils.a_2.b(content);
                            }
                            if (!TextUtils.isEmpty(decoded)) {
                                try {
                                    resultJson =
                                            PangleVideoBridge.jsonObjectInit(decoded);
                                } catch (Throwable ie) {
                                }
                            }

                            AdResultInfo result = AdResultInfo.parseResult(resultJson);
                            // For a non-20000 code the message comes from g_2.a(code), not from
                            // the server.
                            if (result.code != 20000) {
                                resultCallback.a(result.code, g_2.a(result.code));
                                return;
                            }

                            if (result.feedback == null) {
                                notifyResultFailure(resultCallback);
                                return;
                            }
                            resultCallback.a(result);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            notifyResultFailure(resultCallback);
                        }
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                          IOException e) {
                        resultCallback.a(
                                -2, e.getMessage());
                    }
                });
    }


    /**
     * Sends the given JSON to the given URL asynchronously; both outcomes are only logged.
     */
    @Override
    public void a(JSONObject eventJson, String eventUrl) {
        d request = com.bytedance.sdk.openadsdk.j.d.a().b().b();
        request.a(eventUrl);
        request.a(eventJson);
        request.a(
                new com.bytedance.sdk.component.f.a.a_2() {
                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                                       com.bytedance.sdk.component.f.b_2 response) {
                        com.bytedance.sdk.component.utils.l.b(
                                c.c1677066107299dc(""),
                                response.d());
                    }

                    @Override
                    public void a(com.bytedance.sdk.component.f.b.c call,
                                          IOException e) {
                        com.bytedance.sdk.component.utils.l.b(
                                c.c1677066107299dc(""),
                                e.toString());
                    }
                });
    }

    /**
     * Uploads one JSON payload synchronously to the URL from aa.d(...). It returns null when the
     * gate is closed or the payload is null or empty. Body code 20000 means success and 60005 sets
     * hasNext. Setup failures record a failed stat and return status 0; a null response returns
     * without recording a stat.
     */
    @Override
    public com.bytedance.sdk.openadsdk.c.e b(JSONObject requestJson) {
        long startTime = System.currentTimeMillis();
        if (!com.bytedance.sdk.openadsdk.core.settings.i.a()) {
            return null;
        }
        if (requestJson == null || requestJson.length() <= 0) {
            return null;
        }
        JSONObject body =
                com.bytedance.sdk.component.utils.a_2.a(requestJson);
        d request = com.bytedance.sdk.openadsdk.j.d.a().b().b();
        try {
            request.a(aa.d(PAGRequest.PAGRequest1677066107315dc("")));
            request.c(body.toString());
            request.b(PAGRequest.PAGRequest1677066107315dc(""), aa.c());
        } catch (Throwable e) {
            com.bytedance.sdk.openadsdk.c.a.a_2.a(com.bytedance.sdk.openadsdk.c.a.a_2.b, false,
                    0, System.currentTimeMillis() - startTime);
            return new com.bytedance.sdk.openadsdk.c.e(false, 0, FilterWord.FilterWord1677066107297dc(""), false);
        }

        boolean success = false;
        int statusCode = 0;
        boolean hasNext = false;
        com.bytedance.sdk.component.f.b_2 response =
                request.a();
        String msg = PAGRequest.PAGRequest1677066107315dc("");
        try {
            if (response == null) {
                return new com.bytedance.sdk.openadsdk.c.e(false, 0, msg, false);
            }
            // The body is read only for a successful response with text; then the message comes
            // from the body, or "" when the body has none.
            if (response.f() && !TextUtils.isEmpty(response.d())) {
                JSONObject resultJson =
                        PangleVideoBridge.jsonObjectInit(response.d());
                int code = resultJson.optInt(PAGRequest.PAGRequest1677066107315dc(""), -1);
                msg = resultJson.optString(PAGRequest.PAGRequest1677066107315dc(""), "");
                success = code == 20000;
                hasNext = code == 60005;
            }
            statusCode = response.a();
            // A failed response replaces the message with its own text. If reading the body
            // throws, success stays false, and statusCode stays 0 when the throw happens before it
            // is set.
            msg = response.f() ? msg : response.b();
        } catch (Throwable e) {
        }

        com.bytedance.sdk.openadsdk.c.a.a_2.a(com.bytedance.sdk.openadsdk.c.a.a_2.b, success,
                statusCode, System.currentTimeMillis() - startTime);
        return new com.bytedance.sdk.openadsdk.c.e(success, statusCode, msg, hasNext);
    }


    /**
     * Result of the result query: the server code, a next flag, and the feedback object filled
     * from the response.
     */
    public static class AdResultInfo {
        public final int code;
        public final boolean hasResult;
        public final com.bytedance.sdk.openadsdk.core.model.t feedback;

        private AdResultInfo(int code, boolean hasResult, com.bytedance.sdk.openadsdk.core.model.t info) {
            this.code = code;
            this.hasResult = hasResult;
            this.feedback = info;
        }

        /**
         * Returns null only for a null object. A missing code reads as 0, and the feedback object
         * is always created, so a response without feedback gives default field values. Numeric
         * feedback fields default to 0 when absent.
         */
        public static AdResultInfo parseResult(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }
            final int code = jsonObject.optInt(com.bytedance.sdk.openadsdk.core.model.d.d1677066107295dc(""));
            final boolean hasNext =
                    jsonObject.optBoolean(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
            JSONObject fbJson = jsonObject.optJSONObject(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc(""));
            com.bytedance.sdk.openadsdk.core.model.t feedback = new com.bytedance.sdk.openadsdk.core.model.t();
            if (fbJson != null) {
                try {
                    feedback.a(fbJson.optInt(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc("")));
                    feedback.b(fbJson.optInt(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc("")));
                    feedback.c(fbJson.optInt(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc("")));
                    feedback.a(fbJson.optString(com.bytedance.sdk.openadsdk.core.model.q.q1677066107293dc("")));
                } catch (Throwable ie) {
                    ie.printStackTrace();
                }
            }
            return new AdResultInfo(code, hasNext, feedback);
        }
    }

    /**
     * Parsed ad response: server codes and message, request tag and id, ad type, load and send
     * times, the ad model and the id list. loadAd reads resultCode for the 20000 check and adIds
     * for the report.
     */
    public static class AdResponse {
        final int statusCode;
        final int resultCode;
        final String message;
        final String requestTag;
        public final com.bytedance.sdk.openadsdk.core.model.a_2 adModel;
        final String requestId;
        final int adType;
        final long loadTime;
        final long sendTime;
        final ArrayList<Integer> adIds;

        private AdResponse(String requestId, int statusCode,
                           int resultCode,
                           String message, int adType, String requestTag,
                           com.bytedance.sdk.openadsdk.core.model.a_2 adModel,
                           long loadTime, long sendTime,
                           ArrayList<Integer> adIds) {
            this.statusCode = statusCode;
            this.resultCode = resultCode;
            this.message = message;
            this.requestTag = requestTag;
            this.adModel = adModel;
            this.requestId = requestId;
            this.adType = adType;
            this.loadTime = loadTime;
            this.sendTime = sendTime;
            this.adIds = adIds;
        }

        /**
         * Reads the top-level fields with opt defaults (0 or ""), then gets the model and id list
         * from b_2.a. The model also receives one more long read from res. When b_2.a returns
         * null, the response has no model and no ids, and loadAd treats it as a -1 failure.
         */
        public static AdResponse parseResponse(JSONObject res,
                                               AdSlot adSlot,
                                               com.bytedance.sdk.openadsdk.core.model.p adInfo) {
            String requestId = res.optString(c.c1677066107299dc(""));
            int statusCode = res.optInt(c.c1677066107299dc(""));
            long loadTime = res.optLong(c.c1677066107299dc(""));
            long sendTime = res.optLong(c.c1677066107299dc(""));
            int adType = res.optInt(c.c1677066107299dc(""));
            String message = res.optString(c.c1677066107299dc(""));
            String requestTag = res.optString(c.c1677066107299dc(""));
            int resultCode = res.optInt(c.c1677066107299dc(""));

            Pair<com.bytedance.sdk.openadsdk.core.model.a_2, ArrayList<Integer>> adPair =
                    b_2.a(res, adSlot, adInfo);

            if (adPair != null && adPair.first != null) {
                adPair.first.a(res.optLong(c.c1677066107299dc("")));
            }
            if (adPair == null) {
                return new AdResponse(requestId, statusCode, resultCode,
                        message, adType, requestTag, null, loadTime, sendTime, null);

            }
            return new AdResponse(requestId, statusCode, resultCode,
                    message, adType, requestTag, adPair.first, loadTime, sendTime, adPair.second);
        }

        /**
         * Parses a bidding response. Without a slot or without bidding tokens there is no model.
         * Otherwise it returns a new model holding one bid entry per object element of the bid
         * array; elements that are not objects are skipped, and a missing array leaves the model
         * empty but non-null. adIds is null on every path.
         */
        public static AdResponse parseBidResponse(JSONObject res,
                                                  AdSlot adSlot,
                                                  com.bytedance.sdk.openadsdk.core.model.p adInfo) {
            String requestId = res.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            int statusCode = res.optInt(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            long loadTime = res.optLong(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            long sendTime = res.optLong(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            int adType = res.optInt(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            String message = res.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            String requestTag = res.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            int resultCode = res.optInt(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));

            if (adSlot == null || adSlot.getBiddingTokens() == null) {
                return new AdResponse(requestId, statusCode, resultCode,
                        message, adType, requestTag, null, loadTime, sendTime, null);

            }

            JSONArray nativeBid = res.optJSONArray(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
            com.bytedance.sdk.openadsdk.core.model.a_2 bidAdModel =
                    new com.bytedance.sdk.openadsdk.core.model.a_2();
            if (nativeBid != null) {
                for (int i = 0; i < nativeBid.length(); i++) {
                    JSONObject bidItem = nativeBid.optJSONObject(i);
                    if (bidItem != null) {
                        String adm = bidItem.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        String source = bidItem.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        String xuid = bidItem.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        JSONArray winNotice = bidItem.optJSONArray(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        JSONArray lossNotice = bidItem.optJSONArray(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        String linkId = bidItem.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        String met = bidItem.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        JSONArray bidIds = bidItem.optJSONArray(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        String payloadId = bidItem.optString(com.bytedance.sdk.component.f.c.d.d1677066107330dc(""));
                        com.bytedance.sdk.openadsdk.core.model.f bidModel = new com.bytedance.sdk.openadsdk.core.model.f();

                        bidModel.a(adm);
                        bidModel.b(source);
                        bidModel.c(xuid);
                        bidModel.d(linkId);
                        bidModel.e(met);
                        bidModel.f(payloadId);
                        // Each optional string array is copied into a list only when present, so a
                        // missing array leaves that list unset on the bid entry rather than empty.
                        if (bidIds != null) {
                            List<String> bidIdList = new ArrayList<>();
                            for (int j = 0; j < bidIds.length(); j++) {
                                bidIdList.add(bidIds.optString(j));
                            }
                            bidModel.c(bidIdList);
                        }
                        if (winNotice != null) {
                            List<String> winNoticeList = new ArrayList<>();
                            for (int j = 0; j < winNotice.length(); j++) {
                                winNoticeList.add(winNotice.optString(j));
                            }
                            bidModel.a(winNoticeList);
                        }
                        if (lossNotice != null) {
                            List<String> lossNoticeList = new ArrayList<>();
                            for (int j = 0; j < lossNotice.length(); j++) {
                                lossNoticeList.add(lossNotice.optString(j));
                            }
                            bidModel.b(lossNoticeList);
                        }
                        // Entries are added in response order, so index 0 of the model matches the
                        // first object in the array.
                        bidAdModel.a(bidModel);
                    }
                }
            }
            return new AdResponse(requestId, statusCode, resultCode,
                    message, adType, requestTag, bidAdModel, loadTime, sendTime, null);

        }
    }
}

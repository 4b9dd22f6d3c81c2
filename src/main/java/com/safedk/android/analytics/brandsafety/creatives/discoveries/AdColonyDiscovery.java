/*
 * Pulls creative details for one ad network's fullscreen ads out of the JSON its SDK downloads, so
 * that later brand-safety events can be tied to the ad that was shown. Traffic is screened by
 * shouldFollowOutputStreamUrl and shouldFollowInputStream, and followed bodies reach generateInfo.
 * generateInfo either parses a configure response through parseApp, parseAd and their helpers into
 * AdColonyCreativeInfo objects, or applies a later-downloaded manifest to a creative parked in
 * urlsToFollow. That persistent map, together with the inherited VAST tag map and video-completed
 * URL set, is the state shared between calls, so parseAd must record a manifest URL before that
 * manifest's body arrives. clearCreativeInfos prunes old map entries after the base cleanup.
 */
package com.safedk.android.analytics.brandsafety.creatives.discoveries;

import android.os.Bundle;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.PrefetchVastAdTagUri;
import com.safedk.android.analytics.brandsafety.creatives.VastAdTagUri;
import com.safedk.android.analytics.brandsafety.creatives.infos.AdColonyCreativeInfo;
import com.safedk.android.analytics.brandsafety.creatives.infos.CreativeInfo;
import com.safedk.android.analytics.events.BrandSafetyEvent;
import com.safedk.android.utils.CacheUtils;
import com.safedk.android.utils.CommonUtils;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.PersistentConcurrentHashMap;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdColonyDiscovery extends AdNetworkDiscoveryBase {
    /**
     * Only the four ad_type values below produce a creative info in parseAd; any other type makes
     * parseAd return null, and the ad is skipped.
     */
    private static final String AD_TYPE_KEY = "ad_type";
    private static final String VIDEO_AD_TYPE = "video";
    private static final String PLAYABLE_AD_TYPE = "playable";
    private static final String VAST_AD_TYPE = "vast";
    private static final String INTERSTITIAL_DISPLAY_AD_TYPE = "interstitial_display";
    private static final String MANIFEST_KEY = "manifest";
    private static final String CAMPAIGN_ID_KEY = "campaign_id";
    private static final String CREATIVE_ID_KEY = "creative_id";
    private static final String PRODUCT_ID_KEY = "product_id";
    private static final String EVENT_PAYLOAD_KEY = "event_payload";
    private static final String EVENT_PL_KEY = "event_pl";
    private static final String VIDEO_CLICKTHROUGH_OVERRIDE_KEY = "video_clickthrough_override";
    private static final String ENDCARD_CLICKTHROUGH_OVERRIDE_KEY = "endcard_clickthrough_override";
    private static final String VAST_CLICKTHROUGH_URL_OVERRIDE_KEY = "vast_clickthrough_url_override";
    private static final String COMPOSER_META_KEY = "composer_meta";
    private static final String VIDEO_KEY = "video";
    private static final String URL_KEY = "url";
    private static final String IMAGE_DEC_KEY = "image_dec";
    private static final String IPX_AD_TYPE_KEY = "ipx_ad_type";
    private static final String MANIFEST_CONTENT_KEY = "manifest_content";
    private static final String ASSET_URLS_KEY = "assetUrls";
    private static final String ASSETS_KEY = "assets";
    private static final String FRAMEWORKS_KEY = "frameworks";
    private static final String ARTIFACTS_KEY = "artifacts";
    private static final String MACROS_KEY = "macros";
    private static final String AD_TRACKING_KEY = "ad_tracking";
    private static final String SUGGESTED_APPS_KEY = "suggested_apps";
    private static final String CLICK_THROUGH_URL_KEY = "clickThroughUrl";
    private static final String VPAID_OVERLAY_KEY = "vpaid_overlay";
    private static final String IMAGE_URL_KEY = "imageUrl";
    private static final String VPAID_AD_PARAMS_KEY = "vpaid_ad_params";
    private static final String MEDIA_FILES_KEY = "mediaFiles";
    private static final String URI_KEY = "uri";
    private static final String MRAID_OPEN_KEY = "mraid.open";
    private static final String MP4_EXTENSION = "mp4";
    private static final String VIEWABILITY_KEY = "viewability";
    private static final String VAST_XML_KEY = "vast_xml";
    private static final String VAST_URL_KEY = "vast_url";
    private static final String INTERSTITIAL_HTML_KEY = "interstitial_html";

    // Template / app store info
    private static final String TEMPLATE_INFO_KEY = "templateInfo";
    private static final String APP_STORE_URL_KEY = "appStoreUrl";
    private static final String APP_STORE_DEVICE_URL_KEY = "appStoreDeviceUrl";


    /**
     * Handed to the base configuration as the privacy-button detection script for fullscreen ads.
     * In the page it looks for a data privacy notice inside the ad-choices wrapper and posts a
     * no-sampling message when that notice is visible or later becomes visible. It also re-runs
     * the check whenever non-text nodes are added to the document.
     */
    private static final String PRIVACY_BUTTON_CLICK_DETECTION_SCRIPT =
            "(function(){var sdkId=\"{{SDK_ID}}\";var address=\"{{ADDRESS}}\";var log=function(message){try{window.webkit.messageHandlers.safedkDebug.postMessage(message)}catch(error){}};var addObservers=function(){try{var dialogboxElement=document.getElementById(\"c4d-adchoices-wrapper\");if(dialogboxElement){var allTextElements=dialogboxElement.getElementsByTagName(\"text\");for(var textElement of allTextElements){var textContent=textElement.textContent;if(textContent){if(textContent.includes(\"Data Privacy Notice\")){var privacyTextParentElement=textElement.parentElement;if(privacyTextParentElement){var computedStyle=getComputedStyle(privacyTextParentElement);if(computedStyle){var displayState=computedStyle.display;if(displayState!=\"none\"){log(\"requesting no sampling\");window.webkit.messageHandlers.safedkNoSampling.postMessage(sdkId,address,window.outerHeight,window.outerWidth)}else{if(privacyTextParentElement.safedkPrivacyDialogObserver!=true){privacyTextParentElement.safedkPrivacyDialogObserver=true;try{var MutationObserver=window.WebKitMutationObserver||window.MutationObserver;var observer=new MutationObserver(function(mutations){mutations.forEach(function(mutation){switch(mutation.type){case\"attributes\":if(mutation.target.style.display!=\"none\"){log(\"requesting no sampling\");window.webkit.messageHandlers.safedkNoSampling.postMessage(sdkId,address,window.outerHeight,window.outerWidth)}break}})});var config={attributes:true,attributeOldValue:true,attributeFilter:[\"style\"]};observer.observe(privacyTextParentElement,config)}catch(error){window.webkit.messageHandlers.safedkNoSamplingExc.postMessage(error.message+\"\\n\"+error.stack)}}}}}break}}}}else{log(\"adcolony privacy : no element to wrap\")}}catch(error){window.webkit.messageHandlers.safedkNoSamplingExc.postMessage(\"adcolony privacy : \"+error.message+\"\\n\"+error.stack)}};addObservers();try{var MutationObserver=window.WebKitMutationObserver||window.MutationObserver;var observer=new MutationObserver(function(mutations){mutations.forEach(function(mutation){for(var i=0;i<mutation.addedNodes.length;i++){var node=mutation.addedNodes[i];if(node&&node.nodeName!=\"#text\"){addObservers()}}})});var config={childList:true,subtree:true};observer.observe(document,config)}catch(error){window.webkit.messageHandlers.safedkNoSamplingExc.postMessage(error.message+\"\\n\"+error.stack)}})();\n";

    private static final String MEDIATION_ADAPTER_CLASS_NAME = "com.applovin.mediation.adapters.AdColonyMediationAdapter";
    /**
     * Output-stream URLs containing this path are followed only when their last path segment
     * passes HEX_PATTERN.
     */
    private static final String DATA_PATH_MARKER = "/adc3/data/";
    private static final String LOG_TAG = "AdColonyDiscovery";
    private static final String CONFIGURE_URL_MARKER = ".adcolony.com/configure";

    // details
    private static final String APP_KEY = "app";
    private static final String TRACKING_KEY = "tracking";
    private static final String THIRD_PARTY_TRACKING_KEY = "third_party_tracking";
    private static final String ZONES_KEY = "zones";

    // creative infos
    private static final String META_KEY = "meta";
    private static final String NATIVE_DATA_KEY = "native_data";
    private static final String NATIVE_VIDEO_KEY = "video";
    private static final String VARIANTS_KEY = "variants";
    private static final String SIMPLE_URL_KEY = "url";
    private static final String NATIVE_INFO_KEY = "nativeInfo";

    private static final String ADS_KEY = "ads";
    private static final String AURORA_KEY = "aurora";
    private static final String UUID_KEY = "uuid";
    private static final String ZONE_TYPE_KEY = "zone_type";
    private static final String INTERSTITIAL_ZONE_TYPE = "interstitial";
    private static final String REWARD_ZONE_TYPE = "v4vc";
    /**
     * Event keys under ad_tracking whose URLs are also registered as video-completed URLs;
     * "card_shown" is currently the only entry.
     */
    private static final String[] CARD_SHOWN_EVENTS = new String[]{"card_shown"};

    private static final Object LOCK = new Object();
    /**
     * The star quantifier also accepts an empty segment, and uppercase hex letters fail the match.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("^[0-9a-f]*$");
    /**
     * Keyed by manifest URL without its protocol and holding the CreativeInfo waiting for that manifest. Old entries
     * are pruned in clearCreativeInfos.
     */
    private Map<String, CreativeInfo> urlsToFollow = null;

    /**
     * Registers the SDK package prefix and log tag with the base class, then sets this network's
     * behaviour flags before loading the persisted follow map.
     */
    public AdColonyDiscovery() {
        // SDK, name
        super("com.jirbo.adcolony", LOG_TAG, true);

        // Video state comes from resource loads rather than injected JavaScript: the flag below
        // marks the creative as a video ad when a video resource loads.
        configuration.setBooleanValue(AdNetworkConfiguration.SUPPORTS_JAVASCRIPT_BASED_VIDEO_STATE_DETECTION, false);

        // Fullscreen ads get the privacy script above injected, which also applies to webviews not
        // yet attached to an activity, per the flag further down.
        configuration.setBooleanValue(AdNetworkConfiguration.SUPPORTS_JAVASCRIPT_BASED_PRIVACY_BUTTON_CLICK_DETECTION_IN_FULLSCREEN_ADS, true);
        configuration.setStringValue(AdNetworkConfiguration.JS_PRIVACY_BUTTON_CLICK_DETECTION_SCRIPT, PRIVACY_BUTTON_CLICK_DETECTION_SCRIPT);
        configuration.setBooleanValue(AdNetworkConfiguration.SHOULD_SET_CI_AS_VIDEO_AD_ON_VIDEO_RESOURCE_LOAD, true);
        configuration.setBooleanValue(AdNetworkConfiguration.FILE_WRITE_AS_NETWORK_READ, true);
        configuration.setBooleanValue(AdNetworkConfiguration.SHOULD_TAKE_INTERSTITIAL_SCREENSHOTS_THROUGHOUT_IMPRESSION, true);
        // With overwriting off, a repeated creative info already held in the manager lists keeps
        // its first copy.
        configuration.setBooleanValue(AdNetworkConfiguration.SHOULD_OVERWRITE_REPEATED_CI_IN_CREATIVE_INFO_MANAGER_LISTS, false);
        configuration.setBooleanValue(AdNetworkConfiguration.AD_NETWORK_SUPPORTS_PREFETCH_REUSE, true);
        // An image counts as uniform for this network once 50 percent of its pixels are uniform.
        configuration.setFloatValue(AdNetworkConfiguration.SDK_SPECIFIC_MIN_UNIFORM_PIXELS_PERCENTAGE_FOR_UNIFORM_IMAGE, 50.f);
        configuration.setBooleanValue(AdNetworkConfiguration.SHOULD_INJECT_JS_TO_WEBVIEWS_NOT_YET_ATTACHED_TO_ACTIVITY, true);

        try {
            // The map persists under this name, so manifests awaited before a restart can still be
            // matched. If construction throws InvalidParameterException, the field stays null and
            // only the error is logged.
            urlsToFollow = new PersistentConcurrentHashMap<>("AdColonyDiscovery_urlsToFollow");
            Logger.d(LOG_TAG, "urlsToFollow loaded, keyset=" + urlsToFollow.keySet());
        } catch (InvalidParameterException e) {
            Logger.e(LOG_TAG, "Error initializing caching will not be available", e);
        }
    }

    @Override
    protected List<CreativeInfo> generateInfo(String url, String content, Map<String, List<String>> headers, DiscoveryResource.Extras resourceExtras) {
        // Stays null when the body is not valid JSON, when it is a manifest for an already-known
        // creative, or when any parsing step throws.
        List<CreativeInfo> creativeInfos = null;
        try {
            if (!CommonUtils.isValidJson(content)) {
                Logger.d(LOG_TAG, "generate info - content does not contain a valid JSON string");
            } else {
                CommonUtils
                        .logLongMessage(LOG_TAG, "generate info - url: " + url + ", content: "
                                + content);

                // The same protocol-less key that parseAd stored in urlsToFollow, so http and
                // https fetches of one manifest match.
                String manifestKey = CommonUtils.removeProtocol(url);
                if (urlsToFollow.containsKey(manifestKey)) {
                    // A manifest body only enriches the waiting creative and returns no new list;
                    // the map entry is kept and is removed only by clearCreativeInfos.
                    applyManifestContent(urlsToFollow.get(manifestKey), content);
                } else {
                    // Any other valid JSON is treated as a configure response; without an "app"
                    // object this yields an empty list rather than null.
                    creativeInfos = parseApp(content);
                }
            }

        } catch (Throwable t) {
            // Catching Throwable means a single malformed ad, such as one missing a required key,
            // discards every creative from the same body.
            Logger.d(LOG_TAG, "generate info exception: " + t.getMessage(), t);
        }
        return creativeInfos;
    }

    private List<CreativeInfo> parseApp(String content) throws JSONException {
        // Checked on the whole raw body, so one MRAID ad anywhere makes parseAd read a "mraid" key
        // from every ad's meta.
        boolean mraid = content.contains(MRAID_OPEN_KEY);
        JSONObject appObj = new JSONObject(content);
        List<CreativeInfo> adInfos = new ArrayList<>();

        if (appObj.has(APP_KEY)) {
            List<String> appInfoTracking = new ArrayList<>();
            JSONObject appObject = appObj.getJSONObject(APP_KEY);
            // Stays null when the app has no macros, and in that case the app-level tracking,
            // third-party and framework URLs are not collected at all.
            JSONObject macros = null;

            if (appObject.has(MACROS_KEY)) {
                macros = appObject.getJSONObject(MACROS_KEY);

                addTrackingUrls(appObject, macros, appInfoTracking);
                addUrlsFromField(appObject, THIRD_PARTY_TRACKING_KEY, appInfoTracking);
                addUrlsFromField(appObject, FRAMEWORKS_KEY, appInfoTracking);

            }

            if (appObject.has(ZONES_KEY)) {
                JSONArray zones = appObject.getJSONArray(ZONES_KEY);
                for (int i = 0; i < zones.length(); i++) {
                    // the app's tracking and this zone's own
                    List<String> adTracking = new ArrayList<>(appInfoTracking);
                    JSONObject zoneObj = zones.getJSONObject(i);
                    // Both keys are required; getString throws if either is missing, aborting the
                    // whole response.
                    String placementId = zoneObj.getString(UUID_KEY);
                    String zoneType = zoneObj.getString(ZONE_TYPE_KEY);
                    // Example: zone_type "interstitial" gives INTER, "v4vc" gives REWARD, and any
                    // other value leaves the format null.
                    String adFormat = zoneType.equals(INTERSTITIAL_ZONE_TYPE)
                            ? BrandSafetyEvent.AdFormatType.INTER.name() : zoneType.equals(REWARD_ZONE_TYPE)
                            ? BrandSafetyEvent.AdFormatType.REWARD.name() : null;

                    // Zone tracking is expanded with the app-level macros, since zones carry none
                    // of their own.
                    addTrackingUrls(zoneObj, macros, adTracking);
                    addUrlsFromField(zoneObj, THIRD_PARTY_TRACKING_KEY, adTracking);

                    if (zoneObj.has(ADS_KEY)) {
                        JSONArray ads = zoneObj.getJSONArray(ADS_KEY);
                        for (int j = 0; j < ads.length(); j++) {
                            JSONObject adObj = ads.getJSONObject(j);
                            // Each ad gets the combined app and zone tracking list; parseAd copies
                            // it, so ads within one zone don't leak URLs into each other.
                            CreativeInfo adInfo = parseAd(placementId, adFormat, mraid, adObj, macros, adTracking);
                            if (adInfo != null) {
                                adInfos.add(adInfo);
                            }
                        }
                    }
                }
            }
        }

        return adInfos;
    }

    /**
     * Appends every value of the object's tracking map after macro expansion; keys themselves are
     * discarded.
     */
    private void addTrackingUrls(JSONObject object, JSONObject macros, List<String> trackingUrls) throws JSONException {
        if (object.has(TRACKING_KEY)) {
            JSONObject trackingObj = object.getJSONObject(TRACKING_KEY);
            Iterator<String> keys = trackingObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String trackingUrl = replaceMacros(trackingObj.getString(key), macros);
                trackingUrls.add(trackingUrl);
            }
        }
    }

    /**
     * Scans the field's string form for URLs, so nested JSON or markup in the field is searched as
     * plain text.
     */
    private void addUrlsFromField(JSONObject object, String field, List<String> urls) throws JSONException {
        if (object.has(field)) {
            urls.addAll(CommonUtils.extractUrls(object.getString(field)));
        }
    }

    /**
     * Makes the first asset ending in mp4 the creative's video and adds the rest as resources. The
     * break right after remove is what keeps the for-each loop from failing on the modified list.
     */
    private void applyManifestContent(CreativeInfo ci, String content) throws JSONException {
        List<String> assets = getAssetUrls(new JSONObject(content));

        for (String asset : assets) {
            if (asset.toLowerCase().endsWith(MP4_EXTENSION)) {
                ci.setIsVideoAd(true);
                ci.setVideoUrl(asset);
                assets.remove(asset);
                break;
            }
        }
        ci.addResourceUrls(assets);
    }

    /**
     * Builds one creative info from an ad object. Identifiers, click and video URLs are taken from
     * the aurora meta, tracking and asset URLs are collected into adTracking, and manifest or VAST
     * follow-ups are registered for later bodies. Returns null for unsupported ad types.
     */
    private CreativeInfo parseAd(String placementId, String adFormat, boolean mraid, JSONObject adObj, JSONObject macros,
                                 List<String> appInfoTracking) throws JSONException {
        Logger.d(LOG_TAG, "parse ad placementId: " + placementId + ", adFormat: " + adFormat);
        AdColonyCreativeInfo ci = null;
        String adType = adObj.getString(AD_TYPE_KEY);
        if (adType.equals(VIDEO_AD_TYPE) || adType.equals(PLAYABLE_AD_TYPE) || adType.equals(VAST_AD_TYPE)
                || adType.equals(INTERSTITIAL_DISPLAY_AD_TYPE)) {
            String campaignId = null;
            String creativeId = null;
            String productId = null;
            String clickUrl = null;
            String videoUrl = null;
            String adId = null;
            String type = null;
            String manifestUrl = null;
            List<String> suggestedAppIds = null;
            List<String> cardShownTrackingUrls = null;
            List<String> adTracking = new ArrayList<>();
            List<String> suggestedAds = new ArrayList<>();
            List<String> assets = null;
            String vastXml = null;
            String vastUrl = null;
            String interstitialHtml = null;
            boolean hasVideoUrls = false;
            // A fresh copy per ad, so the URL removals further down never touch the zone's shared
            // list.
            adTracking.addAll(appInfoTracking);

            // Ad-level macros replace the app macros for this ad only, since the parameter is a
            // local reference.
            if (adObj.has(MACROS_KEY)) {
                macros = adObj.getJSONObject(MACROS_KEY);
            }
            if (adObj.has(AURORA_KEY)) {
                // Type grows by suffixes below. Example: a video ad with a composer video and an
                // image becomes "aurora/video-vast-image".
                type = AURORA_KEY + "/" + adType;
                JSONObject aurora = adObj.getJSONObject(AURORA_KEY);

                // manifest url
                manifestUrl = aurora.optString(MANIFEST_KEY, null);

                // tracking
                cardShownTrackingUrls = getCardShownTrackingUrls(aurora, macros, adTracking);
                addUrlsFromField(aurora, THIRD_PARTY_TRACKING_KEY, adTracking);

                if (aurora.has(META_KEY)) {
                    JSONObject meta = aurora.getJSONObject(META_KEY);
                    // campaign_id, creative_id and event_payload.event_pl are required here; a
                    // missing one throws and aborts the response.
                    campaignId = meta.getString(CAMPAIGN_ID_KEY);
                    creativeId = meta.getString(CREATIVE_ID_KEY);
                    adId = meta.getJSONObject(EVENT_PAYLOAD_KEY).getString(EVENT_PL_KEY);
                    String desUrl = null;
                    String composerVideoUrl = null;

                    if (meta.has(PRODUCT_ID_KEY)) {
                        productId = meta.getString(PRODUCT_ID_KEY);
                    }
                    // Only the first present override is used, in the order video, endcard, then
                    // VAST clickthrough.
                    if (meta.has(VIDEO_CLICKTHROUGH_OVERRIDE_KEY)) {
                        desUrl = meta.getString(VIDEO_CLICKTHROUGH_OVERRIDE_KEY);
                    } else if (meta.has(ENDCARD_CLICKTHROUGH_OVERRIDE_KEY)) {
                        desUrl = meta.getString(ENDCARD_CLICKTHROUGH_OVERRIDE_KEY);
                    } else if (meta.has(VAST_CLICKTHROUGH_URL_OVERRIDE_KEY)) {
                        desUrl = meta.getString(VAST_CLICKTHROUGH_URL_OVERRIDE_KEY);
                    }
                    // Falls back to the override URL's id parameter. For example,
                    // "…/details?id=com.example.game" gives "com.example.game"; with no override
                    // URL, productId remains whatever the helper returns for null.
                    if (productId == null) {
                        productId = CommonUtils.getQueryParameter(desUrl, "id");
                    }

                    if (meta.has(COMPOSER_META_KEY)) {
                        JSONObject composerMeta = meta.getJSONObject(COMPOSER_META_KEY);
                        if (composerMeta.has(VIDEO_KEY)) {
                            JSONObject vidObj = composerMeta.getJSONObject(VIDEO_KEY);
                            if (vidObj.has(URL_KEY)) {
                                hasVideoUrls = true;
                                composerVideoUrl = vidObj.getString(URL_KEY);
                                // Marks that a composer video exists even when a VPAID mp4 later
                                // wins as videoUrl.
                                type += "-vast";
                            }
                        }
                    }

                    if (meta.has(IMAGE_DEC_KEY)) {
                        JSONObject imageObj = meta.getJSONObject(IMAGE_DEC_KEY);
                        if (imageObj.has(URL_KEY)) {
                            adTracking.add(imageObj.getString(URL_KEY));
                            type += "-image";
                        }
                    }

                    // The IPX type is appended only if not already in the string. For example, ipx
                    // "vast" is skipped for "aurora/vast-vast" but added as "-playable" to
                    // "aurora/video".
                    if (meta.has(IPX_AD_TYPE_KEY) && !type.contains(meta.getString(IPX_AD_TYPE_KEY))) {
                        type += "-" + meta.getString(IPX_AD_TYPE_KEY);
                    }

                    // vpaid overlay click through url, else the click through override
                    if ((clickUrl = getVpaidOverlayClickUrl(meta, adTracking)) == null) {
                        clickUrl = desUrl;
                    }

                    // first mp4 of the vpaid_ad_params media files, else the composer_meta video
                    if ((videoUrl = getVpaidMp4Url(meta, adTracking)) == null) {
                        videoUrl = composerVideoUrl;
                    }

                    // When the body contains "mraid.open", every ad meta must hold a "mraid" key,
                    // or getString throws and the whole response is lost.
                    if (mraid) {
                        type += "-" + meta.getString("mraid");
                    }
                    // suggestedAds collects every URL in the raw suggested_apps value; it ends up
                    // as the creative's suggested-app set, not as resource URLs.
                    suggestedAppIds = getSuggestedAppIds(meta, suggestedAds);

                    // native data for urls
                    if (meta.has(NATIVE_DATA_KEY)) {
                        JSONObject nativeData = meta.getJSONObject(NATIVE_DATA_KEY);
                        if (nativeData.has(NATIVE_VIDEO_KEY)) {
                            JSONObject nativeVideo = nativeData.getJSONObject(NATIVE_VIDEO_KEY);
                            if (nativeVideo.has(VARIANTS_KEY)) {
                                JSONObject variants = nativeVideo.getJSONObject(VARIANTS_KEY);

                                Iterator<String> iterator = variants.keys();
                                if (iterator != null) {
                                    while (iterator.hasNext()) {
                                        JSONObject variant = variants.getJSONObject(iterator.next());
                                        if (variant != null) {
                                            if (variant.has(SIMPLE_URL_KEY)) {
                                                String url = variant.getString(SIMPLE_URL_KEY);
                                                // A variant mp4 is used only if neither VPAID nor
                                                // composer gave a video, and only the first in key
                                                // order wins; every variant URL is still added to
                                                // tracking.
                                                if (url.toLowerCase().endsWith(MP4_EXTENSION) && videoUrl == null) {
                                                    videoUrl = url;
                                                }
                                                adTracking.add(url);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                        if (nativeData.has(NATIVE_INFO_KEY)) {
                            JSONObject nativeInfo = nativeData.getJSONObject(NATIVE_INFO_KEY);
                            if (nativeInfo.has(SIMPLE_URL_KEY)) {
                                String url = nativeInfo.getString(SIMPLE_URL_KEY);
                                // nativeInfo's URL is the last fallback for the click URL and
                                // never replaces one already found.
                                clickUrl = (clickUrl == null ? url : clickUrl);
                            }
                        }
                    }
                    // The chosen video and click URLs are kept as dedicated fields, so they are
                    // removed from the resource list; List.remove drops only the first matching
                    // entry.
                    if (videoUrl != null) {
                        adTracking.remove(videoUrl);
                    }
                    if (clickUrl != null) {
                        adTracking.remove(clickUrl);
                    }

                }
                // Inline manifest content supplies the assets directly, which also stops the
                // manifest URL from being parked in urlsToFollow below.
                if (aurora.has(MANIFEST_CONTENT_KEY)) {
                    JSONObject manifest = aurora.getJSONObject(MANIFEST_CONTENT_KEY);
                    assets = getAssetUrls(manifest);
                    adTracking.addAll(assets);

                    if (manifest.has(ARTIFACTS_KEY)) {
                        JSONObject artifacts = manifest.getJSONObject(ARTIFACTS_KEY);
                        if (artifacts != null) {
                            if (artifacts.has(META_KEY)) {
                                JSONObject meta = artifacts.getJSONObject(META_KEY);
                                if (meta != null) {
                                    if (meta.has(TEMPLATE_INFO_KEY)) {

                                        JSONObject info = meta.getJSONObject(TEMPLATE_INFO_KEY);
                                        if (info != null) {
                                            // An app-store URL from the template overrides any
                                            // click URL chosen earlier, and appStoreUrl takes
                                            // priority over appStoreDeviceUrl.
                                            if (info.has(APP_STORE_URL_KEY)) {
                                                clickUrl = info.getString(APP_STORE_URL_KEY);

                                                Logger.d(
                                                        LOG_TAG,
                                                        "Click url extract from "
                                                                + APP_STORE_URL_KEY);

                                            } else if (info.has(APP_STORE_DEVICE_URL_KEY)) {

                                                clickUrl = info.getString(APP_STORE_DEVICE_URL_KEY);

                                                Logger.d(LOG_TAG, "Click url extract from " + APP_STORE_DEVICE_URL_KEY);

                                            }
                                        }
                                    }
                                }

                            }
                        }

                    }

                    // if assets contain MP4, remove it by default when load as creative info
                    for (String asset : assets) {
                        if (asset.toLowerCase().endsWith(MP4_EXTENSION)) {
                            // A manifest mp4 becomes the video only as the last fallback, yet the
                            // current videoUrl is removed from tracking either way, and only when
                            // an mp4 asset exists.
                            if (videoUrl == null) {
                                videoUrl = asset;
                            }
                            adTracking.remove(videoUrl);
                            break;
                        }
                    }
                }

                //vast
                vastXml = aurora.optString(VAST_XML_KEY, null);
                //vast url
                vastUrl = aurora.optString(VAST_URL_KEY, null);
                interstitialHtml = aurora.optString(INTERSTITIAL_HTML_KEY, null);

            }
            if (adObj.has(VIEWABILITY_KEY)) {
                addUrlsFromField(adObj, VIEWABILITY_KEY, adTracking);
            }
            // campaignId, creativeId, adId and clickUrl stay null for aurora-less ads, which then
            // carry only the type-independent fields.
            ci = new AdColonyCreativeInfo(adId, creativeId, campaignId, clickUrl, videoUrl, adFormat,
                    placementId, sdkPackageName, false, type);
            // The timestamp uses device local time in the default locale, for example "2020-01-31
            // 13:05:09" in the pattern's layout.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String date = format.format(new Date());
            ci.setTimestamp(date);
            ci.setProductId(productId);
            ci.setSuggestedApps(suggestedAppIds, new HashSet<>(suggestedAds));
            ci.addResourceUrls(adTracking);
            ci.setHasComposerVideo(hasVideoUrls);
            if (cardShownTrackingUrls != null) {
                // Card-shown URLs go to the base class's shared video-completed set for every ad,
                // not to this creative.
                addVastVideoCompletedUrls(cardShownTrackingUrls);
            }

            if (manifestUrl != null) {
                ci.setManifestUrl(manifestUrl);
                // A creative waits in urlsToFollow only when no inline assets were found;
                // generateInfo later routes the manifest body to applyManifestContent through this
                // key.
                if (assets == null || assets.isEmpty()) {
                    urlsToFollow.put(CommonUtils.removeProtocol(manifestUrl), ci);
                    Logger.d(LOG_TAG, "parse ad added manifest URL to follow " + manifestUrl);
                }
            }

            if (vastXml != null) {
                // Inline VAST XML is handled now, with the creative passed directly instead of
                // being looked up by URL.
                handleVastXml(ci, null, vastXml, true);
                Logger.d(LOG_TAG, "parse ad VAST XML: " + vastXml);
            }

            if (vastUrl != null) {
                // The VAST URL is remembered so that shouldFollowInputStream accepts its response
                // and the base class can attach it to this creative.
                vastAdTagUris.put(new PrefetchVastAdTagUri(vastUrl), ci);
                Logger.d(LOG_TAG, "parse ad added VAST URL: " + vastUrl);
            }
            if (interstitialHtml != null) {
                // URLs found anywhere in the interstitial HTML are added as resources.
                List<String> urls = CommonUtils.extractUrls(interstitialHtml);
                ci.addResourceUrls(urls);
                Logger.d(LOG_TAG, "parse ad added MRAID urls: " + urls);
            }
        }

        return ci;
    }

    /**
     * Returns the VPAID overlay's click-through URL, or null; the overlay image URL, if present,
     * is added to tracking as a side effect.
     */
    private String getVpaidOverlayClickUrl(JSONObject meta, List<String> adTracking) throws JSONException {
        String clickUrl = null;
        if (meta.has(VPAID_OVERLAY_KEY)) {
            JSONObject overlay = meta.getJSONObject(VPAID_OVERLAY_KEY);
            if (overlay.has(CLICK_THROUGH_URL_KEY)) {
                clickUrl = overlay.getString(CLICK_THROUGH_URL_KEY);
            }
            if (overlay.has(IMAGE_URL_KEY)) {
                adTracking.add(overlay.getString(IMAGE_URL_KEY));
            }
        }
        return clickUrl;
    }

    /**
     * The first mp4 media file becomes the video and all other files go to tracking. For example,
     * [a.mp4, b.webm, c.mp4] gives a.mp4, with b.webm and c.mp4 tracked.
     */
    private String getVpaidMp4Url(JSONObject meta, List<String> adTracking) {

        String videoUrl = null;
        if (meta.has(VPAID_AD_PARAMS_KEY)) {
            try {
                JSONObject vpaid = meta.getJSONObject(VPAID_AD_PARAMS_KEY);
                JSONArray media = vpaid.getJSONArray(MEDIA_FILES_KEY);
                for (int i = 0; i < media.length(); i++) {
                    JSONObject mediaFile = media.getJSONObject(i);
                    String url = mediaFile.getString(URI_KEY);

                    if (videoUrl == null && url.toLowerCase().endsWith(MP4_EXTENSION)) {
                        videoUrl = url;
                    } else {
                        adTracking.add(url);
                    }
                }
                if (vpaid.has(CLICK_THROUGH_URL_KEY)) {
                    adTracking.add(vpaid.getString(CLICK_THROUGH_URL_KEY));
                }
            } catch (JSONException e) {
                Logger.d(LOG_TAG, "vpaid_ad_params tag found, but is not an object");
            }
        }
        return videoUrl;
    }

    /**
     * Every ad_tracking URL, macro-expanded, goes to adTracking, and the URLs whose key is a
     * card-shown event are also returned.
     */
    private List<String> getCardShownTrackingUrls(JSONObject aurora, JSONObject macros, List<String> adTracking) throws JSONException {
        List<String> cardShownUrls = new ArrayList<>();
        if (aurora.has(AD_TRACKING_KEY)) {
            JSONObject tracking = aurora.getJSONObject(AD_TRACKING_KEY);
            Iterator<String> keys = tracking.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String url = replaceMacros(tracking.getString(key), macros);
                adTracking.add(url);
                for (String eventName : CARD_SHOWN_EVENTS) {
                    if (key.equals(eventName)) {
                        cardShownUrls.add(url);
                    }
                }
            }
        }
        return cardShownUrls;
    }

    private String replaceMacros(String rawUrl, JSONObject macros) throws JSONException {
        Iterator<String> keys = macros.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = macros.getString(key);
            rawUrl = rawUrl.replace("{" + key + "}", value);
        }
        return rawUrl;
    }

    /**
     * Collects app ids only from app-store click-throughs that carry an id query parameter; every
     * suggested_apps entry must have a clickThroughUrl or getString throws.
     */
    private List<String> getSuggestedAppIds(JSONObject meta, List<String> adTracking) throws JSONException {
        List<String> suggestedAppIds = new ArrayList<>();
        if (meta.has(SUGGESTED_APPS_KEY)) {
            JSONArray suggested = meta.getJSONArray(SUGGESTED_APPS_KEY);
            for (int i = 0; i < suggested.length(); i++) {
                JSONObject appObj = suggested.getJSONObject(i);
                String clickThroughUrl = appObj.getString(CLICK_THROUGH_URL_KEY);
                if (CommonUtils.isAppStoreUrl(clickThroughUrl)) {
                    String id = CommonUtils.getQueryParameter(clickThroughUrl, "id");
                    if (id != null) {
                        suggestedAppIds.add(id);
                    }
                }
            }
            // all urls found in the suggested apps are added as well
            adTracking.addAll(CommonUtils.extractUrls(meta.getString(SUGGESTED_APPS_KEY)));
        }
        return suggestedAppIds;
    }

    /**
     * Handles two manifest layouts: assetUrls.assets with macros expanded from assetUrls.macros,
     * which are then required, or a plain assets map. URLs found in frameworks and artifacts are
     * appended in both cases.
     */
    private List<String> getAssetUrls(JSONObject manifest) throws JSONException {
        List<String> assetUrls = new ArrayList<>();
        if (manifest.has(ASSET_URLS_KEY)) {
            JSONObject assetObj = manifest.getJSONObject(ASSET_URLS_KEY);
            if (assetObj.has(ASSETS_KEY)) {
                JSONObject assets = assetObj.getJSONObject(ASSETS_KEY);
                JSONObject macros = assetObj.getJSONObject(MACROS_KEY);
                Iterator<String> keys = assets.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String url = replaceMacros(assets.getString(key), macros);
                    assetUrls.add(url);
                }
            }
        } else if (manifest.has(ASSETS_KEY)) {
            JSONObject assets = manifest.getJSONObject(ASSETS_KEY);
            Iterator<String> keys = assets.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String url = assets.getString(key);
                assetUrls.add(url);
            }
        }
        addUrlsFromField(manifest, FRAMEWORKS_KEY, assetUrls);
        addUrlsFromField(manifest, ARTIFACTS_KEY, assetUrls);
        return assetUrls;
    }

    @Override
    protected String handleVastMediaFile(String url, CreativeInfo ci) {
        Logger.d(LOG_TAG, "handle vast media file: " + url + "CI: "
                + ci.toString());
        return url;
    }

    @Override
    protected boolean shouldFollowGetUrl(String url) {
        Logger.d(LOG_TAG, "should follow get url=" + url);
        return false;
    }

    @Override
    public boolean shouldFollowOutputStreamUrl(String url) {
        boolean ret = false;
        Logger.d(LOG_TAG, "should follow output stream url=" + url);
        onOutputStreamUrl(url);
        if (url != null) {
            if (url.contains(CONFIGURE_URL_MARKER)) {
                ret = true;
            } else if (url.contains(DATA_PATH_MARKER)) {
                // Example: "…/adc3/data/3fa9c0" ends in "3fa9c0", which matches, while
                // "…/adc3/data/file.json" fails because '.' is not hex.
                String[] parts = url.split("/");
                if (parts.length > 0) {
                    Matcher m = HEX_PATTERN.matcher(parts[parts.length - 1]);
                    ret = m.find();
                }
            }
        }

        return ret;
    }

    @Override
    protected boolean shouldFollowInputStream(String url, Bundle resourceExtras) {
        if (url != null) {
            String noProtocolCacheKey = CommonUtils.removeProtocol(url);
            if (noProtocolCacheKey.contains(CONFIGURE_URL_MARKER) || urlsToFollow.containsKey(noProtocolCacheKey)
                    || vastAdTagUris.containsKey(new VastAdTagUri(noProtocolCacheKey))) {
                Logger.d(LOG_TAG, "should follow input stream return true for url " + url);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getAdIdFromResource(String resourceContent, String resourceUrl) {
        Logger.d(LOG_TAG, "get ad ID from resource: " + resourceUrl);
        // The greedy ".*" with DOTALL makes the match stretch to the last "event_pl" after the
        // first event_payload. For example, "event_payload\":{\"event_pl\":\"abc\"}" gives "abc".
        Pattern p = Pattern.compile("event_payload\".*\"event_pl\":\"(.*?)\"", Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(resourceContent);
        if ((m.find()) && (m.groupCount() > 0)) {
            String adId = m.group(1);
            if (adId != null) {
                Logger.d(LOG_TAG, "get ad ID from resource - adId found: " + adId);
                return adId;
            }
        }
        return null;
    }

    @Override
    public AdNetworkDiscovery.WebViewResourceMatchingMethod getWebViewResourceMatchingMethod() {
        return AdNetworkDiscovery.WebViewResourceMatchingMethod.WEBVIEW_LOOKUP;
    }

    /**
     * Adds to the base class's shared set, so the URLs stay registered across all later creatives
     * until the base class clears them.
     */
    private void addVastVideoCompletedUrls(Collection<String> urls) {
        Logger.d(LOG_TAG, "set vast video completed URLs to follow " + urls.toString());
        vastVideoCompletedUrls.addAll(urls);
    }

    @Override
    public String getMediationAdapterClassName() {
        return MEDIATION_ADAPTER_CLASS_NAME;
    }

    @Override
    public void clearCreativeInfos() {
        Logger.d(LOG_TAG, "clear old CIs started");
        super.clearCreativeInfos();
        CacheUtils.removeOldEntries(urlsToFollow, "AdColonyDiscovery:urlsToFollow");
    }
}

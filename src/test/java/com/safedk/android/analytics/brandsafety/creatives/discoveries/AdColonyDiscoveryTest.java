/*
 * Feeds captured ad traffic to AdColonyDiscovery.onResourceLoaded and checks the CreativeInfo
 * objects it builds or fills. A configure response yields one CreativeInfo per supported ad in its
 * zones. Responses for a manifest or VAST URL named in such an ad fill that same object, which is
 * why those calls return null. The shouldFollow methods decide which URLs and file paths count as
 * traffic to parse. Pending manifest URLs outlive an instance through PersistentConcurrentHashMap,
 * whose storage setUp places in the app's files dir.
 */
package com.safedk.android.analytics.brandsafety.creatives.discoveries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.infos.AdColonyCreativeInfo;
import com.safedk.android.analytics.brandsafety.creatives.infos.CreativeInfo;
import com.safedk.android.utils.PersistentConcurrentHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdColonyDiscoveryTest {
    /**
     * Launch endpoint whose input-stream responses are parsed as configure responses; GET traffic
     * to it is not followed.
     */
    private static final String CONFIGURE_URL = "https://adc3-launch.adcolony.com/configure";
    private AdColonyDiscovery discovery;

    @Before
    public void setUp() {
        PersistentConcurrentHashMap.setStorageDirectory(RuntimeEnvironment.getApplication().getFilesDir());
        discovery = new AdColonyDiscovery();
    }

    /**
     * Lets fixtures be written with single quotes inside Java strings: every ' becomes ", so
     * fixture text cannot hold a literal apostrophe.
     */
    private static String json(String singleQuoted) {
        return singleQuoted.replace('\'', '"');
    }

    /**
     * Wraps the ads in one v4vc zone, with an app macro of a1 and an open-tracking URL whose {app}
     * placeholder the tests expect to be expanded to a1.
     */
    private static String configure(String ads) {
        return json("{'app':{'macros':{'app':'a1'},'tracking':{'open':'https://t.example/open?app={app}'},"
                + "'zones':[{'uuid':'zone-1','zone_type':'v4vc','ads':[" + ads + "]}]}}");
    }

    /**
     * The aurora object is closed here, so any object opened inside the given text must be closed
     * by the caller.
     */
    private static String ad(String aurora) {
        return "{'ad_type':'video','aurora':{" + aurora + "}}";
    }

    /**
     * Leaves the meta object open so each test can append fields and close it; event_pl becomes
     * the ad id.
     */
    private static final String META = "'meta':{'campaign_id':'c1','creative_id':'cr1','event_payload':{'event_pl':'ad-7'}";

    /**
     * Simulates an input-stream read of the URL with empty headers.
     */
    private List<CreativeInfo> input(String url, String content) {
        return discovery.onResourceLoaded(new DiscoveryResource(DiscoveryResource.Kind.INPUT_STREAM, url, content,
                Collections.emptyMap(), null));
    }

    @Test
    public void configureResponseGivesOneCreativeInfoPerSupportedAd() {
        List<CreativeInfo> infos = input(CONFIGURE_URL, configure(ad(META
                + ",'product_id':'com.game','video_clickthrough_override':'https://click.example/v',"
                + "'vpaid_overlay':{'clickThroughUrl':'https://click.example/overlay','imageUrl':'https://img.example/o.png'},"
                + "'vpaid_ad_params':{'mediaFiles':[{'uri':'https://cdn.example/a.webm'},{'uri':'https://cdn.example/a.mp4'}]},"
                + "'suggested_apps':[{'clickThroughUrl':'market://details?id=com.other'}]},"
                + "'ad_tracking':{'card_shown':'https://t.example/shown?app={app}'}")
                + ",{'ad_type':'banner'}," + ad(META + ",'native_data':{'video':{'variants':{'a':{'url':'https://cdn.example/n.webm'},"
                + "'b':{'url':'https://cdn.example/n1.mp4'},'c':{'url':'https://cdn.example/n2.mp4'}}}}}")));
        // The banner between the two video ads is skipped, so three ads give two infos.
        assertEquals(2, infos.size());
        AdColonyCreativeInfo ci = (AdColonyCreativeInfo) infos.get(0);
        assertEquals("ad-7", ci.getAdId());
        // The v4vc zone type maps to the REWARD format.
        assertEquals("REWARD", ci.getAdFormat());
        assertEquals("aurora/video", ci.getType());
        // The overlay's click URL is chosen over video_clickthrough_override.
        assertEquals("https://click.example/overlay", ci.getClickUrl());
        // Of the two media files the mp4 becomes the video, and the webm goes to the resources.
        assertEquals("https://cdn.example/a.mp4", ci.getVideoUrl());
        assertEquals("com.game", ci.getProductId());
        // Package ids come from the id parameter of the suggested apps' store links.
        assertEquals(Arrays.asList("com.other"), ci.getSuggestedAppIds());
        List<String> resources = ci.getResourceUrls();
        // The {app} macro is expanded in both the open-tracking and card_shown URLs.
        assertTrue(resources.containsAll(Arrays.asList("https://t.example/open?app=a1", "https://t.example/shown?app=a1",
                "https://cdn.example/a.webm", "https://img.example/o.png")));
        assertTrue(ci.getTimestamp().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(discovery.getCreativeInfos().contains(ci));
        CreativeInfo nativeVideo = infos.get(1);
        // Among the native variants the first mp4 is the video; the other URLs go to the
        // resources, and the chosen one is not listed again.
        assertEquals("https://cdn.example/n1.mp4", nativeVideo.getVideoUrl());
        assertTrue(nativeVideo.getResourceUrls().containsAll(Arrays.asList("https://cdn.example/n.webm", "https://cdn.example/n2.mp4")));
        assertFalse(nativeVideo.getResourceUrls().contains(null));
        assertFalse(nativeVideo.getResourceUrls().contains("https://cdn.example/n1.mp4"));
    }

    @Test
    public void clickAndVideoPrecedence() {
        List<CreativeInfo> infos = input(CONFIGURE_URL, configure(ad(META
                + ",'endcard_clickthrough_override':'https://play.google.com/store/apps/details?id=com.end',"
                + "'composer_meta':{'video':{'url':'https://cdn.example/composer.mp4'}},"
                + "'x':1},'manifest_content':{'assets':{'end':'https://cdn.example/end.html'},"
                + "'artifacts':{'meta':{'templateInfo':{'appStoreDeviceUrl':'market://details?id=com.store'}}}}")));
        CreativeInfo ci = infos.get(0);
        // The manifest template's store URL is chosen as the click over the endcard override, yet
        // the product id still comes from that override's id parameter.
        assertEquals("market://details?id=com.store", ci.getClickUrl());
        // The composer video is taken as the video URL.
        assertEquals("https://cdn.example/composer.mp4", ci.getVideoUrl());
        assertEquals("com.end", ci.getProductId());
        assertEquals("aurora/video-vast", ci.getType());
    }

    @Test
    public void invalidOrIncompleteResponsesGiveNothing() {
        // Non-JSON, a zone without ads and an ad whose meta lacks the event payload each give null
        // rather than an empty list.
        assertNull(input(CONFIGURE_URL, "<html>not json</html>"));
        assertNull(input(CONFIGURE_URL, json("{'app':{'zones':[{'zone_type':'interstitial'}]}}")));
        assertNull(input(CONFIGURE_URL, configure(ad("'meta':{'campaign_id':'c1'}"))));
    }

    @Test
    public void httpsManifestIsFollowedAndFillsTheSameCreativeInfo() {
        CreativeInfo ci = input(CONFIGURE_URL, configure(ad(META + "},'manifest':'https://cdn.example/manifest.json'"))).get(0);
        // Naming an https manifest in the ad registers that URL for following.
        assertTrue(discovery.shouldFollowInputStream("https://cdn.example/manifest.json", null));
        // The manifest response returns null because it fills ci in place.
        assertNull(input("https://cdn.example/manifest.json",
                json("{'assets':{'a':'https://cdn.example/clip.MP4','b':'https://cdn.example/end.html'},'frameworks':['https://cdn.example/f.js']}")));
        // An asset ending in .MP4 is matched regardless of case, becomes the video and marks the
        // info as a video ad; the other assets and frameworks join the resources.
        assertTrue(ci.isVideoAd());
        assertEquals("https://cdn.example/clip.MP4", ci.getVideoUrl());
        assertTrue(ci.getResourceUrls().containsAll(Arrays.asList("https://cdn.example/end.html", "https://cdn.example/f.js")));
    }

    @Test
    public void whichTrafficIsFollowed() {
        assertTrue(discovery.shouldFollowOutputStreamUrl("https://adc3-launch.adcolony.com/configure?x=1"));
        // Paths under adc3/data are followed only for a lowercase hex name, with or without a
        // trailing slash; a file name or uppercase hex is refused.
        assertTrue(discovery.shouldFollowOutputStreamUrl("/data/app/adc3/data/3fa9c0/"));
        assertFalse(discovery.shouldFollowOutputStreamUrl("/data/app/adc3/data/file.json"));
        assertFalse(discovery.shouldFollowOutputStreamUrl("/data/app/adc3/data/3FA9C0"));
        assertFalse(discovery.shouldFollowOutputStreamUrl(null));
        assertFalse(discovery.shouldFollowInputStream("https://other.example/x", null));
        assertFalse(discovery.shouldFollowGetUrl(CONFIGURE_URL));
        // Content arriving as a GET is ignored even for the configure URL.
        assertNull(discovery.onResourceLoaded(new DiscoveryResource(DiscoveryResource.Kind.GET, CONFIGURE_URL,
                configure(ad(META + "}")), null, null)));
        // The same content written to a lowercase hex path is parsed as a configure response.
        assertEquals(1, discovery.onResourceLoaded(new DiscoveryResource(DiscoveryResource.Kind.OUTPUT_STREAM,
                "/data/app/adc3/data/3fa9c0", configure(ad(META + "}")), null, null)).size());
        assertNull(discovery.onResourceLoaded(new DiscoveryResource(DiscoveryResource.Kind.OUTPUT_STREAM,
                "/data/app/adc3/data/manifest.json", configure(ad(META + "}")), null, null)));
    }

    @Test
    public void adIdFromResource() {
        // event_pl is found inside event_payload even after other keys and a line break.
        assertEquals("abc", discovery.getAdIdFromResource(json("{'event_payload':{'x':1,\n'event_pl':'abc'}}"), "u"));
        // Without an event payload the ad id is null.
        assertNull(discovery.getAdIdFromResource("{}", "u"));
    }

    @Test
    public void vastXmlAndVastUrlsAreFollowed() {
        CreativeInfo ci = input(CONFIGURE_URL, configure(ad(META + "},'vast_url':'https://vast.example/tag?id=1',"
                + "'vast_xml':'<VAST><Ad><InLine><Creatives><Creative><Linear><MediaFiles>"
                + "<MediaFile><![CDATA[https://cdn.example/v.mp4]]></MediaFile></MediaFiles>"
                + "<VideoClicks><ClickThrough>https://click.example/vast</ClickThrough></VideoClicks>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>'"))).get(0);
        // Inline VAST XML gives the video from the CDATA MediaFile, and its ClickThrough is added
        // to the resources.
        assertEquals("https://cdn.example/v.mp4", ci.getVideoUrl());
        assertTrue(ci.getResourceUrls().contains("https://click.example/vast"));

        // The ad's vast_url is followed over http as well as https.
        assertTrue(discovery.shouldFollowInputStream("http://vast.example/tag?id=1", null));
        input("http://vast.example/tag?id=1", "<VAST><Ad><Wrapper><VASTAdTagURI>https://vast.example/inner</VASTAdTagURI>"
                + "<Impression>https://t.example/imp</Impression></Wrapper></Ad></VAST>");
        // A wrapper response adds its impression URL to the same info.
        assertTrue(ci.getResourceUrls().contains("https://t.example/imp"));
        // The wrapper's VASTAdTagURI is registered in turn, so wrapper chains are followed.
        assertTrue(discovery.shouldFollowInputStream("https://vast.example/inner", null));
    }

    @Test
    public void pendingManifestsPersistAndOldOnesArePruned() {
        CreativeInfo ci = input(CONFIGURE_URL, configure(ad(META + "},'manifest':'https://cdn.example/m2.json'"))).get(0);
        AdColonyDiscovery restarted = new AdColonyDiscovery();
        // A new instance sees the pending manifest through the persisted map.
        assertTrue(restarted.shouldFollowInputStream("https://cdn.example/m2.json", null));

        CreativeInfo fresh = input(CONFIGURE_URL, configure(ad(META + "}"))).get(0);
        // Backdating ci makes clearCreativeInfos treat it as old.
        ci.setTimestamp("2020-01-01 00:00:00");
        discovery.clearCreativeInfos();
        // Only the fresh info remains after clearing.
        assertEquals(Arrays.asList(fresh), discovery.getCreativeInfos());
        // Pruning ci also removes its pending manifest from the persisted map, so a new instance
        // no longer follows it.
        assertFalse(new AdColonyDiscovery().shouldFollowInputStream("https://cdn.example/m2.json", null));
    }

    @Test
    public void cardShownUrlsConfigurationAndNames() {
        input(CONFIGURE_URL, configure(ad(META + "},'ad_tracking':{'card_shown':'https://t.example/done?app={app}'}")));
        // card_shown URLs, after macro expansion, are also kept as video-completed URLs.
        assertTrue(discovery.vastVideoCompletedUrls.contains("https://t.example/done?app=a1"));
        assertEquals(true, discovery.configuration.getValue(AdNetworkConfiguration.FILE_WRITE_AS_NETWORK_READ));
        assertEquals(50.f, discovery.configuration.getValue(AdNetworkConfiguration.SDK_SPECIFIC_MIN_UNIFORM_PIXELS_PERCENTAGE_FOR_UNIFORM_IMAGE));
        assertTrue(((String) discovery.configuration.getValue(AdNetworkConfiguration.JS_PRIVACY_BUTTON_CLICK_DETECTION_SCRIPT)).contains("{{SDK_ID}}"));
        // The mediation adapter class name is fixed.
        assertEquals("com.applovin.mediation.adapters.AdColonyMediationAdapter", discovery.getMediationAdapterClassName());
        assertEquals(AdNetworkDiscovery.WebViewResourceMatchingMethod.WEBVIEW_LOOKUP, discovery.getWebViewResourceMatchingMethod());
    }
}

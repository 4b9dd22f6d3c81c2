/*
 * Gives every ad network's discovery one shared path for captured responses. onResourceLoaded
 * picks the follow check that matches the capture kind. A response to a registered VAST tag URL
 * goes into handleVastXml for the creative info that registered it; any other response goes to the
 * subclass's generateInfo, and what comes back is kept. handleVastXml fills in video and resource
 * URLs and registers wrapper tag URIs, so a wrapper's later response lands in the same creative
 * info. The tag map and the kept list are concurrent collections, so hooks on several threads can
 * call in.
 */
package com.safedk.android.analytics.brandsafety.creatives.discoveries;

import android.os.Bundle;
import android.util.Xml;

import com.safedk.android.analytics.brandsafety.creatives.AdNetworkConfiguration;
import com.safedk.android.analytics.brandsafety.creatives.AdNetworkDiscovery;
import com.safedk.android.analytics.brandsafety.creatives.PrefetchVastAdTagUri;
import com.safedk.android.analytics.brandsafety.creatives.VastAdTagUri;
import com.safedk.android.analytics.brandsafety.creatives.infos.CreativeInfo;
import com.safedk.android.utils.CacheUtils;
import com.safedk.android.utils.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** What every ad network's discovery shares; the host hands it captured responses through onResourceLoaded. */
public abstract class AdNetworkDiscoveryBase implements AdNetworkDiscovery {
    protected final String sdkPackageName;
    protected final String name;
    protected final AdNetworkConfiguration configuration = new AdNetworkConfiguration();
    /**
     * Maps each registered VAST tag URL to the creative info whose XML named it. Lookups build a
     * VastAdTagUri from the captured URL, so they match by that class's equals and hashCode.
     */
    protected final Map<VastAdTagUri, CreativeInfo> vastAdTagUris = new ConcurrentHashMap<>();
    protected final Set<String> vastVideoCompletedUrls = ConcurrentHashMap.newKeySet();
    /**
     * Copy-on-write, so getCreativeInfos and clearCreativeInfos can iterate while onResourceLoaded
     * adds from another thread.
     */
    private final List<CreativeInfo> creativeInfos = new CopyOnWriteArrayList<>();

    protected AdNetworkDiscoveryBase(String sdkPackageName, String name, boolean flag) {
        this.sdkPackageName = sdkPackageName;
        this.name = name;
    }

    /**
     * The host's entry for a captured response: followed ones go to a registered VAST tag's
     * creative info, or to generateInfo, whose creative infos are kept and returned.
     */
    public List<CreativeInfo> onResourceLoaded(DiscoveryResource resource) {
        String url = resource.url;
        // A response without a URL or content returns null before any follow check runs.
        if (url == null || resource.content == null) {
            return null;
        }
        try {
            // OUTPUT_STREAM and GET each have their own check. Any other kind, which can only be
            // INPUT_STREAM, goes to the input-stream check with the hook's bundle. That bundle is
            // never null, because DiscoveryResource and Extras replace null with an empty bundle.
            boolean follow = resource.kind == DiscoveryResource.Kind.OUTPUT_STREAM ? shouldFollowOutputStreamUrl(url)
                    : resource.kind == DiscoveryResource.Kind.GET ? shouldFollowGetUrl(url)
                    : shouldFollowInputStream(url, resource.extras.bundle);
            if (!follow) {
                return null;
            }
            // A key stored as PrefetchVastAdTagUri is found as well, because equals accepts any
            // VastAdTagUri with the same text.
            CreativeInfo owner = vastAdTagUris.get(new VastAdTagUri(url));
            if (owner != null) {
                // The wrapper's XML is read with prefetched false and adds to the creative info
                // already held. The method then returns null, so the caller sees no new infos.
                handleVastXml(owner, url, resource.content, false);
                return null;
            }
            // This is the only place infos join the kept list. A null result keeps nothing and is
            // returned as null.
            List<CreativeInfo> infos = generateInfo(url, resource.content, resource.headers, resource.extras);
            if (infos != null) {
                creativeInfos.addAll(infos);
            }
            return infos;
        } catch (Throwable t) {
            // Any Throwable from the checks, the parsing or the subclass is logged and turned into
            // null, so the calling hook never receives an exception from here.
            Logger.e(name, "resource not handled: " + url, t);
            return null;
        }
    }

    public List<CreativeInfo> getCreativeInfos() {
        // Returns a copy, so the caller can change it without touching the kept list.
        return new ArrayList<>(creativeInfos);
    }

    protected abstract List<CreativeInfo> generateInfo(String url, String content, Map<String, List<String>> headers, DiscoveryResource.Extras resourceExtras);

    /**
     * Returns the URL unchanged by default. If an override returns null, the media file becomes
     * neither the video nor a kept resource, because addResourceUrls skips null.
     */
    protected String handleVastMediaFile(String url, CreativeInfo ci) {
        return url;
    }

    protected abstract boolean shouldFollowGetUrl(String url);

    protected abstract boolean shouldFollowInputStream(String url, Bundle resourceExtras);

    protected void onOutputStreamUrl(String url) {
        Logger.d(name, "output stream url " + url);
    }

    /**
     * Reads VAST XML into the creative info: the first media file is its video, the other media
     * files, click-throughs and tracking URLs its resources; wrapper tag URIs are registered so
     * that their responses are followed (as prefetched ones when the XML came with the ad response).
     */
    protected void handleVastXml(CreativeInfo ci, String vastSourceUrl, String vastXml, boolean prefetched) {
        // Collected during parsing and added to the creative info in one call at the end. That
        // call also runs after a parse error, so URLs read before the error are kept.
        List<String> resources = new ArrayList<>();
        boolean videoFound = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(vastXml));
            // Walks every event up to the end of the document but acts only on start tags;
            // nextText moves the parser to the matching end tag.
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if ("MediaFile".equals(tag)) {
                    String media = handleVastMediaFile(parser.nextText().trim(), ci);
                    // videoFound is local to each call, so each XML read, a wrapper's included,
                    // sets the video URL from its own first non-null media file. For three
                    // MediaFile tags, the first sets the video and the other two go to resources.
                    if (!videoFound && media != null) {
                        videoFound = true;
                        ci.setIsVideoAd(true);
                        ci.setVideoUrl(media);
                    } else {
                        resources.add(media);
                    }
                } else if ("VASTAdTagURI".equals(tag)) {
                    String tagUri = parser.nextText().trim();
                    // Maps the tag's URL to this creative info, so when its response is captured
                    // it returns through onResourceLoaded into this method. A repeated tag URI is
                    // remapped to the latest creative info.
                    vastAdTagUris.put(prefetched ? new PrefetchVastAdTagUri(tagUri) : new VastAdTagUri(tagUri), ci);
                } else if ("ClickThrough".equals(tag) || "ClickTracking".equals(tag)
                        || "Impression".equals(tag) || "Tracking".equals(tag)) {
                    resources.add(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            // Malformed XML stops the reading at that point; the error is logged with the source
            // URL and nothing is thrown.
            Logger.e(name, "VAST XML not read from " + vastSourceUrl, e);
        }
        ci.addResourceUrls(resources);
    }

    /** Drops the kept creative infos that are old. */
    @Override
    public void clearCreativeInfos() {
        // CacheUtils.isOld decides removal for each info; the tag map is not cleared here.
        creativeInfos.removeIf(CacheUtils::isOld);
    }
}

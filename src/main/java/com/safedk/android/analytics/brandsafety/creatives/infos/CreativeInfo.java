/*
 * Holds what a discovery learned about one ad. The ids, click URL, format, placement, package,
 * flag and type are fixed at construction. The video URL, video flag, timestamp, product id,
 * suggested apps and resource URLs are filled in later through setters, for example by
 * handleVastXml. Resource URLs keep their first-seen order without repeats, and both methods that
 * touch them are synchronized, so several threads can add and read.
 */
package com.safedk.android.analytics.brandsafety.creatives.infos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** What was found of one ad: ids, click and video URLs, and the URLs of its resources. */
public class CreativeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String adId;
    private final String creativeId;
    private final String campaignId;
    private final String clickUrl;
    /**
     * Not final: it starts as the constructor's value and is replaced when VAST XML names a media
     * file.
     */
    private String videoUrl;
    private final String adFormat;
    private final String placementId;
    private final String sdkPackageName;
    private final boolean flag;
    private final String type;
    private boolean isVideoAd;
    private String timestamp;
    private String productId;
    private List<String> suggestedAppIds;
    /**
     * Starts empty; setSuggestedApps replaces the reference with whatever set is passed, null
     * included.
     */
    private Set<String> suggestedAppUrls = new HashSet<>();
    /**
     * A LinkedHashSet keeps insertion order and drops repeats, so adding a, b, a yields [a, b].
     */
    private final LinkedHashSet<String> resourceUrls = new LinkedHashSet<>();

    protected CreativeInfo(String adId, String creativeId, String campaignId, String clickUrl, String videoUrl,
                           String adFormat, String placementId, String sdkPackageName, boolean flag, String type) {
        this.adId = adId;
        this.creativeId = creativeId;
        this.campaignId = campaignId;
        this.clickUrl = clickUrl;
        this.videoUrl = videoUrl;
        this.adFormat = adFormat;
        this.placementId = placementId;
        this.sdkPackageName = sdkPackageName;
        this.flag = flag;
        this.type = type;
    }

    public void setIsVideoAd(boolean isVideoAd) {
        this.isVideoAd = isVideoAd;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** Appends the URLs, skipping null, empty and repeated ones. */
    public synchronized void addResourceUrls(List<String> urls) {
        // A null list throws NullPointerException when the loop starts.
        for (String url : urls) {
            if (url != null && !url.isEmpty()) {
                resourceUrls.add(url);
            }
        }
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSuggestedApps(List<String> suggestedAppIds, Set<String> suggestedAppUrls) {
        // Stores the caller's list and set as given, so later changes the caller makes to them
        // show up here.
        this.suggestedAppIds = suggestedAppIds;
        this.suggestedAppUrls = suggestedAppUrls;
    }

    public String getAdId() {
        return adId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isVideoAd() {
        return isVideoAd;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getProductId() {
        return productId;
    }

    public List<String> getSuggestedAppIds() {
        // Null until setSuggestedApps is called.
        return suggestedAppIds;
    }

    public synchronized List<String> getResourceUrls() {
        // Copies under the same lock as addResourceUrls, so the copy is consistent and changes to
        // it don't reach this info.
        return new ArrayList<>(resourceUrls);
    }

    @Override
    public String toString() {
        // Prints the identity fields, video URL, flag and timestamp, but not the resource URLs,
        // product id or suggested apps.
        return getClass().getSimpleName() + "{adId=" + adId + ", creativeId=" + creativeId + ", campaignId=" + campaignId
                + ", placementId=" + placementId + ", adFormat=" + adFormat + ", type=" + type + ", clickUrl=" + clickUrl
                + ", videoUrl=" + videoUrl + ", sdk=" + sdkPackageName + ", flag=" + flag + ", timestamp=" + timestamp + "}";
    }
}

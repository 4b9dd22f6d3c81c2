/*
 * Extends the creative info with two values kept only for this network: whether a composer video
 * was seen, and a manifest URL. Both are set after construction.
 */
package com.safedk.android.analytics.brandsafety.creatives.infos;

public class AdColonyCreativeInfo extends CreativeInfo {
    /**
     * Declared so the serialized form does not depend on a computed class hash.
     */
    private static final long serialVersionUID = 1L;

    private boolean hasComposerVideo;
    private String manifestUrl;

    public AdColonyCreativeInfo(String adId, String creativeId, String campaignId, String clickUrl, String videoUrl,
                                String adFormat, String placementId, String sdkPackageName, boolean flag, String type) {
        super(adId, creativeId, campaignId, clickUrl, videoUrl, adFormat, placementId, sdkPackageName, flag, type);
    }

    public void setHasComposerVideo(boolean hasComposerVideo) {
        this.hasComposerVideo = hasComposerVideo;
    }

    public void setManifestUrl(String manifestUrl) {
        this.manifestUrl = manifestUrl;
    }
}

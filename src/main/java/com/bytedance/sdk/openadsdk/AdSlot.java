/*
 * Builder-style holder of an ad request's options; the setters return this for chaining and the
 * getters feed the request code. Only the code id, ad count, bid response, bidding tokens and user
 * data are stored; the other getters return fixed values.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the app asks ads for: the code id and the options of the request. */
public class AdSlot {
    private String codeId;
    /**
     * Defaults to one ad when setAdCount is not called.
     */
    private int adCount = 1;
    private String bidAdm;
    private String biddingTokens;
    private String userData;
    /**
     * getRequestExtraMap returns this map itself, so callers add entries to it in place.
     * ConcurrentHashMap rejects null keys and values.
     */
    private final Map<String, Object> requestExtraMap = new ConcurrentHashMap<>();

    public AdSlot setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public AdSlot setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    /** A bid response to load the ads from, with no request. */
    public AdSlot setBidAdm(String bidAdm) {
        this.bidAdm = bidAdm;
        return this;
    }

    /** Tokens that make the request a bidding one. */
    public AdSlot setBiddingTokens(String biddingTokens) {
        this.biddingTokens = biddingTokens;
        return this;
    }

    public AdSlot setUserData(String userData) {
        this.userData = userData;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    /**
     * Returns null, as do getCreativeId, getExt and getLinkId.
     */
    public String getAdId() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getExt() {
        return null;
    }

    /**
     * The image and express-view sizes, the native ad type and the rotation values are always 0
     * here.
     */
    public int getImgAcceptedWidth() {
        return 0;
    }

    public int getImgAcceptedHeight() {
        return 0;
    }

    public float getExpressViewAcceptedWidth() {
        return 0;
    }

    public float getExpressViewAcceptedHeight() {
        return 0;
    }

    /**
     * Deep links are always reported as supported.
     */
    public boolean isSupportDeepLink() {
        return true;
    }

    public int getNativeAdType() {
        return 0;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getIsRotateBanner() {
        return 0;
    }

    public int getRotateTime() {
        return 0;
    }

    public int getRotateOrder() {
        return 0;
    }

    public String getBiddingTokens() {
        return biddingTokens;
    }

    public String getLinkId() {
        return null;
    }

    public String getUserData() {
        return userData;
    }

    public String getBidAdm() {
        return bidAdm;
    }

    public Map<String, Object> getRequestExtraMap() {
        return requestExtraMap;
    }

    /**
     * Returns its argument unchanged.
     */
    public static int getPosition(int adType) {
        return adType;
    }
}

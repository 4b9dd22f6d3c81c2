package com.safedk.android.analytics.brandsafety.creatives;

/** What the app's network hooks ask of every ad network's discovery. */
public interface AdNetworkDiscovery {
    enum WebViewResourceMatchingMethod {
        WEBVIEW_LOOKUP
    }

    boolean shouldFollowOutputStreamUrl(String url);

    String getAdIdFromResource(String resourceContent, String resourceUrl);

    WebViewResourceMatchingMethod getWebViewResourceMatchingMethod();

    String getMediationAdapterClassName();

    void clearCreativeInfos();
}

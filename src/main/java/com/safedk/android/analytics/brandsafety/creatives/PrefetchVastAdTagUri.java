package com.safedk.android.analytics.brandsafety.creatives;

/** A VAST tag URL that came with a prefetched ad response. */
public class PrefetchVastAdTagUri extends VastAdTagUri {
    public PrefetchVastAdTagUri(String uri) {
        super(uri);
    }
}

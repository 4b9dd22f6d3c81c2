package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.utils.CommonUtils;

/** A VAST tag URL whose response is followed; equal whatever its protocol. */
public class VastAdTagUri {
    private final String uri;

    public VastAdTagUri(String uri) {
        this.uri = CommonUtils.removeProtocol(uri);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof VastAdTagUri && uri.equals(((VastAdTagUri) other).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}

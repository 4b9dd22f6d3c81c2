package com.safedk.android.analytics.brandsafety.creatives.discoveries;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** One response captured by the app's network hooks, and how it was captured. */
public class DiscoveryResource {
    public enum Kind {
        GET,
        INPUT_STREAM,
        OUTPUT_STREAM
    }

    final Kind kind;
    final String url;
    final String content;
    final Map<String, List<String>> headers;
    final Extras extras;

    public DiscoveryResource(Kind kind, String url, String content, Map<String, List<String>> headers, Extras extras) {
        this.kind = kind;
        this.url = url;
        this.content = content;
        this.headers = headers;
        this.extras = extras == null ? new Extras(Bundle.EMPTY) : extras;
    }

    /** The hook's own data about the resource. */
    public static class Extras {
        final Bundle bundle;

        public Extras(Bundle bundle) {
            this.bundle = bundle == null ? Bundle.EMPTY : bundle;
        }
    }
}

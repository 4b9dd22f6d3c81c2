/*
 * Wraps an image callback so that each outcome is first logged under the tag AdImage, with the
 * ad's id and the URL, and then passed on unchanged to the given callback.
 */
package com.bytedance.sdk.openadsdk.f;

import com.bytedance.sdk.component.d.k;
import com.bytedance.sdk.component.d.o;
import com.bytedance.sdk.component.utils.l;

/** Image callbacks tied to an ad. */
public class b {
    public static o a(final com.bytedance.sdk.openadsdk.core.model.o ad, final String url, final o callback) {
        return new o() {
            @Override
            public void a(int code, String message, Throwable throwable) {
                // A failure logs the code and message; the throwable is passed on but is not
                // logged.
                l.c("AdImage", ad.a() + " " + url + " failed " + code + " " + message);
                callback.a(code, message, throwable);
            }

            @Override
            public void a(k imageInfo) {
                l.c("AdImage", ad.a() + " " + url + " loaded");
                callback.a(imageInfo);
            }
        };
    }
}

/*
 * Builds image requests either from a URL or from an ad image, whose URL comes from its a()
 * getter.
 */
package com.bytedance.sdk.openadsdk.f;

import com.bytedance.sdk.component.d.ImageRequest;
import com.bytedance.sdk.openadsdk.core.model.l;

/** Image loading entry. */
public class d {
    public static ImageRequest a(String url) {
        return new ImageRequest(url);
    }

    public static ImageRequest a(l image) {
        // A null image throws here, because its URL is read at once.
        return new ImageRequest(image.a());
    }
}

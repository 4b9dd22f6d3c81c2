package com.bytedance.sdk.component.d;

/** What an image load decodes to. */
public enum u {
    BITMAP
}

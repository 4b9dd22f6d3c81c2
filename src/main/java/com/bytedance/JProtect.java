package com.bytedance;

/** Marks methods to be protected when the SDK is shrunk; nothing reads it. */
public @interface JProtect {
}

package com.bytedance.sdk.openadsdk;

/** A reason the user gave for disliking an ad. */
public class FilterWord {
    private final String id;

    public FilterWord(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** Hidden strings are kept as they are written. */
    public static String FilterWord1677066107297dc(String s) {
        return s;
    }
}

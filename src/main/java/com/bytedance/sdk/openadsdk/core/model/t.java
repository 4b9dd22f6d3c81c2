/*
 * Holds four values that the setters fill one at a time: ints in a, b and c, and text in d through
 * the String overload of a.
 */
package com.bytedance.sdk.openadsdk.core.model;

/** The feedback of a result query. */
public class t {
    public int a;
    public int b;
    public int c;
    public String d;

    public void a(int value) {
        a = value;
    }

    public void b(int value) {
        b = value;
    }

    public void c(int value) {
        c = value;
    }

    public void a(String value) {
        d = value;
    }
}

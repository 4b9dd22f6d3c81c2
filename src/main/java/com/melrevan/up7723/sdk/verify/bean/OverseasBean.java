/*
 * Holds two int flags, and toString prints both by name for logging.
 */
package com.melrevan.up7723.sdk.verify.bean;

public class OverseasBean {
    public int is_overseas;
    public int on_overseas;

    @Override
    public String toString() {
        return "OverseasBean{is_overseas=" + is_overseas + ", on_overseas=" + on_overseas + "}";
    }
}

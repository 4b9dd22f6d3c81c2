/*
 * Keeps the SDK settings as public volatile fields, so any thread can change or read them without
 * a lock, and each has a getter. b() returns the one shared instance that core.o.d holds. A
 * configuration for each code id is created on its first request and kept from then on.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK settings. */
public class n {
    /** The ad server's address; every request URL is built on it. */
    public volatile String serverUrl = "http://127.0.0.1:8080";
    public volatile boolean enabled = true;
    public volatile boolean reportUnknownCode = false;
    public volatile boolean debugDump = false;
    public volatile boolean reportBidding = true;
    public volatile int loadTimeout = 10;
    public volatile int splashTimeout = 3;
    public volatile String trulyId;
    public volatile String trulyUrl;
    /**
     * A(key) refuses every device field in this set; an empty set allows all fields.
     */
    public final Set<String> deniedDeviceFields = ConcurrentHashMap.newKeySet();
    private final Map<String, a_2> codeConfigs = new ConcurrentHashMap<>();

    public static n b() {
        return com.bytedance.sdk.openadsdk.core.o.d();
    }

    public int L() {
        return loadTimeout;
    }

    public int I() {
        return splashTimeout;
    }

    public String j() {
        return trulyId;
    }

    public String n() {
        return trulyUrl;
    }

    public boolean O() {
        return debugDump;
    }

    /** Whether code 40029 reaches the caller as it is (else -100). */
    public boolean y() {
        return reportUnknownCode;
    }

    public a_2 y(String codeId) {
        // A null code id shares the entry kept under the empty key. Because computeIfAbsent runs
        // on a concurrent map, every caller asking for the same id gets the same instance.
        return codeConfigs.computeIfAbsent(codeId == null ? "" : codeId, k -> new a_2());
    }

    public boolean Q() {
        return reportBidding;
    }

    public boolean K() {
        return enabled;
    }

    /** The URL of the express template configuration. */
    public String G() {
        // Built as serverUrl plus /template on each call, so a change to serverUrl moves this URL
        // at once.
        return serverUrl + "/template";
    }

    public boolean A(String key) {
        return !deniedDeviceFields.contains(key);
    }
}

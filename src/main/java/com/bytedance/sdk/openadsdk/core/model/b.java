/*
 * Collects one ad load's details through setters: the code id from the slot, the result code, the
 * raw text, the ad ids and the mode. a(report) writes them to the debug log in one line.
 */
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.component.utils.l;
import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

/** The report of one ad load. */
public class b {
    private String codeId;
    private int code;
    private String raw;
    private List<Integer> adIds;
    private int mode;

    public void a(AdSlot slot) {
        // A null slot leaves the code id null instead of throwing.
        codeId = slot == null ? null : slot.getCodeId();
    }

    public void a(int code) {
        this.code = code;
    }

    public void a(String raw) {
        this.raw = raw;
    }

    public void a(List<Integer> adIds) {
        this.adIds = adIds;
    }

    public void b(int mode) {
        this.mode = mode;
    }

    public static void a(b report) {
        l.b("AdReport", report.codeId, report.code, report.mode, report.adIds, report.raw);
    }
}

/*
 * Plain holder for one bid, with public fields that can also be set through one-letter setters.
 * The setters overload by type: c(String) sets xuid while c(List) sets bidIds, a(String) sets adm
 * while a(List) sets winNotice, and b(String) sets source while b(List) sets lossNotice.
 */
package com.bytedance.sdk.openadsdk.core.model;

import java.util.List;

/** One bid of a bid response. */
public class f {
    public String adm;
    public String source;
    public String xuid;
    public String linkId;
    public String met;
    public String payloadId;
    public List<String> bidIds;
    public List<String> winNotice;
    public List<String> lossNotice;

    public void a(String adm) {
        this.adm = adm;
    }

    public void b(String source) {
        this.source = source;
    }

    public void c(String xuid) {
        this.xuid = xuid;
    }

    public void d(String linkId) {
        this.linkId = linkId;
    }

    public void e(String met) {
        this.met = met;
    }

    public void f(String payloadId) {
        this.payloadId = payloadId;
    }

    public void c(List<String> bidIds) {
        this.bidIds = bidIds;
    }

    public void a(List<String> winNotice) {
        this.winNotice = winNotice;
    }

    public void b(List<String> lossNotice) {
        this.lossNotice = lossNotice;
    }
}

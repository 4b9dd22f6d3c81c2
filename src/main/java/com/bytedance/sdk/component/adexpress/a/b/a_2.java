/*
 * Keeps two process-wide indexes filled by a(codeId, template): templates by id, and for each code
 * id the set of their ids. b(codeId) and a(id) read them back.
 */
package com.bytedance.sdk.component.adexpress.a.b;

import com.bytedance.sdk.component.adexpress.a.c.b;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The template store: the templates known for each ad code id. */
public class a_2 {
    private static final Map<String, Set<String>> CODE_TEMPLATES = new ConcurrentHashMap<>();
    private static final Map<String, b> TEMPLATES = new ConcurrentHashMap<>();

    public static void a(String codeId, b template) {
        TEMPLATES.put(template.b(), template);
        CODE_TEMPLATES.computeIfAbsent(codeId, k -> ConcurrentHashMap.newKeySet()).add(template.b());
    }

    /**
     * Returns null, not an empty set, for a code id that was never registered.
     */
    public static Set<String> b(String codeId) {
        return CODE_TEMPLATES.get(codeId);
    }

    public static b a(String template) {
        return TEMPLATES.get(template);
    }
}

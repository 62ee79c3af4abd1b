/*
 * Wraps android.os.Trace sections. Each beginTrace must be paired with an endTrace on the same
 * thread.
 */
package com.pelveno.internal.internal;

import android.os.Trace;

public final class TraceHelper {
    public static final TraceHelper INSTANCE = new TraceHelper();

    private TraceHelper() {
    }

    public final Object beginTrace(String sectionName) {
        Trace.beginSection(sectionName);
        // No real token exists, so null is returned.
        return null;
    }

    public final void endTrace(Object token) {
        // The token is ignored; Trace ends the most recently begun section on the current thread.
        Trace.endSection();
        return;
    }
}

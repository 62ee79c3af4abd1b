/*
 * Stateless singleton forwarding to InputMethodManager.startStylusHandwriting, which exists only
 * from API level 33, so callers must check the SDK level first.
 */
package com.pelveno.internal.internal;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class StylusHandwritingHelper {

    public static final StylusHandwritingHelper INSTANCE = new StylusHandwritingHelper();

    private StylusHandwritingHelper() {
    }

    public final void startHandwriting(InputMethodManager imm, View view) {
        imm.startStylusHandwriting(view);
    }
}

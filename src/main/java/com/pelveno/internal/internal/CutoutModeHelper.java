/*
 * Singleton helper that sets a window's layout parameters so its content is laid out into display
 * cutout areas.
 */
package com.pelveno.internal.internal;

import android.view.WindowManager;

final class CutoutModeHelper {
    public static final CutoutModeHelper INSTANCE = new CutoutModeHelper();

    private CutoutModeHelper() {
    }

    public final void enableDisplayCutout(WindowManager.LayoutParams params) {
        // LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        params.layoutInDisplayCutoutMode = 3;
    }
}

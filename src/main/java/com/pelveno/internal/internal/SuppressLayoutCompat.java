/*
 * Turns layout suppression on a ViewGroup on or off. On API 29 and above it calls suppressLayout
 * directly. Below that it tries the same call, and on the first NoSuchMethodError it clears a
 * static flag so that later calls skip the attempt.
 */
package com.pelveno.internal.internal;

import android.os.Build;
import android.view.ViewGroup;

abstract class SuppressLayoutCompat {
    /**
     * The flag is shared by all callers in the process and only ever changes from true to false.
     */
    private static boolean suppressLayoutAvailable = true;

    private static void setSuppressLayoutFallback(ViewGroup parent, boolean suppressed) {
        if (suppressLayoutAvailable) {
            try {
                ApiHelper.suppressLayoutApi29(parent, suppressed);
            } catch (NoSuchMethodError e) {
                // Below API 29 the method may be absent. Remembering the failure avoids paying for
                // the error on every call.
                suppressLayoutAvailable = false;
            }
        }
    }

    static void setSuppressLayout(ViewGroup parent, boolean suppressed) {
        if (Build.VERSION.SDK_INT >= 29) {
            ApiHelper.suppressLayoutApi29(parent, suppressed);
        } else {
            setSuppressLayoutFallback(parent, suppressed);
        }
    }

    static abstract class ApiHelper {

        static int getChildDrawingOrderCompat(ViewGroup viewGroup, int i) {
            return viewGroup.getChildDrawingOrder(i);
        }

        static void suppressLayoutApi29(ViewGroup parent, boolean suppressed) {
            parent.suppressLayout(suppressed);
        }
    }
}

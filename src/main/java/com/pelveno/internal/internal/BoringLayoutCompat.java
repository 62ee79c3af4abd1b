/*
 * Builds single-line BoringLayouts and their metrics, sending each call to BoringLayoutApi33 on
 * SDK 33 or higher and to BoringLayoutLegacy below that. Callers go through the shared INSTANCE
 * because the constructor is private. createMetrics produces the BoringLayout.Metrics that
 * createBoringLayout takes, so metrics are usually computed first from the same text and paint.
 */
package com.pelveno.internal.internal;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

public final class BoringLayoutCompat {

    public static final BoringLayoutCompat INSTANCE = new BoringLayoutCompat();

    private BoringLayoutCompat() {
    }

    public final BoringLayout createBoringLayout(CharSequence text,
                                                 TextPaint paint,
                                                 int boringTextWidth,
                                                 BoringLayout.Metrics boringMetrics,
                                                 Layout.Alignment alignment,
                                                 boolean boringLayoutPadding, boolean isFirstLineBold,
                                                 TextUtils.TruncateAt ellipsize, int ellipsizedWidth) {
        // Both widths must be zero or more; each negative width goes to Requirements.fail with its
        // own message before either SDK path runs.
        if (!(boringTextWidth >= 0)) {
            Requirements.fail("negative width");
        }
        if (!(ellipsizedWidth >= 0)) {
            Requirements.fail("negative ellipsized width");
        }
        // The second flag is only passed on API 33 and above
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.create(
                    text,
                    paint,
                    boringTextWidth,
                    alignment,
                    1.0f,
                    0.0f, boringMetrics, boringLayoutPadding, isFirstLineBold,
                    ellipsize, ellipsizedWidth);
        } else {
            // The legacy call takes no isFirstLineBold argument, so that flag has no effect below
            // SDK 33.
            return BoringLayoutLegacy.create(
                    text,
                    paint,
                    boringTextWidth,
                    alignment,
                    1.0f,
                    0.0f,
                    boringMetrics, boringLayoutPadding, ellipsize, ellipsizedWidth);
        }
    }

    /**
     * Below SDK 33 this returns false for every layout, null included, without inspecting it.
     */
    public final boolean isBoringLayoutUsable(BoringLayout boringLayout) {
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.isUsable(boringLayout);
        } else {
            return false;
        }
    }

    public final BoringLayout.Metrics createMetrics(CharSequence text,
                                                    TextPaint paint,
                                                    TextDirectionHeuristic textDirectionHeuristic) {
        if (Build.VERSION.SDK_INT >= 33) {
            return BoringLayoutApi33.getMetrics(text, paint, textDirectionHeuristic);
        }
        return BoringLayoutLegacy.getMetrics(text, paint, textDirectionHeuristic);
    }
}

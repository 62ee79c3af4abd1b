/*
 * Adds the bounds of each text layout line that a rectangle covers to a CursorAnchorInfo builder
 * as visible line bounds, returning that builder for chaining.
 */
package com.pelveno.internal.internal;

import android.view.inputmethod.CursorAnchorInfo;

public final class CursorAnchorHelper {
    public static final CursorAnchorHelper INSTANCE = new CursorAnchorHelper();

    private CursorAnchorHelper() {
    }

    public static final CursorAnchorInfo.Builder addVisibleLines(CursorAnchorInfo.Builder builder, TextLayout layout, FloatRect floatRect) {
        if (!floatRect.isEmpty()) {
            int line = layout.getLineFor(floatRect.getTop());
            int lastLine = layout.getLineFor(floatRect.getBottom());
            if (line <= lastLine) {
                while (true) {
                    builder.addVisibleLineBounds(layout.getLineLeft(line), layout.getLineTop(line), layout.getLineRight(line), layout.getLineBottom(line));
                    if (line == lastLine) {
                        break;
                    }
                    line++;
                }
            }
        }
        return builder;
    }

}

/*
 * Singleton wrapper whose methods each forward one call to a Canvas method added in API level 29,
 * so callers should reach it only on such devices.
 */
package com.pelveno.internal.internal;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RenderNode;
import android.graphics.text.MeasuredText;

final class CanvasApi29Helper {
    public static final CanvasApi29Helper INSTANCE = new CanvasApi29Helper();

    private CanvasApi29Helper() {
    }

    /**
     * Ends the Z-reordering region opened by enableZ on the same canvas.
     */
    public final void disableZ(Canvas canvas) {
        canvas.disableZ();
    }

    public final void drawColorWithBlendMode(Canvas canvas, int color, BlendMode blendMode) {
        canvas.drawColor(color, blendMode);
    }

    /**
     * The long argument is a packed color long that carries its own color space, unlike the int
     * overloads.
     */
    public final void drawColor(Canvas canvas, long color) {
        canvas.drawColor(color);
    }

    public final void drawColorWithLongBlendMode(Canvas canvas, long color, BlendMode blendMode) {
        canvas.drawColor(color, blendMode);
    }

    /**
     * Fills the area between the outer and inner rounded rectangles; each float pair gives the x
     * and y corner radii of its rectangle.
     */
    public final void drawDoubleRoundRect(Canvas canvas, RectF outerRect, float f, float f2, RectF innerRect, float f3, float f4, Paint paint) {
        canvas.drawDoubleRoundRect(outerRect, f, f2, innerRect, f3, f4, paint);
    }

    /**
     * Here each radii array gives per-corner x and y radii instead of one shared pair.
     */
    public final void drawDoubleRoundRectArray(Canvas canvas, RectF outerRect, float[] outerRadii, RectF innerRect, float[] innerRadii, Paint paint) {
        canvas.drawDoubleRoundRect(outerRect, outerRadii, innerRect, innerRadii, paint);
    }

    public final void drawRenderNode(Canvas canvas, RenderNode renderNode) {
        canvas.drawRenderNode(renderNode);
    }

    /**
     * start and end bound the drawn run inside the measured text, while the context bounds let
     * shaping look at neighbouring characters.
     */
    public final void drawTextRun(Canvas canvas, MeasuredText measuredText, int start, int end, int startContextStart, int endContextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(measuredText, start, end, startContextStart, endContextEnd, x, y, isRtl, paint);
    }

    /**
     * Turns on Z reordering and shadows for render nodes drawn afterwards, until disableZ is
     * called.
     */
    public final void enableZ(Canvas canvas) {
        canvas.enableZ();
    }
}

/*
 * Draws a ShapeOutline onto a DrawTarget by its subtype. A rect outline becomes a rect call, a
 * rounded outline becomes a path call when it carries a path and a round-rect call otherwise, and
 * a generic outline becomes a path call. drawPainter uses the PaintBrush-taking Brush calls and
 * drawPainterAt the long-taking Color calls. The Defaults variants reset parameters flagged in a
 * bit mask, then delegate. Private helpers pack two floats into one long, the first in the high 32
 * bits and the second in the low 32.
 */
package com.pelveno.internal.internal;

import kotlin.NoWhenBranchMatchedException;

public abstract class PainterDrawer {
    public static final void drawPainter(DrawTarget scope, ShapeOutline painter, PaintBrush srcOffset, float alpha, DrawingStyle style, androidx.compose.ui.graphics.d colorFilter, int blendMode) {
        if (painter instanceof ShapeOutline.RectOutline) {
            FloatRect rect = ((ShapeOutline.RectOutline) painter).getRect();
            scope.drawBrushRect(srcOffset, topLeftOfRect(rect), sizeOfRect(rect), alpha, style, colorFilter, blendMode);
        } else {
            if (painter instanceof ShapeOutline.RoundedOutline) {
                ShapeOutline.RoundedOutline rounded = (ShapeOutline.RoundedOutline) painter;
                ShapePath path = rounded.getPath();
                if (path != null) {
                    scope.drawBrushPath(path, srcOffset, alpha, style, colorFilter, blendMode);
                } else {
                    RoundedBounds bounds = rounded.getRoundedBounds();
                    // Only the high 32 bits of the top-left corner radius are read as a float.
                    // That same float fills both halves of the packed radius: 4f has bits
                    // 0x40800000, giving 0x4080000040800000.
                    float radius = Float.intBitsToFloat((int) (bounds.getTopLeftCornerRadius() >> 32));
                    long topLeft = topLeftOfBounds(bounds);
                    long dstSize = sizeOfBounds(bounds);
                    scope.drawBrushRoundRect(srcOffset, topLeft, dstSize, PackedCornerRadius.fromBits((long) Float.floatToRawIntBits(radius) << 32 | (long) Float.floatToRawIntBits(radius) & 4294967295L), alpha, style, colorFilter, blendMode);
                }
            } else {
                if (!(painter instanceof ShapeOutline.GenericOutline)) {
                    // Any other subtype, and also a null painter (which fails every instanceof),
                    // ends here.
                    throw new NoWhenBranchMatchedException();
                }
                scope.drawBrushPath(((ShapeOutline.GenericOutline) painter).getPath(), srcOffset, alpha, style, colorFilter, blendMode);
            }
        }
    }

    public static void drawPainterDefaults(DrawTarget scope, ShapeOutline painter, PaintBrush srcOffset, float alpha, DrawingStyle style, androidx.compose.ui.graphics.d colorFilter, int blendMode, int mask, Object unused) {
        // Bits 4, 8, 16 and 32 reset alpha, style, colorFilter and blendMode; e.g. mask 12 gives
        // alpha 1 and FillStyle but keeps the filter and blend mode. Lower bits are not checked,
        // and the last argument is ignored.
        if ((mask & 4) != 0) {
            alpha = 1.0F;
        }

        if ((mask & 8) != 0) {
            style = FillStyle.INSTANCE;
        }
        if ((mask & 16) != 0) {
            colorFilter = null;
        }
        if ((mask & 32) != 0) {
            blendMode = DrawTarget.Companion.defaultBlendMode();
        }
        drawPainter(scope, painter, srcOffset, alpha, style, colorFilter, blendMode);
    }

    public static final void drawPainterAt(DrawTarget scope, ShapeOutline painter, long topLeft, float alpha, DrawingStyle style, androidx.compose.ui.graphics.d colorFilter, int blendMode) {
        if (painter instanceof ShapeOutline.RectOutline) {
            FloatRect rect = ((ShapeOutline.RectOutline) painter).getRect();
            // The packed long is passed as the first argument of each Color call here.
            scope.drawColorRect(topLeft, topLeftOfRect(rect), sizeOfRect(rect), alpha, style, colorFilter, blendMode);
        } else {
            if (painter instanceof ShapeOutline.RoundedOutline) {
                ShapeOutline.RoundedOutline rounded = (ShapeOutline.RoundedOutline) painter;
                ShapePath path = rounded.getPath();
                if (path != null) {
                    scope.drawColorPath(path, topLeft, alpha, style, colorFilter, blendMode);
                } else {
                    RoundedBounds bounds = rounded.getRoundedBounds();
                    float radius = Float.intBitsToFloat((int) (bounds.getTopLeftCornerRadius() >> 32));
                    long boundsTopLeft = topLeftOfBounds(bounds);
                    long dstSize = sizeOfBounds(bounds);
                    scope.drawColorRoundRect(topLeft, boundsTopLeft, dstSize, PackedCornerRadius.fromBits((long) Float.floatToRawIntBits(radius) << 32 | (long) Float.floatToRawIntBits(radius) & 4294967295L), style, alpha, colorFilter, blendMode);
                }
            } else {
                if (!(painter instanceof ShapeOutline.GenericOutline)) {
                    throw new NoWhenBranchMatchedException();
                }
                scope.drawColorPath(((ShapeOutline.GenericOutline) painter).getPath(), topLeft, alpha, style, colorFilter, blendMode);
            }
        }
    }

    public static void drawPainterAtDefaults(DrawTarget scope, ShapeOutline painter, long topLeft, float alpha, DrawingStyle style, androidx.compose.ui.graphics.d colorFilter, int blendMode, int mask, Object unused) {
        // Same mask rules as drawPainterDefaults: 4 alpha, 8 style, 16 colorFilter, 32 blendMode.
        if ((mask & 4) != 0) {
            alpha = 1.0F;
        }

        if ((mask & 8) != 0) {
            style = FillStyle.INSTANCE;
        }

        if ((mask & 16) != 0) {
            colorFilter = null;
        }

        if ((mask & 32) != 0) {
            blendMode = DrawTarget.Companion.defaultBlendMode();
        }
        drawPainterAt(scope, painter, topLeft, alpha, style, colorFilter, blendMode);
    }

    /**
     * A rect from left 10 to right 30 and top 5 to bottom 25 gives width 20f in the high half and
     * height 20f in the low half.
     */
    private static final long sizeOfRect(FloatRect rect) {
        float width = rect.getRight() - rect.getLeft();
        float height = rect.getBottom() - rect.getTop();
        // The 0xFFFFFFFF mask stops a float whose bits are negative as an int from sign-extending
        // into the high half.
        return PackedSize.fromBits((long) Float.floatToRawIntBits(width) << 32 | (long) Float.floatToRawIntBits(height) & 4294967295L);
    }

    private static final long sizeOfBounds(RoundedBounds bounds) {
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        return PackedSize.fromBits((long) Float.floatToRawIntBits(width) << 32 | (long) Float.floatToRawIntBits(height) & 4294967295L);
    }

    /**
     * Left goes in the high 32 bits and top in the low 32, the same layout the size helpers use.
     */
    private static final long topLeftOfRect(FloatRect rect) {
        float left = rect.getLeft();
        float top = rect.getTop();
        return Hashes.fromBits((long) Float.floatToRawIntBits(left) << 32 | (long) Float.floatToRawIntBits(top) & 4294967295L);
    }

    private static final long topLeftOfBounds(RoundedBounds bounds) {
        float left = bounds.getLeft();
        float top = bounds.getTop();
        return Hashes.fromBits((long) Float.floatToRawIntBits(left) << 32 | (long) Float.floatToRawIntBits(top) & 4294967295L);
    }
}

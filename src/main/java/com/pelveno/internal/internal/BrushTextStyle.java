/*
 * Text span that paints its characters with a shader that a ShaderSource builds for the current
 * color, and applies a fixed alpha. The color lives in mutable state, and the shader is derived
 * from it through createShader. createShader returns null for one fixed constant or an empty
 * color, and the paint then gets no shader.
 */
package com.pelveno.internal.internal;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class BrushTextStyle extends CharacterStyle implements UpdateAppearance {

    private final ShaderSource brush;
    private final float alpha;
    private final gi4 color;
    private final ro7 shader;

    public BrushTextStyle(ShaderSource brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        // The color starts at FloatPairCodec's default, boxed for state storage, until setColor
        // replaces it.
        this.color = StateFactory.createMutable(FloatPairCodec.box(FloatPairCodec.Companion.getDefault()), null, 2, null);
        BrushTextStyle self = this;
        this.shader = StateFactory.createDerived(() -> createShader(self));
    }

    private static android.graphics.Shader createShader(BrushTextStyle self) {
        long color = self.getColor();
        boolean invalid = (color == 9205357640488583168L) || FloatPairCodec.isEmpty(color);
        if (invalid) {
            return null;
        }
        return self.brush.createShader(self.getColor());
    }

    public final long getColor() {
        return ((FloatPairCodec) this.color.getValue()).unbox();
    }

    public final void setColor(long value) {
        this.color.setValue(FloatPairCodec.box(value));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        TextPaintUtils.setAlpha(textPaint, this.alpha);
        textPaint.setShader((android.graphics.Shader) this.shader.getValue());
    }
}

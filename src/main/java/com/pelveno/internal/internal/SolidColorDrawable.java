/*
 * Paints one solid color through a single reused ColorDrawable, which is handed to the parent
 * holder whenever the color changes. After setOverrideColor is called, colorLocked stays true, so
 * applyColor is ignored and the override color stays.
 */
package com.pelveno.internal.internal;

import android.graphics.drawable.ColorDrawable;

public class SolidColorDrawable extends DrawableHolder {
    private final ColorDrawable colorDrawable = new ColorDrawable();
    private boolean colorLocked;
    private int currentColor = 0;

    public SolidColorDrawable(int color) {
        super(color);
    }

    private void setColorInternal(int color) {
        // Equal colors are skipped to avoid redundant setDrawable calls. currentColor starts at 0,
        // so a first request for color 0 changes nothing.
        if (currentColor != color) {
            currentColor = color;
            colorDrawable.setColor(currentColor);
            setDrawable(colorDrawable);
        }
    }

    @Override
    void applyColor(int color) {
        if (!colorLocked) {
            setColorInternal(color);
        }
    }

    @Override
    boolean isOpaque() {
        // Always reports opaque, whatever the current color.
        return true;
    }

    public void setOverrideColor(int overrideColor) {
        // The lock is never released, so every later applyColor call is ignored; setOverrideColor
        // itself can still change the color.
        colorLocked = true;
        setColorInternal(overrideColor);
    }

    public SolidColorDrawable(int color, int overrideColor) {
        this(color);
        setOverrideColor(overrideColor);
    }
}

/*
 * Value holder implementing Compose's Density with a fixed density and font scale, whose equals,
 * hashCode and toString are all built from those two fields.
 */
package com.pelveno.internal.internal;

import androidx.compose.ui.unit.Density;

final class DensityImpl implements Density {

    private final float density;
    private final float fontScale;

    public DensityImpl(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DensityImpl)) {
            return false;
        }
        DensityImpl other = (DensityImpl) o;
        // Float.compare rather than == makes NaN equal to itself and tells 0.0 from -0.0, which
        // keeps equals consistent with Float.hashCode.
        if (Float.compare(this.density, other.density) != 0) {
            return false;
        }
        return Float.compare(this.fontScale, other.fontScale) == 0;
    }

    @Override
    public float getDensity() {
        return this.density;
    }

    @Override
    public int hashCode() {
        // Field order matters: swapping the density and fontScale values usually gives a different
        // hash.
        return Float.hashCode(this.density) * 31 + Float.hashCode(this.fontScale);
    }

    @Override
    public float getFontScale() {
        return this.fontScale;
    }

    @Override
    public String toString() {
        return "DensityImpl(density=" + this.density + ", fontScale=" + this.fontScale + ")";
    }

}

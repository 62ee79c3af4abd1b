/*
 * Builds a ScaledDensity from the context's display density and font scale, using
 * ScaleConverterFactory's converter for that scale when one exists and a LinearScaleConverter
 * otherwise.
 */
package com.pelveno.internal.internal;

import android.content.Context;

public abstract class TextMeasurerFactory {
    public static final Density createTextMeasurer(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float density = context.getResources().getDisplayMetrics().density;
        ScaleConverter converter = ScaleConverterFactory.INSTANCE.forScale(fontScale);
        if (converter == null) {
            converter = new LinearScaleConverter(fontScale);
        }
        return new ScaledDensity(density, fontScale, converter);
    }
}

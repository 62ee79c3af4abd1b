/*
 * Singleton that creates a TypefaceSpan directly from a Typeface, using a constructor available
 * from API level 28.
 */
package com.pelveno.internal.internal;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

final class TypefaceSpanFactory {
    public static final TypefaceSpanFactory INSTANCE = new TypefaceSpanFactory();

    private TypefaceSpanFactory() {
    }

    public final TypefaceSpan createSpan(Typeface typeface) {
        return new TypefaceSpan(typeface);
    }
}

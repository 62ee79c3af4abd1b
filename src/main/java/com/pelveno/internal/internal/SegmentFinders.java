/*
 * Creates Android's grapheme-cluster segment finder for the given text and paint, with no other
 * processing.
 */
package com.pelveno.internal.internal;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class SegmentFinders {

    public static GraphemeClusterSegmentFinder createGraphemeClusterFinder(
            CharSequence text,
            TextPaint paint) {
        return new GraphemeClusterSegmentFinder(text, paint);
    }
}

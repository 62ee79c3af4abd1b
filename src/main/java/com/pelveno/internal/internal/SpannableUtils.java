/*
 * Removes CustomSpan instances from a Spannable for each range in a list.
 */
package com.pelveno.internal.internal;

import android.text.Spannable;

import java.util.List;

public abstract class SpannableUtils {

    private static final void removeSpansInRange(Spannable spannable, SpanStyleInfo styleInfo, int start, int end, Density density) {
        // getSpans returns the CustomSpan instances overlapping start to end, and each is removed
        // in turn.
        Object[] spans = spannable.getSpans(start, end, CustomSpan.class);
        for (Object span : spans) {
            spannable.removeSpan((CustomSpan) span);
        }
        // Always ends by throwing a NullPointerException.
        throw null;
    }

    public static final void removeSpansForRanges(Spannable spannable, List list, Density density) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextStyle2.Range range = (TextStyle2.Range) list.get(i);
            // Each range's item is checked with ItemCheck.verify before spans in its start-to-end
            // range are removed.
            ItemCheck.verify(range.getItem());
            removeSpansInRange(spannable, null, range.getStart(), range.getEnd(), density);
        }
    }
}

/*
 * Selects placeholder ranges that intersect a paragraph span and rebases them to
 * paragraph-relative offsets; one that intersects but is not fully inside the span triggers
 * Checks.fail.
 */
package com.pelveno.internal.internal;

import java.util.ArrayList;
import java.util.List;

public abstract class ParagraphUtils {
    public static final List getPlaceholdersInRange(List list, int startIndex, int endIndex) {
        return collectPlaceholders(list, startIndex, endIndex);
    }

    private static final List collectPlaceholders(List list, int startIndex, int endIndex) {
        // List elements must be TextStyle2.Range; output keeps input order.
        ArrayList result = new ArrayList(list.size());
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TextStyle2.Range placeholder = (TextStyle2.Range) list.get(i);
            if (RangeMath.intersects(startIndex, endIndex, placeholder.getStart(), placeholder.getEnd())) {
                if (!(startIndex <= placeholder.getStart() && placeholder.getEnd() <= endIndex)) {
                    Checks.fail("placeholder can not overlap with paragraph.");
                }
                // Offsets shift by startIndex, so a paragraph 10 to 30 with placeholder 12 to 15
                // yields 2 to 5.
                result.add(new TextStyle2.Range(placeholder.getItem(), placeholder.getStart() - startIndex, placeholder.getEnd() - startIndex));
            }
        }
        return result;
    }
}

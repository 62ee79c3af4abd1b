/*
 * Finds the text boundary after or before an offset by asking the source for the anchor there and
 * then calling its anchored or plain boundary search. When the search returns -1, the offset is
 * returned unchanged.
 */
package com.pelveno.internal.internal;

public abstract class TextBoundaries {

    public static final int nextBoundary(TextLayoutSource p, int offset) {
        int currentLine = p.nextAnchor(offset);
        int limit = p.isNextAnchor(currentLine)
                ? p.nextAnchoredBoundary(offset)
                : p.nextPlainBoundary(offset);
        if (limit == -1) return offset;
        return limit;
    }

    public static final int previousBoundary(TextLayoutSource p, int offset) {
        int currentLine = p.previousAnchor(offset);
        int limit = p.isPreviousAnchor(currentLine)
                ? p.previousAnchoredBoundary(offset)
                : p.previousPlainBoundary(offset);
        if (limit == -1) return offset;
        return limit;
    }
}

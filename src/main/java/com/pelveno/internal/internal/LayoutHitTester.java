/*
 * Maps a rectangle over laid-out text to a range of character offsets, snapped to segment
 * boundaries from a word or a character segmenter. findCharRange picks the top and bottom lines
 * the rectangle touches. searchLine scans a line's runs, forward on the top line and backward on
 * the bottom line, and hands each run to searchForward or searchBackward. Those find the character
 * under the rectangle's edge by binary search over per-character left/right bounds, then test
 * whole segments against the rectangle with the caller's inclusion predicate. The result is a
 * two-element start/end array, or null when nothing qualifies.
 */
package com.pelveno.internal.internal;

import android.graphics.RectF;
import android.text.Layout;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public abstract class LayoutHitTester {
    // bounds holds a left/right pair for every character of the line
    private static final float getCharLeft(int offset, int lineStart, float[] bounds) {
        return bounds[(offset - lineStart) * 2];
    }

    private static final float getCharRight(int offset, int lineStart, float[] bounds) {
        return bounds[((offset - lineStart) * 2) + 1];
    }

    /**
     * Mirror of searchForward for the rectangle's trailing edge. It returns the exclusive end
     * offset of the last segment in the run that passes inclusionTest, or -1. The binary search
     * finds the character under rect.right for LTR runs, or under rect.left for RTL runs, and
     * segments are then walked toward the run start.
     */
    private static final int searchBackward(LineRuns.Run run, RectF rect, int lineStart, int lineTop, int lineBottom, float runLeft, float runRight, float[] bounds, OffsetNavigator navigator, Function2<? super RectF, ? super RectF, Boolean> inclusionTest) {
        int low;
        if (!overlapsX(rect, runLeft, runRight)) {
            return -1;
        }
        // When the rectangle reaches past the run's trailing edge, the search starts at the run's
        // last character without bisecting.
        if ((!run.isRtl() && rect.right >= runRight) || (run.isRtl() && rect.left <= runLeft)) {
            low = run.getEnd() - 1;
        } else {
            low = run.getStart();
            int high = run.getEnd();
            while (high - low > 1) {
                int mid = (high + low) / 2;
                float midLeft = getCharLeft(mid, lineStart, bounds);
                if ((!run.isRtl() && midLeft > rect.right) || (run.isRtl() && midLeft < rect.left)) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            if (run.isRtl()) {
                low = high;
            }
        }
        // previousStartBoundary(low + 1) followed by nextEndBoundary gives the segment around low;
        // a segment that ends at or before the run start lies wholly outside the run.
        int segmentStart = navigator.previousStartBoundary(low + 1);
        if (segmentStart == -1) {
            return -1;
        }
        int segmentEnd = navigator.nextEndBoundary(segmentStart);
        if (segmentEnd <= run.getStart()) {
            return -1;
        }
        // Clipping to the run keeps every bounds lookup inside this run's characters.
        int start = RangesKt.coerceAtLeast(segmentStart, run.getStart());
        int end = RangesKt.coerceAtMost(segmentEnd, run.getEnd());
        // The test rectangle always spans the full line height; only its left and right change
        // from segment to segment.
        RectF segmentRect = new RectF(0.0f, lineTop, 0.0f, lineBottom);
        while (true) {
            segmentRect.left = run.isRtl() ? getCharLeft(end - 1, lineStart, bounds) : getCharLeft(start, lineStart, bounds);
            segmentRect.right = run.isRtl() ? getCharRight(start, lineStart, bounds) : getCharRight(end - 1, lineStart, bounds);
            if (inclusionTest.invoke(segmentRect, rect).booleanValue()) {
                return end;
            }
            // Each step moves one segment back; the loop stops when no boundary remains or the
            // segment would fall before the run.
            end = navigator.previousEndBoundary(end);
            if (end == -1 || end <= run.getStart()) {
                break;
            }
            start = RangesKt.coerceAtLeast(navigator.previousStartBoundary(end), run.getStart());
        }
        return -1;
    }

    /**
     * Granularity 1 uses the word segmenter from layoutMetrics, and any other value uses the
     * character segmenter. Returns null when the rectangle lies below the last line or above the
     * first, or when no segment on the spanned lines passes the predicate.
     */
    public static final int[] findCharRange(LayoutMetrics layoutMetrics, Layout layout, LineRuns lineRuns, RectF rect, int granularity, Function2<? super RectF, ? super RectF, Boolean> inclusionTest) {
        OffsetNavigator navigator = granularity == 1 ? new ArrayOffsetNavigator(layoutMetrics.getText(), layoutMetrics.getWordSegmenter()) : OffsetNavigators.create(layoutMetrics.getText(), layoutMetrics.getCharSegmenter());
        int firstLine = layout.getLineForVertical((int) rect.top);
        // A top below the found line's bottom sits in a gap past that line, so the next line is
        // used; if there is no next line, the rectangle is below all the text.
        if (rect.top > layoutMetrics.getLineBottom(firstLine)) {
            firstLine++;
            if (firstLine >= layoutMetrics.getLineCount()) {
                return null;
            }
        }
        int lastLine = layout.getLineForVertical((int) rect.bottom);
        if (lastLine == 0 && rect.bottom < layoutMetrics.getLineTop(0)) {
            return null;
        }
        int startOffset = searchLine(layoutMetrics, layout, lineRuns, firstLine, rect, navigator, inclusionTest, true);
        // Lines are tried downward until one yields a start; because firstLine moves here, the
        // later backward loop never goes above the line where the start was found.
        while (startOffset == -1 && firstLine < lastLine) {
            firstLine++;
            startOffset = searchLine(layoutMetrics, layout, lineRuns, firstLine, rect, navigator, inclusionTest, true);
        }
        if (startOffset == -1) {
            return null;
        }
        int endOffset = searchLine(layoutMetrics, layout, lineRuns, lastLine, rect, navigator, inclusionTest, false);
        // The end is searched upward from the bottom line and stops at firstLine, so the end is
        // never on a line before the start.
        while (endOffset == -1 && firstLine < lastLine) {
            lastLine--;
            endOffset = searchLine(layoutMetrics, layout, lineRuns, lastLine, rect, navigator, inclusionTest, false);
        }
        if (endOffset == -1) {
            return null;
        }
        // Both found offsets are snapped outward to segment boundaries through the same navigator.
        return new int[]{navigator.previousStartBoundary(startOffset + 1), navigator.nextEndBoundary(endOffset - 1)};
    }

    /**
     * Returns the first offset in the run whose segment passes inclusionTest, or -1. Example for
     * an LTR run of five characters with lefts 0, 10, 20, 30 and 40, lineStart 0 and rect.left 25:
     * low starts at 0 and high at 5. mid 2 has left 20, so low becomes 2; mid 3 has left 30, so
     * high becomes 3. The search ends on character 2, which covers x 25.
     */
    private static final int searchForward(LineRuns.Run run, RectF rect, int lineStart, int lineTop, int lineBottom, float runLeft, float runRight, float[] bounds, OffsetNavigator navigator, Function2<? super RectF, ? super RectF, Boolean> inclusionTest) {
        int low;
        if (!overlapsX(rect, runLeft, runRight)) {
            return -1;
        }
        // When the rectangle starts at or before the run's leading edge, which is the left for LTR
        // and the right for RTL, the search begins at the run start.
        if ((!run.isRtl() && rect.left <= runLeft) || (run.isRtl() && rect.right >= runRight)) {
            low = run.getStart();
        } else {
            low = run.getStart();
            int high = run.getEnd();
            while (high - low > 1) {
                int mid = (high + low) / 2;
                float midLeft = getCharLeft(mid, lineStart, bounds);
                if ((!run.isRtl() && midLeft > rect.left) || (run.isRtl() && midLeft < rect.right)) {
                    high = mid;
                } else {
                    low = mid;
                }
            }
            // For RTL runs, where lefts fall as offsets rise, the comparisons are reversed and
            // high is kept instead of low.
            if (run.isRtl()) {
                low = high;
            }
        }
        // nextEndBoundary(low) followed by previousStartBoundary gives the segment around low; a
        // segment that starts at or after the run end lies outside the run.
        int segmentEnd = navigator.nextEndBoundary(low);
        if (segmentEnd == -1) {
            return -1;
        }
        int segmentStart = navigator.previousStartBoundary(segmentEnd);
        if (segmentStart >= run.getEnd()) {
            return -1;
        }
        int start = RangesKt.coerceAtLeast(segmentStart, run.getStart());
        int end = RangesKt.coerceAtMost(segmentEnd, run.getEnd());
        RectF segmentRect = new RectF(0.0f, lineTop, 0.0f, lineBottom);
        while (true) {
            float segmentLeft = run.isRtl() ? getCharLeft(end - 1, lineStart, bounds) : getCharLeft(start, lineStart, bounds);
            float segmentRight = run.isRtl() ? getCharRight(start, lineStart, bounds) : getCharRight(end - 1, lineStart, bounds);
            segmentRect.left = segmentLeft;
            segmentRect.right = segmentRight;
            if (inclusionTest.invoke(segmentRect, rect).booleanValue()) {
                return start;
            }
            // Segments are tried one by one toward the run end, with each end clipped to the run.
            start = navigator.nextStartBoundary(start);
            if (start == -1 || start >= run.getEnd()) {
                break;
            }
            end = RangesKt.coerceAtMost(navigator.nextEndBoundary(start), run.getEnd());
        }
        return -1;
    }

    /**
     * Visits a line's runs first to last with searchForward, or last to first with searchBackward,
     * and returns the first non-negative offset. An empty line returns -1 before any bounds are
     * read.
     */
    private static final int searchLine(LayoutMetrics layoutMetrics, Layout layout, LineRuns lineRuns, int line, RectF rect, OffsetNavigator navigator, Function2<? super RectF, ? super RectF, Boolean> inclusionTest, boolean forward) {
        int lineTop = layout.getLineTop(line);
        int lineBottom = layout.getLineBottom(line);
        int lineStart = layout.getLineStart(line);
        int lineEnd = layout.getLineEnd(line);
        if (lineStart == lineEnd) {
            return -1;
        }
        // Two floats per character, indexed relative to lineStart by getCharLeft and getCharRight.
        float[] bounds = new float[(lineEnd - lineStart) * 2];
        layoutMetrics.fillLineHorizontalBounds(line, bounds);
        LineRuns.Run[] runs = lineRuns.getRuns(line);
        IntProgression indices;
        if (forward) {
            indices = ArraysKt.getIndices(runs);
        } else {
            indices = RangesKt.downTo(ArraysKt.getLastIndex(runs), 0);
        }
        int first = indices.getFirst();
        int last = indices.getLast();
        int step = indices.getStep();
        // This guard handles an empty runs array: forward indices are 0..-1 and backward indices
        // are -1 down to 0, and both are skipped.
        if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
            while (true) {
                LineRuns.Run run = runs[first];
                // An RTL run's left edge comes from its last character and its right edge from its
                // first.
                float runLeft = run.isRtl() ? getCharLeft(run.getEnd() - 1, lineStart, bounds) : getCharLeft(run.getStart(), lineStart, bounds);
                float runRight = run.isRtl() ? getCharRight(run.getStart(), lineStart, bounds) : getCharRight(run.getEnd() - 1, lineStart, bounds);
                int offset = forward ? searchForward(run, rect, lineStart, lineTop, lineBottom, runLeft, runRight, bounds, navigator, inclusionTest) : searchBackward(run, rect, lineStart, lineTop, lineBottom, runLeft, runRight, bounds, navigator, inclusionTest);
                if (offset >= 0) {
                    return offset;
                }
                if (first == last) {
                    break;
                }
                first += step;
            }
        }
        return -1;
    }

    /**
     * Both edges are inclusive, so a rectangle that only touches the run still counts as
     * overlapping.
     */
    private static final boolean overlapsX(RectF rect, float left, float right) {
        return right >= rect.left && left <= rect.right;
    }
}

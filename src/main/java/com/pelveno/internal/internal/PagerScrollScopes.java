/*
 * Adapts a pager's state and a scroll delegate to the PageScrollScope interface. The local class
 * captures both arguments: index, offset and snap calls read or drive pagerState, while scrollBy
 * passes straight through to scrollState. Each wrapPagerState call returns a new adapter, and the
 * adapter keeps no state of its own.
 */
package com.pelveno.internal.internal;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public abstract class PagerScrollScopes {
    public static final PageScrollScope wrapPagerState(final PagerStateModel pagerState, final ScrollDelegate scrollState) {
        final class PagerScrollScope implements PageScrollScope, ScrollDelegate {
            PagerScrollScope() {}

            @Override
            public int getItemCount() {
                return pagerState.getPageCount();
            }

            @Override
            public int getFirstVisibleOffset() {
                return pagerState.getFirstVisiblePageOffset();
            }

            @Override
            public void snapToIndex(int index, int offset) {
                // The pixel offset becomes a fraction of one page plus spacing; e.g. 50 px with
                // 200 px pages gives 0.25.
                pagerState.snapToPage(index, ((float) offset) / ((float) pagerState.getPageSizeWithSpacing()), true);
            }

            @Override
            public int getFirstVisibleIndex() {
                return pagerState.getFirstVisiblePage();
            }

            @Override
            public int calculateDistanceTo(int index, int scrollOffset) {
                // The target offset is the page difference times the page size, minus the current
                // fraction of a page, plus scrollOffset. The absolute target is clamped to the min
                // and max scroll offsets, and the current absolute offset is then subtracted. E.g.
                // index 3, current page 1, 100 px pages and fraction 0.5 give 200 − 50 = 150; from
                // an absolute offset of 150 with max 250, the target clamps to 250 and 100 is
                // returned.
                int currentPageOffset = MathKt.roundToInt((index - pagerState.getCurrentPage()) * pagerState.getPageSizeWithSpacing()
                        - pagerState.getCurrentPageOffsetFraction() * pagerState.getPageSizeWithSpacing() + scrollOffset);
                return (int) (RangesKt.coerceIn(PagerOffsets.currentAbsoluteScrollOffset(pagerState) + currentPageOffset, pagerState.getMinScrollOffset(), pagerState.getMaxScrollOffset()) - PagerOffsets.currentAbsoluteScrollOffset(pagerState));
            }

            @Override
            public int getLastVisibleIndex() {
                // CollectionsKt.last throws NoSuchElementException when no pages are visible.
                return ((PageInfo) CollectionsKt.last(pagerState.getLayoutInfo().getVisiblePagesInfo())).getIndex();
            }

            @Override
            public float scrollBy(float value) {
                return scrollState.scrollBy(value);
            }
        }
        return new PagerScrollScope();
    }
}

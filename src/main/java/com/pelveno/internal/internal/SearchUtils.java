/*
 * Binary search over an interval list's start indices, returning the position of the last interval
 * starting at or before an item, or 0 if there is none.
 */
package com.pelveno.internal.internal;

public abstract class SearchUtils {

    public static final int findIndex(ItemList intervalList, int item)
    {
        return binarySearchIndex(intervalList, item);
    }

    private static final int binarySearchIndex(ItemList intervalList, int item)
    {
        int low = 0;
        int high = intervalList.getSize() - 1;

        // For example, with starts 0, 10, 20 and item 15, mid 1 starts at 10 and low becomes 2;
        // since 15 < 20, it returns 1. An empty list returns 0.
        while (low < high) {
            final int mid = low + (high - low) / 2;

            final int result = ((IntervalList.Interval)intervalList.content[mid]).getStartIndex();
            if (result == item) {
                return mid;
            }

            if (result >= item) {
                high = mid - 1;
            } else {
                low = mid + 1;
                if (item < (((IntervalList.Interval)intervalList.content[low]).getStartIndex()))
                {
                    return mid;
                }
            }
        }

        return low;
    }
}

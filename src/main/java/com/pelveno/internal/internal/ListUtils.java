/*
 * Static helpers for List equality and index search over any List. Each uses indexed get for
 * RandomAccess lists and iterators otherwise, so linked lists are not walked from the head on
 * every get.
 */
package com.pelveno.internal.internal;

import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ListUtils {

    /**
     * Returns true when other is the same object, or when it is a List of the same size whose
     * elements match pairwise under ObjectEquality.equal. Sizes are compared first, so lists of
     * different lengths never reach the element loop.
     */
    static boolean listEquals(List list, Object other) {
        if (other == ArgumentChecks.checkNotNull(list)) return true;
        if (!(other instanceof List)) return false;
        List testList = (List) other;
        int currentSize = list.size();
        if (currentSize != testList.size()) return false;
        if (list instanceof RandomAccess && testList instanceof RandomAccess) {
            for (int i = 0; i < currentSize; i++) {
                Object item = list.get(i);
                Object otherItem = testList.get(i);
                if (!ObjectEquality.equal(item, otherItem)) return false;
            }
            return true;
        } else return IteratorEquality.elementsEqual(list.iterator(), testList.iterator());
    }

    /**
     * After next returns a match, previousIndex gives that element's index: for [a, b] and target
     * b, next yields b and previousIndex is 1. Returns -1 when nothing matches, including on an
     * empty list.
     */
    static int indexOf(List list, Object target) {
        if (list instanceof RandomAccess) return indexOfRandomAccess(list, target);
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (ObjectEquality.equal(target, item)) return iterator.previousIndex();
        }
        return -1;
    }

    static int lastIndexOf(List list, Object target) {
        if (list instanceof RandomAccess) return lastIndexOfRandomAccess(list, target);
        // Starts the iterator after the last element and walks backward. After previous returns a
        // match, nextIndex is its index, so [a, b, a] with target a gives 2.
        ListIterator iterator = list.listIterator(list.size());
        while (iterator.hasPrevious()) {
            Object item = iterator.previous();
            if (ObjectEquality.equal(target, item)) return iterator.nextIndex();
        }
        return -1;
    }

    private static int indexOfRandomAccess(List list, Object target) {
        int currentSize = list.size();
        // Null is handled separately so it is matched with ==, and target.equals is only ever
        // called on a non-null target.
        if (target == null) {
            for (int i = 0; i < currentSize; i++)
                if (list.get(i) == null) return i;
        } else {
            for (int i = 0; i < currentSize; i++)
                if (target.equals(list.get(i))) return i;
        }
        return -1;
    }

    private static int lastIndexOfRandomAccess(List list, Object target) {
        if (target == null) {
            for (int i = list.size() - 1; i >= 0; i--)
                if (list.get(i) == null) return i;
        } else {
            for (int i = list.size() - 1; i >= 0; i--)
                if (target.equals(list.get(i))) return i;
        }
        return -1;
    }
}

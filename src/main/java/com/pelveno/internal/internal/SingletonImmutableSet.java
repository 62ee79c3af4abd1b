/*
 * Immutable set of exactly one non-null element, with size, contains, hash and copying answered
 * directly from that element.
 */
package com.pelveno.internal.internal;

import java.util.Iterator;

final class SingletonImmutableSet extends ImmutableSet {
    final transient Object element;

    SingletonImmutableSet(Object object) {
        this.element = Preconditions.checkNotNull(object);
    }

    @Override
    public Iterator iterator() {
        return singletonIterator();
    }

    @Override
    public UnmodifiableIterator singletonIterator() {
        return Iterators.singletonIterator(this.element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public boolean contains(Object target) {
        // A null target compares false under the equals contract rather than throwing.
        return this.element.equals(target);
    }

    @Override
    public final int hashCode() {
        // Matches the sum of element hashes that the Set contract requires, here with one element.
        return this.element.hashCode();
    }

    @Override
    public String toString() {
        String elementToString = this.element.toString();
        int length = String.valueOf(elementToString).length();
        StringBuilder stringBuilder = new StringBuilder(length + 2);
        stringBuilder.append('[');
        stringBuilder.append(elementToString);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    @Override
    int copyIntoArray(Object[] dst, int offset) {
        dst[offset] = this.element;
        // Returns the next free slot; dst must have room at offset.
        return offset + 1;
    }
}

/*
 * Iterates ObjectArrayMap entries kept as alternating key and value slots in the inherited buffer.
 */
package com.pelveno.internal.internal;

import java.util.Map;

public final class SimpleEntryIterator extends AbstractEntryIterator {
    private final ObjectArrayMap map;

    public SimpleEntryIterator(ObjectArrayMap map) {
        this.map = map;
    }

    @Override // java.util.Iterator
    public Map.Entry next() {
        Checks.assertTrue(hasNextKey());
        // Index moves by 2 first, so from 4 it reads key buffer[4] and value buffer[5].
        setIndex(getIndex() + 2);
        return new MapEntryImpl(this.map, getBuffer()[getIndex() - 2], getBuffer()[getIndex() - 1]);
    }
}

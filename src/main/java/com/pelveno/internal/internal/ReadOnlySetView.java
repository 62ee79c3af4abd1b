/*
 * Key-set view over a MapStore. Membership, size and iteration all read the map live, so changes
 * to the map show through.
 */
package com.pelveno.internal.internal;

import java.util.Iterator;

import kotlin.collections.AbstractSet;

public final class ReadOnlySetView extends AbstractSet implements ReadOnlyMarker {
    private final MapStore map;

    public ReadOnlySetView(MapStore map) {
        this.map = map;
    }

    @Override
    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public int getSize() {
        return this.map.size();
    }

    @Override
    public Iterator iterator() {
        // Each call creates a fresh KeyIterator from the map's current iteration state.
        return new KeyIterator(this.map.iterationState());
    }
}

/*
 * Pairs a FilterBase delegate with an int offset, passing null to the FilterBase superclass
 * constructor.
 */
package com.pelveno.internal.internal;

final class OffsetWrapper extends FilterBase {
    private final FilterBase delegate;
    private final int offset;

    public OffsetWrapper(FilterBase filterBase, int i) {
        super(null);
        this.delegate = filterBase;
        this.offset = i;
    }
}

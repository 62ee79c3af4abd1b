/*
 * SegmentIterator over a ByteSegment, given eight separate DefaultSegmentSlot instances that are
 * created anew for each codec.
 */
package com.pelveno.internal.internal;

public final class EightWayCodec extends SegmentIterator {
    public EightWayCodec(ByteSegment byteSegment) {
        super(byteSegment, new SegmentSlot[]{new DefaultSegmentSlot(),
                new DefaultSegmentSlot(), new DefaultSegmentSlot(),
                new DefaultSegmentSlot(), new DefaultSegmentSlot(),
                new DefaultSegmentSlot(), new DefaultSegmentSlot(),
                new DefaultSegmentSlot()
        });
    }
}

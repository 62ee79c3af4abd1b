/*
 * AtomicInteger subclass that adds increaseBy as an alias for addAndGet and routes every Number
 * conversion through a matching toX method, so each overridden xValue method and its toX name
 * always return the same result.
 */
package com.pelveno.internal.internal;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountingInteger extends AtomicInteger {

    public CountingInteger(int initialValue) {
        super(initialValue);
    }

    /**
     * Atomic add that returns the new value; overflow wraps, so Integer.MAX_VALUE plus 1 gives
     * Integer.MIN_VALUE.
     */
    public final int increaseBy(int delta) {
        return this.addAndGet(delta);
    }

    /**
     * The cast keeps only the low 8 bits, so a value of 300 becomes 44; toShort below likewise
     * turns 70000 into 4464.
     */
    public byte toByte() {
        return (byte) intValue();
    }

    @Override
    public final byte byteValue() {
        return toByte();
    }

    public double toDouble() {
        return super.doubleValue();
    }

    public float toFloat() {
        return super.floatValue();
    }

    @Override
    public final double doubleValue() {
        return toDouble();
    }

    public int toInt() {
        return super.intValue();
    }

    public long toLong() {
        return super.longValue();
    }

    @Override
    public final float floatValue() {
        return toFloat();
    }

    public short toShort() {
        return (short) intValue();
    }

    @Override
    public final int intValue() {
        return toInt();
    }

    @Override
    public final long longValue() {
        return toLong();
    }

    @Override
    public final short shortValue() {
        return toShort();
    }

}

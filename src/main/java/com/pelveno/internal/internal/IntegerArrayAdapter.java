/*
 * ArrayPoolAdapter for int arrays that reports 4 bytes per element and tags itself
 * IntegerArrayPool.
 */
package com.pelveno.internal.internal;

public final class IntegerArrayAdapter implements ArrayPoolAdapter {
    @Override
    public int getElementSize() {
        return 4;
    }

    @Override
    public int getArrayLength(Object array) {
        return getLength((int[]) array);
    }

    public int getLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}

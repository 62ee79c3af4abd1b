/*
 * Mutable holder for an index, two Chunk arrays, a pivot Chunk and a count, each with a public
 * getter and setter.
 */
package com.pelveno.internal.internal;

public class SlotTable implements Indexable {

    /**
     * index and count start at -1, and the arrays and pivot start at null, until a setter runs.
     */
    protected int index = -1;

    protected Chunk[] slots = null;

    protected Chunk[] pendingSlots = null;

    protected Chunk pivot = null;

    protected int count = -1;

    /**
     * Declared volatile, so a write through setState is visible to other threads; it has no
     * getter, and its setter is package-private.
     */
    volatile int state = 0x00000004;

    public int getIndex() {
        return this.index;
    }

    public Chunk[] getSlots() {
        return this.slots;
    }

    public Chunk[] getPendingSlots() {
        return this.pendingSlots;
    }

    public Chunk getPivot() {
        return this.pivot;
    }

    public int getCount() {
        return this.count;
    }

    public void setIndex(int i) {
        this.index = i;
    }

    public void setSlots(Chunk[] chunkArr) {
        this.slots = chunkArr;
    }

    public void setPendingSlots(Chunk[] chunkArr) {
        this.pendingSlots = chunkArr;
    }

    void setState(int i) {
        this.state = i;
    }

    public void setPivot(Chunk chunk) {
        this.pivot = chunk;
    }

    public void setCount(int i) {
        this.count = i;
    }
}

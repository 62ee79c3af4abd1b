/*
 * A SlotChain built with exactly eight fresh DefaultSlot instances, made in a static helper
 * because super must run first.
 */
package com.pelveno.internal.internal;

public final class EightSlotChain extends SlotChain {

    public EightSlotChain(ChainAdapter adapter) {
        super(adapter, createSlots());
    }

    private static Slot[] createSlots() {
        Slot[] slots = new Slot[8];
        for (int i = 0; i < 8; i++) {
            slots[i] = new DefaultSlot();
        }
        return slots;
    }

}

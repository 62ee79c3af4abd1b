/*
 * Callback contract for item-count changes and touch dispatch; implementers may skip
 * getScrollInfo, which defaults to null.
 */
package com.pelveno.internal.internal;

public interface GestureCallbacks {

    public void onItemChanged(RecyclerRef view, int itemCount);

    public void dispatchEvent(TouchEvent event, ResultCallback callback);

    void dispatchTouch(TouchEvent event, float amount, ResultCallback callback);

    default ScrollInfo getScrollInfo() { return null; }
}

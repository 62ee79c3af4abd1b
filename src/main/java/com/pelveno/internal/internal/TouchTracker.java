/*
 * Wraps one TouchEvent together with its GestureSource and a mutable consumed flag. isPointerDown
 * searches the event's pointers for a matching id through PointerIds.sameId and reports that
 * pointer's down state; the other methods pass through the event's MotionEvent and the flag.
 */
package com.pelveno.internal.internal;

import android.view.MotionEvent;

import java.util.Iterator;

public final class TouchTracker {

    private final TouchEvent eventSource;

    private final GestureSource gestureSource;

    private boolean consumed;

    public TouchTracker(
            GestureSource gestureSource,
            TouchEvent eventSource
    ) {
        this.gestureSource = gestureSource;
        this.eventSource = eventSource;
    }

    /**
     * A linear scan that stops at the first pointer whose id matches; when none matches, or there
     * are no pointers, the result is false.
     */
    public final boolean isPointerDown(long pointerId) {
        Object obj = null;
        Iterator iterator = eventSource.getPointers().iterator();
        while (true) {
            if (iterator.hasNext()) {
                Object next = iterator.next();
                if (PointerIds.sameId(((TouchPointer) next).getId(), pointerId)) {
                    obj = next;
                    break;
                }
            } else {
                break;
            }
        }
        TouchPointer it = (TouchPointer) obj;
        return it != null ? it.isDown() : false;
    }

    public final GestureSource getGestureSource() {
        return this.gestureSource;
    }

    public final MotionEvent getMotionEvent() {
        return this.eventSource.getMotionEvent();
    }

    public final boolean isConsumed() {
        return this.consumed;
    }

    /**
     * The flag starts false at construction and changes only through this setter.
     */
    public final void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

}

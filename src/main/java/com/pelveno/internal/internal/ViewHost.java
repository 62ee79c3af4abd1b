/*
 * Interface for a host node that can refresh, lay out, duplicate and dispose itself, report state
 * and a snapshot, and register a callback.
 */
package com.pelveno.internal.internal;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface ViewHost extends HostNode {

    void refresh();

    boolean isActive();

    GestureState getGestureState();

    HostSnapshot getSnapshot();

    void requestLayout();

    ViewHost duplicate();

    void dispose();

    void registerCallback(Function1 callback);

    Map getProperties();
}

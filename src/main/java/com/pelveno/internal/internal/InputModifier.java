/*
 * Declares one callback, onInputEvent, that receives a LayoutPosition, on top of the interface it
 * extends.
 */
package com.pelveno.internal.internal;

public interface InputModifier extends androidx.compose.ui.e.b {
    void onInputEvent(LayoutPosition position);
}

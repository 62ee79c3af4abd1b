package com.pelveno.internal.internal;

import android.view.KeyEvent;

import java.util.List;

/**
 * Callbacks for key events, direction and modifier-state changes, item-list updates and delivered
 * input results.
 */
public interface KeyEventListener {
    void onDirectionChanged(int i);

    void onItemsChanged(List list);

    void onKeyEvent(KeyEvent event);

    void onModifiersChanged(boolean z, boolean z3, boolean z5, boolean z6, boolean z8, boolean z9);

    void onResultReceived(InputResult result);
}

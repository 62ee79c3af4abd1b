/*
 * Adapts a TextToolbarCallback to the platform ActionMode.Callback2 by forwarding each callback
 * and turning the delegate's float content rectangle into the integer Rect that the platform
 * fills.
 */
package com.pelveno.internal.internal;

import android.graphics.Rect;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public final class ActionModeCallbackWrapper extends ActionMode.Callback2 {

    private final TextToolbarCallback delegate;

    public ActionModeCallbackWrapper(TextToolbarCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return this.delegate.onActionItemClicked(mode, item);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return this.delegate.onCreateActionMode(mode, menu);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The ActionMode argument is dropped because the delegate's destroy hook takes no
        // parameters.
        this.delegate.onDestroyActionMode();
    }

    @Override
    public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
        // The delegate is asked for its rectangle even when outRect is null, and each float edge
        // is truncated toward zero by the int cast, so 10.7 becomes 10 and -0.5 becomes 0.
        FloatRect rect = this.delegate.getContentRect();
        if (outRect != null) {
            outRect.set((int) rect.getLeft(), (int) rect.getTop(), (int) rect.getRight(), (int) rect.getBottom());
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return this.delegate.onPrepareActionMode(mode, menu);
    }
}

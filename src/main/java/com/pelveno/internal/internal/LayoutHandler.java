/*
 * Extends BaseLayoutHandler with one method that takes a view, six ints and an int array.
 */
package com.pelveno.internal.internal;

import android.view.View;

public interface LayoutHandler extends BaseLayoutHandler {
    void applyLayout(View view, int x, int y, int width, int height, int left, int[] flags);
}

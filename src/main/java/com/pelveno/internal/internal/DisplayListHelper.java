/*
 * Singleton that drops a RenderNode's recorded display list, a RenderNode call available from API
 * level 29.
 */
package com.pelveno.internal.internal;

import android.graphics.RenderNode;

final class DisplayListHelper {
    public static final DisplayListHelper INSTANCE = new DisplayListHelper();

    private DisplayListHelper() {
    }

    public final void discard(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}

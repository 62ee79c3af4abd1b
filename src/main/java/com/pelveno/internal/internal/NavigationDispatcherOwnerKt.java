/*
 * Composable helper that consumes a value from the composer, casts it to View, and returns the
 * dispatcher that NavigationDispatcherLookup finds from that view. Trace start and end calls
 * bracket the lookup only while tracing is active.
 */
package com.pelveno.internal.internal;

import android.view.View;

public abstract class NavigationDispatcherOwnerKt {
    public static final NavigationEventDispatcher findNavigationDispatcher(Composer composer, int i) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-334864187, i, -1, "androidx.navigationevent.compose.findViewTreeNavigationEventDispatcherOwner (LocalNavigationEventDispatcherOwner.android.kt:25)");
        }
        NavigationEventDispatcher dispatcher = NavigationDispatcherLookup.findFromView((View)composer.consume(androidx.compose.ui.platform.n.k()));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return dispatcher;
    }
}

/*
 * Keeps one shared composable lambda, keyed by a fixed constant, that draws StartDestination's
 * content and wraps that call in trace start and end events when tracing is active.
 */
package com.pelveno.internal.internal

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds a singleton composable lambda that renders [StartDestination].
 */
internal object NavHostSingletons {
    val composableLambda: (uk4, Composer, Int) -> Unit =
        ComposableLambdaFactory.create(
            key = SINGLETON_KEY,
            tracked = false,
        ) { _: uk4, composer: Composer, changed: Int ->
            if (isTraceInProgress()) {
                // Both trace calls are guarded by isTraceInProgress, so no trace work happens
                // while tracing is off.
                traceEventStart(
                    SINGLETON_KEY,
                    changed,
                    -1,
                    "com.adobe.marketing.mobile.assurance.internal.ui.ComposableSingletons\$AssuranceNavHostKt.lambda-1.<anonymous> (AssuranceNavHost.kt:65)",
                )
            }

            StartDestination.content(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    private const val SINGLETON_KEY = -1215153185
}

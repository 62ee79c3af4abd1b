/*
 * Holds one shared composable lambda that receives an inner text field slot and calls it. The call
 * is wrapped in trace events when tracing is active, and it is skipped when the change bits say
 * nothing changed.
 */
package com.pelveno.internal.internal

internal object ComposableSingletons {
    val `lambda-1`: Function3<(Composer, Int) -> Unit, Composer, Int, Unit> =
         ComposableLambda(-813639903, false) { innerTextField, composer, changed ->
            var dirty = changed
            // Bits under mask 6 hold the change state of innerTextField; when they are unset, the
            // composer is asked and the bits become 4 if the instance changed, 2 if not.
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.changedInstance(innerTextField)) 4 else 2
            }
            // Mask 0x13 keeps those bits plus bit 16; exactly 18 (2 | 16) means unchanged, so the
            // body is skipped.
            if (composer.shouldExecute(
                    (dirty and 0x13) != 18,
                    dirty and 1
                )
            ) {
                if (ComposeTrace.isTraceInProgress()) {
                    ComposeTrace.traceEventStart(
                        -813639903,
                        dirty,
                        -1,
                        "androidx.compose.foundation.text.ComposableSingletons\$CoreTextFieldKt.lambda-1.<anonymous> (CoreTextField.kt:202)"
                    )
                }
                innerTextField(composer, dirty and 14)
                if (ComposeTrace.isTraceInProgress()) {
                    ComposeTrace.traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}

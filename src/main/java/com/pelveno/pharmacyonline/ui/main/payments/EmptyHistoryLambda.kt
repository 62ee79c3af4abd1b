/*
 * Draws the empty purchase history state by calling EmptyHistory, wrapped in the usual skip check
 * and optional trace events.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.internal.internal.ComposerKt.isTraceInProgress
import com.pelveno.internal.internal.ComposerKt.traceEventEnd
import com.pelveno.internal.internal.ComposerKt.traceEventStart
import com.pelveno.internal.internal.Composer

/**
 * ComposableSingletons$PurchaseHistoryScreenKt.lambda$17729298.<anonymous> (PurchaseHistoryScreen.kt:253)
 */
internal object EmptyHistoryLambda : Function2<Composer, Int, Unit> {

  override operator fun invoke(composer: Composer, changed: Int) {
    // The body is skipped only when the low two bits of changed are exactly 2 and the composer
    // also reports skipping. For example, changed = 2 can skip, while changed = 0 or 3 always runs
    // the body.
    if ((changed and 0x3) == 2) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return
      }
    }
    // The trace is opened and closed under separate isTraceInProgress checks, so no event is
    // emitted when tracing is off.
    if (isTraceInProgress()) {
      traceEventStart(17729298, changed, -1,
          "com.pelveno.pharmacyonline.ui.main.payments.ComposableSingletons\$PurchaseHistoryScreenKt.lambda$17729298.<anonymous> (PurchaseHistoryScreen.kt:253)")
    }
    EmptyHistory(null, composer, 0, 1)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}

/*
 * Draws the loading placeholder for purchase history by calling PurchaseHistoryShimmer, with the
 * usual skip check and optional trace events around it.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.internal.internal.ComposerKt.isTraceInProgress
import com.pelveno.internal.internal.ComposerKt.traceEventEnd
import com.pelveno.internal.internal.ComposerKt.traceEventStart
import com.pelveno.internal.internal.Composer

/**
 * ComposableSingletons$PurchaseHistoryScreenKt.lambda$-1230466175.<anonymous> (PurchaseHistoryScreen.kt:259)
 */
internal object PurchaseHistoryShimmerLambda : Function2<Composer, Int, Unit> {

  override operator fun invoke(composer: Composer, changed: Int) {
    // The body is skipped only when the low two bits of changed equal 2 and the composer allows
    // skipping. For example, changed = 2 can skip, while changed = 1 always draws the shimmer.
    if ((changed and 0x3) == 2) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(-1230466175, changed, -1,
          "com.pelveno.pharmacyonline.ui.main.payments.ComposableSingletons\$PurchaseHistoryScreenKt.lambda$-1230466175.<anonymous> (PurchaseHistoryScreen.kt:259)")
    }
    // PurchaseHistoryShimmer receives null as its first argument, so whatever it uses when no
    // value is supplied applies here.
    PurchaseHistoryShimmer(null, composer, 0, 1)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}

/*
 * Renders PurchaseHistoryContent with a fixed UiState built from sampleHistoryGroups and callbacks
 * that do nothing, as the body of a cached singleton lambda. Both callbacks are stored in the
 * composer's remembered slots, so every recomposition passes PurchaseHistoryContent the same
 * function instances.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.internal.internal.Composer
import com.pelveno.internal.internal.ComposerKt.isTraceInProgress
import com.pelveno.internal.internal.ComposerKt.traceEventEnd
import com.pelveno.internal.internal.ComposerKt.traceEventStart
import com.pelveno.pharmacyonline.data.model.order.OrderModel

/**
 * ComposableSingletons$PurchaseHistoryScreenKt.lambda$204960397.<anonymous> (PurchaseHistoryScreen.kt:242)
 */
internal object PurchaseHistoryContentLambda : Function2<Composer, Int, Unit> {

  override operator fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0x3) == 2) {
      if (composer.skipping) {
        composer.skipToGroupEnd()
        return
      }
    }
    if (isTraceInProgress()) {
      traceEventStart(204960397, changed, -1,
          "com.pelveno.pharmacyonline.ui.main.payments.ComposableSingletons\$PurchaseHistoryScreenKt.lambda$204960397.<anonymous> (PurchaseHistoryScreen.kt:242)")
    }
    // The state is built from false plus the sample groups, and it is rebuilt on every run rather
    // than remembered.
    val state: UiState = UiState(false, sampleHistoryGroups())
    composer.startReplaceGroup(1849434622)
    var rememberedAction = composer.rememberedValue()
    // Composer.Empty means this slot has not been written yet. Only then is a new no-op lambda
    // created and stored; later runs read the stored instance back.
    if (rememberedAction === Composer.Empty) {
      rememberedAction = {}
      composer.updateRememberedValue(rememberedAction)
    }
    @Suppress("UNCHECKED_CAST")
    val noOpAction = rememberedAction as Function0<Unit>
    composer.endReplaceGroup()
    composer.startReplaceGroup(1849434622)
    var rememberedOrderAction = composer.rememberedValue()
    if (rememberedOrderAction === Composer.Empty) {
      // The second slot holds a callback that accepts an OrderModel and ignores it.
      rememberedOrderAction = { _: OrderModel -> }
      composer.updateRememberedValue(rememberedOrderAction)
    }
    @Suppress("UNCHECKED_CAST")
    val noOpOrderAction = rememberedOrderAction as Function1<OrderModel, Unit>
    composer.endReplaceGroup()
    PurchaseHistoryContent(state, noOpAction, noOpOrderAction, composer, 432)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}

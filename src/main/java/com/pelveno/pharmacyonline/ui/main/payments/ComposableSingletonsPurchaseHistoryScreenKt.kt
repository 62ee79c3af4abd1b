/*
 * Caches one composable lambda for each placeholder or preview piece of the purchase history
 * screen. Each lambda is built once, when the object is initialized, by wrapping a body object
 * under a numeric key, and callers then reuse that same instance.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import com.pelveno.internal.internal.ColumnScope
import com.pelveno.internal.internal.ComposableLambdaFactory
import com.pelveno.internal.internal.Composer

/**
 * ComposableSingletons$PurchaseHistoryScreenKt
 */
object `ComposableSingletons$PurchaseHistoryScreenKt` {
  /**
   * Each key passed here is the same number its body passes to traceEventStart, which ties trace
   * events to the cached instance. This is the only entry with a ColumnScope receiver; the other
   * three take just a Composer and an Int.
   */
  internal val `lambda$-1969482271`: Function3<ColumnScope, Composer, Int, Unit> =
      ComposableLambdaFactory.composableLambdaInstance(-1969482271, false, PurchaseHistoryCardLambda)

  internal val `lambda$204960397`: Function2<Composer, Int, Unit> =
      ComposableLambdaFactory.composableLambdaInstance(204960397, false, PurchaseHistoryContentLambda)

  internal val `lambda$17729298`: Function2<Composer, Int, Unit> =
      ComposableLambdaFactory.composableLambdaInstance(17729298, false, EmptyHistoryLambda)

  internal val `lambda$-1230466175`: Function2<Composer, Int, Unit> =
      ComposableLambdaFactory.composableLambdaInstance(-1230466175, false, PurchaseHistoryShimmerLambda)
}

/*
 * Captures a field map, a position-intelligence flag and an endpoint path, and on invoke returns
 * payloads.sendMap called with them in that order.
 */
package app.di

import com.pelveno.internal.internal.CoroutineScope

public final class MapRequestLambda(
  private val `payloads`: Payloads,
  private val `$fields`: Map<String, Any?>,
  private val `$requiresPositionIntelligence`: Boolean,
  private val `$endpointPath`: String
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? = `payloads`.sendMap(`$fields`,
      `$requiresPositionIntelligence`, `$endpointPath`,)
}

/*
 * Bundles events with optional recipients, overrides and an inference-rule type plus a legacy
 * flag, and on invoke forwards all six, in constructor order, to payloads.uploadWithOptions.
 */
package app.di

import com.belnevio.MMEConstants
import com.pelveno.internal.internal.CoroutineScope

public final class EventSendLambda(
  private val `payloads`: Payloads,
  private val `$events`: List<Any?>,
  private val `$recipients`: Map<String, Any?>?,
  private val `$propertiesOverrides`: String?,
  private val `$metadataOverrides`: Map<String, Any?>?,
  private val `$preventLegacy`: Boolean,
  private val `$inferenceRules`: MMEConstants.MLEventType?
) {
  /**
   * Nullable arguments are passed through as given, with no defaults applied here.
   */
  public suspend operator fun invoke(scope: CoroutineScope,): Any? =
      `payloads`.uploadWithOptions(`$events`, `$recipients`, `$propertiesOverrides`,
      `$metadataOverrides`, `$preventLegacy`, `$inferenceRules`,)
}

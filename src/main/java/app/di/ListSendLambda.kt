/*
 * Captures an event list and an optional properties override, and passes both to payloads.upload
 * on invoke.
 */
package app.di

import com.pelveno.internal.internal.CoroutineScope

public final class ListSendLambda(
  private val `payloads`: Payloads,
  private val `$events`: List<Any?>,
  private val `$propertiesOverrides`: String?
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? =
      `payloads`.upload(`$events`, `$propertiesOverrides`,)
}

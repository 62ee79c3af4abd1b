/*
 * Captures a collection and a file path, and on invoke returns the result of payloads.uploadBatch
 * called with both.
 */
package app.di

import com.pelveno.internal.internal.CoroutineScope

public final class CollectionSendLambda(
  private val `payloads`: Payloads,
  private val `$list`: Collection<Any?>,
  private val `$filePath`: String
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? =
      `payloads`.uploadBatch(`$list`, `$filePath`,)
}

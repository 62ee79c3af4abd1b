/*
 * Captures session ids and a target file, and on invoke copies the ids into a List and forwards
 * both to apiCore.requestMalwareSignatures.
 */
package app.di

import com.pelveno.internal.internal.CoroutineScope

public final class CollectionListLambda(
  private val `payloads`: Payloads,
  private val `$sessionIds`: Collection<String>,
  private val `$targetFile`: String
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? = `payloads`.apiCore.requestMalwareSignatures(`$sessionIds`.toList(),
      `$targetFile`,)
}

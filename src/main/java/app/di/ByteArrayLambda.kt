/*
 * Holds a byte array and, when invoked, returns apiCore.handlePayload applied to it.
 */
package app.di

import com.pelveno.internal.internal.CoroutineScope

public final class ByteArrayLambda(
  private val `payloads`: Payloads,
  private val `$bytes`: ByteArray
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? = `payloads`.apiCore.handlePayload(`$bytes`)
}

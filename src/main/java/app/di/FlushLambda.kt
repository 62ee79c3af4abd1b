/*
 * Holds only payloads and, when invoked, returns the result of apiCore.flush().
 */
package app.di

import com.pelveno.internal.internal.CoroutineScope

public final class FlushLambda(
  private val `payloads`: Payloads
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? = `payloads`.apiCore.flush()
}

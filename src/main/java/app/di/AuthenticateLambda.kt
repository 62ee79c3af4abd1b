/*
 * Holds authentication arguments and, when invoked, rejects a device token supplied without
 * forInAuthenticate, then passes the payload to apiCore.authenticateWithLogs.
 */
package app.di

import com.belnevio.InvalidParameterException
import com.pelveno.internal.internal.CoroutineScope
import com.pelveno.internal.internal.DeviceToken

public final class AuthenticateLambda(
  private val `$forInAuthenticate`: Boolean,
  private val `$deviceToken`: String?,
  private val `payloads`: Payloads,
  private val `$payload`: Map<String, Any?>
) {
  public suspend operator fun invoke(scope: CoroutineScope,): Any? {
    if(!`$forInAuthenticate` && `$deviceToken` != null) {
      throw InvalidParameterException("deviceToken should not be specified unless forInAuthenticate=true")
    }
    // A true flag wraps the token, even a null one, in DeviceToken, while a false flag passes null
    // instead.
    return `payloads`.apiCore.authenticateWithLogs(`$payload`, if(`$forInAuthenticate`) DeviceToken(`$deviceToken`) else null)
  }
}

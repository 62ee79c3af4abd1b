// Stand-in for the SDK's log-capture engine's log types (each log the SDK can collect, with the
// capture request its collector runs); the engine is not in the tree. Here a LogType only names a
// log of MMEConstants.Logs; its capture request finds no collector (see LogCatalog).
package app.di

import com.belnevio.MMEConstants
import com.pelveno.internal.internal.CaptureRequest

class LogType private constructor(private val log: MMEConstants.Logs) {
    fun key(): String = log.logName

    fun logName(): String = log.logName

    fun captureRequest() = CaptureRequest(log.logName)

    companion object {
        fun fromName(name: String): LogType? = MMEConstants.Logs.values().find { it.logName == name }?.let(::fromLog)

        /** The message digest is no captured log (AppObjectProvider makes it). */
        fun fromLog(log: MMEConstants.Logs): LogType? =
            if (log == MMEConstants.Logs.ANDROID_MESSAGE_DIGEST) null else LogType(log)
    }
}

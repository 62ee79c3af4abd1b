package app.di

import android.util.Log

/** The SDK's log: messages and throwables under the "InMobile" tag. */
internal object SdkLogger {
    private const val TAG = "InMobile"

    fun log(message: String) = logMessage(message)

    /** A trace point of the SDK's flow; logged at debug level when it carries a message. */
    fun trace(message: String = "") {
        if (message.isNotEmpty()) Log.d(TAG, message)
    }

    fun logMessage(message: String) {
        Log.w(TAG, message)
    }

    fun logError(error: Throwable) {
        Log.e(TAG, error.toString(), error)
    }

    fun logThrowable(error: Throwable) = logError(error)

    fun logException(where: String, error: Throwable) {
        Log.e(TAG, where, error)
    }
}

package app.di

import android.util.Log

/** The SDK's log: messages and throwables under the "InMobile" tag. */
internal object Logger5 {
    private const val TAG = "InMobile"

    fun log(message: String) = logMessage(message)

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

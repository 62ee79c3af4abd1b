/*
 * Declares the calls to the InAuth device-security service. initialize takes the account, the
 * server keys, the app id, the endpoint, an executor and the application.
 */
package com.pelveno.internal.internal

import android.app.Application
import java.util.concurrent.ExecutorService

/** The payment client's InAuth device-security service (InAuthManager). */
interface InAuthService {
    fun isLogsSent(): Boolean

    fun sendLogs2(inAuthId: String)

    fun initialize(
        accountGuid: String,
        serverKeysJson: String,
        appId: String,
        apiEndpoint: String,
        executor: ExecutorService,
        context: Application
    )
}

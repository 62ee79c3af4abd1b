/*
 * Drives the MMEController client through a fixed chain: initialize reads server keys and calls
 * initiate, and a successful initiate requests a list update. Only after that update succeeds does
 * sendLogs2 run a send-logs call on the stored executor. Progress is kept in the listUpdated and
 * logsSent flags, which the callbacks set and sendLogs2 and isLogsSent read. A failure at any
 * stage is logged and ends the chain without retry.
 */
package com.pelveno.internal.internal

import android.app.Application
import android.util.Log
import com.belnevio.InMobileException
import com.belnevio.InMobileStringObjectMapCallback
import com.belnevio.MMEController
import com.belnevio.MMEUtilities
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class InAuthManager : InAuthService {

    private var logsSent = false
    private var listUpdated = false
    private var apiEndpoint: String? = null
    private var executor: Executor? = null

    private val logTag = "InAuth"

    override fun isLogsSent(): Boolean = logsSent

    override fun sendLogs2(inAuthId: String) {
        // Calls made before the list update completes are dropped, not queued; executor also stays
        // null until initialize runs.
        if(listUpdated)
        executor?.execute { sendLogsAsync(inAuthId) }
    }

    override fun initialize(
        accountGuid: String,
        serverKeysJson: String,
        appId: String,
        apiEndpoint: String,
        executor: ExecutorService,
        context: Application
    ) {
        this.apiEndpoint = apiEndpoint
        this.executor = executor

        // On failure, initialize returns with apiEndpoint and executor already set but never calls
        // initiate, so listUpdated stays false and sendLogs2 sends nothing.
        val serverKeys: ByteArray = try {
            MMEUtilities.readServerKeysMessage(context, serverKeysJson)
        } catch (e: Exception) {
            Log.d(logTag, "Read Server Keys Message Failed!")
            return
        }

        MMEController.getInstance().initiate(
            context,
            accountGuid,
            serverKeys,
            null,
            apiEndpoint,
            InMobileStringObjectMapCallback { map, e -> onInitiateResult(apiEndpoint, map, e) }
        )
    }

    private fun onInitiateResult(
        apiEndpoint: String,
        map: Map<String?, Any?>?,
        e: InMobileException?
    ) {
        if (map != null) {
            Log.i(logTag, "Initiate success: $map")

            // The result of this update is read under the keys malware, root and log_config in
            // onListUpdateResult.
            val requestList = listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG")
            MMEController.getInstance().requestListUpdate(
                requestList,
                apiEndpoint,
                InMobileStringObjectMapCallback { map, e -> onListUpdateResult(map, e) }
            )
            return
        }

        val errorMessage = e?.debugMessage ?: "Unknown error occurred"
        Log.e(logTag, "Initiate failed: $errorMessage", e)
    }

    private fun onListUpdateResult(map: Map<String?, Any?>?, e: InMobileException?) {
        // Only the exception is checked, so a null map with no exception still marks the list as
        // updated.
        if (e != null) {
            Log.e(logTag,"Request List Update Failed!")
            Log.d(logTag,e.debugMessage)
            return
        }

        val mw = map?.get("malware")
        val root = map?.get("root")
        val logConfig = map?.get("log_config")

        val success = "malware: $mw\nroot: $root\nlog config: $logConfig\n"
        Log.d(logTag,"Request List Update Completed!")
        Log.i(logTag,"success: $success")
        listUpdated = true
    }

    private fun sendLogsAsync(inAuthId: String) {
        MMEController.getInstance().sendLogs(
            inAuthId,
            apiEndpoint,
            InMobileStringObjectMapCallback { map, e -> onSendLogsResult(map, e) }
        )
    }

    private fun onSendLogsResult(map: Map<String?, Any?>?, e: InMobileException?) {
        if (map != null) {
            Log.i(logTag, "Send Logs success: $map")
            // Set only when a result map arrives; an error leaves it false, so isLogsSent reports
            // no success.
            logsSent = true
            return
        }

        val errorMessage = e?.debugMessage ?: "Unknown error occurred"
        Log.e(logTag, "Send Logs failed: $errorMessage", e)
    }
}

/*
 * Checks that MMEController refuses list updates, log sends, customer responses and
 * pending-message fetches with "The device is not initialized" once initiate has failed its
 * server-key check. It also checks that none of these calls reaches InMobileServer. Every
 * controller call goes through the call helper, which turns the callback into a blocking result
 * holding only its exception. The second test additionally shows that a blank response text or a
 * blank confirmation ID is refused with InvalidParameterException, even before initiate has run.
 */
package com.belnevio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import inmobileserver.InMobileServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** InAuthManager's list update and log send (MMEController) need a device whose server keys DeviceRegistrar accepted. */
@RunWith(RobolectricTestRunner::class)
class ListUpdateAndLogsTest {
    /**
     * Stops the server after each test so the next test's start() begins with its own instance.
     */
    @After
    fun stop() = InMobileServer.stop()

    /**
     * Blocks until the callback fires and returns its exception, or null when the callback reports
     * none. If no callback arrives within 20 seconds, get throws TimeoutException and the test
     * fails.
     */
    private fun call(start: (InMobileStringObjectMapCallback) -> Unit): InMobileException? {
        val done = CompletableFuture<InMobileException?>()
        start(InMobileStringObjectMapCallback { _, e -> done.complete(e) })
        return done.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun listUpdateAndLogsAreRefusedAfterTheKeyCheckRefusedTheServer() {
        val url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = MMEController.getInstance()
        // initiate's own result is discarded; it is called only so the calls after it run in the
        // state that a refused key check leaves.
        call { controller.initiate(app, "pharmacyonline-inmobile", MMEUtilities.readServerKeysMessage(app, "server_keys_message"), null, url, it) }
        val listUpdate = call { controller.requestListUpdate(listOf("MW_SIG", "ROOT_SIG", "LOG_CONFIG"), url, it) }
        val logs = call { controller.sendLogs("transaction", url, it) }
        assertEquals("The device is not initialized", listUpdate?.debugMessage)
        assertEquals("The device is not initialized", logs?.debugMessage)
        // Empty means neither refused call was sent to the server.
        assertTrue(InMobileServer.received.isEmpty())
    }

    @Test
    fun inAuthenticateMessagesAndResponseStopBehindTheRefusedServerKeys() {
        val url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = MMEController.getInstance()
        // These two calls run before initiate, so their InvalidParameterException comes from
        // checking the arguments, not from the device state.
        val noText = call { controller.sendCustomerResponse("", InAuthenticateMessage("c-1"), url, "t", "p", it) }
        val noConfirmation = call { controller.sendCustomerResponse("approve", InAuthenticateMessage(""), url, "t", "p", it) }
        // After this failed initiate, the same well-formed arguments get the not-initialized error
        // instead.
        call { controller.initiate(app, "pharmacyonline-inmobile", MMEUtilities.readServerKeysMessage(app, "server_keys_message"), null, url, it) }
        val sent = call { controller.sendCustomerResponse("approve", InAuthenticateMessage("c-1"), url, "token", "program", it) }
        val pending = call { controller.getPendingMessages("token", url, it) }
        assertTrue(noText is InvalidParameterException && noConfirmation is InvalidParameterException)
        assertEquals("The device is not initialized", sent?.debugMessage)
        assertEquals("The device is not initialized", pending?.debugMessage)
        assertTrue(InMobileServer.received.isEmpty())
    }
}

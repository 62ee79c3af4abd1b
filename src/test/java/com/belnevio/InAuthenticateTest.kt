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

/** InAuthenticate's customer response (MMEController → CustomerResponseSender) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class InAuthenticateTest {
    @After
    fun stop() = InMobileServer.stop()

    private fun call(start: (InMobileStringObjectMapCallback) -> Unit): InMobileException? {
        val done = CompletableFuture<InMobileException?>()
        start(InMobileStringObjectMapCallback { _, e -> done.complete(e) })
        return done.get(20, TimeUnit.SECONDS)
    }

    @Test
    fun customerResponseStopsBehindTheRefusedServerKeys() {
        val url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = MMEController.getInstance()
        call { controller.initiate(app, "pharmacyonline-inmobile", MMEUtilities.readServerKeysMessage(app, "server_keys_message"), null, url, it) }
        val sent = call { controller.sendCustomerResponse("approve", InAuthenticateMessage("c-1"), url, "token", "program", it) }
        assertEquals("The device is not initialized", sent?.debugMessage)
        assertTrue(InMobileServer.received.isEmpty())
    }

    @Test
    fun customerResponseChecksItsParametersFirst() {
        val controller = MMEController.getInstance()
        val url = "http://127.0.0.1:1/mme"
        val noText = call { controller.sendCustomerResponse("", InAuthenticateMessage("c-1"), url, "t", "p", it) }
        val noConfirmation = call { controller.sendCustomerResponse("approve", InAuthenticateMessage(""), url, "t", "p", it) }
        val noUrl = call { controller.sendCustomerResponse("approve", InAuthenticateMessage("c-1"), "", "t", "p", it) }
        assertTrue(noText is InvalidParameterException && noConfirmation is InvalidParameterException)
        assertEquals("ServerURL parameter is null or empty", noUrl?.debugMessage)
    }
}

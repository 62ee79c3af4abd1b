/*
 * Drives the InAuth initiate path twice against InMobileServer: once through
 * InAuthManager.initialize and once through AppStart.startServers. Both times it checks that the
 * server-key check refuses the bundled keys before any request goes out. The first test polls
 * Robolectric's captured log under the "InAuth" tag. The second captures System.err, then reads
 * the configured wrapper's fields by reflection. Each test starts its own server with start(), and
 * the @After stop shuts it down whether the test passed or failed.
 */
package com.belnevio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pelveno.internal.internal.InAuthManager
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import inmobileserver.InMobileServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLog

/**
 * The InAuth start against the stand-in server: from the app's start (payments settings → PaymentContext →
 * FingerprintingWrapper.Config → MMEController.initiate) and the payment client's (InAuthManager.initialize).
 */
@RunWith(RobolectricTestRunner::class)
class InitiateTest {
    /**
     * Runs after every test, pass or fail, so the server a test started is stopped before the next
     * test starts it again.
     */
    @After
    fun stop() = InMobileServer.stop()

    @Test
    fun initiateRefusesServerKeysNotSignedByTheSdkKeyAndSendsNothing() {
        // start() gives the base URL that initialize is pointed at.
        val url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // initialize is handed an executor, so initiate's outcome may arrive after this call
        // returns; that is why the test polls the log instead of asserting at once.
        InAuthManager().initialize(
            "pharmacyonline-inmobile", app.getString(R.string.InAuthServerKeysMessageFIleName), "app", url,
            Executors.newSingleThreadExecutor(), app
        )
        // Polls every 50 ms for up to 20 seconds for any line starting "Initiate failed". On
        // timeout the loop simply ends, and the exact-message assertion below fails instead.
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowLog.getLogsForTag("InAuth").none { it.msg.startsWith("Initiate failed") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertTrue(ShadowLog.getLogsForTag("InAuth").any { it.msg == "Initiate failed: Failed to verify the server keys" })
        // Both lists empty means the key check stopped initiate before any request reached the
        // server, whether accepted or refused.
        assertTrue(InMobileServer.received.isEmpty() && InMobileServer.refused.isEmpty())
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    fun appStartInitiatesWithTheSettingsAndStopsAtTheKeyCheck() {
        // FingerprintingWrapper prints initiate's failure (logcat's System.err on a phone); the app starts in startServers.
        val printed = ByteArrayOutputStream()
        // Keeps the original stream so the finally block can put it back even when startServers or
        // settle throws.
        val stderr = System.err
        System.setErr(PrintStream(printed, true))
        try {
            AppStart.startServers()
            // settle is given the condition to wait for: a "Registration Failed!" line under the
            // InAuth tag.
            AppStart.settle { ShadowLog.getLogsForTag("InAuth").any { it.msg == "Registration Failed!" } }
        } finally {
            System.setErr(stderr)
            // stopServers also sits in finally, so a failed start does not leave servers running
            // into the next test.
            AppStart.stopServers()
        }
        // Walks PaymentContext.getInstance().paymentService.fingerprintingService one declared
        // field per fold step, reaching the wrapper that holds the settings initiate was given.
        val wrapper = listOf("paymentService", "fingerprintingService").fold<String, Any>(PaymentContext.getInstance(), ::field)
        assertEquals(
            listOf("http://localhost:8765/mme", "pharmacyonline-inmobile", "com.pelveno.pharmacyonline"),
            listOf("apiEndpoint", "accountGuid", "appId").map { field(wrapper, it) }
        )
        // The printed exception shows that the app's start reached the same server-key refusal the
        // first test sees through the log.
        assertTrue(printed.toString().contains("InMobileFailedException: Failed to verify the server keys"))
    }

    /**
     * getDeclaredField looks only at fields declared on the object's own class, not inherited
     * ones, and throws NoSuchFieldException for an absent name. Setting isAccessible lets private
     * fields be read.
     */
    private fun field(owner: Any, name: String): Any = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}

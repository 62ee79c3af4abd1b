package com.belnevio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.pelveno.internal.internal.InAuthManager
import com.pelveno.pharmacyonline.R
import inmobileserver.InMobileServer
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The payment client's InAuth start (InAuthManager.initialize → MMEController.initiate) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class InitiateTest {
    @After
    fun stop() = InMobileServer.stop()

    @Test
    fun initiateRefusesServerKeysNotSignedByTheSdkKeyAndSendsNothing() {
        val url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        InAuthManager().initialize(
            "pharmacyonline-inmobile", app.getString(R.string.InAuthServerKeysMessageFIleName), "app", url,
            Executors.newSingleThreadExecutor(), app
        )
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowLog.getLogsForTag("InAuth").none { it.msg.startsWith("Initiate failed") } && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertTrue(ShadowLog.getLogsForTag("InAuth").any { it.msg == "Initiate failed: Failed to verify the server keys" })
        assertTrue(InMobileServer.received.isEmpty() && InMobileServer.refused.isEmpty())
    }
}

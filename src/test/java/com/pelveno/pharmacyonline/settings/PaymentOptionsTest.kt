/*
 * Checks that tapping the Payment options row after signing in starts the payments SDK's card
 * management activity. Before the settings tab opens, the SDK's singleton context is cleared by
 * reflection and PelvenoPayments.configure is called again with this test's application in the
 * PROD lifecycle. The test then waits for any activity start recorded by the application's shadow
 * and compares that intent's component class name.
 */
package com.pelveno.pharmacyonline.settings

import com.pelveno.OnlinePayments.PelvenoPayments
import com.pelveno.OnlinePayments.config.LifecycleType
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.R
import com.pelveno.ui.views.CardMgmtViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentOptionsTest {

    @Test
    fun paymentOptionsOpenThePaymentsSdksCardManagement() {
        // The SDK's context is process-wide and an earlier test's app made it; this app configures
        // it again as it does on start in a new process.
        PaymentContext::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = AppStart.application() as PelvenoRxApplication
        // The application object is passed twice, in the first and last positions, so the SDK is
        // bound to the very instance the launched activity will use.
        PelvenoPayments.configure(app, false, LifecycleType.PROD, app)
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.payment_opt_title))
        val launcher = shadowOf(activity.application)
        // Peeking leaves the intent queued, so the assertion below can still take it with
        // nextStartedActivity.
        AppStart.settle { launcher.peekNextStartedActivity() != null }
        assertEquals(CardMgmtViewActivity::class.java.name, launcher.nextStartedActivity.component?.className)
        AppStart.stopServers()
    }
}

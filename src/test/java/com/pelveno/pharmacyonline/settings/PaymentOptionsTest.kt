package com.pelveno.pharmacyonline.settings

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
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.payment_opt_title))
        val launcher = shadowOf(activity.application)
        com.pelveno.pharmacyonline.AppStart.settle { launcher.peekNextStartedActivity() != null }
        assertEquals(CardMgmtViewActivity::class.java.name, launcher.nextStartedActivity.component?.className)
        com.pelveno.pharmacyonline.AppStart.stopServers()
    }
}

package com.pelveno.pharmacyonline.refill

import androidx.navigation.findNavController
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class QuickRefillTest {

    @Before
    fun start() {
        AppStart.startServers()
        AppStart.completeOnboarding()
    }

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun guestRefillsATypedInRxThroughTheDeepLink() {
        val activity = AppStart.launch("pharmacyonline://refillasguest").get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        assertEquals(R.id.navigation_new_quick_refill, nav.currentDestination?.id)

        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_manually))
        assertEquals(R.id.navigation_quick_refill_rx_manual, nav.currentDestination?.id)
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_prescription_number), "70001011101")
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_last_name), "Doe")
        ComposeSteps.click(activity, activity.getString(R.string.next))
        assertEquals(R.id.navigation_quick_refill_existing_rx, nav.currentDestination?.id)

        ComposeSteps.click(activity, activity.getString(R.string.next))
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_quick_refill_pickup }
        assertEquals(R.id.navigation_quick_refill_pickup, nav.currentDestination?.id)
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_pick_up_soonest))
        ComposeSteps.click(activity, activity.getString(R.string.next))
        assertEquals(R.id.navigation_quick_refill_review, nav.currentDestination?.id)
        println(AppStart.screenTexts(activity))
    }
}

/*
 * Runs the quick-refill flow end to end in Robolectric, against servers started before each test
 * and stopped after it. Tests enter through the refill deep links or a direct navigate call, step
 * through the Compose screens with ComposeSteps, and check the navigation controller's current
 * destination after steps. One test feeds a scanned label to the camera, two store an access token
 * before launch, and one rebuilds the activity while a list is open. rxStatus reads the backend's
 * Rx list afterwards to confirm that a submitted refill changed that Rx's status.
 */
package com.pelveno.pharmacyonline.refill

import android.Manifest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.findNavController
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import org.junit.After
import com.google.gson.JsonParser
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The fixed w411dp-h891dp-xxhdpi qualifiers give every test the same screen size and density.
 */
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
    fun stop() {
        // The camera scene is cleared after each test, so a label set by one test is not seen by
        // the next.
        ProcessCameraProvider.scene = null
        AppStart.stopServers()
    }

    @Test
    fun guestRefillsATypedInRxThroughTheDeepLink() {
        val activity = AppStart.launch("pharmacyonline://refillasguest").get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        assertEquals(R.id.navigation_new_quick_refill, nav.currentDestination?.id)

        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_manually))
        assertEquals(R.id.navigation_quick_refill_rx_manual, nav.currentDestination?.id)
        // Eleven digits are entered. The refused-number test below uses the same number cut to its
        // first ten.
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_prescription_number), "70001011101")
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_last_name), "Doe")
        ComposeSteps.click(activity, activity.getString(R.string.next))
        assertEquals(R.id.navigation_quick_refill_existing_rx, nav.currentDestination?.id)

        ComposeSteps.click(activity, activity.getString(R.string.next))
        // Leaving the existing-Rx screen can take longer than click's fixed pause, so the pickup
        // destination is awaited explicitly before the assertion.
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_quick_refill_pickup }
        assertEquals(R.id.navigation_quick_refill_pickup, nav.currentDestination?.id)
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_pick_up_soonest))
        ComposeSteps.click(activity, activity.getString(R.string.next))
        assertEquals(R.id.navigation_quick_refill_review, nav.currentDestination?.id)

        ComposeSteps.click(activity, activity.getString(R.string.confirm))
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_quick_refill_confirmation }
        assertEquals(R.id.navigation_quick_refill_confirmation, nav.currentDestination?.id)
        // Two more seconds let the confirmation screen fill in its texts before they are read.
        AppStart.settle(seconds = 2) { false }
        val texts = AppStart.screenTexts(activity)
        // Only the first seven digits of "70001011101" are matched here. rxStatus below looks the
        // number up as "7000101-1101": the first seven and the last four digits joined by a
        // hyphen.
        assertTrue(texts.any { it.contains("7000101") })
        assertTrue(texts.contains("Springfield Main"))
        // The backend put the Rx in progress.
        assertEquals(1, rxStatus("7000101-1101"))
    }

    @Test
    fun signedInCustomerWithRefillableRxIsOfferedThem() {
        // The access token is written to preferences before launch, so the app starts with it
        // already stored.
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(AppStart.application())).setAccessToken("token")
        val activity = AppStart.launch("pharmacyonline://refill").get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        // The seed's patients hold refillable prescriptions, so the existing-Rx choice is offered.
        val existing = activity.getString(R.string.quick_refill_choose_existing_rx)
        // The existing-Rx option appears only after loading, so its text is awaited before the
        // click.
        AppStart.settle { AppStart.screenTexts(activity).contains(existing) }
        ComposeSteps.click(activity, existing)
        assertEquals(R.id.navigation_quick_refill_existing_rx, nav.currentDestination?.id)
    }

    @Test
    fun aShortRxNumberIsRefusedOnTheSpot() {
        val activity = AppStart.launch("pharmacyonline://refill").get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_manually))
        // Ten digits instead of eleven. Pressing Next must keep the manual-entry screen and show
        // the prescription-number error.
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_prescription_number), "7000101110")
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_last_name), "Doe")
        ComposeSteps.click(activity, activity.getString(R.string.next))
        assertEquals(R.id.navigation_quick_refill_rx_manual, nav.currentDestination?.id)
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.rx_transfer_prescription_number_error)))
    }

    @Test
    fun scannedLabelFillsInTheRxNumber() {
        // Camera permission is granted in advance, so scanning can start without a permission
        // prompt.
        shadowOf(AppStart.application()).grantPermissions(Manifest.permission.CAMERA)
        // The label is built from fifteen digits. The test expects the field to hold only the
        // first eleven, "70001011101".
        ProcessCameraProvider.scene = AppStart.label("700010111010001")
        val activity = AppStart.launch("pharmacyonline://refill").get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)

        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_scan))
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_quick_refill_rx_manual }
        assertEquals(R.id.navigation_quick_refill_rx_manual, nav.currentDestination?.id)
        assertEquals("70001011101", ComposeSteps.fieldText(activity, activity.getString(R.string.rx_transfer_prescription_number)))
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_last_name), "Doe")
        ComposeSteps.click(activity, activity.getString(R.string.next))
        assertEquals(R.id.navigation_quick_refill_existing_rx, nav.currentDestination?.id)
        // The quick_refill_scanned text shows that the number came from the scan, not from typing.
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.quick_refill_scanned)))
    }

    @Test
    fun choosingFromMyPrescriptionsClosesWhenTheActivityIsRebuilt() {
        AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(AppStart.application())).setAccessToken("token")
        val controller = AppStart.launch()
        val activity = controller.get()
        val nav = activity.findNavController(R.id.nav_host_fragment_activity_main)
        // Here the flow is opened with navigate after a plain launch, not through a deep link.
        nav.navigate(R.id.navigation_new_quick_refill)
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_manually))
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_prescription_number), "70001011101")
        ComposeSteps.type(activity, activity.getString(R.string.rx_transfer_last_name), "Doe")
        ComposeSteps.click(activity, activity.getString(R.string.next))
        // The first Next leaves manual entry for the existing-Rx screen. The second moves on to
        // pickup, which is then awaited.
        ComposeSteps.click(activity, activity.getString(R.string.next))
        AppStart.settle { nav.currentDestination?.id == R.id.navigation_quick_refill_pickup }
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_pick_up_soonest))
        ComposeSteps.click(activity, activity.getString(R.string.next))
        // From the review step, adding another Rx and then choosing an existing one opens the list
        // that the rebuild has to close.
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_add_another_rx))
        ComposeSteps.click(activity, activity.getString(R.string.quick_refill_choose_existing_rx))

        // A settings change such as dark mode rebuilds the activity while the list shows.
        controller.recreate()
        AppStart.settle(seconds = 2) { false }

        // The rebuilt activity from controller.get() is checked: the add-another-Rx text is back
        // on screen and no dialog is left showing.
        assertTrue(AppStart.screenTexts(controller.get()).contains(activity.getString(R.string.quick_refill_add_another_rx)))
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    /** The status the backend stand-in now holds for an Rx, read through its API. */
    private fun rxStatus(rxNumber: String): Int {
        val body = AppStart.backend("/api/rx")
        // Flattens each model's rxList into one list and reads the status of the first entry whose
        // rxNumber matches. first throws if the number is absent, which fails the calling test.
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("models")
            .flatMap { it.asJsonObject.getAsJsonArray("rxList") }.map { it.asJsonObject }
            .first { it["rxNumber"].asString == rxNumber }["status"].asInt
    }
}

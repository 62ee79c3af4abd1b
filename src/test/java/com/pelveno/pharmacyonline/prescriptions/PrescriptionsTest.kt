/*
 * Tests the Prescriptions tab of a signed-in customer against the seeded backend. Each test starts
 * on the tab once a seeded prescription is on screen. Actions go through the UI: details, archive,
 * unarchive, pay and the patient filter. Results are checked either by navigation destination or
 * by reading the prescription's `isHidden` flag back from `/api/rx` through `backendRx`.
 * `firstShown` and `filter` find and tap views that can't be reached by a unique id, such as a
 * button repeated in every row or a button inside a bottom sheet.
 */
package com.pelveno.pharmacyonline.prescriptions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.home.HomeUi
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PrescriptionsTest {

    private lateinit var activity: Activity

    @Before
    fun openPrescriptionsTab() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        activity = AppStart.launch().get()
        activity.findViewById<View>(R.id.navigation_prescription).performClick()
        AppStart.settle { AppStart.screenTexts(activity).contains("Lisinopril 10 mg tablet") }
    }

    @After
    fun stop() = AppStart.stopServers()

    private fun destination() = activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id

    @Test
    fun prescriptionsTabListsTheSeedsPrescriptions() {
        assertEquals(R.id.navigation_prescription, destination())
        val texts = AppStart.screenTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Jane Doe", "Lisinopril 10 mg tablet", "Atorvastatin 20 mg tablet")))
    }

    @Test
    fun signedOutTheTabListsNoPrescriptions() {
        // A new install: nobody signed in, nothing cached.
        DefaultPreferencesProvider.getDefaultSharedPreferences(activity).edit().clear().commit()
        AppStart.completeOnboarding()
        activity = AppStart.launch().get()
        activity.findViewById<View>(R.id.navigation_prescription).performClick()
        AppStart.settle { activity.findViewById<View>(R.id.empty_state_text)?.isShown == true }

        assertTrue(activity.findViewById<View>(R.id.empty_state_text).isShown)
        assertTrue(AppStart.screenTexts(activity).none { it == "Jane Doe" || it == "Lisinopril 10 mg tablet" })
        // No dialog is left open, so the signed-out tab shows the empty state rather than an error
        // dialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun archivingFromTheDetailsHidesThePrescriptionAtTheBackend() {
        // The first details button in view order is the row checked below as 7000101-1101.
        firstShown(activity.window.decorView, R.id.button_details)!!.performClick()
        AppStart.settle { activity.findViewById<View>(R.id.archive_button)?.isShown == true }
        val archive = activity.findViewById<TextView>(R.id.archive_button)
        assertEquals(activity.getString(R.string.rx_prescriptions_archive), archive.text.toString())

        archive.performClick()
        // Archiving leaves the details screen; only the backend flag is asserted.
        AppStart.settle { destination() != R.id.navigation_prescription_details }

        // Keys passed to `backendRx` are the Rx number, a dash, and the facility, as
        // "7000101-1101".
        assertTrue(backendRx("7000101-1101").get("isHidden").asBoolean)
    }

    @Test
    fun payOnAReadyRowOpensTheCart() {
        firstShown(activity.window.decorView, R.id.button_pay)!!.performClick()
        AppStart.settle { destination() == R.id.navigation_cart }

        assertEquals(R.id.navigation_cart, destination())
    }

    @Test
    fun payFromTheDetailsOpensTheCart() {
        firstShown(activity.window.decorView, R.id.button_details)!!.performClick()
        AppStart.settle { activity.findViewById<View>(R.id.pay_button)?.isShown == true }

        activity.findViewById<View>(R.id.pay_button).performClick()
        AppStart.settle { destination() == R.id.navigation_cart }

        assertEquals(R.id.navigation_cart, destination())
    }

    @Test
    fun unarchivingFromTheArchivedListShowsThePrescriptionAgain() {
        // The prescription is hidden directly at the server, not through the UI, so only the
        // unarchive path goes through the app. The request must return 200 before the UI steps
        // start.
        val hide = URL(ServerEnvironmentConfig.serverUrl + "/api/customer/rx/hide").openConnection() as HttpURLConnection
        hide.requestMethod = "POST"
        hide.doOutput = true
        hide.setRequestProperty("Content-Type", "application/json")
        hide.setRequestProperty("Authorization", "Bearer token")
        hide.outputStream.use { it.write("{\"rxNumber\":\"7000101\",\"rxFacilityID\":\"1101\",\"patientNumber\":1001}".toByteArray()) }
        assertEquals(200, hide.responseCode)
        // Going home and back to the tab gives the app two seconds away, so the list is shown
        // again with the prescription now hidden.
        activity.findViewById<View>(R.id.navigation_home).performClick()
        AppStart.settle(seconds = 2) { false }
        activity.findViewById<View>(R.id.navigation_prescription).performClick()
        val pastRxs = activity.getString(R.string.past_rxs)
        AppStart.settle { AppStart.screenTexts(activity).contains("Atorvastatin 20 mg tablet") }
        val list = activity.findViewById<RecyclerView>(R.id.prescriptions_recycler_view)
        // Scrolls 200 pixels each time the condition is checked, until the past-prescriptions link
        // comes into view.
        AppStart.settle {
            list.scrollBy(0, 200)
            AppStart.screenTexts(activity).contains(pastRxs)
        }

        com.pelveno.pharmacyonline.home.HomeUi.withText(activity, pastRxs)!!.performClick()
        // Both conditions are needed: the archived screen can be current before its rows and their
        // details buttons are shown.
        AppStart.settle { destination() == R.id.navigation_archived_prescriptions && firstShown(activity.window.decorView, R.id.button_details) != null }
        firstShown(activity.window.decorView, R.id.button_details)!!.performClick()
        AppStart.settle { activity.findViewById<TextView>(R.id.archive_button)?.text == activity.getString(R.string.rx_prescriptions_unarchive) }
        activity.findViewById<View>(R.id.archive_button).performClick()
        AppStart.settle { !backendRx("7000101-1101").get("isHidden").asBoolean }

        assertFalse(backendRx("7000101-1101").get("isHidden").asBoolean)
    }

    @Test
    fun afterTheFilterIsClearedATapOnAnotherPatientCollapsesTheirRows() {
        val list = activity.findViewById<RecyclerView>(R.id.prescriptions_recycler_view)
        // Row count with no filter, compared after filtering by Jane Doe and then clearing the
        // filter.
        val allRows = list.adapter!!.itemCount
        filter("Jane Doe")
        filter(activity.getString(R.string.all_patients))
        assertEquals(allRows, list.adapter!!.itemCount)

        // Sam's rows are all shown again, so a tap on his row hides them rather than adding them twice.
        val sam = (0 until allRows).first { position ->
            list.scrollToPosition(position)
            AppStart.settle(1) { list.findViewHolderForAdapterPosition(position) != null }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.patient_name)?.text == "Sam Doe"
        }
        list.findViewHolderForAdapterPosition(sam)!!.itemView.findViewById<View>(R.id.patientNameLay).performClick()
        // A second is let pass so the collapse can take effect before the count is read.
        AppStart.settle(1) { false }

        assertTrue(list.adapter!!.itemCount < allRows)
    }

    /** Opens the patient filter and taps the sheet's button with [text]. */
    private fun filter(text: String) {
        // The sheet's own window is searched, since its buttons aren't part of the activity's
        // views. The last wait ensures the sheet is closed before the next action.
        activity.findViewById<View>(R.id.filter_button).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        AppStart.settle { HomeUi.withText(activity, text, sheet) != null }
        HomeUi.withText(activity, text, sheet)!!.performClick()
        AppStart.settle { !ShadowDialog.getLatestDialog().isShowing }
    }

    /**
     * Reads the backend's prescriptions, flattens the `rxList` of every entry in `model`, and
     * returns the first one whose `rxNumber` matches. If none matches, `first` throws
     * NoSuchElementException.
     */
    private fun backendRx(rxNumber: String) =
        JsonParser.parseString(AppStart.backend("/api/rx")).asJsonObject
            .getAsJsonArray("model").flatMap { it.asJsonObject.getAsJsonArray("rxList") }
            .map { it.asJsonObject }.first { it.get("rxNumber").asString == rxNumber }

    /**
     * Depth-first with a parent before its children, so the result is the first shown view with
     * `id` in layout order. Returns null if none is shown.
     */
    private fun firstShown(view: View, id: Int): View? {
        if (view.id == id && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) firstShown(view.getChildAt(i), id)?.let { return it }
        return null
    }
}

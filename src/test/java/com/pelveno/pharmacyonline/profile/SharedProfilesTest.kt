/*
 * Drives the signed-in app through the Shared profiles screen in Robolectric. It loads patients,
 * shares the first one with a new invitee through the four share screens, then removes that
 * invitation from the list. Servers start inside the test and stop in stop(), which JUnit runs
 * after the test even when an assertion fails. Before each next tap, a step waits with
 * AppStart.settle on a condition about the current destination or the visible texts, because
 * loading and navigation finish asynchronously. The last checks read the backend's shared-profiles
 * response to confirm that the removal reached it.
 */
package com.pelveno.pharmacyonline.profile

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.clickText
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.destination
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Settings → Shared profiles: who sees which profile, a new invitation pending, and cancelling it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SharedProfilesTest {

    @After
    fun stop() = AppStart.stopServers()

    /**
     * Returns the body of the backend's shared-profiles endpoint as text. The assertions only ask
     * whether an email address appears in it, so they don't depend on how the response is laid
     * out.
     */
    private fun shared() = AppStart.backend("/api/customer/shared")

    @Test
    fun shareFromSharedProfilesThenCancelThePendingInvitation() {
        // The order matters: servers first, onboarding marked done, and signIn() before launch, so
        // the activity starts after the session is in place.
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        // The share screen offers the patients the Patients tab has loaded.
        activity.findViewById<View>(R.id.navigation_patient).performClick()
        AppStart.settle { AppStart.screenTexts(activity).contains("Sam Doe") }
        activity.findViewById<View>(R.id.navigation_settings).performClick()
        AppStart.settle { AppStart.screenTexts(activity).contains("Shared profiles") }
        clickText(activity, "Shared profiles")
        // "Mary Roe" appears only once the shared list has arrived. The assertion below then
        // checks that the loaded patient and the existing share are shown together.
        AppStart.settle { AppStart.screenTexts(activity).contains("Mary Roe") }
        assertTrue(AppStart.screenTexts(activity).containsAll(listOf("Sam Doe", "Mary Roe")))

        // Share: the first patient is preselected.
        activity.findViewById<View>(R.id.btn_add_patient).performClick()
        // Waiting on both the destination and "Jane Doe" makes sure the preselected patient is on
        // screen before Share is pressed.
        AppStart.settle { destination(activity) == R.id.navigation_share_patient && AppStart.screenTexts(activity).contains("Jane Doe") }
        activity.findViewById<View>(R.id.share_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_share_profile_with }
        // The first and last name become the "Tom Roe" row the test looks for later. The email is
        // what the backend check searches for.
        activity.findViewById<CustomInputView>(R.id.first_name_input_view).getEditText().setText("Tom")
        activity.findViewById<CustomInputView>(R.id.last_name_input_view).getEditText().setText("Roe")
        activity.findViewById<CustomInputView>(R.id.email_input_view).getEditText().setText("tom.roe@example.com")
        activity.findViewById<View>(R.id.submit_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_share_profile_review }
        activity.findViewById<View>(R.id.share_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_share_patient_confirmation }
        activity.findViewById<View>(R.id.confirm_button).performClick()

        // Back on the list, the invitation is pending; cancelling it withdraws it.
        AppStart.settle { destination(activity) == R.id.navigation_shared_profiles && AppStart.screenTexts(activity).contains("Tom Roe") }
        assertEquals(R.id.navigation_shared_profiles, destination(activity))
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Only rows attached to the RecyclerView are searched. first throws if no row's
        // invitee_name reads exactly "Tom Roe", which fails the test here.
        val tomsRow = (0 until rows.childCount).map { rows.getChildAt(it) as ViewGroup }
            .first { row -> row.findViewById<android.widget.TextView>(R.id.invitee_name).text == "Tom Roe" }
        tomsRow.findViewById<View>(R.id.remove_button).performClick()
        AppStart.settle { !AppStart.screenTexts(activity).contains("Tom Roe") }
        assertFalse(AppStart.screenTexts(activity).contains("Tom Roe"))
        // Checking the backend, not just the screen, shows that the removal was sent. Mary Roe's
        // entry remaining shows that only Tom's invitation was withdrawn.
        assertFalse(shared().contains("tom.roe@example.com"))
        assertTrue(shared().contains("mary.roe@example.com"))
    }
}

/*
 * Tests the Patients tab signed in and signed out. The signed-in test lists the seeded patients,
 * shows the more-info dialog, opens a patient's details and removes that patient. The companion
 * holds helpers that the other patient and profile tests import: a sign-in that only writes a
 * token to preferences, the current navigation destination, and a click on visible text.
 */
package com.pelveno.pharmacyonline.patients

import android.app.Activity
import android.view.View
import androidx.navigation.findNavController
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DefaultPreferencesProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The Patients tab of a signed-in customer: the list, a patient's details, removing the patient. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PatientsTest {

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun patientsTabListsTheCustomersPatientsAndRemovesOne() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()

        activity.findViewById<View>(R.id.navigation_patient).performClick()
        // The wait is on the last name. Both names are asserted right after.
        AppStart.settle { AppStart.screenTexts(activity).contains("Sam Doe") }
        assertTrue(AppStart.screenTexts(activity).containsAll(listOf("Jane Doe", "Sam Doe")))
        // Below the list, more about whom to add.
        activity.findViewById<View>(R.id.btn_more_info).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(activity.getString(R.string.rx_patient_more_info_text),
            ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.info_text).text.toString())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close_button).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.isShowing != true }

        clickText(activity, "Sam Doe")
        AppStart.settle { destination(activity) == R.id.navigation_patient_details }
        assertEquals(R.id.navigation_patient_details, destination(activity))

        activity.findViewById<View>(R.id.remove_patient_button).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.primaryButton).performClick()
        // Once removed, the app starts over from MainActivity.
        AppStart.settle { shadowOf(activity).peekNextStartedActivity() != null }
        // `peekNextStartedActivity` above only looks at the intent. `nextStartedActivity` here
        // takes it from the queue.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The backend list is checked too, so removing the patient only on screen isn't enough.
        assertFalse(AppStart.backend("/api/patient").contains("Sam Doe"))
    }

    @Test
    fun signedOutTheTabOffersSignInInsteadOfPatients() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        val activity = AppStart.launch().get()
        activity.findViewById<View>(R.id.navigation_patient).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_patient }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_sign_in).visibility)
        // Signed out, the tab offers sign-in and hides the list container entirely.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.patients_container).visibility)
        assertFalse(AppStart.screenTexts(activity).contains("Jane Doe"))
    }

    companion object {
        /** A signed-in customer: the access token the sign-in leaves in the app's preferences. */
        fun signIn() {
            AppPreferences(DefaultPreferencesProvider.getDefaultSharedPreferences(AppStart.application()))
                .setAccessToken("token-of-jane")
        }

        /**
         * Returns null when the nav controller has no current destination.
         */
        fun destination(activity: Activity) =
            activity.findNavController(R.id.nav_host_fragment_activity_main).currentDestination?.id

        /**
         * Searches the window depth-first, a parent before its children, and clicks the first
         * TextView whose text equals `text` exactly and is shown. If none is found, `checkNotNull`
         * throws an IllegalStateException naming the text.
         */
        fun clickText(activity: Activity, text: String) {
            fun find(view: View): View? {
                if (view is android.widget.TextView && view.text.toString() == text && view.isShown) return view
                if (view is android.view.ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
                return null
            }
            checkNotNull(find(activity.window.decorView)) { "no \"$text\" on screen" }.performClick()
        }
    }
}

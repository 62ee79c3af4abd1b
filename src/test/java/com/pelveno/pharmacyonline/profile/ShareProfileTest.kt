/*
 * Shares Jane Doe's profile from her details screen with a new person. A malformed e-mail address
 * first keeps the form open. A valid one leads to the review, the share, and the confirmation. The
 * share is checked at the backend and in the outbox before the confirmation returns to the
 * patient's details.
 */
package com.pelveno.pharmacyonline.profile

import android.view.View
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.clickText
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.destination
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

/** Sharing a patient's profile with another person from the patient's details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareProfileTest {

    @After
    fun stop() = AppStart.stopServers()

    @Test
    fun shareAPatientsProfileFromItsDetails() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        activity.findViewById<View>(R.id.navigation_patient).performClick()
        AppStart.settle { AppStart.screenTexts(activity).contains("Jane Doe") }
        clickText(activity, "Jane Doe")
        AppStart.settle { destination(activity) == R.id.navigation_patient_details }
        activity.findViewById<View>(R.id.share_profile_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_share_profile_with }

        activity.findViewById<CustomInputView>(R.id.first_name_input_view).getEditText().setText("Tom")
        activity.findViewById<CustomInputView>(R.id.last_name_input_view).getEditText().setText("Roe")
        val email = activity.findViewById<CustomInputView>(R.id.email_input_view).getEditText()
        // Not an e-mail address: the form stays.
        email.setText("tom.roe@")
        activity.findViewById<View>(R.id.submit_button).performClick()
        AppStart.settle(1) { false }
        assertEquals(R.id.navigation_share_profile_with, destination(activity))
        email.setText("tom.roe@example.com")
        activity.findViewById<View>(R.id.submit_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_share_profile_review }
        // The review shows both the patient shared and the person the profile is shared with.
        assertTrue(AppStart.screenTexts(activity).containsAll(listOf("Jane Doe", "Tom Roe")))

        activity.findViewById<View>(R.id.share_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_share_patient_confirmation }
        assertEquals(R.id.navigation_share_patient_confirmation, destination(activity))
        // The share is checked both at the backend and as an e-mail sent to the new address.
        assertTrue(AppStart.backend("/api/customer/shared").contains("tom.roe@example.com"))
        assertTrue(PharmacyBackend.outbox.last().startsWith("To tom.roe@example.com:"))

        // Done: back to the patient the profile was shared from.
        activity.findViewById<View>(R.id.confirm_button).performClick()
        // Confirming returns to the details of the patient the profile was shared from, not to the
        // Patients list.
        AppStart.settle { destination(activity) == R.id.navigation_patient_details }
        assertEquals(R.id.navigation_patient_details, destination(activity))
    }
}

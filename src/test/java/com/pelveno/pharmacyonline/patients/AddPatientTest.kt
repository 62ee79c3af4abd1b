/*
 * Runs the full add-patient flow for a signed-in customer, choosing "A child" from the patient
 * types. The Rx number comes from a simulated label scan through the camera. A code is sent by
 * SMS, resent, and the latest one entered. The test then checks the backend's patient list and the
 * Patients tab after skipping notification settings. The camera scene is cleared after the test so
 * a staged label can't reach another test.
 */
package com.pelveno.pharmacyonline.patients

import android.Manifest
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.camera.lifecycle.ProcessCameraProvider
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.clickText
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.destination
import com.pelveno.pharmacyonline.patients.PatientsTest.Companion.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

/** Adding a patient by the Rx number on a prescription label, verified by a code sent by SMS. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddPatientTest {

    @After
    fun stop() {
        // The scanned label lives in a static field, so it would outlive this test if it weren't
        // cleared.
        ProcessCameraProvider.scene = null
        AppStart.stopServers()
    }

    @Test
    fun addPatientByScannedRxNumberAndCode() {
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        val activity = AppStart.launch().get()
        activity.findViewById<View>(R.id.navigation_patient).performClick()
        AppStart.settle { activity.findViewById<View>(R.id.btn_add_patient)?.isShown == true }
        activity.findViewById<View>(R.id.btn_add_patient).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_selection }
        // The patient types of the shipped remote config.
        assertTrue(AppStart.screenTexts(activity).containsAll(listOf("Yourself", "A child", "A pet", "Another adult")))
        clickText(activity, "A child")
        AppStart.settle { destination(activity) == R.id.navigation_add_patient }

        // The label scanner fills in the Rx number.
        shadowOf(AppStart.application()).grantPermissions(Manifest.permission.CAMERA)
        // The field reads 7000301-1101 from this label: the first seven digits, a dash, then the
        // next four. The trailing 0001 doesn't reach the field.
        ProcessCameraProvider.scene = AppStart.label("700030111010001")
        // This is the end icon of the Material text input around the Rx field, which starts the
        // scanner.
        activity.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        val rxNumber = activity.findViewById<EditText>(R.id.edit_text_rx_number)
        AppStart.settle { rxNumber.text.isNotEmpty() }
        assertEquals("7000301-1101", rxNumber.text.toString())
        activity.findViewById<CheckBox>(R.id.checkbox_agreement).isChecked = true
        activity.findViewById<View>(R.id.button_add_patient).performClick()

        // The patient's phone and e-mail to send the code to; the first is chosen.
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_select_verification }
        // Only the last four digits of the patient's phone number are shown.
        assertTrue(AppStart.screenTexts(activity).contains("Text a code to (***) ***-0144"))
        activity.findViewById<View>(R.id.continue_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_verification }
        // Each outbox entry starts with "To <recipient>:", here the phone number chosen on the
        // previous screen.
        assertTrue(PharmacyBackend.outbox.last().startsWith("To 2175550144:"))

        // A new code on request; the one sent last is entered.
        activity.findViewById<View>(R.id.resend_btn).performClick()
        // The resend adds a second message, so the outbox holds two.
        AppStart.settle { PharmacyBackend.outbox.size == 2 }
        assertEquals(2, PharmacyBackend.outbox.size)
        // `lastCode` gives the code from the resend, the latest one sent.
        activity.findViewById<CustomInputView>(R.id.verification_input_view).getEditText().setText(PharmacyBackend.lastCode())
        activity.findViewById<View>(R.id.next_btn).performClick()

        // Attached; the notification choices for the new patient can be skipped.
        AppStart.settle { destination(activity) == R.id.navigation_notification_settings }
        // Checked right after the code, before notification settings are skipped, so the attach
        // doesn't depend on those settings.
        assertTrue(AppStart.backend("/api/patient").contains("Robert Doe"))
        AppStart.settle { activity.findViewById<View>(R.id.skip_btn) != null }
        activity.findViewById<View>(R.id.skip_btn).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_confirmation }
        activity.findViewById<View>(R.id.continue_button).performClick()
        AppStart.settle { AppStart.screenTexts(activity).contains("Robert Doe") }
        assertEquals(R.id.navigation_patient, destination(activity))
        assertTrue(AppStart.screenTexts(activity).contains("Robert Doe"))
    }
}

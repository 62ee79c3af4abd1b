/*
 * Covers the branches of the add-patient flow for a signed-in customer. Every test starts on the
 * patient-type selection screen. Each one then takes a branch through `choose`, which also asserts
 * that the expected screen was reached. The branches covered are the per-type screens, Rx-number
 * and agreement validation, a refused verification code, and a registration that never gets an
 * answer because the backend is stopped.
 */
package com.pelveno.pharmacyonline.patients

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pharmacybackend.PharmacyBackend

/** The branches of adding a patient: the kind of patient chosen, the checks on the Rx number, a wrong code. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddPatientRulesTest {

    /**
     * Set in `start` before each test and shared by `choose` and the test bodies.
     */
    private lateinit var activity: Activity

    @Before
    fun start() {
        // The order matters: the token from `signIn` has to be in the preferences before `launch`,
        // so the app opens signed in.
        AppStart.startServers()
        AppStart.completeOnboarding()
        signIn()
        activity = AppStart.launch().get()
        // The list loaded on the Patients tab tells whether the customer is a primary patient.
        activity.findViewById<View>(R.id.navigation_patient).performClick()
        AppStart.settle { activity.findViewById<View>(R.id.btn_add_patient)?.isShown == true }
        activity.findViewById<View>(R.id.btn_add_patient).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_selection }
    }

    @After
    fun stop() = AppStart.stopServers()

    /**
     * `screen` is a navigation destination id. The assertion makes a wrong branch fail here, at
     * the choice, rather than at a later view lookup.
     */
    private fun choose(type: String, screen: Int) {
        clickText(activity, type)
        AppStart.settle { destination(activity) == screen }
        assertEquals(screen, destination(activity))
    }

    @Test
    fun eachKindOfPatientLeadsToItsOwnStep() {
        // A customer already attached as a patient is told so, by name.
        choose("Yourself", R.id.navigation_add_patient_yourself)
        assertEquals("Jane Doe", activity.findViewById<TextView>(R.id.patient_name).text.toString())
        activity.findViewById<View>(R.id.btn_okay).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_selection }

        // Another adult: the age from the shipped remote config, and back.
        choose("Another adult", R.id.navigation_add_patient_child_warning)
        // Only the start of the text is compared, so the rest of the wording can change without
        // breaking the test.
        assertTrue(activity.findViewById<TextView>(R.id.description_text).text.startsWith("Patients 18 and older"))
        activity.findViewById<View>(R.id.confirm_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_selection }

        // A pet is added by an Rx number; cancelling, once confirmed, goes home.
        choose("A pet", R.id.navigation_add_patient)
        AppStart.settle { activity.findViewById<View>(R.id.cancel_btn) != null }
        activity.findViewById<View>(R.id.cancel_btn).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.primaryButton).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_home }
        assertEquals(R.id.navigation_home, destination(activity))
    }

    @Test
    fun theRxNumberAndAgreementAreCheckedThenAWrongCodeIsRefused() {
        choose("A pet", R.id.navigation_add_patient)
        val rxNumber = activity.findViewById<EditText>(R.id.edit_text_rx_number)
        val add = activity.findViewById<View>(R.id.button_add_patient)
        // Seven digits with no store part are refused: the error shows and the screen stays.
        rxNumber.setText("7000301")
        add.performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_rx_number_error).visibility)
        // Typed digits take the label's form.
        rxNumber.setText("70003011101")
        assertEquals("7000301-1101", rxNumber.text.toString())
        // With a full number, the Rx error is cleared. The unchecked agreement then raises its own
        // error, and the screen still doesn't change.
        add.performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.text_rx_number_error).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.text_checkbox_error).visibility)
        assertEquals(R.id.navigation_add_patient, destination(activity))

        activity.findViewById<CheckBox>(R.id.checkbox_agreement).isChecked = true
        add.performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_select_verification }
        // The code by e-mail this time.
        val options = activity.findViewById<RadioGroup>(R.id.verification_options_layout)
        // Child index 1 is the second option, so this picks the e-mail address the outbox check
        // below expects.
        options.check(options.getChildAt(1).id)
        activity.findViewById<View>(R.id.continue_button).performClick()
        AppStart.settle { destination(activity) == R.id.navigation_add_patient_verification }
        assertTrue(PharmacyBackend.outbox.last().startsWith("To robert.doe@example.com:"))

        val code = activity.findViewById<CustomInputView>(R.id.verification_input_view)
        // The entered code always differs from the one just sent. If the last code is 123456,
        // 654321 is typed, otherwise 123456.
        code.getEditText().setText(if (PharmacyBackend.lastCode() == "123456") "654321" else "123456")
        activity.findViewById<View>(R.id.next_btn).performClick()
        AppStart.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("The code you entered is incorrect.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.body).text.toString())
        // A refused code empties the input, ready for another try.
        assertEquals("", code.getText().toString())
        assertEquals(R.id.navigation_add_patient_verification, destination(activity))
        // The patient must not have been attached at the backend after the refused code.
        assertFalse(AppStart.backend("/api/patient").contains("Robert Doe"))
    }

    @Test
    fun anUnansweredRegistrationStaysOnTheRxNumber() {
        choose("A pet", R.id.navigation_add_patient)
        activity.findViewById<EditText>(R.id.edit_text_rx_number).setText("70003011101")
        activity.findViewById<CheckBox>(R.id.checkbox_agreement).isChecked = true
        // The service cannot be reached, so there are no ways to send a code to go on to.
        PharmacyBackend.stop()
        activity.findViewById<View>(R.id.button_add_patient).performClick()
        // The app is given five seconds to leave the Rx screen. The assertion below then checks
        // that it never did.
        AppStart.settle(seconds = 5) { destination(activity) != R.id.navigation_add_patient }

        assertEquals(R.id.navigation_add_patient, destination(activity))
    }
}

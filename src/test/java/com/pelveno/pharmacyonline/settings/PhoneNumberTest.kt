/*
 * Drives the contact settings screen through phone number changes against PharmacyBackend. The
 * first test removes the verified number and adds a new one. It fails once with a wrong code and
 * then confirms with the code the backend texted, checking that the new number is listed. The
 * second test checks that Back from the confirmation screen returns to code entry. Steps that
 * change screens wait through the at helper; steps that only open a dialog wait a fixed time.
 */
package com.pelveno.pharmacyonline.settings

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelveno.pharmacyonline.AppStart
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import pharmacybackend.PharmacyBackend

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneNumberTest {

    /**
     * Waits until the nav controller is at destination and the toolbar is inflated, so the new
     * screen's views can be found by id right after.
     */
    private fun FragmentActivity.at(destination: Int) =
        AppStart.settle { SettingsSteps.nav(this).currentDestination?.id == destination && findViewById<View>(R.id.toolbar) != null }

    @Test
    fun removeThenAddAPhoneNumberVerifiedWithTheTextedCode() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.contact_title))
        // The signed-in account starts with this number, so its appearance marks the contact
        // screen as loaded.
        AppStart.settle { AppStart.screenTexts(activity).contains("(217) 555-0101") }

        activity.findViewById<View>(R.id.iv_remove_verified_phone).performClick()
        // The condition never holds, so this only gives the confirmation dialog time to appear
        // before dialog() takes the last DialogFragment.
        AppStart.settle(seconds = 1) { false }
        SettingsSteps.dialog(activity).findViewById<View>(R.id.primaryButton).performClick()
        val add = activity.getString(R.string.rx_notification_settings_add)
        // Despite its id, this button adds or edits the phone number; its label switching to the
        // add text shows the removal went through.
        AppStart.settle { activity.findViewById<TextView>(R.id.btn_send_email).text == add }
        assertFalse(AppStart.screenTexts(activity).contains("(217) 555-0101"))

        activity.findViewById<View>(R.id.btn_send_email).performClick()
        activity.at(R.id.navigation_add_phone_number)
        // Typed as bare digits; the listed form later is (217) 555-0199.
        activity.findViewById<CustomInputView>(R.id.phone_input).getEditText().setText("2175550199")
        activity.findViewById<View>(R.id.next_button).performClick()
        activity.at(R.id.navigation_verify_phone_number)
        // The backend's last outgoing message is addressed to the typed number, which shows the
        // code went there.
        assertTrue(PharmacyBackend.outbox.last().startsWith("To 2175550199"))

        val code = activity.findViewById<CustomInputView>(R.id.phone_number).getEditText()
        // This value is assumed to differ from the code the backend sent, so confirming must fail.
        code.setText("000000")
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        // Two seconds for the check to come back and the mismatch dialog to show.
        AppStart.settle(seconds = 2) { false }
        val mismatch = SettingsSteps.dialog(activity)
        assertEquals(activity.getString(R.string.confirmation_code_mismatch), mismatch.findViewById<TextView>(R.id.title).text)
        mismatch.findViewById<View>(R.id.primaryButton).performClick()

        // The same field is reused after the dialog closes; lastCode gives the code from the most
        // recent text.
        code.setText(PharmacyBackend.lastCode())
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        activity.at(R.id.navigation_confirmation_phone_number)
        activity.findViewById<View>(R.id.confirm_button).performClick()
        activity.at(R.id.navigation_contact_settings)
        AppStart.settle { AppStart.screenTexts(activity).contains("(217) 555-0199") }
        // With a number on file, the button label turns back from add to edit.
        assertTrue(AppStart.screenTexts(activity).contains(activity.getString(R.string.rx_notification_settings_edit)))
        AppStart.stopServers()
    }

    @Test
    fun backFromThePhoneConfirmationReturnsToTheCodeScreen() {
        val activity = SettingsSteps.openSettings()
        SettingsSteps.signIn(activity)
        SettingsSteps.tapRow(activity, activity.getString(R.string.contact_title))
        val edit = activity.getString(R.string.rx_notification_settings_edit)
        // Safe call because the button may not be inflated yet while the contact screen loads; the
        // edit label means a number is already on file.
        AppStart.settle { activity.findViewById<TextView>(R.id.btn_send_email)?.text == edit }

        activity.findViewById<View>(R.id.btn_send_email).performClick()
        activity.at(R.id.navigation_add_phone_number)
        activity.findViewById<CustomInputView>(R.id.phone_input).getEditText().setText("2175550199")
        activity.findViewById<View>(R.id.next_button).performClick()
        activity.at(R.id.navigation_verify_phone_number)
        activity.findViewById<CustomInputView>(R.id.phone_number).getEditText().setText(PharmacyBackend.lastCode())
        activity.findViewById<View>(R.id.btn_confirm).performClick()
        activity.at(R.id.navigation_confirmation_phone_number)

        // Back is sent through the dispatcher, as the system back gesture would be.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.settle(seconds = 3) { false }
        // Compares destination ids directly, since at() would only wait and not fail.
        assertEquals(R.id.navigation_verify_phone_number, SettingsSteps.nav(activity).currentDestination?.id)
        AppStart.stopServers()
    }
}

/*
 * Tests the older, View-based add-card flow. openAddCard launches card management with a session
 * request encoded by Gson, clicks its Add Bank Card button once it exists, and returns the intent
 * Robolectric recorded. Each test then launches AddCardActivity for a result from that intent and
 * calls fillAndSave, which sets every field and clicks the save menu item. A valid card must
 * finish the activity and return the saved cards as JSON in the cardData extra. An expiry with
 * month 00 must keep the activity open and put an error on the date field.
 */
package com.pelveno.payments

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.pelveno.OnlinePayments.activities.AddCardActivity
import com.pelveno.OnlinePayments.activities.CardManagementActivity
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsCreateSessionRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Adding a bank card from the older card management screen: its Add button opens AddCardActivity, which saves the card. */
@RunWith(RobolectricTestRunner::class)
class OldAddCardTest {
    @Test
    fun addBankCardFromCardManagement() {
        ActivityScenario.launchActivityForResult<AddCardActivity>(openAddCard()).use { scenario ->
            scenario.onActivity { fillAndSave(it, "5555555555554444", "07/29") }
            // Polls until the activity is finishing. If onActivity throws because the activity is
            // already gone, finishing stays true, so a destroyed activity also ends the wait.
            PaymentsSdk.idleUntil { var finishing = true; runCatching { scenario.onActivity { finishing = it.isFinishing } }; finishing }
            val result = scenario.result
            // The test expects result code 1, not Activity.RESULT_OK, which is -1.
            assertEquals(1, result.resultCode)
            // The saved card list comes back as a JSON string extra and is parsed into the
            // response model.
            val saved = Gson().fromJson(result.resultData.getStringExtra("cardData"), PopsCreateCardResponse::class.java)
            assertEquals(1000, saved.responseStatus)
            assertTrue(saved.bankCards.any { it.cardLastFour == "4444" && it.cardDescription == "Work" })
        }
    }

    @Test
    fun anExpiryWithMonthZeroIsRefused() {
        ActivityScenario.launchActivityForResult<AddCardActivity>(openAddCard()).use { scenario ->
            scenario.onActivity { fillAndSave(it, "4111111111111111", "00/29") }
            // Runs pending main-looper work so that whatever the save posted has run before the
            // checks.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            scenario.onActivity {
                // An activity that is not finishing has returned no result; the error is read from
                // the date field's layout.
                assertFalse(it.isFinishing)
                assertEquals("Enter a valid expiration date", it.findViewById<TextInputLayout>(R.id.et_expdate_layout).error?.toString())
            }
        }
    }

    /** Opens card management for a seeded user without saved cards, taps its Add button and gives the add-card intent. */
    private fun openAddCard(): Intent {
        PaymentsSdk.configure("1111")
        val request = PopsCreateSessionRequest().apply {
            systemId = "VS"; productType = "RX01"; sdkVersion = "4.2.0"; sessionType = "CARD_MGMT"; channel = "Mobile"
        }
        // Card management is given a UI code, the session request as JSON and the system id as
        // extras.
        val manage = Intent(RuntimeEnvironment.getApplication(), CardManagementActivity::class.java)
            .putExtra("UI-Code", 1).putExtra("request", Gson().toJson(request)).putExtra("systemid", "VS")

        // The card management scenario closes when use ends; only the recorded intent outlives it.
        val addCard: Intent = ActivityScenario.launch<CardManagementActivity>(manage).use { scenario ->
            var button: android.view.View? = null
            PaymentsSdk.idleUntil { scenario.onActivity { button = it.findViewById(R.id.btn_add_bank_card_cm) }; button != null }
            var started: Intent? = null
            // The click and the read of the started intent happen in one onActivity call, so the
            // intent read is the one this click started for a result.
            scenario.onActivity { button!!.performClick(); started = shadowOf(it).nextStartedActivityForResult.intent }
            started!!
        }
        assertEquals(AddCardActivity::class.java.name, addCard.component!!.className)
        return addCard
    }

    private fun fillAndSave(activity: AddCardActivity, pan: String, expiry: String) {
        // Sets each EditText's text directly, without key events.
        fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
        type(R.id.et_pan, pan)
        type(R.id.et_expdate, expiry)
        type(R.id.et_secuirtycode, "123")
        type(R.id.et_firstname, "Pat")
        type(R.id.et_lastname, "Doe")
        type(R.id.et_address, "1 Main St")
        type(R.id.et_city, "Pittsburgh")
        type(R.id.et_country, "United States")
        type(R.id.et_state, "Pennsylvania")
        type(R.id.et_zipcode, "15213")
        type(R.id.et_billing_Phone_number, "4125550100")
        type(R.id.et_description, "Work")
        // Save is a menu item, so it is clicked through the activity's shadow rather than on a
        // view.
        shadowOf(activity).clickMenuItem(R.id.btn_save_card)
    }
}

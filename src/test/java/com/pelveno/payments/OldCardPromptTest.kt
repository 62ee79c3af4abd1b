/*
 * Tests revalidating an expired card on the older screens. Card management is opened with a
 * session request encoded as JSON, and the test waits until the needs-attention list has a row. It
 * clicks the first row and takes the intent started for a result, which must be for
 * CardDialogPrompt. It then launches the prompt, sets a new expiry and code, confirms, and reads
 * the updated card list from the result's cardData extra.
 */
package com.pelveno.payments

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.gson.Gson
import com.pelveno.OnlinePayments.activities.CardDialogPrompt
import com.pelveno.OnlinePayments.activities.CardManagementActivity
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.core.models.PopsUpdateCardResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The older card prompt: on the card management screen an expired card sits under "needs
 * attention"; tapping it opens CardDialogPrompt, which revalidates it with a new date and code.
 */
@RunWith(RobolectricTestRunner::class)
class OldCardPromptTest {
    @Test
    fun revalidateExpiredCard() {
        // A seeded user whose American Express card has expired.
        PaymentsSdk.configure("4444")
        val request = PopsCreateSessionRequest().apply {
            systemId = "VS"; productType = "RX01"; sdkVersion = "4.2.0"; sessionType = "CARD_MGMT"; channel = "Mobile"
        }
        val manage = Intent(RuntimeEnvironment.getApplication(), CardManagementActivity::class.java)
            .putExtra("UI-Code", 1).putExtra("request", Gson().toJson(request)).putExtra("systemid", "VS")

        val prompt: Intent = ActivityScenario.launch<CardManagementActivity>(manage).use { scenario ->
            var list: RecyclerView? = null
            // The list is filled after the cards load, so its child count is polled; a list not
            // yet found counts as zero.
            PaymentsSdk.idleUntil {
                scenario.onActivity { list = it.findViewById(R.id.needs_attention_list) }
                (list?.childCount ?: 0) > 0
            }
            var started: Intent? = null
            // Only the first row is clicked, so the expired card is expected to be that row for
            // this user.
            scenario.onActivity { list!!.getChildAt(0).performClick(); started = shadowOf(it).nextStartedActivityForResult.intent }
            started!!
        }
        assertEquals(CardDialogPrompt::class.java.name, prompt.component!!.className)

        ActivityScenario.launchActivityForResult<CardDialogPrompt>(prompt).use { scenario ->
            scenario.onActivity {
                // The card has expired: the prompt asks for the new expiration date too.
                it.findViewById<EditText>(R.id.et_expdate).setText("07/29")
                // A four-digit security code, as American Express cards use.
                it.findViewById<EditText>(R.id.et_secuirtycode).setText("1234")
                it.findViewById<android.view.View>(R.id.btn_confirm_and_pay).performClick()
            }
            // The same finishing poll as the other tests: if onActivity throws, finishing stays
            // true and the wait ends.
            PaymentsSdk.idleUntil { var finishing = true; runCatching { scenario.onActivity { finishing = it.isFinishing } }; finishing }
            // The prompt is expected to return result code 2, while the add-card screen returns 1.
            assertEquals(2, scenario.result.resultCode)
            val updated = Gson().fromJson(scenario.result.resultData.getStringExtra("cardData"), PopsUpdateCardResponse::class.java)
            // single fails if the response holds no card ending 0005, or more than one.
            val card = updated.bankCards.single { it.cardLastFour == "0005" }
            assertFalse(card.expired)
            // The date is checked only by prefix, so 07/29 must come back as a value starting
            // 2029-07; on failure the message shows the date received.
            assertTrue(card.expirationDate, card.expirationDate.startsWith("2029-07"))
        }
    }
}

package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayAddCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Adding a bank card from the app (PelvenoPayments.displayAddCard): the card is saved and handed back. */
@RunWith(RobolectricTestRunner::class)
class AddBankCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun addBankCard() {
        // A name with an accented letter is valid (checked by the name rule, not the city rule).
        val result = addCard("4111111111111111", "Travel",
            edit = { compose.onNodeWithTag("input_First_name").performScrollTo().performTextReplacement("Renée") })

        assertTrue(result!!.message, result.success)
        assertTrue(result.cards.any { it.lastFour == "1111" && it.cardDescription == "Travel" })
    }

    @Test
    fun aMonthOfZeroIsNoExpiry() {
        val result = addCard("4111111111111111", null, waitMillis = 3_000,
            // 00/30: a year to come, but no month.
            edit = { compose.onNodeWithTag("input_Expiration_date").performScrollTo().performTextReplacement("0030") },
            onScreen = { assertTrue(compose.onAllNodesWithText("Enter a valid expiration date").fetchSemanticsNodes().isNotEmpty()) })

        assertNull(result)
    }

    /**
     * Opens the add-card screen for a seeded user without saved cards, fills the form, lets [edit] change a field, taps
     * Add Card and runs [onScreen] before the screen closes. Gives what the SDK hands back, or null.
     */
    private fun addCard(
        number: String, nickname: String?, waitMillis: Long = 20_000, edit: () -> Unit = {}, onScreen: () -> Unit = {}
    ): CardListResponse? {
        val context = PaymentsSdk.configure("1111")
        val session: SessionResponse = PaymentsSdk.session(context)

        var result: CardListResponse? = null
        context.manageCards(session.sessionID, "VS", false) { result = it }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PelvenoPayAddCardActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<PelvenoPayAddCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Card number").fetchSemanticsNodes().isNotEmpty() }
            PaymentsSdk.fillBankCard(compose, number, nickname)
            edit()
            compose.onNode(PaymentsSdk.button("Add Card")).performScrollTo().performClick()
            PaymentsSdk.idleUntil(waitMillis) { result != null }
            onScreen()
        }
        return result
    }
}

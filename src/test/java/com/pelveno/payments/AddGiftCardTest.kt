/*
 * Adds a gift card for seeded user 1200 through the add-gift-card screen and checks that the
 * returned card list holds it. manageCardsFlagged starts PelvenoPayAddGiftCardActivity and reports
 * the outcome through its listener. The test takes the started intent from Robolectric, launches
 * that intent itself, fills the form, and waits for the listener to set result.
 */
package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayAddGiftCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Adding a gift card from the app (PelvenoPayments.displayAddGiftCard). */
@RunWith(RobolectricTestRunner::class)
class AddGiftCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun addGiftCard() {
        // configure selects the seeded user. The session is opened under system ID PG, the same ID
        // passed to manageCardsFlagged.
        val context = PaymentsSdk.configure("1200")
        val session: SessionResponse = PaymentsSdk.session(context, "PG")

        var result: CardListResponse? = null
        // What PelvenoPayments.displayAddGiftCard(token, "PG", true, listener) calls.
        context.manageCardsFlagged(session.sessionID, "PG", true) { result = it }
        // Robolectric records the start without running the activity, so the intent's target is
        // checked here and the intent is launched below.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PelvenoPayAddGiftCardActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<PelvenoPayAddGiftCardActivity>(started).use {
            // Waits for the form to appear before typing, since the fields are found by their
            // labels.
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Card number").fetchSemanticsNodes().isNotEmpty() }
            PaymentsSdk.type(compose, "Card number", "6006495923500001231")
            PaymentsSdk.type(compose, "PIN", "1234")
            PaymentsSdk.type(compose, "Gift card nickname", "Birthday")
            compose.onNode(PaymentsSdk.button("Add Gift Card")).performScrollTo().performClick()
            // Waits for the listener, which fills result after Add Gift Card is tapped.
            PaymentsSdk.idleUntil { result != null }
        }

        // The result's message is the assertion text, so a refused card shows why it was refused.
        assertTrue(result!!.message, result!!.success)
        // Matching both the brand and the nickname typed above means another card in the list
        // cannot satisfy the check.
        assertTrue(result!!.cards.any { it.brand == CardBrandType.GiftCard && it.cardDescription == "Birthday" })
    }
}

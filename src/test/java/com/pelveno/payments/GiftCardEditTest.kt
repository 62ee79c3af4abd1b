package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayEditGiftCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing a gift card from the app (PelvenoPayments.displayEditGiftCard): the card can be removed. */
@RunWith(RobolectricTestRunner::class)
class GiftCardEditTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun removeGiftCard() {
        // A seeded user whose only saved card is a gift card.
        val context = PaymentsSdk.configure("8000")
        val session: SessionResponse = PaymentsSdk.await { done ->
            context.createSession(SessionRequest().apply { systemId = "VS"; productType = "RX01" }) { done(it) }
        }
        val before: CardListResponse = PaymentsSdk.await { done -> context.getCardsForSession("VS", session.sessionID) { done(it) } }
        val giftCard = before.cards.first { it.brand == CardBrandType.GiftCard }

        var result: CardListResponse? = null
        context.manageCardsByReference("VS", session.sessionID, giftCard.cardReferenceId) { result = it }
        // The edit screen opens once the SDK has fetched the session's cards.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started = app.nextStartedActivity
        PaymentsSdk.idleUntil { started = started ?: app.nextStartedActivity; started != null }
        assertEquals(PelvenoPayEditGiftCardActivity::class.java.name, started!!.component!!.className)

        ActivityScenario.launch<PelvenoPayEditGiftCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Gift Card").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Remove card").performClick()
            compose.onNodeWithText("Yes").performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        val after: CardListResponse = PaymentsSdk.await { done -> context.getCardsForSession("VS", session.sessionID) { done(it) } }
        assertTrue(after.cards.none { it.cardReferenceId == giftCard.cardReferenceId })
    }
}

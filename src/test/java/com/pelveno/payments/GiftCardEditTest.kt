/*
 * Tests renaming and removing a gift card through the edit-gift-card screen. Both tests go through
 * editGiftCard, which sets the shared fields context, session, giftCard and result, so those can
 * be read only after it has run. The SDK's callback fills result when the screen finishes its
 * request. After the UI closes, each test fetches the card list again from the payments service to
 * check what was stored, rather than relying on the callback's answer.
 */
package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.MetaCardData
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.views.PelvenoPayEditGiftCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing a gift card from the app (PelvenoPayments.displayEditGiftCard): it can be renamed and removed. */
@RunWith(RobolectricTestRunner::class)
class GiftCardEditTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var context: PaymentContext
    private lateinit var session: SessionResponse
    private lateinit var giftCard: MetaCardData
    /**
     * Stays null until the manage-cards callback fires, and the tests idle on it. JUnit creates a
     * new instance for each test, so it starts out null in each one.
     */
    private var result: CardListResponse? = null

    /** Opens the edit screen of the user's first gift card, once the SDK has fetched the session's cards. */
    private fun editGiftCard(user: String): ActivityScenario<PelvenoPayEditGiftCardActivity> {
        context = PaymentsSdk.configure(user)
        session = PaymentsSdk.session(context)
        // first throws NoSuchElementException when the user has no gift card, which fails the test
        // before any UI opens.
        giftCard = PaymentsSdk.cards(context, session).cards.first { it.brand == CardBrandType.GiftCard }

        context.manageCardsByReference("VS", session.sessionID, giftCard.cardReferenceId) { result = it }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started = app.nextStartedActivity
        // The intent is read once and then polled for; the elvis keeps the first intent found.
        PaymentsSdk.idleUntil { started = started ?: app.nextStartedActivity; started != null }
        assertEquals(PelvenoPayEditGiftCardActivity::class.java.name, started!!.component!!.className)
        return ActivityScenario.launch<PelvenoPayEditGiftCardActivity>(started).also {
            // The screen counts as ready once the card's current description is shown. The
            // scenario is returned still open, and the caller's use block closes it.
            PaymentsSdk.idleUntil { compose.onAllNodesWithText(giftCard.cardDescription).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun renameGiftCard() {
        // A seeded user with bank cards and two gift cards.
        editGiftCard("7799").use {
            // The field starts with the old nickname, so it is cleared first to make it hold only
            // the new one.
            compose.onNodeWithTag("input_Gift_card_nickname").performTextClearance()
            PaymentsSdk.type(compose, "Gift card nickname", "Groceries")
            compose.onNode(PaymentsSdk.button("Save")).performScrollTo().performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        // The payments service keeps the new nickname.
        val after = PaymentsSdk.cards(context, session)
        // The card is looked up by cardReferenceId, which stays the same through the rename,
        // unlike its description.
        assertEquals("Groceries", after.cards.first { it.cardReferenceId == giftCard.cardReferenceId }.cardDescription)
    }

    @Test
    fun removeGiftCard() {
        // A seeded user whose only saved card is a gift card.
        editGiftCard("8000").use {
            // Removing asks for confirmation, and the Yes below gives it.
            compose.onNodeWithContentDescription("Remove card").performClick()
            compose.onNodeWithText("Yes").performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        val after = PaymentsSdk.cards(context, session)
        // none is also true on an empty list, which is the case expected for a user whose only
        // card was this one.
        assertTrue(after.cards.none { it.cardReferenceId == giftCard.cardReferenceId })
    }
}

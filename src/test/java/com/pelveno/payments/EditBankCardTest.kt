/*
 * Checks that saving the edit-card screen with the preferred-card box ticked makes a non-default
 * card the default. It first reads the user's cards to pick the card ending 4444 and to confirm
 * that card is not yet the default. It then asks the SDK to manage that card by token, which
 * starts the edit activity, and the test launches that intent itself. After filling the required
 * fields, ticking the box and saving, it asserts on the card list the callback returns.
 */
package com.pelveno.payments

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayEditCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing a bank card from the app (PelvenoPayments.displayEditCard): it is made the preferred card. */
@RunWith(RobolectricTestRunner::class)
class EditBankCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Matches nodes whose semantics Role equals the given role; paired with hasText, it makes the
     * click land on the checkbox rather than on another node with the same label.
     */
    private fun hasRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    @Test
    fun makeCardPreferred() {
        val context = PaymentsSdk.configure()
        val session: SessionResponse = PaymentsSdk.session(context)
        val before: CardListResponse = PaymentsSdk.cards(context, session)
        val card = before.cards.first { it.lastFour == "4444" }
        // isDefault may be null, so the check is written as != true, which passes for both null
        // and false.
        assertTrue(card.isDefault != true)

        var result: CardListResponse? = null
        context.manageCardsByToken("VS", session.sessionID, card.cardReferenceId) { result = it }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The intent may not be there right after the call, so it is read once and then polled
        // for; the elvis keeps the first intent found.
        var started = app.nextStartedActivity
        PaymentsSdk.idleUntil { started = started ?: app.nextStartedActivity; started != null }
        assertEquals(PelvenoPayEditCardActivity::class.java.name, started!!.component!!.className)

        ActivityScenario.launch<PelvenoPayEditCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Billing phone number").fetchSemanticsNodes().isNotEmpty() }
            PaymentsSdk.type(compose, "Security code", "123")
            PaymentsSdk.type(compose, "Billing phone number", "4125550100")
            compose.onNode(hasText("Make this my preferred card") and hasRole(Role.Checkbox), useUnmergedTree = false).performScrollTo().performClick()
            compose.onNode(PaymentsSdk.button("Save")).performScrollTo().performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        // The response message is the failure text, so a refused save reports the service's
        // reason.
        assertTrue(result!!.message, result!!.success)
        assertTrue(result!!.cards.first { it.lastFour == "4444" }.isDefault)
    }
}

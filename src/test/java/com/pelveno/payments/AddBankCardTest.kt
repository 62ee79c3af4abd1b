package com.pelveno.payments

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayAddCardActivity
import org.junit.Assert.assertEquals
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

    private fun hasRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    private fun type(title: String, text: String) {
        compose.onNodeWithTag("input_" + title.replace(" ", "_")).performScrollTo().performTextInput(text)
    }

    @Test
    fun addBankCard() {
        // A seeded user without saved cards.
        val context = PaymentsSdk.configure("1111")
        val session: SessionResponse = PaymentsSdk.await { done ->
            context.createSession(SessionRequest().apply { systemId = "VS"; productType = "RX01" }) { done(it) }
        }

        var result: CardListResponse? = null
        context.manageCards(session.sessionID, "VS", false) { result = it }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PelvenoPayAddCardActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<PelvenoPayAddCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Card number").fetchSemanticsNodes().isNotEmpty() }
            type("Card number", "4111111111111111")
            type("Expiration date", "0729")
            type("Security code", "123")
            type("Card nickname", "Travel")
            type("First name", "Pat")
            type("Last name", "Doe")
            type("Address line 1", "1 Main St")
            // Leaving the ZIP code fills in city and state from the ZIP code table.
            type("ZIP code", "15213")
            type("Billing phone number", "4125550100")
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Pittsburgh").fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText("Add Card") and hasRole(Role.Button)).performScrollTo().performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        assertTrue(result!!.message, result!!.success)
        assertTrue(result!!.cards.any { it.lastFour == "1111" && it.cardDescription == "Travel" })
    }
}

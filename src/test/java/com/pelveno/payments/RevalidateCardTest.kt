package com.pelveno.payments

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayRevalidateCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Revalidating a card from the app (PelvenoPayments.displayValidationPrompt): its security code is taken again. */
@RunWith(RobolectricTestRunner::class)
class RevalidateCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun revalidateWithSecurityCode() {
        val context = PaymentsSdk.configure()
        val session: SessionResponse = PaymentsSdk.await { done ->
            context.createSession(SessionRequest().apply { systemId = "VS"; productType = "RX01" }) { done(it) }
        }
        val before: CardListResponse = PaymentsSdk.await { done -> context.getCardsForSession("VS", session.sessionID) { done(it) } }
        val card = before.cards.first { it.lastFour == "1111" }

        var result: CardListResponse? = null
        // What PelvenoPayments.displayValidationPrompt(token, "VS", reference) calls.
        context.displayValidationPrompt("VS", session.sessionID, card.cardReferenceId) { result = it }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started = app.nextStartedActivity
        PaymentsSdk.idleUntil { started = started ?: app.nextStartedActivity; started != null }
        assertEquals(PelvenoPayRevalidateCardActivity::class.java.name, started!!.component!!.className)

        ActivityScenario.launch<PelvenoPayRevalidateCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithTag("input_Security_code").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("input_Security_code").performTextInput("123")
            compose.onNode(hasText("Update") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        assertTrue(result!!.message, result!!.success)
    }
}

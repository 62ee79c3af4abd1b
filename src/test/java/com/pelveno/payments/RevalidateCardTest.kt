package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.PelvenoPayments
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.views.PelvenoPayRevalidateCardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Revalidating a card from the app (PelvenoPayments.displayValidationPrompt): its security code is
 * taken again; before a payment (displayRevalidatePromptCheckout) the caller hears how it went.
 */
@RunWith(RobolectricTestRunner::class)
class RevalidateCardTest {
    /**
     * An empty compose rule, because the activity comes from ActivityScenario rather than from the
     * rule; the rule still finds that activity's Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun revalidateWithSecurityCode() {
        val context = PaymentsSdk.configure()
        val session = PaymentsSdk.session(context)
        // first throws if the seeded user has no card ending in 1111, so a changed card store
        // fails here and not later.
        val card = PaymentsSdk.cards(context, session).cards.first { it.lastFour == "1111" }

        var result: CardListResponse? = null
        // What PelvenoPayments.displayValidationPrompt(token, "VS", reference) calls.
        context.displayValidationPrompt("VS", session.sessionID, card.cardReferenceId) { result = it }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The start may be recorded only after the looper runs. The first read can be null, and
        // the loop keeps polling until an intent appears.
        var started = app.nextStartedActivity
        PaymentsSdk.idleUntil { started = started ?: app.nextStartedActivity; started != null }
        assertEquals(PelvenoPayRevalidateCardActivity::class.java.name, started!!.component!!.className)

        // Robolectric only records the started intent; launching it here creates the activity, and
        // use closes the scenario when the block ends.
        ActivityScenario.launch<PelvenoPayRevalidateCardActivity>(started).use {
            // The security-code field appears only after the screen composes, so the test waits
            // for its tag before typing.
            PaymentsSdk.idleUntil { compose.onAllNodesWithTag("input_Security_code").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("input_Security_code").performTextInput("123")
            compose.onNode(PaymentsSdk.button("Update")).performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        assertTrue(result!!.message, result!!.success)
    }

    @Test
    fun revalidateAndPayAnswersTheCallerUnpaid() {
        val context = PaymentsSdk.configure()
        val session = PaymentsSdk.session(context)
        val request = ValidateAndPayRequest().apply {
            cardData = PaymentsSdk.cards(context, session).cards.first { it.lastFour == "0005" }
            orderId = "1001"
            systemId = "VS"
            transactionReferenceId = session.sessionID
            setAsDefaultFlag = false
        }

        var result: IntentToPayResponse? = null
        PelvenoPayments.displayRevalidatePromptCheckout(request, true) { result = it }
        // The intent is read once without polling, so this test relies on the start being recorded
        // by the time the call returns.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PelvenoPayRevalidateCardActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<PelvenoPayRevalidateCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithTag("input_Security_code").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("input_Security_code").performTextInput("1234")
            compose.onNode(PaymentsSdk.button("Update")).performClick()
            PaymentsSdk.idleUntil { result != null }
        }

        // The payments service (billing) never takes the payment.
        assertFalse(result!!.success)
        assertEquals(ErrorType.BusinessRule, result!!.errorType)
    }
}

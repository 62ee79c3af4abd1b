/*
 * Drives a new-card checkout through the SDK and its Compose UI under Robolectric. The checkout
 * call only records the add-card checkout intent, so the test launches that intent itself, fills a
 * card and confirms. The response reaches the test only through the callback, so a local var is
 * polled until the callback sets it. The test then checks both that answer and the last tender the
 * payments service holds.
 */
package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.Order
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.views.PelvenoPayAddCardCheckOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paymentsservice.PaymentsService

/** Paying an order with a new card (PelvenoPayments.displayNewCardCheckout): the payments service answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class CheckoutNewCardTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun newCardCheckoutIsAnsweredUnpaid() {
        val context = PaymentsSdk.configure("1111")
        val session: SessionResponse = PaymentsSdk.session(context)
        val request = CheckoutRequest().apply {
            systemId = "VS"
            productType = "RX01"
            order = Order().apply { orderId = "1001"; subtotal = 12.5; salesTax = 1.0 }
        }

        var result: IntentToPayResponse? = null
        context.checkout(session.sessionID, false, request) { result = it }
        // Robolectric does not run started activities by itself, so the intent is taken from the
        // application shadow and launched below with ActivityScenario.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PelvenoPayAddCardCheckOutActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<PelvenoPayAddCardCheckOutActivity>(started).use {
            // The form composes after launch, so the test waits for the card-number field before
            // filling the card.
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Card number").fetchSemanticsNodes().isNotEmpty() }
            PaymentsSdk.fillBankCard(compose, "4111111111111111")
            compose.onNode(PaymentsSdk.button("Confirm")).performScrollTo().performClick()
            // Confirm sends the request asynchronously, and idling on the callback keeps the
            // scenario open until the answer has come back.
            PaymentsSdk.idleUntil { result != null }
        }

        assertFalse(result!!.success)
        assertEquals(ErrorType.BusinessRule, result!!.errorType)
        // The payments service got the tender under the session the checkout was opened with.
        val tender = PaymentsService.tenders.last().first
        assertEquals("1001", tender.orderId)
        assertEquals(session.sessionID, tender.transactionReferenceId)
    }
}

package com.pelveno.payments

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SuccessResponse
import com.pelveno.ui.views.CardMgmtViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The manage-cards hub the app opens from Settings (PelvenoPayments.displayManageCards). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ManageCardsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The app's answer when the hub closes. */
    private var finished: SuccessResponse? = null

    /** Opens the hub for this user and waits until it shows what the user looks for. */
    private fun openHub(user: String, shown: SemanticsMatcher): ActivityScenario<CardMgmtViewActivity> {
        val context = PaymentsSdk.configure(user)
        context.startCardManagement(SessionRequest().apply { systemId = "VS"; productType = "RX01" }) { finished = it }

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CardMgmtViewActivity::class.java.name, started.component!!.className)
        return ActivityScenario.launch<CardMgmtViewActivity>(started).also {
            PaymentsSdk.idleUntil { compose.onAllNodes(shown).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    private fun scrollTo(matcher: SemanticsMatcher) = compose.onNode(hasScrollAction()).performScrollToNode(matcher)

    /** Waits until the payments service has answered the form with this field and the hub alone is shown again. */
    private fun backOnHub(formField: String) = PaymentsSdk.idleUntil {
        compose.onAllNodesWithTag(formField).fetchSemanticsNodes().isEmpty() && compose.onAllNodesWithText("Travel").fetchSemanticsNodes().isNotEmpty()
    }

    private fun waitFor(text: String) = PaymentsSdk.idleUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun hubShowsTheStoredCardsAndTellsTheAppWhenItCloses() {
        openHub("3333", hasText("Citi", substring = true, ignoreCase = true)).use { scenario ->
            compose.onNodeWithText("Citi", substring = true, ignoreCase = true).assertExists()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
        assertTrue(finished!!.success)
    }

    @Test
    fun addMasterCardAndGiftCardFromAnEmptyHub() {
        // A signed-in user the payments service has no card for.
        openHub("hub-newcomer", hasText("Gift Cards")).use {
            compose.onNodeWithText("Add Bank Card").performClick()
            PaymentsSdk.idleUntil { compose.onAllNodesWithTag("input_Card_number").fetchSemanticsNodes().isNotEmpty() }
            PaymentsSdk.fillBankCard(compose, "5555555555554444", "Travel")
            compose.onNode(PaymentsSdk.button("Add Card")).performScrollTo().performClick()
            backOnHub("input_Card_number")
            // The hub shows a MasterCard as one.
            compose.onNodeWithText("Mastercard® •••• 4444", substring = true).assertExists()

            scrollTo(hasText("Add Gift Card"))
            compose.onNodeWithText("Add Gift Card").performClick()
            PaymentsSdk.idleUntil { compose.onAllNodesWithTag("input_PIN").fetchSemanticsNodes().isNotEmpty() }
            PaymentsSdk.type(compose, "Card number", "6006495923500004565")
            PaymentsSdk.type(compose, "PIN", "1234")
            PaymentsSdk.type(compose, "Gift card nickname", "Birthday")
            compose.onNode(PaymentsSdk.button("Add Gift Card")).performScrollTo().performClick()
            backOnHub("input_PIN")

            // The gift card's balance is the one the payments service knows for its number.
            scrollTo(hasText("Birthday"))
            compose.onNodeWithText("Total balance: $50.00").assertExists()
        }
    }

    @Test
    fun tappedCardThatNeedsVerificationOpensItsSheet() {
        // Mom's MC (4444) needs its security code again.
        openHub("5555", hasContentDescription("Bank card ending in 4444")).use {
            // The next card covers all but the top of this one.
            compose.onNodeWithContentDescription("Bank card ending in 4444").performTouchInput { click(percentOffset(0.5f, 0.1f)) }
            waitFor("Verify your card")
            // The sheet shows the tapped card beside the one in the list.
            assertEquals(2, compose.onAllNodesWithText("•••• 4444", substring = true).fetchSemanticsNodes().size)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun giftCardBalanceAndItsBarcodeThatChangesWithTime() {
        openHub("8002", hasText("Total balance: $18.00")).use {
            scrollTo(hasContentDescription("Gift card ending in 0002", substring = true))
            compose.onNodeWithText("$ 5.00").performClick()
            waitFor("Expand barcode")
            compose.onNodeWithText("Expand barcode").performClick()

            var code: String? = null
            PaymentsSdk.idleUntil { code = PaymentsSdk.barcodeOnScreen(compose); code != null }
            assertTrue(code, code!!.startsWith("PW."))
            // A new code with each time step of the session (30 s).
            var next: String? = code
            PaymentsSdk.idleUntil(40_000) { next = PaymentsSdk.barcodeOnScreen(compose) ?: code; next != code }
            assertNotEquals(code, next)
        }
    }
}

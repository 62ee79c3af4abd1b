package com.pelveno.payments

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.ui.views.CardMgmtViewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manage-cards hub the app opens from Settings (PelvenoPayments.displayManageCards). */
@RunWith(RobolectricTestRunner::class)
class ManageCardsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun hubShowsTheStoredCards() {
        val context = PaymentsSdk.configure()
        context.startCardManagement(SessionRequest().apply { systemId = "VS"; productType = "RX01" }) { }

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CardMgmtViewActivity::class.java.name, started.component!!.className)

        ActivityScenario.launch<CardMgmtViewActivity>(started).use {
            compose.waitUntil(20_000) {
                compose.onAllNodesWithText("Citi", substring = true, ignoreCase = true).fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Citi", substring = true, ignoreCase = true).assertExists()
        }
    }
}

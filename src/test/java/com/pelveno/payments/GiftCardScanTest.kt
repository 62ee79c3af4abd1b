/*
 * Tests the scan path of the add-gift-card screen. The camera is given a prepared picture of a
 * gift card, the scan screen reads it, and the form is then completed by hand and saved. The
 * intent comes from the SDK's manageCardsFlagged call. The camera permission and the picture are
 * set before launch so that both are in place when the scan starts. The card list returned to the
 * callback must contain the new gift card.
 */
package com.pelveno.payments

import android.Manifest
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayAddGiftCardActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Scanning a gift card's barcode on the add-gift-card screen (PelvenoPayments.displayAddGiftCard). */
@RunWith(RobolectricTestRunner::class)
class GiftCardScanTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun coverLens() {
        // ProcessCameraProvider.scene is static state, so it is cleared after each test to keep a
        // picture from reaching later tests.
        ProcessCameraProvider.scene = null
    }

    @Test
    fun scanGiftCardBarcode() {
        val context = PaymentsSdk.configure("1200")
        // The session is opened for system PG, the same system id passed to manageCardsFlagged.
        val session: SessionResponse = PaymentsSdk.session(context, "PG")
        var result: CardListResponse? = null
        context.manageCardsFlagged(session.sessionID, "PG", true) { result = it }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The picture holds the card number followed by 4321. The final assertion expects last
        // four 1008, which come from the number and not from the appended digits.
        ProcessCameraProvider.scene = PaymentsSdk.giftCardPicture("6006495923500011008" + "4321")

        ActivityScenario.launch<PelvenoPayAddGiftCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Scan gift card").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Scan gift card").performScrollTo().performClick()
            // The scan screen reads the barcode and returns to the form with the card number filled.
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Enter manually").fetchSemanticsNodes().isNotEmpty() }
            // The wait above sees the scan screen's Enter manually option appear. This one waits
            // for it to go, which marks the form returning after the scan.
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Enter manually").fetchSemanticsNodes().isEmpty() }
            PaymentsSdk.type(compose, "PIN", "1234")
            PaymentsSdk.type(compose, "Gift card nickname", "Scanned")
            compose.onNode(PaymentsSdk.button("Add Gift Card")).performScrollTo().performClick()
            // Saving runs asynchronously, so the scenario stays open until the callback has
            // delivered the card list.
            PaymentsSdk.idleUntil { result != null }
        }

        assertTrue(result!!.message, result!!.success)
        assertTrue(result!!.cards.any { it.brand == CardBrandType.GiftCard && it.cardDescription == "Scanned" && it.lastFour == "1008" })
    }
}

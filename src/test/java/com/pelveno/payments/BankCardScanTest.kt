/*
 * Opens the add-card screen for seeded user 1111, grants the camera permission and feeds the
 * camera a plain white frame through ProcessCameraProvider.scene. After Scan card is tapped, the
 * scan screen must stay up because the frame holds no card. Tapping Enter manually must then bring
 * back the card form. coverLens resets the scene after each test so the frame does not carry over.
 */
package com.pelveno.payments

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.ui.views.PelvenoPayAddCardActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Scanning a bank card on the add-card screen (PelvenoPayments.displayAddCard): the camera's frame
 * goes through text recognition; with no card read, manual entry returns to the form.
 */
@RunWith(RobolectricTestRunner::class)
class BankCardScanTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun coverLens() {
        // A null scene leaves the camera with no frame for later tests.
        ProcessCameraProvider.scene = null
    }

    @Test
    fun scanWithoutCardReadFallsBackToManualEntry() {
        val context = PaymentsSdk.configure("1111")
        val session: SessionResponse = PaymentsSdk.session(context)
        // The listener is empty because this test reads only the started intent and the screen,
        // not a card result.
        context.manageCards(session.sessionID, "VS", false) { }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

        // The permission is granted before the screen is launched, ahead of tapping Scan card.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A 640 by 400 frame filled with white, so it has no card number to recognise.
        ProcessCameraProvider.scene = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }

        ActivityScenario.launch<PelvenoPayAddCardActivity>(started).use {
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Scan card").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Scan card").performScrollTo().performClick()
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Hold the front of your card inside the frame").fetchSemanticsNodes().isNotEmpty() }
            // The frame was read and held no card: the scan screen stays until manual entry.
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            // The prompt still showing after that wait means no card read closed the scan screen.
            assertTrue(compose.onAllNodesWithText("Hold the front of your card inside the frame").fetchSemanticsNodes().isNotEmpty())
            compose.onNodeWithText("Enter manually").performClick()
            PaymentsSdk.idleUntil { compose.onAllNodesWithText("Card number").fetchSemanticsNodes().isNotEmpty() }
            // Once the form is back, the scan prompt has left the screen.
            assertTrue(compose.onAllNodesWithText("Hold the front of your card inside the frame").fetchSemanticsNodes().isEmpty())
        }
    }
}

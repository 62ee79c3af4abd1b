package com.pelveno.payments

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidkeystore.AndroidKeyStoreStandIn
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.oned.Code128Writer
import com.pelveno.OnlinePayments.PelvenoPayments
import com.pelveno.OnlinePayments.config.LifecycleType
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.IntentToPayRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.core.models.ErrorType
import com.pelveno.interfaces.PelvenoAuthenticationDelegate
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.models.AuthorizationToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import paymentsservice.PaymentsService

/**
 * What PelvenoPayments.configure does, against the payments stand-in on localhost, with the
 * host's token source as PelvenoRxApplication answers it.
 */
internal object PaymentsSdk {
    /** The signed-in user: by default one of the card store's seeded users, with four saved cards. */
    private var userToken = "3333"

    /** The host app's token source. */
    private val delegate = PelvenoAuthenticationDelegate { listener ->
        listener.onTokenRequested(AuthorizationToken().apply { token = userToken })
    }

    fun configure(user: String = "3333"): PaymentContext {
        userToken = user
        PaymentsService.start()
        AndroidKeyStoreStandIn.install()
        // Each Robolectric test has a fresh Application; drop the one an earlier test left in the
        // process-wide PaymentContext, as a new process would start without it.
        PaymentContext::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        PelvenoPayments.configure(RuntimeEnvironment.getApplication(), false, LifecycleType.PROD, delegate)
        return PaymentContext.getInstance()
    }

    /** The back of a gift card: its CODE 128 barcode (card number and 4 more digits) in the middle. */
    fun giftCardPicture(raw: String): Bitmap {
        val bars = Code128Writer().encode(raw, BarcodeFormat.CODE_128, 400, 100)
        val picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.WHITE)
        for (y in 0 until bars.height) for (x in 0 until bars.width) {
            if (bars.get(x, y)) picture.setPixel(200 + x, 150 + y, Color.BLACK)
        }
        return picture
    }

    fun session(context: PaymentContext, systemId: String = "VS"): SessionResponse =
        await { done -> context.createSession(SessionRequest().apply { this.systemId = systemId; productType = "RX01" }) { done(it) } }

    /** The cards the payments service holds for the session's user. */
    fun cards(context: PaymentContext, session: SessionResponse): CardListResponse =
        await { done -> context.getCardsForSession("VS", session.sessionID) { done(it) } }

    /** Types into the form field with this title. */
    fun type(compose: ComposeTestRule, title: String, text: String) {
        compose.onNodeWithTag("input_" + title.replace(" ", "_")).performScrollTo().performTextInput(text)
    }

    /**
     * Fills the bank-card form for Pat Doe and waits until leaving the ZIP code has filled in city
     * and state from the ZIP code table.
     */
    fun fillBankCard(compose: ComposeTestRule, number: String, nickname: String? = null) {
        type(compose, "Card number", number)
        type(compose, "Expiration date", "0729")
        type(compose, "Security code", "123")
        if (nickname != null) type(compose, "Card nickname", nickname)
        for ((title, text) in listOf("First name" to "Pat", "Last name" to "Doe", "Address line 1" to "1 Main St",
            "ZIP code" to "15213", "Billing phone number" to "4125550100")) {
            type(compose, title, text)
        }
        idleUntil { compose.onAllNodesWithText("Pittsburgh").fetchSemanticsNodes().isNotEmpty() }
    }

    fun button(text: String): SemanticsMatcher = hasText(text) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)

    /**
     * The barcode in the top window (the barcode overlay), read as a till's scanner would: its bars
     * run across the screen, so the picture is turned a quarter first. Null when none is read.
     */
    fun barcodeOnScreen(compose: ComposeTestRule): String? {
        compose.mainClock.advanceTimeByFrame()
        shadowOf(Looper.getMainLooper()).idle()
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val window = (global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>).last()
        if (window.width == 0) return null
        val screen = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(screen))
        val turned = Bitmap.createBitmap(screen, 0, 0, screen.width, screen.height, Matrix().apply { postRotate(90f) }, false)
        val pixels = IntArray(turned.width * turned.height)
        turned.getPixels(pixels, 0, turned.width, 0, 0, turned.width, turned.height)
        return runCatching {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(turned.width, turned.height, pixels))), mapOf(DecodeHintType.TRY_HARDER to true)).text
        }.getOrNull()
    }

    /** Waits for the SDK's answer, letting the main looper run meanwhile. */
    fun <T> await(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        idleUntil { result != null }
        return result ?: throw AssertionError("no answer from the payments SDK")
    }

    /** Runs the main looper (where Volley answers) until done() holds, by default for at most 20 s. */
    fun idleUntil(millis: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

/**
 * The payments jobs the app starts through PelvenoPayments, against the payments stand-in on
 * localhost: configure, create a session, list the stored cards, save an intent to pay.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsSdkTest {

    private fun configure() = PaymentsSdk.configure()

    private fun <T> await(start: ((T) -> Unit) -> Unit): T = PaymentsSdk.await(start)

    @Test
    fun createSessionAfterConfigure() {
        val session = PaymentsSdk.session(configure())
        assertTrue(session.message, session.success)
        assertNotNull(session.sessionID)
    }

    @Test
    fun listStoredCards() {
        val context = configure()
        val session = PaymentsSdk.session(context)
        val cards = PaymentsSdk.cards(context, session)
        assertTrue(cards.message, cards.success)
        assertTrue(cards.cards.any { it.cardDescription == "Citi" && it.lastFour == "1111" })
    }

    @Test
    fun intentToPayIsAnsweredUnpaid() {
        val context = configure()
        val session = PaymentsSdk.session(context)
        val response: IntentToPayResponse = await { done ->
            context.intentToPay(IntentToPayRequest().apply {
                systemId = "VS"
                orderId = "1001"
                transactionReferenceId = session.sessionID
                cardReferenceId = "card-ref-1"
                brandType = CardBrandType.Visa
                setAsDefaultFlag = false
            }) { done(it) }
        }
        assertFalse(response.success)
        assertEquals(ErrorType.BusinessRule, response.errorType)
    }
}

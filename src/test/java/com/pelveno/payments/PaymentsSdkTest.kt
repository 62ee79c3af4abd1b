package com.pelveno.payments

import android.os.Looper
import com.pelveno.OnlinePayments.config.LifecycleType
import com.pelveno.OnlinePayments.models.CardBrandType
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.IntentToPayRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.core.config.ConfigurationProviderBuilder
import com.pelveno.core.interfaces.DependencyFactory
import com.pelveno.core.models.ErrorType
import com.pelveno.core.security.TVMKeystoreFactory
import com.pelveno.core.security.TVMNetworkFactory
import com.pelveno.core.services.EncryptionWrapperFactory
import com.pelveno.core.services.OpsFactory
import com.pelveno.core.services.StubFingerprintingServiceWrapper
import com.pelveno.core.services.VPProtectFactory
import com.pelveno.core.services.VolleyRequestQueue
import com.pelveno.interfaces.PelvenoAuthenticationDelegate
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.models.AuthorizationToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidkeystore.AndroidKeyStoreStandIn
import paymentsservice.PaymentsService

/**
 * The payments jobs the app starts through PelvenoPayments, against the payments stand-in on
 * localhost: configure, create a session, list the stored cards, save an intent to pay.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsSdkTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startService() {
            PaymentsService.start()
            AndroidKeyStoreStandIn.install()
        }
    }

    /** The host app's token source, as PelvenoRxApplication answers it. */
    private val delegate = PelvenoAuthenticationDelegate { listener ->
        listener.onTokenRequested(AuthorizationToken().apply { token = "payments-test-user" })
    }

    /** The SDK's services as Dependencies builds them; profiling is the SDK's no-op one until the device-security SDK is in. */
    private val dependencies = object : DependencyFactory {
        override fun getTVMKeystoreFactory() = TVMKeystoreFactory()
        override fun getTVMNetworkFactory() = TVMNetworkFactory()
        override fun getFinprintingServiceFactory() = com.pelveno.core.interfaces.FingerPrintingServiceFactory { StubFingerprintingServiceWrapper() }
        override fun getVPProtectFactory() = VPProtectFactory()
        override fun getConfigurationProviderFactory() = ConfigurationProviderBuilder()
        override fun getVolleyRequestQueueFactory() = VolleyRequestQueue()
        override fun getPopsServiceFactory() = OpsFactory()
        override fun getEncryptionServiceFactory() = EncryptionWrapperFactory()
    }

    /** What PelvenoPayments.configure does. */
    private fun configure(): PaymentContext =
        PaymentContext.getOrCreate(RuntimeEnvironment.getApplication(), dependencies).also {
            it.initialize(false, delegate, LifecycleType.PROD)
        }

    private fun <T> await(start: ((T) -> Unit) -> Unit): T {
        var result: T? = null
        start { result = it }
        val deadline = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result ?: throw AssertionError("no answer from the payments SDK")
    }

    private fun createSession(context: PaymentContext): SessionResponse =
        await { done -> context.createSession(SessionRequest().apply { systemId = "VS"; productType = "RX01" }) { done(it) } }

    @Test
    fun createSessionAfterConfigure() {
        val session = createSession(configure())
        assertTrue(session.message, session.success)
        assertNotNull(session.sessionID)
    }

    @Test
    fun listStoredCards() {
        val context = configure()
        val session = createSession(context)
        val cards: CardListResponse = await { done -> context.getCardsForSession("VS", session.sessionID) { done(it) } }
        assertTrue(cards.message, cards.success)
        assertNotNull(cards.cards)
    }

    @Test
    fun intentToPayIsAnsweredUnpaid() {
        val context = configure()
        val session = createSession(context)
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

/*
 * Stand-in for the payments server (POPS: sessions, stored cards, tenders; billing), which the
 * SDK's OpsServiceWrapper calls over Volley with HMAC-signed requests.
 *
 * A plain HTTP server on localhost (JDK com.sun.net.httpserver). Cards live in the SDK's own
 * in-memory card server (core/cardstore/CardStorageCardServer, the store its STUB mode uses),
 * keyed by the bearer token the app sends. Signatures are not checked. Tenders (intents to pay)
 * are never processed: they are kept and answered as unpaid. Gift cards whose numbers are listed in
 * seed.json beside this file carry those balances (any other has none); each gift card gets its
 * own barcode seed the first time the service hands it out.
 *
 * The SDK reaches it through the BASE_URL entries of R.array.DEV1…PROD (arrays_payments.xml),
 * which point at http://localhost:18790.
 */
package paymentsservice

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.pelveno.core.cardstore.CardStorageCardServer
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.Error
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.core.models.PopsCreateCardRequest
import com.pelveno.core.models.PopsCreateSessionResponse
import com.pelveno.core.models.PopsGetCardsRequest
import com.pelveno.core.models.PopsGetCardsResponse
import com.pelveno.core.models.PopsRemoveCardRequest
import com.pelveno.core.models.PopsSaveTenderRequest
import com.pelveno.core.models.PopsSaveTenderResponse
import com.pelveno.core.models.PopsUpdateCardRequest
import com.pelveno.core.security.Auth
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

object PaymentsService {
    const val PORT = 18790
    private const val SERVER_PROPERTY = "paymentsservice.server"
    private val gson = Gson()
    private var server: HttpServer? = null

    /** Brands the service keeps as gift cards; every other brand is a bank card. */
    private val giftCardBrands = setOf("PG", "EC")

    /** The tenders received since the server started, oldest first, each with its answer. */
    val tenders: MutableList<Pair<PopsSaveTenderRequest, PopsSaveTenderResponse>> = CopyOnWriteArrayList()

    /** Gift-card numbers the service knows, with their balances, from the seed file. */
    private var knownGiftCards: Map<String, Double> = emptyMap()

    /** A gift card's balance and the seed its rotating barcode is made from (hex). */
    private class GiftCardData(val balance: Double, val seedId: String, val pinSeed: String)

    /** Each gift card's data, by its one-time token. */
    private val giftCardData = mutableMapOf<String, GiftCardData>()
    private val random = SecureRandom()

    /** Starts the server (once) and returns its base URL. */
    @Synchronized
    fun start(seed: File = File("stubs/paymentsservice/seed.json")): String {
        if (server == null) {
            knownGiftCards = gson.fromJson(seed.readText(), JsonObject::class.java).getAsJsonObject("giftCards")
                .entrySet().associate { it.key to it.value.asDouble }
            // Robolectric loads this object once per sandbox, but the port is the process's: stop
            // a server that another sandbox left running.
            (System.getProperties()[SERVER_PROPERTY] as? HttpServer)?.stop(0)
            tenders.clear()
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0).apply {
                createContext("/pops/v1/device") { reply(it) { device() } }
                createContext("/pops/v1/session") { reply(it) { session(token(it)) } }
                createContext("/pops/v1/account") { reply(it) { account(it) } }
                createContext("/pops/v1/tender") { reply(it) { tender(it) } }
                start()
            }
            System.getProperties()[SERVER_PROPERTY] = server
        }
        return "http://localhost:$PORT"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun token(exchange: HttpExchange): String =
        (exchange.requestHeaders.getFirst("Pbx-Olp-Auth") ?: "").removePrefix("Bearer ").trim()

    private fun reply(exchange: HttpExchange, body: () -> Any) {
        val bytes = try {
            gson.toJson(body()).toByteArray()
        } catch (e: Exception) {
            exchange.sendResponseHeaders(400, -1)
            exchange.close()
            return
        }
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun requestBody(exchange: HttpExchange): String = exchange.requestBody.readBytes().decodeToString()

    /** A fresh request-signing key for the device. */
    private fun device(): JsonObject = JsonObject().apply {
        addProperty("ResponseCode", 1000)
        addProperty("TokenId", UUID.randomUUID().toString())
        addProperty("TokenValue", UUID.randomUUID().toString().replace("-", ""))
    }

    private fun session(token: String): PopsCreateSessionResponse {
        val cards = cardsOf(token)
        return PopsCreateSessionResponse().apply {
            responseStatus = 1000
            sessionId = UUID.randomUUID().toString().replace("-", "")
            // Seconds; the SDK turns it into milliseconds.
            sessionExpiration = System.currentTimeMillis() / 1000 + 3600
            configurations = mutableMapOf<String, Any>(
                "TenderType" to "TKPGC, EPGC",
                "MaxCardsAllowed" to 10,
                "ZipAutoPopulateFeatureEnabled" to true,
                "TimestepSeconds" to 30,
                "EnablePurchaseCardAdd" to true
            )
            userFeatures = mutableMapOf("GIFT_CARDS" to true, "BARCODE_SCAN" to true)
            bankCards = cards.first.toTypedArray()
            giftCards = cards.second.toTypedArray()
        }
    }

    private fun account(exchange: HttpExchange): Any {
        val token = token(exchange)
        val body = requestBody(exchange)
        return when (exchange.requestMethod) {
            "GET" -> cardsResponse(token)
            "POST" -> CardStorageCardServer.createCard(token, gson.fromJson(body, PopsCreateCardRequest::class.java)).also {
                val cards = cardsOf(token)
                it.bankCards = cards.first.toTypedArray()
                it.giftCards = cards.second.toTypedArray()
            }
            "PUT" -> CardStorageCardServer.updateCard(token, gson.fromJson(body, PopsUpdateCardRequest::class.java)).also {
                val cards = cardsOf(token)
                it.bankCards = cards.first.toTypedArray()
                it.giftCards = cards.second.toTypedArray()
            }
            "DELETE" -> CardStorageCardServer.removeCard(token, PopsRemoveCardRequest().apply {
                oneTimeToken = exchange.requestURI.path.substringAfterLast('/')
            }).also {
                val cards = cardsOf(token)
                it.bankCards = cards.first.toTypedArray()
                it.giftCards = cards.second.toTypedArray()
            }
            else -> throw IllegalArgumentException(exchange.requestMethod)
        }
    }

    private fun cardsResponse(token: String): PopsGetCardsResponse {
        val cards = cardsOf(token)
        return PopsGetCardsResponse().apply {
            responseCode = 1000
            bankCards = cards.first
            giftCards = cards.second
        }
    }

    /** The token's stored cards, bank cards first, then gift cards. */
    private fun cardsOf(token: String): Pair<List<BankCardAccount>, List<GiftCardAccount>> {
        val stored = CardStorageCardServer.getCards(token, PopsGetCardsRequest()).bankCards ?: emptyList()
        val (gift, bank) = stored.partition { it.cardBrand in giftCardBrands }
        return bank to gift.map { card ->
            val data = giftCardDataOf(card.oneTimeToken)
            GiftCardAccount().apply {
                cardBrand = card.cardBrand
                cardDescription = card.cardDescription
                cardLastFour = card.cardLastFour
                oneTimeToken = card.oneTimeToken
                defaultAccountFlag = card.defaultAccountFlag
                balance = data.balance
                seedId = data.seedId
                pinSeed = data.pinSeed
                isAutoredeemableFlag = false
                isDigital = false
            }
        }
    }

    /**
     * The gift card's data, made when the service first hands the card out: the balance of its
     * number (the card store's one-time token of a card is the start of its number's hash) and a
     * new barcode seed.
     */
    @Synchronized
    private fun giftCardDataOf(token: String): GiftCardData = giftCardData.getOrPut(token) {
        val balance = knownGiftCards.entries.firstOrNull { Auth.getHash(it.key).startsWith(token) }?.value ?: 0.0
        GiftCardData(balance, hex(4), hex(20))
    }

    private fun hex(bytes: Int): String = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** Payments are not processed here: every tender is answered unpaid. */
    private fun tender(exchange: HttpExchange): PopsSaveTenderResponse = PopsSaveTenderResponse().apply {
        responseStatus = 2001
        responseError = Error().apply {
            code = "2001"
            type = "BusinessRule"
            message = "Payment not processed"
            setUITitle("Payment not processed")
            setUIMessage("This order was not paid.")
        }
        tenders += gson.fromJson(requestBody(exchange), PopsSaveTenderRequest::class.java) to this
    }
}

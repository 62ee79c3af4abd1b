/*
 * Stand-in for the pharmacy backend: the facade behind the app's Retrofit APIs
 * (com.pelveno.internal.internal.CustomerApi, LocationApi, AccountApi, OrderApi, RefillApi, ...,
 * hosts rx*.shop.example and services.shop.example), and for the Google Maps web APIs the app
 * calls beside them (geocode, Places nearby search and details, maps.googleapis.com).
 *
 * A small HTTP server on localhost (JDK com.sun.net.httpserver). Its data lives in memory, seeded
 * from seed.json beside this file (a customer, patients, prescriptions, pharmacies with hours,
 * past orders, places); each endpoint works on that data. Texts the real service would send by
 * SMS or e-mail (verification codes) go to [PharmacyBackend.outbox]. The customer's own data is
 * answered only to a request with a bearer token, as the app's signed-in client sends (HTTP 401
 * otherwise).
 *
 * The app reaches it through ServerEnvironmentConfig.serverUrl (or -Dpharmacyonline.serverUrl)
 * set to the URL start() returns.
 */
package pharmacybackend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

object PharmacyBackend {

    // The facade's responseStatus codes.
    const val OK = 0
    const val ERROR = 1
    const val INVALID_INPUT = 2
    const val NO_RESULTS_FOUND = 3
    const val FEATURE_DISABLED = 4
    const val INVALID_CONF_CODE = 5
    const val EXPIRED_CONF_CODE = 6
    const val INVALID_AT_MAX_ALLOWED = 8
    const val REQ_PATIENT_ADD = 9
    const val PATIENT_ALREADY_ADDED = 10
    const val PENDING_SHRD_ATTCH = 11

    // PayStatus codes of an order.
    private const val PAY_AUTHORIZED = 1
    private const val PAY_PAID = 2

    /** Transfer typeId for "all prescriptions at that pharmacy", which lists none. */
    private const val TRANSFER_ALL = 1

    private const val CODE_TTL_MS = 10 * 60 * 1000L
    private const val MAX_CODE_TRIES = 3

    /** SMS and e-mail texts the backend "sent", newest last. */
    @JvmField
    val outbox: MutableList<String> = CopyOnWriteArrayList()

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private var server: HttpServer? = null
    private lateinit var data: Data

    /**
     * Starts the server on 127.0.0.1 (port 0 picks a free one) with fresh data from the seed file
     * and returns its URL, e.g. "http://127.0.0.1:41234".
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(port: Int = 0, seed: File = File("stubs/pharmacybackend/seed.json")): String {
        stop()
        data = Data(JsonParser.parseString(seed.readText()).asJsonObject)
        outbox.clear()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}"
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The prescription transfer requests received, oldest first. */
    @JvmStatic
    fun transfers(): List<JsonObject> = data.transfers.toList()

    /** The last verification code sent, read from the outbox. */
    @JvmStatic
    fun lastCode(): String? = outbox.lastOrNull()?.let { Regex("\\b(\\d{6})\\b").find(it)?.value }

    /** The devices registered for push notifications (their DeviceInfo), oldest first. */
    @JvmStatic
    fun devices(): List<JsonObject> = data.devices.toList()

    // ---------------------------------------------------------------- HTTP plumbing

    private class Call(
        val method: String,
        val groups: List<String>,
        val query: Map<String, String>,
        val body: JsonElement
    ) {
        fun obj(): JsonObject = if (body.isJsonObject) body.asJsonObject else JsonObject()
        fun q(name: String): String = query[name].orEmpty()
    }

    /** An answer: HTTP status and JSON body. */
    private class Reply(val http: Int, val body: JsonElement)

    private class Route(val method: String, val path: Regex, val run: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    /** The customer's own data: answered only to a request with the signed-in client's bearer token. */
    private val signedInPaths = Regex("/api/((customer|patient|register|order)(/.*)?|rx(/detail|/discounts)?)", RegexOption.IGNORE_CASE)

    private fun route(method: String, path: String, run: (Call) -> Reply) {
        routes += Route(method, Regex(path, RegexOption.IGNORE_CASE), run)
    }

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val method = exchange.requestMethod
            val path = exchange.requestURI.rawPath.trimEnd('/')
            val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }
                .associate {
                    val (k, v) = (it.split('=', limit = 2) + "").take(2)
                    URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
                }
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val body = if (text.isBlank()) JsonNull.INSTANCE else JsonParser.parseString(text)
            val match = routes.firstNotNullOfOrNull { r ->
                if (r.method != method) null else r.path.matchEntire(path)?.let { r to it }
            }
            if (match == null) {
                Reply(404, JsonPrimitive("No route for $method $path"))
            } else if (signedInPaths.matches(path) && !Regex("Bearer \\S+").matches(exchange.requestHeaders.getFirst("Authorization").orEmpty())) {
                Reply(401, JsonPrimitive("Sign in for $path"))
            } else synchronized(this) {
                val call = Call(method, match.second.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }, query, body)
                match.first.run(call)
            }
        } catch (e: Exception) {
            Reply(400, JsonPrimitive(e.toString()))
        }
        val bytes = gson.toJson(reply.body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.http, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The facade's envelope; a list goes in both "model" and "models". */
    private fun facade(status: Int, model: JsonElement? = null): Reply {
        val o = JsonObject()
        o.addProperty("responseStatus", status)
        o.add("model", model ?: JsonNull.INSTANCE)
        o.add("models", if (model != null && model.isJsonArray) model else JsonNull.INSTANCE)
        o.addProperty("lock", 0)
        return Reply(200, o)
    }

    private fun ok(model: JsonElement? = null) = facade(OK, model)

    /** Endpoints that answer with the bare status code. */
    private fun code(status: Int) = Reply(200, JsonPrimitive(status))

    // ---------------------------------------------------------------- JSON helpers

    private fun JsonObject.s(name: String): String =
        get(name)?.takeUnless { it.isJsonNull }?.asString.orEmpty()

    private fun JsonObject.i(name: String): Int =
        get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0

    private fun JsonObject.d(name: String): Double =
        get(name)?.takeUnless { it.isJsonNull }?.asDouble ?: 0.0

    private fun JsonObject.b(name: String): Boolean =
        get(name)?.takeUnless { it.isJsonNull }?.asBoolean ?: false

    private fun JsonObject.o(name: String): JsonObject? =
        get(name)?.takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.a(name: String): JsonArray =
        get(name)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()

    private fun JsonArray.objects(): List<JsonObject> = map { it.asJsonObject }

    private fun array(items: Iterable<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
        pairs.forEach { (k, v) -> add(k, if (v is JsonElement) v else gson.toJsonTree(v)) }
    }

    private fun now(pattern: String = "yyyy-MM-dd'T'HH:mm:ss", at: Long = System.currentTimeMillis()) =
        SimpleDateFormat(pattern, Locale.US).format(Date(at))

    private fun newCode() = Random.nextInt(100000, 1000000).toString()

    private fun distanceMiles(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 3958.8 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    private fun digits(s: String) = s.filter { it.isDigit() }

    private fun maskPhone(p: String) = "(***) ***-" + digits(p).takeLast(4)

    private fun maskEmail(e: String) = e.substringBefore('@').take(1) + "***@" + e.substringAfter('@')

    // ---------------------------------------------------------------- the data

    /** A code sent to a phone or e-mail, waiting to be typed back. */
    private class PendingCode(val to: String, var code: String, var sentAt: Long, var tries: Int = 0)

    /** Adding a patient by Rx number: the candidate, the chosen channel and its code. */
    private class Registration(val candidate: JsonObject, val channels: Map<String, String>) {
        var pending: PendingCode? = null
        var confirmed = false
    }

    private class Data(seed: JsonObject) {
        val customer: JsonObject = seed.getAsJsonObject("customer")
        val patients: MutableList<JsonObject> = seed.getAsJsonArray("patients").map { it.asJsonObject }.toMutableList()
        val candidates: MutableList<JsonObject> = seed.getAsJsonArray("candidates").map { it.asJsonObject }.toMutableList()
        val rx: MutableList<JsonObject> = seed.getAsJsonArray("prescriptions").map { it.asJsonObject }.toMutableList()
        val pharmacies: List<JsonObject> = seed.getAsJsonArray("pharmacies").map { it.asJsonObject }
        val favorites: MutableSet<String> = seed.getAsJsonArray("favorites").map { it.asString }.toMutableSet()
        val defaultNotifications: JsonObject = seed.getAsJsonObject("defaultNotificationPreferences")
        val commPrefs = mutableMapOf<Int, JsonObject>()
        var timeZone: String = seed.get("timeZone").asString
        val devices = mutableListOf<JsonObject>()
        var mobileCode: PendingCode? = null
        val discounts: List<JsonObject> = seed.getAsJsonArray("discounts").map { it.asJsonObject }
        val rxDiscountsEnabled: Boolean = seed.get("rxDiscountsEnabled").asBoolean
        val settings: JsonObject = seed.getAsJsonObject("mobileSettings")
        val termsOfUseDate: String = seed.get("termsOfUseDate").asString
        val orders: MutableList<JsonObject> = seed.getAsJsonArray("orders").map { it.asJsonObject }.toMutableList()
        val instacartLink: String = seed.get("instacartLink").asString
        var cart: JsonObject? = null
        val shared: MutableList<JsonObject> = seed.getAsJsonArray("sharedProfiles").map { it.asJsonObject }.toMutableList()
        val invites: MutableList<JsonObject> = seed.getAsJsonArray("sharedInvites").map { it.asJsonObject }.toMutableList()
        val registrations = mutableMapOf<String, Registration>()
        val transfers = mutableListOf<JsonObject>()
        val checkins = mutableMapOf<String, String>()
        val accounts = mutableMapOf<String, JsonObject>()
        val signUpTokens = mutableSetOf<String>()
        val places: List<JsonObject> = seed.getAsJsonArray("places").map { it.asJsonObject }
        val localities: List<JsonObject> = seed.getAsJsonArray("localities").map { it.asJsonObject }
        var nextId: Int = 5000
    }

    private fun patient(num: Int) = data.patients.firstOrNull { it.i("patientNumber") == num }

    private fun pharmacy(facilityId: String) = data.pharmacies.firstOrNull { it.s("facilityID") == facilityId }

    /** By plain number, or by the number as the Rx list sends it: number, then the store after a dash. */
    private fun findRx(rxNumber: String, facilityId: String? = rxNumber.substringAfter('-', "")) = data.rx.firstOrNull {
        it.s("rxNumber") == rxNumber.substringBefore('-') && (facilityId.isNullOrEmpty() || it.s("facilityId") == facilityId)
    }

    /**
     * The store's hours as the service sends them: one entry a day from today on, open and close
     * as ISO date-times of that day (the seed holds the weekly "9:00 AM" times); a closed day at
     * midnight.
     */
    private fun weekHours(summary: JsonObject): JsonArray {
        val byDay = summary.a("hoursOfOperation").objects().associateBy { it.s("hoursOfOperationDisplay").take(3) }
        val clock = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
        val iso = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
        return array((0L..6L).mapNotNull { i ->
            val day = LocalDate.now().plusDays(i)
            val hours = byDay[day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US)] ?: return@mapNotNull null
            hours.deepCopy().apply {
                for (key in listOf("openTime", "closeTime")) {
                    addProperty(key, (if (hours.b("isClosed")) day.atStartOfDay() else day.atTime(LocalTime.parse(hours.s(key), clock))).format(iso))
                }
            }
        })
    }

    /** PharmacyDetailModel for a pharmacy; distance from (lat, lng) when given. */
    private fun pharmacyDetail(summary: JsonObject, lat: Double? = null, lng: Double? = null): JsonObject {
        val distance = if (lat != null && lng != null)
            distanceMiles(lat, lng, summary.d("latitude"), summary.d("longitude")) else 0.0
        return obj(
            "pharmacySummary" to summary.deepCopy().apply { add("hoursOfOperation", weekHours(summary)) },
            "distanceInMilesFromLocation" to distance,
            "isFavorite" to (summary.s("facilityID") in data.favorites),
            "isCloseDoor" to summary.b("isClosedDoor")
        )
    }

    private fun sendCode(pending: PendingCode) {
        pending.code = newCode()
        pending.sentAt = System.currentTimeMillis()
        pending.tries = 0
        outbox += "To ${pending.to}: your verification code is ${pending.code}"
    }

    /** OK, or why the typed code is refused; a right code is used up. */
    private fun checkCode(pending: PendingCode?, typed: String): Int = when {
        pending == null -> INVALID_INPUT
        pending.tries >= MAX_CODE_TRIES -> INVALID_AT_MAX_ALLOWED
        System.currentTimeMillis() - pending.sentAt > CODE_TTL_MS -> EXPIRED_CONF_CODE
        typed != pending.code -> {
            pending.tries++
            if (pending.tries >= MAX_CODE_TRIES) INVALID_AT_MAX_ALLOWED else INVALID_CONF_CODE
        }
        else -> OK
    }

    // ---------------------------------------------------------------- customer (CustomerApi)

    init {
        route("GET", "/api/customer") { ok(data.customer) }

        route("POST", "/api/customer/dev/add") { c ->
            val token = c.obj().s("pushToken")
            data.devices.removeAll { it.s("pushToken") == token }
            data.devices += c.obj()
            Reply(200, JsonPrimitive(OK))
        }

        route("POST", "/api/customer/dev/rem") { c ->
            data.devices.removeAll { it.s("pushToken") == c.obj().s("pushToken") }
            Reply(200, JsonPrimitive(OK))
        }

        route("GET", "/api/customer/prefs/comm") { ok(commPrefs()) }

        route("POST", "/api/customer/prefs/comm") { c ->
            val entries = c.obj().a("communicationPreferences").objects()
            if (entries.any { patient(it.i("patientNumber")) == null }) return@route code(INVALID_INPUT)
            entries.forEach { e ->
                data.commPrefs[e.i("patientNumber")] = obj(
                    "rxReadyForPickupPreferences" to e.o("rxReadyForPickupPreferences"),
                    "rxRefillReminderPreferences" to e.o("rxRefillReminderPreferences")
                )
            }
            c.obj().s("timeZone").takeIf { it.isNotEmpty() }?.let { data.timeZone = it }
            code(OK)
        }

        route("POST", "/api/customer/prefs/mobile") { c ->
            val phone = c.obj().o("mobilePhone") ?: return@route code(INVALID_INPUT)
            if (digits(phone.s("phoneNumber")).length != 10) return@route code(INVALID_INPUT)
            data.customer.add("mobilePhone", phone)
            data.customer.addProperty("isMobileConfirmed", false)
            data.customer.addProperty("confirmationAvailable", true)
            data.customer.addProperty("resendAvailable", true)
            if (c.obj().b("hasSelectedTCPAAgreement")) data.customer.addProperty("tcpaAcceptanceDate", now())
            data.mobileCode = PendingCode(phone.s("phoneNumber"), "", 0).also { sendCode(it) }
            code(OK)
        }

        route("POST", "/api/customer/prefs/mobile/confirm/resend") {
            val pending = data.mobileCode ?: return@route code(INVALID_INPUT)
            sendCode(pending)
            code(OK)
        }

        route("POST", "/api/customer/prefs/mobile/confirm/cancel") {
            // No confirmation pending (e.g. the number is confirmed): nothing to cancel.
            if (data.mobileCode == null) return@route code(OK)
            data.mobileCode = null
            data.customer.add("mobilePhone", JsonNull.INSTANCE)
            data.customer.addProperty("confirmationAvailable", false)
            data.customer.addProperty("resendAvailable", false)
            code(OK)
        }

        route("POST", "/api/customer/prefs/mobile/confirm/([^/]+)") { c ->
            val status = checkCode(data.mobileCode, c.groups[0])
            if (status == OK) {
                data.mobileCode = null
                data.customer.addProperty("isMobileConfirmed", true)
                data.customer.addProperty("confirmationAvailable", false)
                data.customer.addProperty("resendAvailable", false)
            }
            code(status)
        }

        route("POST", "/api/customer/prefs/mobile/remove") {
            data.mobileCode = null
            data.customer.add("mobilePhone", JsonNull.INSTANCE)
            data.customer.addProperty("isMobileConfirmed", false)
            code(OK)
        }

        route("POST", "/api/customer/rx/(hide|show)") { c ->
            val body = c.obj()
            val rx = findRx(body.s("rxNumber"), body.s("rxFacilityID"))
                ?.takeIf { it.i("patientNumber") == body.i("patientNumber") && patient(it.i("patientNumber")) != null }
                ?: return@route code(INVALID_INPUT)
            rx.addProperty("isHidden", c.groups[0].equals("hide", true))
            code(OK)
        }

        route("GET", "/api/customer/favepharmacy") {
            ok(obj("pharmacies" to array(data.favorites.mapNotNull { pharmacy(it) }.map { pharmacyDetail(it) })))
        }

        route("POST", "/api/customer/favepharmacy/(add|remove)/([^/]+)") { c ->
            if (pharmacy(c.groups[1]) == null) return@route code(INVALID_INPUT)
            if (c.groups[0].equals("add", true)) data.favorites += c.groups[1] else data.favorites -= c.groups[1]
            code(OK)
        }
    }

    private fun commPrefs(): JsonObject {
        val phone = data.customer.o("mobilePhone")
        return obj(
            "communicationPreferences" to array(data.patients.map { p ->
                val prefs = data.commPrefs[p.i("patientNumber")]
                obj(
                    "patientName" to p.s("patientFullName"),
                    "patientNumber" to p.i("patientNumber"),
                    "rxReadyForPickupPreferences" to (prefs?.o("rxReadyForPickupPreferences") ?: data.defaultNotifications),
                    "rxRefillReminderPreferences" to (prefs?.o("rxRefillReminderPreferences") ?: data.defaultNotifications)
                )
            }),
            "timeZone" to data.timeZone,
            "hasPhone" to (phone != null),
            "isConfirmed" to data.customer.b("isMobileConfirmed"),
            "isRegistrationTrack" to false,
            "mobilePhonePreferences" to obj(
                "mobilePhone" to (phone ?: JsonNull.INSTANCE),
                "confirmationCode" to "",
                "isConfirmed" to data.customer.b("isMobileConfirmed"),
                "hasSelectedTCPAAgreement" to data.customer.s("tcpaAcceptanceDate").isNotEmpty(),
                "version" to 1
            )
        )
    }

    // ---------------------------------------------------------------- patients (LocationApi, AccountApi)

    init {
        route("GET", "/api/patient") { ok(array(data.patients)) }

        route("GET", "/api/patient/self") {
            val self = data.patients.firstOrNull { it.b("isSelf") } ?: return@route facade(NO_RESULTS_FOUND)
            // The facade sends the birth date as a local date-time.
            ok(obj("dateOfBirth" to self.s("dateOfBirth") + "T00:00:00", "phoneNumber" to self.s("phoneNumber")))
        }

        route("POST", "/api/patient/remove/(\\d+)") { c ->
            val p = patient(c.groups[0].toInt()) ?: return@route code(INVALID_INPUT)
            val num = p.i("patientNumber")
            data.patients.remove(p)
            val removedRx = data.rx.filter { it.i("patientNumber") == num }
            data.rx.removeAll(removedRx)
            // The patient can be added again by one of its Rx numbers.
            data.candidates += p.deepCopy().apply { add("prescriptions", array(removedRx)) }
            data.commPrefs.remove(num)
            data.shared.removeAll { it.i("patientNum") == num }
            data.customer.addProperty("hasSelfRelation", data.patients.any { it.b("isSelf") })
            data.customer.addProperty("isPrimaryForAnyPatient", data.patients.any { it.b("customerIsPrimary") })
            code(OK)
        }

        route("GET", "/api/patient/(\\d+)/statement") { c ->
            val p = patient(c.groups[0].toInt()) ?: return@route facade(INVALID_INPUT)
            if (p.s("allowPatientStatement") != "true") return@route facade(INVALID_INPUT)
            val format = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            val from = format.parse(c.q("startDate"))
            val to = format.parse(c.q("endDate"))
            if (from.after(to)) return@route facade(INVALID_INPUT)
            val sold = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val fills = data.rx.filter { it.i("patientNumber") == p.i("patientNumber") }.flatMap { rx ->
                rx.a("history").objects().filter { h ->
                    h.s("soldDate").isNotEmpty() && sold.parse(h.s("soldDate")).let { !it.before(from) && !it.after(to) }
                }.map { h -> rx.s("productName") to h }
            }
            val lines = listOf("Patient statement: ${p.s("patientFullName")}", "${c.q("startDate")} - ${c.q("endDate")}", "") +
                fills.map { (name, h) -> "${h.s("soldDate").take(10)}  Rx ${h.s("rxNumber")}  $name  qty ${h.s("dispensedQuantity")}  $${h.s("patientPayAmount")}" } +
                listOf("", "Total paid: $" + "%.2f".format(Locale.US, fills.sumOf { it.second.d("patientPayAmount") }))
            ok(obj("renderedReport" to Base64.getEncoder().encodeToString(pdf(lines)), "mimeType" to "application/pdf"))
        }

        route("POST", "/api/register") { c ->
            // The number as the label gives it: Rx number, then the store after a dash (1234567-1234).
            val rxNumber = c.obj().s("rxNumber").substringBefore('-')
            val store = c.obj().s("rxNumber").substringAfter('-', "")
            if (findRx(rxNumber, store) != null) return@route facade(PATIENT_ALREADY_ADDED)
            val candidate = data.candidates.firstOrNull { cand ->
                cand.a("prescriptions").objects().any { it.s("rxNumber") == rxNumber && (store.isEmpty() || it.s("facilityId") == store) }
            }
                ?: return@route facade(INVALID_INPUT)
            val channels = linkedMapOf<String, String>()
            candidate.s("phoneNumber").takeIf { it.isNotEmpty() }?.let { channels[UUID.randomUUID().toString()] = it }
            candidate.s("email").takeIf { it.isNotEmpty() }?.let { channels[UUID.randomUUID().toString()] = it }
            val token = UUID.randomUUID().toString()
            data.registrations[token] = Registration(candidate, channels)
            ok(obj("registerToken" to token, "communicationItems" to array(channels.map { (t, to) ->
                val email = '@' in to
                obj(
                    "communicationToken" to t,
                    "maskedCommunicationText" to if (email) maskEmail(to) else maskPhone(to),
                    "isEcms" to email,
                    "isSms" to !email
                )
            })))
        }

        route("POST", "/api/register/communication") { c ->
            val reg = data.registrations[c.obj().s("registerToken")] ?: return@route facade(INVALID_INPUT)
            val to = reg.channels[c.obj().s("communicationToken")] ?: return@route facade(INVALID_INPUT)
            reg.pending = PendingCode(to, "", 0).also { sendCode(it) }
            ok(JsonPrimitive(if ('@' in to) maskEmail(to) else maskPhone(to)))
        }

        route("POST", "/api/register/communication/confirm") { c ->
            val reg = data.registrations[c.obj().s("registerToken")] ?: return@route facade(INVALID_INPUT)
            val status = checkCode(reg.pending, c.obj().s("pin"))
            if (status == OK) reg.confirmed = true
            facade(status)
        }

        route("POST", "/api/register/communication/resend") { c ->
            val reg = data.registrations[c.obj().s("value")] ?: return@route facade(INVALID_INPUT)
            val pending = reg.pending ?: return@route facade(INVALID_INPUT)
            sendCode(pending)
            facade(OK)
        }

        route("POST", "/api/register/attach") { c ->
            val token = c.obj().s("value")
            val reg = data.registrations[token]?.takeIf { it.confirmed } ?: return@route facade(INVALID_INPUT)
            val candidate = reg.candidate
            if (patient(candidate.i("patientNumber")) != null) return@route facade(PATIENT_ALREADY_ADDED)
            data.registrations.remove(token)
            data.candidates.remove(candidate)
            val p = candidate.deepCopy()
            p.remove("prescriptions")
            p.remove("email")
            data.patients += p
            data.rx += candidate.a("prescriptions").objects()
            data.customer.addProperty("hasSelfRelation", data.patients.any { it.b("isSelf") })
            data.customer.addProperty("isPrimaryForAnyPatient", data.patients.any { it.b("customerIsPrimary") })
            facade(OK, JsonPrimitive(p.s("patientFullName")))
        }
    }

    /** A one-page PDF showing the lines in Helvetica. */
    private fun pdf(lines: List<String>): ByteArray {
        val text = StringBuilder("BT /F1 10 Tf 50 800 Td 14 TL\n")
        lines.forEach { text.append('(').append(it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n") }
        text.append("ET")
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${text.length} >>\nstream\n$text\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, o ->
            out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") }
        }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    // ---------------------------------------------------------------- prescriptions (RefillApi, PrescriptionApi, StoreHoursApi)

    private val summaryKeys = listOf(
        "patientNumber", "status", "productName", "rxNumber", "amountDue", "lastFilledDate", "dueForRefillBy",
        "refillableUntil", "expirationDate", "replacedByRxNumber", "isRefillable", "isAutoRefill", "isMedSync",
        "isHidden", "refillRemaining", "payState", "facilityId"
    )

    init {
        route("GET", "/api/rx") {
            if (data.patients.isEmpty()) return@route facade(REQ_PATIENT_ADD, JsonArray())
            ok(array(data.patients.map { p ->
                obj("patient" to p, "rxList" to array(data.rx.filter { it.i("patientNumber") == p.i("patientNumber") }.map { rx ->
                    JsonObject().apply {
                        summaryKeys.forEach { k -> add(k, rx.get(k) ?: JsonNull.INSTANCE) }
                        // The service names an Rx by number and store: 7000101-1101.
                        addProperty("rxNumber", "${rx.s("rxNumber")}-${rx.s("facilityId")}")
                    }
                }))
            }))
        }

        route("POST", "/api/rx/detail") { c ->
            val rx = findRx(c.obj().s("rxNumber"))
                ?.takeIf { it.s("patientNumber") == c.obj().s("patientNumber") && patient(it.i("patientNumber")) != null }
                ?: return@route facade(INVALID_INPUT)
            ok(obj(
                "sig" to rx.s("sig"),
                "lastFillQuantity" to rx.s("lastFillQuantity"),
                "prescriber" to rx.o("prescriber"),
                "refillsRemaining" to rx.d("refillRemaining"),
                "history" to rx.a("history")
            ))
        }

        route("GET", "/api/rx/discounts") {
            if (!data.rxDiscountsEnabled) return@route facade(FEATURE_DISABLED)
            val eligible = data.discounts.mapNotNull { d ->
                findRx(d.s("rxNumber"))?.takeIf { !it.b("isHidden") && patient(it.i("patientNumber")) != null }?.let { rx ->
                    rx.i("patientNumber") to d.deepCopy().apply { addProperty("rxFacilityID", rx.s("facilityId")) }
                }
            }
            ok(array(eligible.groupBy({ it.first }, { it.second }).map { (num, items) ->
                obj("patientNumber" to num, "discounts" to array(items))
            }))
        }

        route("POST", "/api/rx/refill") { c -> refill(c.obj()) }

        route("POST", "/api/rx/transfer") { c ->
            val request = c.obj().o("request") ?: return@route facade(INVALID_INPUT)
            val prescriptions = c.obj().a("prescriptions")
            if (pharmacy(request.s("facilityId")) == null || request.s("patientName").isBlank() ||
                request.s("sourceName").isBlank() || (prescriptions.size() == 0 && request.i("typeId") != TRANSFER_ALL)
            ) return@route facade(INVALID_INPUT)
            val id = data.nextId++
            request.addProperty("rxTransReqId", id)
            request.addProperty("statusId", 1)
            data.transfers += obj("request" to request, "prescriptions" to prescriptions, "createDt" to now())
            ok(JsonPrimitive(id.toString()))
        }
    }

    /**
     * Refills each Rx found by number and patient last name (a guest may refill too, so candidates'
     * prescriptions count) at the pickup pharmacy. A refillable Rx with refills left goes in
     * progress and uses one refill; one already in progress is a warning; the rest are errors.
     * promisedDateTimeOption 5 is within the hour, 0 later today, n the n-th day after.
     */
    private fun refill(order: JsonObject): Reply {
        val pickup = pharmacy(order.s("pickupPharmacyFacilityID")) ?: return facade(INVALID_INPUT)
        val refills = order.a("refills").objects()
        if (refills.isEmpty()) return facade(INVALID_INPUT)
        val owners = data.patients + data.candidates
        val allRx = data.rx + data.candidates.flatMap { it.a("prescriptions").objects() }
        val success = mutableListOf<JsonObject>()
        val warning = mutableListOf<JsonObject>()
        val error = mutableListOf<JsonObject>()
        refills.forEach { r ->
            val rx = allRx.firstOrNull { rx ->
                rx.s("rxNumber") == r.s("rxNumber") &&
                    (r.s("rxFacilityID").isEmpty() || rx.s("facilityId") == r.s("rxFacilityID")) &&
                    owners.any { it.i("patientNumber") == rx.i("patientNumber") && it.s("patientLastName").equals(r.s("patientLastName"), true) }
            }
            val (list, reason) = when {
                rx == null -> error to "Prescription not found"
                rx.i("status") == 1 -> warning to "Refill already in progress"
                !rx.b("isRefillable") || rx.d("refillRemaining") < 1 -> error to "No refills remaining"
                else -> {
                    rx.addProperty("status", 1)
                    rx.addProperty("refillRemaining", rx.d("refillRemaining") - 1)
                    rx.addProperty("facilityId", pickup.s("facilityID"))
                    success to ""
                }
            }
            list += obj(
                "statusReason" to reason,
                "rxNumber" to r.s("rxNumber"),
                "medicationName" to rx?.s("productName").orEmpty(),
                "lastFilledDate" to rx?.s("lastFilledDate").orEmpty(),
                "isERPorMedSync" to (rx?.b("isMedSync") ?: false),
                "isClosedDoorPharmacy" to pickup.b("isClosedDoor"),
                "refillsRemaining" to (rx?.d("refillRemaining")?.toInt() ?: 0).toString(),
                "isHidden" to (rx?.b("isHidden") ?: false),
                "status" to (rx?.i("status") ?: -1),
                "rxRecordNumber" to (allRx.indexOf(rx) + 1),
                "refillStatus" to if (list === success) 0 else if (list === warning) 1 else 2
            )
        }
        val option = order.i("promisedDateTimeOption")
        val hour = 60 * 60 * 1000L
        val promised = when (option) {
            5 -> System.currentTimeMillis() + hour
            0 -> System.currentTimeMillis() + 4 * hour
            else -> System.currentTimeMillis() + option * 24 * hour
        }
        val closedDoor = pickup.b("isClosedDoor")
        return facade(if (success.isEmpty() && warning.isEmpty()) ERROR else OK, obj(
            "pickupFacility" to pickup,
            "promisedDateTime" to now("yyyy-MM-dd'T'HH:mm:ssXXX", promised),
            "successfulRefills" to success,
            "successfulNoClosedDoor" to if (closedDoor) emptyList() else success,
            "successfulClosedDoor" to if (closedDoor) success else emptyList(),
            "warningRefills" to warning,
            "errorRefills" to error,
            "successAndWarningRefills" to success + warning
        ))
    }

    // ---------------------------------------------------------------- pharmacies (PharmacyApi)

    init {
        route("GET", "/api/pharmacy/nearby") { c ->
            val lat = c.q("lat").toDouble()
            val lng = c.q("lng").toDouble()
            val near = data.pharmacies.map { pharmacyDetail(it, lat, lng) }
                .filter { it.d("distanceInMilesFromLocation") <= 50.0 }
                .sortedBy { it.d("distanceInMilesFromLocation") }
            if (near.isEmpty()) facade(NO_RESULTS_FOUND, JsonArray()) else ok(array(near))
        }

        route("GET", "/api/pharmacy") { c ->
            val ids = c.q("facilityIds").split(',').map { it.trim() }.filter { it.isNotEmpty() }
            ok(array(ids.mapNotNull { pharmacy(it) }.map { pharmacyDetail(it) }))
        }

        route("GET", "/api/pharmacy/([^/]+)") { c ->
            val p = pharmacy(c.groups[0]) ?: return@route facade(NO_RESULTS_FOUND)
            ok(pharmacyDetail(p))
        }

        // Curbside line of a store that offers curbside pickup (delivery option types 3 and 4).
        route("GET", "/api/pharmacy/([^/]+)/curbside") { c ->
            val p = pharmacy(c.groups[0]) ?: return@route facade(NO_RESULTS_FOUND)
            if (p.a("deliveryOptions").objects().none { it.i("typeId") in 3..4 }) return@route facade(NO_RESULTS_FOUND)
            ok(obj("curbsidePhoneNumber" to (p.get("curbsidePhone")?.asString ?: p.s("phone"))))
        }

        // "I'm here": the device's check-in at a store, and where it is checked in.
        route("POST", "/api/pharmacy/([^/]+)/checkin") { c ->
            if (pharmacy(c.groups[0]) == null || c.q("deviceId").isEmpty()) return@route facade(INVALID_INPUT)
            data.checkins[c.q("deviceId")] = c.groups[0]
            ok(obj("success" to true, "storeNumber" to c.groups[0]))
        }

        route("GET", "/api/pharmacy/checkin/([^/]+)") { c ->
            val store = data.checkins[c.groups[0]]
            ok(obj("isCheckedIn" to (store != null), "storeNumber" to store.orEmpty()))
        }
    }

    // ---------------------------------------------------------------- Google Maps web APIs (PlacesApi)

    private fun googleResult(place: JsonObject) = obj(
        "name" to place.s("name"),
        "formatted_address" to place.s("formatted_address"),
        "place_id" to place.s("place_id"),
        "geometry" to obj("location" to obj("lat" to place.d("lat"), "lng" to place.d("lng")))
    )

    /**
     * Each result carries only name, formatted_address, place_id and geometry.location. Google's
     * geocoding results also hold fields such as address_components and types, and its Nearby
     * Search gives the address as vicinity. The status here is only OK or ZERO_RESULTS, and all
     * hits come in one answer with no next_page_token. Google pages Nearby Search at 20 results.
     */
    private fun google(results: List<JsonObject>) =
        Reply(200, obj("results" to array(results), "status" to if (results.isEmpty()) "ZERO_RESULTS" else "OK"))

    init {
        // Unlike Google's Geocoding API, this stub only looks for the lower-cased address as a
        // substring of the names and formatted addresses of the seeded localities and places. It
        // ignores the key and every other parameter, where Google refuses a request without a
        // valid key with REQUEST_DENIED. A missing or blank address gives ZERO_RESULTS here, while
        // Google answers it with INVALID_REQUEST.
        route("GET", "/maps/api/geocode/json") { c ->
            val query = c.q("address").trim().lowercase()
            val hits = (data.localities + data.places).filter {
                query.isNotEmpty() && (it.s("name").lowercase().contains(query) || it.s("formatted_address").lowercase().contains(query))
            }
            google(hits.map { googleResult(it) })
        }

        route("GET", "/maps/api/place/nearbysearch/json") { c ->
            val (lat, lng) = c.q("location").split(',').map { it.trim().toDouble() }
            val keyword = c.q("keyword").trim().lowercase()
            val type = c.q("type")
            // The stub ignores radius and rankby and keeps places within a fixed 30 miles, nearest
            // first. Google's Nearby Search needs a radius unless rankby=distance is given, and by
            // default it ranks by prominence. A keyword equal to the type passes every place of
            // that type. Otherwise the keyword must appear in the name or formatted address, where
            // Google matches it against more of a place's content.
            val hits = data.places
                .filter { type.isEmpty() || it.a("types").any { t -> t.asString == type } }
                .filter { keyword.isEmpty() || keyword == type || it.s("name").lowercase().contains(keyword) || it.s("formatted_address").lowercase().contains(keyword) }
                .map { it to distanceMiles(lat, lng, it.d("lat"), it.d("lng")) }
                .filter { it.second <= 30.0 }
                .sortedBy { it.second }
            google(hits.map { googleResult(it.first) })
        }

        route("GET", "/maps/api/place/details/json") { c ->
            val place = data.places.firstOrNull { it.s("place_id") == c.q("place_id") }
                ?: return@route Reply(200, obj("result" to null, "status" to "NOT_FOUND"))
            // When fields is omitted, the query gives an empty string, which splits to one empty
            // name, so the result is an empty object. Google's Place Details returns all fields
            // when none are named. Only top-level keys of the seeded place match exactly, so a
            // path such as geometry/location, which Google accepts, finds nothing here.
            val fields = c.q("fields").split(',').map { it.trim() }
            val result = JsonObject()
            fields.filter { place.has(it) }.forEach { result.add(it, place.get(it)) }
            Reply(200, obj("result" to result, "status" to "OK"))
        }
    }

    // ---------------------------------------------------------------- settings and sign-up (SettingsApi, CartApi, SignUpApi, AuthenticatedApi)

    init {
        route("GET", "/api/settings/([^/]+)") { c -> settings(c.groups[0]) }

        route("GET", "/api/settings") { c -> settings(c.q("deviceType")) }

        route("GET", "/api/signup/token") {
            val token = UUID.randomUUID().toString()
            data.signUpTokens += token
            Reply(200, JsonPrimitive(token))
        }

        route("GET", "/api/signup") { Reply(200, JsonPrimitive(data.termsOfUseDate)) }

        route("POST", "/api/signup") { c ->
            val m = c.obj()
            val email = m.s("emailaddress").trim().lowercase()
            val valid = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) && m.s("firstname").isNotBlank() &&
                m.s("lastname").isNotBlank() && Regex("\\d{5}").matches(m.s("zipcode")) && m.s("password").length >= 8 &&
                m.s("realm").isNotBlank()
            when {
                !valid -> Reply(400, JsonPrimitive("Invalid sign-up details"))
                data.accounts[email]?.b("verified") == true || data.customer.s("email").equals(email, true) ->
                    Reply(409, JsonPrimitive("An account already exists for $email"))
                else -> {
                    // A new account, or one not verified yet: the mail that verifies it (again).
                    data.accounts.getOrPut(email) { m.deepCopy().apply { remove("password"); addProperty("verified", false) } }
                    outbox += "To $email: confirm your e-mail address to finish creating your account"
                    Reply(200, JsonPrimitive(OK))
                }
            }
        }

        route("POST", "/api/signup/verify") { c ->
            if (c.q("realm").isBlank() || c.q("returnUrl").isBlank()) return@route Reply(400, JsonPrimitive("realm and returnUrl are required"))
            // The account being verified: the last one signed up and not verified yet, else the customer's.
            val email = data.accounts.entries.lastOrNull { !it.value.b("verified") }?.key ?: data.customer.s("email")
            outbox += "To $email: confirm your e-mail address: ${c.q("returnUrl")}"
            Reply(200, JsonPrimitive(OK))
        }
    }

    private fun settings(deviceType: String): Reply =
        data.settings.takeIf { it.s("os").equals(deviceType, true) }?.let { ok(it) } ?: facade(INVALID_INPUT)

    // ---------------------------------------------------------------- shared profiles (ProfileApi)

    init {
        route("GET", "/api/customer/shared") {
            // A request not yet accepted carries PENDING_SHRD_ATTCH as its status reason.
            val pending = data.shared.filter { it.i("statusRsnId") == PENDING_SHRD_ATTCH }
            val accepted = data.shared.filter { it.i("statusRsnId") != PENDING_SHRD_ATTCH }
            ok(obj("pendingSharedPatients" to pending, "sharedPatients" to accepted,
                "hasPendingOrShared" to (pending.isNotEmpty() || accepted.isNotEmpty())))
        }

        route("GET", "/api/customer/shared/invites") { ok(array(data.invites.map { it.o("request")!! })) }

        // Accepting adds the shared patient and its prescriptions to this customer's.
        route("POST", "/api/customer/shared/(accept|decline)/(\\d+)") { c ->
            val invite = data.invites.firstOrNull { it.o("request")!!.i("shrdAttchReqId") == c.groups[1].toInt() }
                ?: return@route if (c.groups[0].equals("accept", true)) facade(INVALID_INPUT) else code(INVALID_INPUT)
            if (c.groups[0].equals("decline", true)) {
                data.invites.remove(invite)
                return@route code(OK)
            }
            val p = invite.o("patient")!!
            if (invite.o("request")!!.s("reqExpirationDt") < now()) return@route facade(INVALID_INPUT)
            if (patient(p.i("patientNumber")) != null) return@route facade(PATIENT_ALREADY_ADDED)
            data.invites.remove(invite)
            data.patients += p
            data.rx += invite.a("prescriptions").objects()
            ok(p)
        }

        route("POST", "/api/customer/shared/(cancel|remove)/(\\d+)") { c ->
            val pending = c.groups[0].equals("cancel", true)
            val request = data.shared.firstOrNull { it.i("shrdAttchReqId") == c.groups[1].toInt() && (it.i("statusRsnId") == PENDING_SHRD_ATTCH) == pending }
                ?: return@route code(INVALID_INPUT)
            data.shared.remove(request)
            code(OK)
        }

        route("POST", "/api/customer/shared/(\\d+)") { c ->
            val p = patient(c.groups[0].toInt()) ?: return@route code(INVALID_INPUT)
            val m = c.obj()
            val email = m.s("inviteeEmail").trim()
            if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email) || email.equals(data.customer.s("email"), true))
                return@route code(INVALID_INPUT)
            val open = data.shared.filter { it.i("patientNum") == p.i("patientNumber") && it.s("inviteeEmail").equals(email, true) }
            if (open.any { it.i("statusRsnId") == PENDING_SHRD_ATTCH }) return@route code(PENDING_SHRD_ATTCH)
            if (open.isNotEmpty()) return@route code(PATIENT_ALREADY_ADDED)
            if (data.shared.count { it.i("patientNum") == p.i("patientNumber") } >= 5) return@route code(INVALID_AT_MAX_ALLOWED)
            data.shared += obj(
                "shrdAttchReqId" to data.nextId++,
                "inviterCustId" to data.customer.s("customerID"),
                "patientNum" to p.i("patientNumber"),
                "patientName" to p.s("patientFullName"),
                "inviteeEmail" to email,
                "inviteeFirstName" to m.s("inviteeFirstName"),
                "inviteeLastName" to m.s("inviteeLastName"),
                "inviteeFullName" to m.s("inviteeFullName").ifBlank { "${m.s("inviteeFirstName")} ${m.s("inviteeLastName")}" },
                "inviteeCustId" to "",
                "statusRsnId" to PENDING_SHRD_ATTCH,
                "createDt" to now(),
                "lastUpdDt" to now(),
                "reqExpirationDt" to now(at = System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000L),
                "lastUpdUserId" to data.customer.s("customerID"),
                "lastUpdIpAddr" to "127.0.0.1",
                "patientType" to p.i("patientType")
            )
            outbox += "To $email: ${data.customer.s("firstName")} shared ${p.s("patientFullName")}'s prescriptions with you"
            code(OK)
        }
    }

    // ---------------------------------------------------------------- cart and orders (OrderApi)

    /** Ready, unpaid prescriptions of the customer's patients. */
    private fun payable() = data.rx.filter { it.i("status") == 0 && it.i("payState") == 0 && patient(it.i("patientNumber")) != null }

    private fun itemLocator(rx: JsonObject, selected: Boolean) = obj(
        "fillType" to 1, "fillNum" to rx.a("history").size(), "partialFillNum" to 0,
        "prescriptionNum" to rx.s("rxNumber"), "storeNum" to rx.s("facilityId"), "selected" to selected
    )

    private fun itemInfo(rx: JsonObject, selected: Boolean): JsonObject {
        val p = patient(rx.i("patientNumber"))!!
        return obj(
            "itemLocator" to itemLocator(rx, selected),
            "medication" to obj(
                "deaSchedule" to rx.i("deaSchedule"), "dispensedNdc" to rx.s("ndc"), "dispensedProductName" to rx.s("productName"),
                "gcnSeq" to "", "writtenNdc" to rx.s("ndc"), "writtenProductName" to rx.s("productName"),
                "availableDeliveryOptions" to pharmacy(rx.s("facilityId"))?.a("deliveryOptions")?.objects()?.map { it.s("typeCd") }.orEmpty()
            ),
            "patientFirstName" to p.s("patientFirstName"), "patientLastName" to p.s("patientLastName"),
            "patientNumber" to p.i("patientNumber"), "priceAmount" to rx.s("amountDue").toDouble(),
            "patientType" to p.i("patientType"), "storeNum" to rx.s("facilityId"), "prescriptionNum" to rx.s("rxNumber"),
            "failures" to null, "isChecked" to selected
        )
    }

    private fun orderItem(item: JsonObject, id: Int) = obj(
        "controlledSubstance" to (item.o("medication")!!.i("deaSchedule") in 2..5),
        "hipaaSigRequired" to true, "itemID" to id, "itemInfo" to item
    )

    private fun orderList(orders: List<JsonObject>, cart: JsonObject?) = obj(
        "orders" to orders, "cart" to cart, "langauge" to 2, "zeroDollarOrder" to (cart?.d("cost") == 0.0),
        "redirectURI" to "", "pharmacies" to orders.mapNotNull { it.o("pharmacy") }.distinctBy { it.o("pharmacySummary")!!.s("facilityID") }
    )

    /** Marks the order's prescriptions paid and the order placed. */
    private fun place(order: JsonObject, payStatus: Int) {
        order.addProperty("placed", true)
        order.addProperty("payStatus", payStatus)
        order.a("orderItems").objects().forEach { item ->
            val locator = item.o("itemInfo")!!.o("itemLocator")!!
            findRx(locator.s("prescriptionNum"), locator.s("storeNum"))?.addProperty("payState", 1)
        }
    }

    init {
        route("GET", "/api/order/refills") {
            ok(obj("rxPayList" to payable().map { rx ->
                obj(
                    "prescriptionNum" to rx.s("rxNumber"), "storeNum" to rx.s("facilityId"), "patientNumber" to rx.i("patientNumber"),
                    "rxListId" to "${rx.s("facilityId")}-${rx.s("rxNumber")}", "payState" to rx.i("payState"), "rxNumber" to rx.s("rxNumber")
                )
            }))
        }

        route("GET", "/api/order") { ok(orderList(data.orders.filter { !it.b("placed") }, data.cart)) }

        route("GET", "/api/order/history") {
            ok(orderList(data.orders.filter { it.b("placed") }.sortedByDescending { it.s("orderDt") }, null))
        }

        route("GET", "/api/order/(\\d+)/instacart") { c ->
            val order = data.orders.firstOrNull { it.i("orderId") == c.groups[0].toInt() && it.b("placed") }
            val instacart = order?.o("deliveryOption")?.i("typeId") in listOf(9, 10)
            Reply(200, JsonPrimitive(if (instacart) data.instacartLink.format(order!!.i("orderId")) else ""))
        }

        route("GET", "/api/order/catalog/([^/]+)") { c ->
            val store = pharmacy(c.groups[0]) ?: return@route facade(INVALID_INPUT)
            val items = payable().filter { it.s("facilityId") == store.s("facilityID") }
            if (items.isEmpty()) return@route facade(NO_RESULTS_FOUND)
            val hipaa = store.b("isStoreParticipatingInHipaaNoticeAck")
            ok(obj(
                "itemList" to items.map { itemInfo(it, false) },
                "redirectURI" to "",
                "isHipaaNoticeAckFeatureEnabled" to true,
                "isStoreParticipatingInHipaaNoticeAck" to hipaa,
                "hipaaNoticeAckActionByPatientId" to items.associate { it.i("patientNumber") to if (hipaa) "PROMPT_CUSTOMER" else "none" },
                "isStoreParticipatingInCurbside" to store.a("deliveryOptions").objects().any { it.i("typeId") in 3..4 },
                "isCurbsideFeatureEnabled" to true,
                "deliveryOptionsByStore" to mapOf(store.s("facilityID") to store.a("deliveryOptions")),
                "ipmByStore" to mapOf(store.s("facilityID") to false)
            ))
        }

        route("POST", "/api/order/cart") { c ->
            val ready = payable()
            val cartItems = mutableListOf<JsonObject>()
            val failed = mutableListOf<JsonObject>()
            c.body.asJsonArray.objects().forEach { locator ->
                val rx = ready.firstOrNull { it.s("rxNumber") == locator.s("prescriptionNum") && it.s("facilityId") == locator.s("storeNum") }
                if (rx == null) failed += locator else cartItems += obj("itemID" to cartItems.size + 1, "itemInfo" to itemInfo(rx, true))
            }
            val cost = cartItems.sumOf { it.o("itemInfo")!!.d("priceAmount") }
            val cart = obj(
                "cartID" to UUID.randomUUID().toString(), "cartItems" to cartItems, "selectedCount" to cartItems.size,
                "cost" to cost, "sessionID" to UUID.randomUUID().toString(), "failedItems" to failed,
                "hasErrors" to failed.isNotEmpty(), "finalizationNotes" to JsonArray(), "hasFinalizationNotes" to false,
                "paymentSessionId" to "", "redirectURI" to "", "zeroDollarOrder" to (cost == 0.0), "paymentFailed" to false,
                "storeOrderList" to JsonArray(),
                "patientTypes" to cartItems.associate { it.o("itemInfo")!!.i("patientNumber") to it.o("itemInfo")!!.i("patientType").toString() },
                "popsDeclined" to ""
            )
            data.cart = if (cartItems.isEmpty()) null else cart
            facade(if (cartItems.isEmpty()) INVALID_INPUT else OK, cart)
        }

        route("POST", "/api/order/cart/rollback") {
            data.orders.removeAll { !it.b("placed") }
            data.cart = null
            code(OK)
        }

        route("POST", "/api/order/finalize") { c ->
            val cart = data.cart ?: return@route facade(INVALID_INPUT)
            val request = c.obj()
            if (request.s("SessionId") != cart.s("sessionID")) return@route facade(INVALID_INPUT)
            val items = cart.a("cartItems").objects().map { it.o("itemInfo")!! }
            val byStore = items.groupBy { it.s("storeNum") }
            // The signature is required where the store takes HIPAA notice acknowledgements.
            val ack = request.o("customerOrderAcknowledgement")
            if (byStore.keys.any { pharmacy(it)!!.b("isStoreParticipatingInHipaaNoticeAck") } && ack?.s("acknowledgementSignature").isNullOrBlank())
                return@route facade(INVALID_INPUT)
            val delivery = request.o("deliveryOption")
            val orders = byStore.map { (store, storeItems) ->
                val id = data.nextId++
                val total = storeItems.sumOf { it.d("priceAmount") }
                val orderItems = storeItems.mapIndexed { i, item -> orderItem(item, i + 1) }
                obj(
                    "orderDt" to now("yyyy-MM-dd'T'HH:mm:ssXXX"), "orderId" to id, "payStatus" to PAY_AUTHORIZED, "deliveryOption" to delivery,
                    "orderItems" to orderItems, "orderItemsSortedByPatient" to orderItems.sortedBy { it.o("itemInfo")!!.i("patientNumber") },
                    "itemCount" to storeItems.size,
                    "orderTotal" to obj("authorizedAmt" to 0.0, "balanceDue" to total, "cancellationAmt" to 0.0, "offlineCaptureAmt" to 0.0,
                        "offlineRefundAmt" to 0.0, "onlineCaptureAmt" to 0.0, "onlineRefundAmt" to 0.0),
                    "displayTotal" to total, "pharmacy" to pharmacyDetail(pharmacy(store)!!), "placed" to false,
                    "transactionHistory" to JsonArray(), "transactionsByStatus" to JsonArray(),
                    "deliveryInformation" to obj("isScheduled" to false, "url" to null)
                )
            }
            data.orders += orders
            cart.add("storeOrderList", array(orders.map { storeOrder(it) }))
            // Nothing is owed on a zero-dollar order: it is placed at once.
            orders.filter { it.d("displayTotal") == 0.0 }.forEach { place(it, PAY_PAID) }
            ok(orderList(orders, cart))
        }

        // The payment processor's side is billing: no payment ever reaches this stand-in, so an
        // authorization leaves the whole amount due.
        route("POST", "/api/order/authorize") { c ->
            val order = data.orders.firstOrNull { it.i("orderId") == c.obj().i("storeOrderId") && !it.b("placed") }
                ?: return@route facade(INVALID_INPUT)
            ok(storeOrder(order))
        }

        route("POST", "/api/order/confirm") { c ->
            val id = c.obj().o("popsResponseModel")?.s("oid")?.toIntOrNull()
            val order = data.orders.firstOrNull { it.i("orderId") == id && !it.b("placed") } ?: return@route facade(INVALID_INPUT)
            if (storeOrder(order).d("amountDue") > 0.0) return@route facade(ERROR, orderList(listOf(order), data.cart))
            place(order, PAY_PAID)
            ok(orderList(listOf(order), data.cart))
        }
    }

    private fun storeOrder(order: JsonObject) = obj(
        "storeOrderId" to order.i("orderId"),
        "payStatus" to if (order.b("placed")) order.i("payStatus") else 0,
        "amountDue" to order.o("orderTotal")!!.d("balanceDue")
    )
}

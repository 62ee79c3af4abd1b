/*
 * Stand-in for the device-security SDK's server (the InMobile / InAuthenticate service that
 * com.belnevio.MMEController and app.di's SecureTransport talk to at the registerURL / logURL).
 *
 * A small HTTP server on localhost (JDK com.sun.net.httpserver) with its own key pairs
 * (keys.json beside this file; their public halves and a signature made with its own signing key
 * are the asset src/main/assets/server_keys_message) and its own data (data.json: the signature
 * lists with their versions, the InAuthenticate messages kept for device tokens). It reads the envelope the SDK posts
 * (multipart part "payload": header digest, the device's RSA-PSS signature, the AES-GCM body key
 * wrapped by RSA-OAEP, the body digest, optional gzip) and answers each request object in the
 * SDK's envelope (header with anti-replay id and time, body encrypted for the device's key,
 * header digest signed with its signing key). The SDK verifies the server keys against the
 * public key written in DeviceRegistrar, so it refuses this server's keys: only code that is
 * handed the keys directly (tests of SecureTransport) gets to talk to it.
 * Every envelope received is kept in [received], every customer response in [responses].
 */
package inmobileserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayInputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

object InMobileServer {
    /** Each decrypted request body (the SDK's OpaqueObject JSON) in arrival order. */
    val received = CopyOnWriteArrayList<JsonObject>()

    /** Envelopes refused (bad digest, signature, key id or body), with the reason. */
    val refused = CopyOnWriteArrayList<String>()

    /** Customer responses recorded (InAuthenticate), in arrival order. */
    val responses = CopyOnWriteArrayList<JsonObject>()

    private val registered = mutableSetOf<String>()

    /** The signature lists, each with its versions, oldest first. */
    private var lists = JsonArray()

    /** The InAuthenticate messages kept for each device token, until answered. */
    private val messages = mutableMapOf<String, MutableList<JsonObject>>()

    /** The request types the server answers; other objects are data sent along (device_info, custom_event, ...). */
    private val answered = setOf("request", "request_delta", "logs", "device_token", "customer_response")

    private val gson = Gson()
    private val random = SecureRandom()
    private var http: HttpServer? = null

    private lateinit var signingKey: PrivateKey
    private lateinit var encryptionKey: PrivateKey
    lateinit var signingPubKey: String
        private set

    /** The server keys message for this server (the asset's content). */
    fun serverKeysMessage(assets: File = File("src/main/assets/server_keys_message")): ByteArray = assets.readBytes()

    /** Starts the server on 127.0.0.1 and returns its base URL, e.g. http://127.0.0.1:port/mme. */
    fun start(
        port: Int = Integer.getInteger("inmobile.serverPort", 0), keys: File = File("stubs/inmobileserver/keys.json"),
        data: File = File("stubs/inmobileserver/data.json")
    ): String {
        val k = JsonParser.parseString(keys.readText()).asJsonObject
        val seed = JsonParser.parseString(data.readText()).asJsonObject
        lists = seed["lists"].asJsonArray
        seed["messages"].asJsonObject.entrySet().forEach { (token, kept) ->
            messages[token] = kept.asJsonArray.map { it.asJsonObject }.toMutableList()
        }
        val rsa = KeyFactory.getInstance("RSA")
        signingKey = rsa.generatePrivate(PKCS8EncodedKeySpec(b64(k["signingPrivateKey"].asString)))
        encryptionKey = rsa.generatePrivate(PKCS8EncodedKeySpec(b64(k["encryptionPrivateKey"].asString)))
        signingPubKey = JsonParser.parseString(String(serverKeysMessage())).asJsonObject["signingPubKey"].asString
        // Robolectric loads this object once per sandbox, but the port is the process's: stop a server that any
        // sandbox left running.
        (System.getProperties()[SERVER_PROPERTY] as? HttpServer)?.stop(0)
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/mme") { exchange -> handle(exchange) }
        server.start()
        http = server
        System.getProperties()[SERVER_PROPERTY] = server
        return "http://127.0.0.1:${server.address.port}/mme"
    }

    fun stop() {
        http?.stop(0)
        http = null
        received.clear()
        refused.clear()
        responses.clear()
        registered.clear()
        messages.clear()
    }

    private const val SERVER_PROPERTY = "inmobileserver.http"

    private fun handle(exchange: HttpExchange) {
        val body = exchange.requestBody.readBytes()
        val (status, answer) = try {
            200 to answer(part(exchange.requestHeaders.getFirst("Content-Type"), body))
        } catch (e: Refused) {
            refused.add(e.message)
            400 to "{\"error\":\"${e.message}\"}".toByteArray()
        }
        exchange.sendResponseHeaders(status, answer.size.toLong())
        exchange.responseBody.use { it.write(answer) }
    }

    private class Refused(override val message: String) : Exception(message)

    /** The "payload" part of a multipart form, or the whole body. */
    private fun part(contentType: String?, body: ByteArray): String {
        val text = String(body, Charsets.UTF_8)
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')
        if (boundary.isNullOrEmpty()) return text
        val start = text.indexOf("\r\n\r\n", text.indexOf("--$boundary")) + 4
        return text.substring(start, text.indexOf("\r\n--$boundary", start))
    }

    private fun answer(envelope: String): ByteArray {
        val payload = runCatching { JsonParser.parseString(envelope).asJsonObject }.getOrNull()
            ?: throw Refused("not an envelope")
        val header = payload["header"].asJsonObject
        val headerBytes = b64(header["data"].asString)
        val digest = header["digest"].asString
        if (digest != b64(sha256(headerBytes))) throw Refused("header digest")
        val headerData = JsonParser.parseString(String(headerBytes)).asJsonObject
        val crypto = headerData["headerDataCrypto"].asJsonObject
        val devicePub = crypto["rsaPublicKey"].asString
        val pss = Signature.getInstance("RSASSA-PSS").apply {
            setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
            initVerify(publicKey(devicePub))
            update(digest.toByteArray())
        }
        if (!pss.verify(b64(payload["integrity"].asJsonObject["signature"].asString))) throw Refused("device signature")
        if (crypto["keyIds"].asJsonArray.none { it.asString == keyId(signingPubKey) }) throw Refused("server key id")
        val key = oaep(Cipher.DECRYPT_MODE, encryptionKey).doFinal(b64(crypto["wrappedSymEnckey"].asString))
        val plain = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, b64(crypto["iv"].asString)))
            doFinal(b64(payload["encryptedBody"].asString))
        }
        val json = if (header["gzip"]?.asBoolean == true) GZIPInputStream(ByteArrayInputStream(plain)).readBytes() else plain
        if (crypto["bodyMd"].asString != b64(sha256(json))) throw Refused("body digest")
        val request = JsonParser.parseString(String(json)).asJsonObject
        received.add(request)
        val params = request["params"]?.asJsonArray ?: JsonArray()
        val objs = JsonArray()
        params.forEach { objs.addAll(respond(devicePub, it.asJsonObject)) }
        // The SDK reads the answer to a customer response as a plain JSON map (CustomerResponseSender), not as an
        // envelope.
        if (params.any { it.asJsonObject.text("type") == "customer_response" }) {
            return gson.toJson(objs[0].asJsonObject["data"]).toByteArray()
        }
        return seal(devicePub, JsonObject().apply { add("objs", objs) })
    }

    /** The server's answer objects to one request object. */
    private fun respond(device: String, obj: JsonObject): JsonArray {
        val data = obj["data"]?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
        val out = JsonArray()
        fun put(type: String, value: Any) {
            out.add(JsonObject().apply {
                addProperty("type", type)
                add("data", gson.toJsonTree(value))
            })
        }
        val type = obj.text("type")
        when {
            type == "registration_request" -> {
                registered.add(device)
                put("server_instruction_set", mapOf(
                    "license" to mapOf("entitlements" to listOf("inmobile", "inauthenticate")),
                    "settings" to mapOf(
                        "disabledLogs" to emptyList<String>(),
                        "replayDetection" to mapOf("status" to "enable", "thresholdTime" to 43200)
                    )
                ))
                put("registration_response", mapOf(
                    "signatureList" to lists.map { mapOf("data" to signatureData(it.asJsonObject, versions(it).last())) },
                    "versions" to lists.associate { it.asJsonObject.text("name") to versions(it).last().text("version") }
                ))
            }
            type == "unregister" -> registered.remove(device)
            type !in answered -> Unit
            device !in registered -> put("error", mapOf("type" to "device_not_registered"))
            type == "request" -> {
                val list = list(data.text("type"))
                val version = list?.let { version(it, data.text("version")) }
                if (version == null) put("error", mapOf("type" to "unknown_list_version"))
                else put("signature_list", signatureData(list, version))
            }
            type == "request_delta" -> {
                val list = list(data.text("type"))
                val from = list?.let { version(it, data.text("fromVersion")) }
                val to = list?.let { version(it, data.text("toVersion")) }
                if (from == null || to == null) put("error", mapOf("type" to "unknown_list_version"))
                else {
                    val old = from["entry"].asJsonArray
                    val new = to["entry"].asJsonArray
                    put("response_delta", mapOf(
                        "type" to list.text("type"), "version" to to.text("version"), "fromVersion" to from.text("version"),
                        "added" to new.filter { it !in old }, "removed" to old.filter { it !in new }
                    ))
                }
            }
            // The logs are kept in received under the transaction id the device named (the logs' modelName).
            type == "logs" -> put("log_response", mapOf("transactionId" to (obj.text("modelName") ?: UUID.randomUUID().toString())))
            type == "device_token" -> put("customer_messages", mapOf("items" to messages[data.text("token")].orEmpty()))
            type == "customer_response" -> {
                val kept = messages[data.text("deviceToken")]
                val message = kept?.find { it.text("confirmationID") == data.text("confirmationID") }
                if (message == null) put("error", mapOf("type" to "unknown_confirmation"))
                else {
                    kept.remove(message)
                    responses.add(data)
                    put("customer_response", mapOf("confirmationID" to data.text("confirmationID"), "status" to "recorded"))
                }
            }
        }
        return out
    }

    /** The list named [type] (as a list request or a delta request names it). */
    private fun list(type: String?): JsonObject? =
        lists.map { it.asJsonObject }.find { it.text("name") == type || it.text("delta") == type }

    private fun versions(list: JsonElement): List<JsonObject> = list.asJsonObject["versions"].asJsonArray.map { it.asJsonObject }

    /** The list's version [wanted], its latest when none is named, or null when it has no such version. */
    private fun version(list: JsonObject, wanted: String?): JsonObject? =
        if (wanted == null) versions(list).last() else versions(list).find { it.text("version") == wanted }

    private fun signatureData(list: JsonObject, version: JsonObject) =
        mapOf("type" to list.text("type"), "version" to version.text("version"), "entry" to version["entry"])

    private fun JsonObject.text(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString

    /** The SDK's response envelope around [body], readable only with the device's private key. */
    fun seal(devicePub: String, body: JsonObject, messageId: String = "0." + UUID.randomUUID().toString().take(16)): ByteArray {
        val json = gson.toJson(body).toByteArray()
        val key = KeyGenerator.getInstance("AES").apply { init(256, random) }.generateKey()
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val encrypted = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            doFinal(json)
        }
        val headerData = mapOf(
            "headerDataAntiReplay" to mapOf("messageId" to messageId, "time" to now()),
            "headerDataCrypto" to mapOf(
                "keyIds" to listOf(keyId(devicePub)),
                "rsaPublicKey" to signingPubKey,
                "wrappedSymEnckey" to b64(oaep(Cipher.ENCRYPT_MODE, publicKey(devicePub)).doFinal(key.encoded)),
                "iv" to b64(iv),
                "bodyMd" to b64(sha256(json))
            )
        )
        val headerBytes = gson.toJson(headerData).toByteArray()
        val digest = b64(sha256(headerBytes))
        val signature = Signature.getInstance("SHA256withRSA").run {
            initSign(signingKey)
            update(digest.toByteArray())
            sign()
        }
        return gson.toJson(mapOf(
            "encryptedBody" to b64(encrypted),
            "header" to mapOf("data" to b64(headerBytes), "digest" to digest, "gzip" to false),
            "integrity" to mapOf("signature" to b64(signature))
        )).toByteArray()
    }

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(System.currentTimeMillis())

    private fun oaep(mode: Int, key: java.security.Key) = Cipher.getInstance("RSA/ECB/OAEPPadding").apply {
        init(mode, key, OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))
    }

    private fun publicKey(b64: String): PublicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(b64(b64)))

    private fun keyId(pub: String) = sha256(b64(pub)).joinToString("") { "%02x".format(it) }

    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes)

    private fun b64(text: String): ByteArray = Base64.getMimeDecoder().decode(text)

    private fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
}

/*
 * Exercises SecureTransport end to end. buildRequest wraps AppObjectFactory objects,
 * PrescriptionUploader posts the envelope to the server's /register URL, and decodeResponse
 * validates and unpacks the answer. Before each test, start() builds a fresh Koin graph, loads the
 * bundled server keys into ConfigStore and creates the device RSA key pair in KeyVault; only then
 * is SecureTransport resolved. Most tests first send a registration request, then check replay
 * detection, header digest validation, list versions and deltas, log responses, and pending
 * InAuthenticate messages for a token. stop() clears SecureStorage afterwards.
 */
package com.belnevio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.ConfigStore
import app.di.InAuthRepository
import app.di.SecureStorage
import app.di.SecureTransport
import app.di.ServiceModule
import app.di.StringObjectMapToken
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.SignatureData
import com.google.gson.JsonParser
import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.Base64Util
import com.pelveno.internal.internal.SdkJsonSerializer
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.PrescriptionUploader
import inmobileserver.InMobileServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's request envelope and response checks (SecureTransport) with the stand-in server. The device holds the
 * stand-in's keys as it would hold accepted server keys (DeviceRegistrar itself refuses them).
 */
@RunWith(RobolectricTestRunner::class)
class SecureTransportTest {
    /**
     * Set anew in start() before each test. url is the server base that upload appends /register
     * to.
     */
    private lateinit var url: String
    private lateinit var transport: SecureTransport
    private lateinit var vault: KeyVault
    private lateinit var koin: Koin
    /**
     * A single factory builds every request object within a test.
     */
    private val factory = AppObjectFactory()

    @Before
    fun start() {
        url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // koinApplication builds a graph without registering it globally, so each test gets its
        // own instances from its own koin.
        koin = koinApplication { ServiceModule.registerModules(this, app) }.koin
        val keys = MMEUtilities.readServerKeysMessage(app, app.getString(com.pelveno.pharmacyonline.R.string.InAuthServerKeysMessageFIleName))
        // initParams is filled in before SecureTransport is fetched from Koin. The key object is
        // decoded from the bundled file's bytes as JSON.
        koin.get<ConfigStore>().initParams =
            InMobileConfig("pharmacyonline-inmobile", Json.decodeFromString(InMobileServerKeys.serializer(), keys.decodeToString()))
        vault = koin.get()
        // The key pair has to exist before registration(), which sends its public key.
        vault.createRsaKeyPair()
        transport = koin.get()
    }

    @After
    fun stop() {
        InMobileServer.stop()
        // The app's start set up the SDK's own core on this device store too; leave it as a fresh install.
        koin.get<SecureStorage>().clearAll()
    }

    /**
     * Sends a registration request carrying the device's Base64-encoded public key and returns the
     * raw response bytes, still undecoded.
     */
    private fun registration(): ByteArray =
        send(factory.createRegistrationRequest(Base64Util.encode(vault.publicKey.encoded), "pharmacyonline-inmobile", null, emptyMap()))

    /**
     * Builds one envelope from any number of objects, in the order given, and posts it.
     * runBlocking bridges to the suspending calls.
     */
    private fun send(vararg objs: IApplicationObject?): ByteArray = upload(runBlocking { transport.buildRequest(objs.toList()) })

    /**
     * Every request goes to the /register path, whatever objects it carries.
     */
    private fun upload(request: ByteArray): ByteArray = runBlocking { PrescriptionUploader().uploadPayload("$url/register", request) }

    /**
     * Decoding the same bytes twice fails, because the transport checks message IDs for replays,
     * as the first test shows.
     */
    private fun decode(response: ByteArray) = runBlocking { transport.decodeResponse(response) }

    @Test
    fun serverAnswerIsReadOnceAndItsReplayRefused() {
        val response = registration()
        assertEquals(listOf("server_instruction_set", "registration_response"), decode(response).objs.map { it.type })
        // The second decode of identical bytes reuses the message ID and so trips replay
        // detection.
        val replay = assertThrows(InvalidResponseException::class.java) { decode(response) }
        assertEquals("Replay detection duplicate message ID", replay.debugMessage)
    }

    @Test
    fun tamperedHeaderDigestIsRefused() {
        // The raw response is parsed as JSON so one header field can be altered before decoding.
        val payload = JsonParser.parseString(String(registration())).asJsonObject
        val header = payload["header"].asJsonObject
        // Reversing the digest string changes its value without adding or removing characters.
        header.addProperty("digest", header["digest"].asString.reversed())
        val e = assertThrows(InvalidResponseException::class.java) { decode(payload.toString().toByteArray()) }
        assertEquals("Failed to validate response header digest", e.debugMessage)
    }

    @Test
    fun listsAreAnsweredAtTheVersionAskedAndAsADeltaAndLogsUnderTheirTransaction() {
        registration()
        val serializer = koin.get<SdkJsonSerializer>()
        // Two sig-file requests in one envelope: log_config with no version asked, and root at
        // version 1. Their answers are read back in that order.
        val (logConfig, root) = decode(send(factory.createSigFileRequest("log_config", null), factory.createSigFileRequest("root", "1")))
            .objs.map { serializer.fromJson(it.data.toString(), SignatureData::class.java) }
        // log_config asked without a version comes back at 2, while root comes back at the 1 that
        // was asked.
        assertEquals(listOf("log_config", "2", "root", "1"), listOf(logConfig.type, logConfig.version, root.type, root.version))
        assertEquals("android_message_digest", logConfig.entry.last().asString)
        // A delta from version 1 of MalwareSigfile answers with version 3, plus the entries added
        // and removed since.
        val delta = decode(send(factory.createDeltaRequest("MalwareSigfile", "1", null))).objs.single().data.asJsonObject
        assertEquals("3", delta["version"].asString)
        assertEquals(listOf("com.example.screen.recorder", "com.example.keyboard.logger"), delta["added"].asJsonArray.map { it.asString })
        assertEquals(listOf("com.example.fakebank.overlay"), delta["removed"].asJsonArray.map { it.asString })
        // The log request travels with a device object, but the answer holds one log_response
        // object, which carries the transaction ID t-1 back.
        val logs = decode(send(factory.createDeviceObject("{}"), factory.createLogsRequest("sdk", emptyMap(), "t-1", null, "now", 0f, null)))
        assertEquals(listOf("log_response" to "t-1"), logs.objs.map { it.type to it.data.asJsonObject["transactionId"].asString })
    }

    @Test
    fun messagesKeptForTheTokenAreAnsweredUntilTheCustomerRespondsToThem() {
        registration()
        val inAuth = koin.get<InAuthRepository>()
        val token = "pharmacyonline-device-1"
        // pending() submits the token, decodes the single object in the answer and lists the
        // confirmation IDs. respond() reads its answer as plain JSON, without decodeResponse.
        fun pending() = inAuth.parseCustomerMessages(decode(upload(runBlocking { inAuth.submitToken(token) })).objs.single())
            .map { it.confirmationID }
        fun respond(): Map<String?, Any?> = koin.get<SdkJsonSerializer>().fromJson(upload(runBlocking {
            inAuth.submitAuthenticateMessage(InAuthenticateMessage("c-1"), "approve", token, "program")
        }).decodeToString(), StringObjectMapToken().type)
        assertEquals(listOf("c-1", "c-2"), pending())
        // Responding to c-1 is recorded, and c-1 then leaves the pending list. A second response
        // to it comes back as an unknown confirmation.
        assertEquals(mapOf("confirmationID" to "c-1", "status" to "recorded"), respond())
        assertEquals(listOf("c-2"), pending())
        assertEquals(mapOf("type" to "unknown_confirmation"), respond())
    }
}

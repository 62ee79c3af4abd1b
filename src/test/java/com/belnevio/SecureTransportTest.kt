package com.belnevio

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.ConfigStore
import app.di.SecureTransport
import app.di.ServiceModule
import com.google.gson.JsonParser
import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.Base64Util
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
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/**
 * The SDK's request envelope and response checks (SecureTransport) with the stand-in server. The device holds the
 * stand-in's keys as it would hold accepted server keys (DeviceRegistrar itself refuses them).
 */
@RunWith(RobolectricTestRunner::class)
class SecureTransportTest {
    private lateinit var url: String
    private lateinit var transport: SecureTransport
    private lateinit var vault: KeyVault

    @Before
    fun start() {
        url = InMobileServer.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val koin = koinApplication { ServiceModule.registerModules(this, app) }.koin
        val keys = MMEUtilities.readServerKeysMessage(app, app.getString(com.pelveno.pharmacyonline.R.string.InAuthServerKeysMessageFIleName))
        koin.get<ConfigStore>().initParams =
            InMobileConfig("pharmacyonline-inmobile", Json.decodeFromString(InMobileServerKeys.serializer(), keys.decodeToString()))
        vault = koin.get()
        vault.createRsaKeyPair()
        transport = koin.get()
    }

    @After
    fun stop() = InMobileServer.stop()

    private fun registration(): ByteArray = runBlocking {
        val registration = AppObjectFactory().createRegistrationRequest(
            Base64Util.encode(vault.publicKey.encoded), "pharmacyonline-inmobile", null, emptyMap()
        )
        val request = transport.buildRequest(listOf(registration))
        PrescriptionUploader().uploadPayload("$url/register", request)
    }

    private fun decode(response: ByteArray) = runBlocking { transport.decodeResponse(response) }

    @Test
    fun serverAnswerIsReadOnceAndItsReplayRefused() {
        val response = registration()
        assertEquals(listOf("server_instruction_set", "registration_response"), decode(response).objs.map { it.type })
        val replay = assertThrows(InvalidResponseException::class.java) { decode(response) }
        assertEquals("Replay detection duplicate message ID", replay.debugMessage)
    }

    @Test
    fun tamperedHeaderDigestIsRefused() {
        val payload = JsonParser.parseString(String(registration())).asJsonObject
        val header = payload["header"].asJsonObject
        header.addProperty("digest", header["digest"].asString.reversed())
        val e = assertThrows(InvalidResponseException::class.java) { decode(payload.toString().toByteArray()) }
        assertEquals("Failed to validate response header digest", e.debugMessage)
    }
}

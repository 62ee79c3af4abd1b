/*
 * Turns InAuthenticate inputs into application objects with one AppObjectFactory. Each object is
 * passed as a one-element list to SecureTransport.buildRequest, and the submit methods return the
 * resulting bytes. The device token is written to the grey box under "ia_device_token", the same
 * key isStoredToken reads. Server replies are decoded with the serializer's Gson instance.
 */
package app.di

import com.google.gson.reflect.TypeToken
import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.ServerPayload
import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.GreyBox
import com.pelveno.internal.internal.SdkJsonSerializer
import java.lang.reflect.Type

/**
 * Builds InAuth application objects, hands them to the opaque object service
 * and keeps the device token in the grey box.
 */
internal class InAuthRepository(
    private val greyBox: GreyBox,
    private val opaqueObjectService: SecureTransport,
    private val serializationService: SdkJsonSerializer,
) {
    private val objectBuilder = AppObjectFactory()

    public suspend fun submitAuthenticateMessage(
        msg: InAuthenticateMessage?,
        relayServiceUrl: String?,
        retrieverDeviceToken: String?,
        retrieverAccessToken: String?
    ): ByteArray {
        // A null message throws before any object is built or sent.
        msg ?: throw InvalidParameterException("InAuthenticateMessage is null or empty")
        val obj = objectBuilder.authenticateMessageObject(
            msg,
            relayServiceUrl,
            retrieverDeviceToken,
            retrieverAccessToken
        )
        return opaqueObjectService.buildRequest(listOf(obj))
    }

    public suspend fun submitToken(deviceToken: String?): ByteArray {
        // A null token falls back to the literal "deviceToken", and that fallback is stored too.
        // After submitToken(null), isStoredToken("deviceToken") returns true.
        val token = deviceToken ?: "deviceToken"
        // The token is stored before the request is built, so it persists even if buildRequest
        // fails.
        greyBox.putString("ia_device_token", token)
        val obj = objectBuilder.registerTokenObject(token)
        return opaqueObjectService.buildRequest(listOf(obj))
    }

    public suspend fun createDeviceObject(deviceToken: String?): ByteArray {
        val obj = objectBuilder.deviceObject(deviceToken)
        return opaqueObjectService.buildRequest(listOf(obj))
    }

    public fun getToken(relayServiceUrl: String?): IApplicationObject =
        objectBuilder.tokenObject(relayServiceUrl ?: "deviceToken")

    /** The InAuthenticate subject a registration names. */
    public fun createSubjectObject(payload: Map<String, Any?>): IApplicationObject = ApplicationObject("subject", payload)

    public fun parseCustomerMessages(response: ServerPayload): List<InAuthenticateMessage> {
        // Expects data to be an object holding an "items" array; anything else throws.
        return serializationService.gson.fromJson(response.data.asJsonObject.get("items").asJsonArray, MESSAGE_LIST_TYPE)
    }

    /** Whether [t] matches the device token stored in the grey box. */
    public fun isStoredToken(t: String?): Boolean {
        return greyBox.getString("ia_device_token") == t
    }

    private companion object {
        /**
         * The anonymous TypeToken subclass keeps the List element type for Gson, which erasure
         * would otherwise lose.
         */
        private val MESSAGE_LIST_TYPE: Type = object : TypeToken<List<InAuthenticateMessage>>() {}.type
    }
}

/*
 * Builds the application objects that make up outgoing requests. Most public factories pass an
 * integer key and their arguments to createAppObject. That method reduces the key by a modulus
 * computed at runtime from DispatchKeys, then picks a branch that reads the arguments by position
 * and casts them. The InAuthenticate and device builders construct an ApplicationObject directly
 * and never return null. Because the casts are positional, the order in which a factory passes its
 * arguments must match the reads of the branch its key selects.
 */
package com.pelveno.internal.internal

import app.di.DispatchKeys

import com.belnevio.InAuthenticateMessage
import com.belnevio.MLScoringLog
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.AndroidMessageDigest
import com.belnevio.sse.models.AndroidMessageDigestContainer
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.RiskModelRequestPayload
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.DeltaAppObjData
import com.belnevio.sse.models.appobjectdata.GdisAppObjData
import com.belnevio.sse.models.appobjectdata.RegistrationAppObjData
import com.belnevio.sse.models.appobjectdata.SigFileAppObjData
import com.belnevio.sse.models.appobjects.AFATokenApplicationObject
import com.belnevio.sse.models.appobjects.AmdApplicationObject
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.appobjects.CustomApplicationObject
import com.belnevio.sse.models.appobjects.GdisApplicationObject
import com.belnevio.sse.models.appobjects.LogsApplicationObject

/**
 * Holds no state, so one instance can be shared and its methods called in any order.
 */
class AppObjectFactory {
    /**
     * The default timestamp is evaluated on each call by formatting the current epoch
     * milliseconds. The map is passed first and the timestamp second, the order the custom-event
     * branch reads them.
     */
    fun createCustomEvent(
        customVars: Map<String, String>,
        timestamp: String = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
    ): IApplicationObject? = createAppObject(65396, customVars, timestamp) as IApplicationObject?

    fun createRegistrationRequest(
        pubKeyEncoded: String,
        accountGuid: String,
        clientId: String?,
        pids: Map<String, String?>
    ): IApplicationObject? = createAppObject(48247, pubKeyEncoded, accountGuid, clientId, pids) as IApplicationObject?

    fun createAfaTokenRequest(afaToken: String): IApplicationObject? = createAppObject(48241, afaToken) as IApplicationObject?

    fun createGdisRequest(gdis: String?): IApplicationObject? = createAppObject(23589, gdis) as IApplicationObject?

    fun createDeltaRequest(type: String, fromVersion: String, toVersion: String?): IApplicationObject? = createAppObject(100777, type, fromVersion, toVersion) as IApplicationObject?

    fun createSigFileRequest(type: String, version: String?): IApplicationObject? = createAppObject(86840, type, version) as IApplicationObject?

    fun createRiskModelRequest(models: List<Any>): IApplicationObject? = createAppObject(32166, models) as IApplicationObject?

    fun createDigestRequest(digestName: String?, digestValue: String?, digests: List<Any>): IApplicationObject? =
        createAppObject(47171, digestName, digestValue, digests) as IApplicationObject?

    fun createUnregisterRequest(): IApplicationObject? = createAppObject(55754) as IApplicationObject?

    /** The device information collected for a request. */
    fun createDeviceObject(deviceInfo: String): IApplicationObject = ApplicationObject("device_info", deviceInfo)

    /** InAuthenticate: the customer's [response] to the message [msg], with the device token and program id. */
    fun authenticateMessageObject(msg: InAuthenticateMessage, response: String?, deviceToken: String?, programId: String?): IApplicationObject =
        ApplicationObject(
            "customer_response",
            mapOf("confirmationID" to msg.confirmationID, "response" to response, "deviceToken" to deviceToken, "programID" to programId)
        )

    /** InAuthenticate: registers the device token; the server answers with the device's pending messages. */
    fun registerTokenObject(deviceToken: String): IApplicationObject = ApplicationObject("device_token", mapOf("token" to deviceToken))

    /** InAuthenticate: the device, named by its token. */
    fun deviceObject(deviceToken: String?): IApplicationObject = ApplicationObject("device", mapOf("token" to deviceToken))

    /** InAuthenticate: the relay service the token belongs to. */
    fun tokenObject(relayServiceUrl: String): IApplicationObject = ApplicationObject("token", mapOf("relayServiceUrl" to relayServiceUrl))

    /**
     * Arguments go out as sdk version, data, model name, device id, checked-at, score and scoring
     * log, with score boxed to a Float inside the vararg array.
     */
    fun createLogsRequest(
        sdkVersion: String,
        data: Map<String, String>,
        modelName: String?,
        deviceId: String?,
        checkedAt: String,
        score: Float,
        scoringLog: MLScoringLog?
    ): IApplicationObject? = createAppObject(8578, sdkVersion, data, modelName, deviceId, checkedAt, score, scoringLog) as IApplicationObject?

    // The branch is chosen from the key reduced by a runtime-computed modulus.
    private fun createAppObject(i: Int, vararg os: Any?): Any? =
        when (i % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())) {
            // Branches read os by index. A missing argument throws, and so does a null or wrongly
            // typed value under a non-null cast, instead of yielding null.
            1 -> { val afaToken = os[0] as String; AFATokenApplicationObject.create(afaToken) }
            // Expects seven arguments in this order. The fourth is stored in the hash field, and
            // the sixth must be a boxed Float, not a Double.
            2 -> { val sdkVer = os[0] as String; val data = os[1] as Map<String, String>; val modelName = os[2] as String?; val hash = os[3] as String?
                  val checkedAt = os[4] as String; val score = os[5] as Float; val mlLog = os[6] as MLScoringLog?
                  LogsApplicationObject(data = data, modelName = modelName, checkedAt = checkedAt, sdkVersion = sdkVer, hash = hash, score = score, mlScoringLog = mlLog) }
            // The single digest is wrapped in a one-element list inside the container, so this
            // branch always sends exactly one AndroidMessageDigest.
            3 -> { val digestName = os[0] as String?; val digestVal = os[1] as String?; val digests = os[2] as List<Any>
                  AmdApplicationObject("android_message_digest", AndroidMessageDigestContainer(listOf(AndroidMessageDigest(digestName, digestVal, digests)))) }
            // Reads the map first and the timestamp second, matching createCustomEvent's argument
            // order.
            4 -> { val customEventData = os[0] as Map<String, String>; val timeStamp = os[1] as String
                  CustomApplicationObject("custom_event", CustomLogAppObjData(timestamp = timeStamp, customVars = customEventData)) }
            // A null gdis value is passed through to GdisAppObjData unchanged.
            5 -> { val gdis = os[0] as String?; GdisApplicationObject("gdis", GdisAppObjData(gdis)) }
            // The model list is sent under the fixed name "model".
            6 -> { val models = os[0] as List<Any>; ApplicationObject("mobile_risk_model_request", RiskModelRequestPayload("model", models)) }
            // The public key fills both pubKey and domain, and reRegistration is always false.
            7 -> { val key = os[0] as String; val id = os[1] as String; val st = os[2] as String?; val pids = os[3] as Map<String, String?>
                  // Pids with null values are dropped, so {"a" to "1", "b" to null} becomes one
                  // NameValuePair("a", "1"), and an empty or all-null map yields an empty array.
                  ApplicationObject("registration_request", RegistrationAppObjData(
                      pubKey = key,
                      domain = key,
                      id = id,
                      reRegistration = false,
                      returnVersion221 = true,
                      defaultVersion = "Android-MME-ST-2024.5.1",
                      subscriptionToken = st,
                      returnPids = true,
                      pids = pids.mapNotNull { (k, v) -> if (v != null) NameValuePair(k, v) else null }.toTypedArray()
                  )) }
            // The type may not be null, while the version may be null.
            8 -> { val type = os[0] as String; val version = os[1] as String?
                  ApplicationObject("request", SigFileAppObjData(type, version)) }
            // The from-version is required, while the to-version may be null.
            9 -> { val type = os[0] as String; val from = os[1] as String; val to = os[2] as String?
                  ApplicationObject("request_delta", DeltaAppObjData(type, from, to)) }
            // Ignores os, so it needs no arguments. Any key whose reduced value falls outside 1 to
            // 10 produces null.
            10 -> ApplicationObject("unregister")
            else -> null
        }
}

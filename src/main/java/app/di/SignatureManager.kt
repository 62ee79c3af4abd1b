/*
 * Builds the encoded request bodies sent to the backend and applies the server's replies. Each
 * request path follows the same steps. It validates its arguments and checks entitlements or
 * reloads state through the state manager. It then gathers device identifiers, logs, keys or
 * signature-file requests and wraps each piece as an application object from one shared factory.
 * The secure transport turns that object list into bytes. handlePayload runs the other way: it
 * decodes a response and routes each typed object to the log collector, root detector, malware
 * scanner, ML manager or settings store that owns it, and returns the versions and values the
 * server reported. initialize passes the encoded account GUID and server keys to the state
 * manager, and the other paths read its config and entitlements.
 */
package app.di

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InMobileVersionInfoService
import com.belnevio.InvalidParameterException
import com.belnevio.MLScoringLog
import com.belnevio.MMEConstants
import com.belnevio.MMEController
import com.belnevio.MalwareLog
import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.SignatureData
import com.pelveno.internal.internal.AppObjectFactory
import com.pelveno.internal.internal.Base64Util
import com.pelveno.internal.internal.BiometricAuthenticator
import com.pelveno.internal.internal.CheckSubject
import com.pelveno.internal.internal.CollectionFailure
import com.pelveno.internal.internal.SdkJsonSerializer
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.PoType
import com.pelveno.internal.internal.RootDetector
import java.util.ServiceLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

/**
 * Orchestrates registration, signature retrieval, logging, and ML inference workflows.
 */
internal class SignatureManager(
    private val appVerificationService: AppObjectProvider,
    private val crypto: KeyVault,
    private val dataManager: DataManager,
    private val inAuthenticate: InAuthRepository,
    private val logCollectionService: LogCollector,
    private val malwareService: MalwareScanner,
    private val metadataService: MetadataCollector,
    private val mlService: MLModelManager,
    private val opaqueObjectService: SecureTransport,
    private val remoteConfigRepo: SettingsStore,
    private val rootDetection: RootDetector,
    private val serializer: SdkJsonSerializer,
    private val stateManager: DeviceRegistrar
) {
    /**
     * One factory instance per manager is shared by every request builder below.
     */
    private val requestFactory = AppObjectFactory()

    /**
     * Fetches a malware signature fetcher and, when available, requests the signature file contents.
     */
    suspend fun requestMalwareSignatures(list: List<String>?, collectionVersion: String?): ByteArray {
        // Null or empty input is rejected before the entitlement check, so a malformed call fails
        // with InvalidParameterException whether or not the app is entitled.
        if (list.isNullOrEmpty()) {
            throw InvalidParameterException("Request list is null or empty")
        }

        val allowed = listOf("MW_SIG", "malware")
        val overlaps = list.any { it in allowed }
        // Every entry must be one of the two allowed names. For example, ["MW_SIG", "malware"]
        // passes, but ["MW_SIG", "root"] is rejected because "root" is not allowed.
        if (!overlaps || list.any { it !in allowed }) {
            throw InvalidParameterException("Request list contains an invalid value")
        }

        stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))

        if (collectionVersion != null && !VERSION_PATTERN.matches(collectionVersion)) {
            throw InvalidParameterException("Invalid version format")
        }

        val fetcher = malwareService.getFetcher()
        // With no fetcher, or one whose type is "malware", the call falls back to a full malware
        // signature request through fetchSignatures, which repeats the entitlement and version
        // checks. Otherwise a delta request is built from the fetcher's current version.
        return if (fetcher == null || fetcher.type == "malware") {
            fetchSignatures(listOf("MW_SIG"), collectionVersion)
        } else {
            val objectList = mutableListOf(
                requestFactory.createDeltaRequest("MalwareSigfile", fetcher.version, collectionVersion)
            )
            opaqueObjectService.buildRequest(objectList)
        }
    }

    /**
     * Requests inMobile signature lists for the provided identifiers, optionally filtering by version.
     */
    suspend fun fetchSignatures(list: List<String>?, collectionVersion: String?): ByteArray {
        if (list.isNullOrEmpty()) {
            throw InvalidParameterException("Request list is null or empty")
        }

        stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))

        if (collectionVersion != null && !VERSION_PATTERN.matches(collectionVersion)) {
            throw InvalidParameterException("Invalid version format")
        }

        // Only rejected when none of the known identifiers is present.
        if (!list.contains("LOG_CONFIG") && !list.contains("ROOT_SIG")
            && !list.contains("root") && !list.contains("MW_SIG")
            && !list.contains("malware") && !list.contains("model")
        ) {
            throw InvalidParameterException("Request list contains an invalid value")
        }

        return coroutineScope {
            // Works on a copy, so the removals for disabled logs never change the caller's list.
            val types = list.toMutableList()
            val disabledLogs = remoteConfigRepo.getDisabledLogs()
            if (disabledLogs != null) {
                // Only the uppercase identifiers are removed, and only their first occurrence. The
                // "root" and "malware" aliases still pass, so ["MW_SIG", "malware"] with
                // malware_info_logs disabled becomes ["malware"].
                if (disabledLogs.contains("root_check_logs")) {
                    types.remove("ROOT_SIG")
                }
                if (disabledLogs.contains("malware_info_logs")) {
                    types.remove("MW_SIG")
                }
            }

            // Maps identifiers and aliases to wire types. "model" and unknown entries map to null
            // and are dropped here. Duplicates survive, so ["MW_SIG", "malware"] yields two
            // "malware" requests, neither carrying the collection version.
            val sigFileTypes = types.mapNotNull { listType ->
                when (listType) {
                    "MW_SIG", "malware" -> "malware"
                    "ROOT_SIG", "root" -> "root"
                    "LOG_CONFIG" -> "log_config"
                    else -> null
                }
            }

            // The collection version is only sent along when a single signature list is requested.
            val requests = if (sigFileTypes.size == 1) {
                listOf(requestFactory.createSigFileRequest(sigFileTypes.first(), collectionVersion))
            } else {
                sigFileTypes.map { requestFactory.createSigFileRequest(it, null) }
            }
            // Widened to a mutable list of nullable objects so the risk-model request can be
            // appended.
            val objectList: MutableList<IApplicationObject?> = requests.toMutableList()

            if (types.contains("model")) {
                // A model counts as outdated when its local version differs from its remote
                // version. If every model is current, no model request is added. A list of just
                // ["model"] then sends an empty object list.
                val outdatedModelIds = mlService.getModelVersions().values
                    .filter { it.version != it.remoteVersion }
                    .map { it.id }
                if (outdatedModelIds.isNotEmpty()) {
                    objectList.add(requestFactory.createRiskModelRequest(outdatedModelIds))
                }
            }

            opaqueObjectService.buildRequest(objectList)
        }
    }

    /**
     * Collects the requested logs together with device data and sends them with the collected metadata.
     */
    suspend fun sendEvent(
        mlInputs: List<LogType>,
        needsModels: Boolean,
        map: Map<String, Any?>? = null,
        mobileId: String? = null,
        extras: Map<String, Any>? = null,
        eventType: MMEConstants.MLEventType? = null
    ): ByteArray {
        return coroutineScope {
            stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))
            // Extras are handed to the state manager before any data is collected.
            stateManager.updateExtras(extras)

            // The message digest is collected concurrently only when models are needed or the
            // digest log is enabled. Otherwise it stays null, and both the digest object and its
            // log name are left out below.
            val digest = if (!needsModels && !logCollectionService.isLogEnabled("android_message_digest")) {
                null
            } else {
                async { appVerificationService.appObject }
            }

            // The GDIS entitlement adds a third identifier key and, further down, a GDIS request
            // object.
            val gdisEnabled = stateManager.hasEntitlement(PoType.GDIS)
            val keys = DataKeys.Device.instance
            val dataKeys = mutableListOf(keys.deviceInfo(), keys.iaId3())
            if (gdisEnabled) {
                dataKeys.add(keys.gdis())
            }
            val data = dataManager.collectIdentifiers(dataKeys)

            val objectList = ArrayList<IApplicationObject?>()
            val deviceInfo = data.getValue(keys.deviceInfo())
            // The device object is added only when device info was collected.
            if (deviceInfo != null) {
                objectList.add(requestFactory.createDeviceObject(deviceInfo))
            }

            val logs = logCollectionService.collectLogs(mlInputs.map { it.key() })
            if (map != null) {
                // Custom event values are stringified, and a null value becomes the text "null".
                objectList.add(requestFactory.createCustomEvent(map.mapValues { it.value.toString() }))
            }
            // Log values are stringified, and the collection time is converted from milliseconds
            // to seconds, so 1500 ms is sent as 1.5.
            objectList.add(
                requestFactory.createLogsRequest(
                    "Android-MME-ST-2024.5.1",
                    logs.logsByName.mapValues { it.value.toString() },
                    mobileId,
                    data.getValue(keys.iaId3()),
                    logs.timestamp,
                    logs.timeTakenMs / 1000.0f,
                    null
                )
            )

            if (gdisEnabled) {
                val gdisData = data.getValue(keys.gdis())
                objectList.add(requestFactory.createGdisRequest(gdisData))
            }

            // The digest is awaited last, so its collection overlaps the identifier and log work.
            // Its name is appended so the metadata lists it with the collected logs.
            val logNames = logs.logsByName.keys.toMutableList()
            if (digest != null) {
                logNames.add("android_message_digest")
                objectList.add(digest.await())
            }

            // Disabled log names from the collection and the final log name list go into the
            // metadata that accompanies the objects.
            val metadata = metadataService.buildMetadata(mobileId, DisabledLogs(logs.disabledLogs.toList()), logNames)
            opaqueObjectService.buildRequest(objectList, metadata)
        }
    }

    /** Sends the device identifiers, the RSA public key and the optional custom data and subject to the backend. */
    suspend fun sendLogs(map: Map<String, Any>? = null, subject: CheckSubject? = null): ByteArray {
        return coroutineScope {
            // This path reloads state rather than checking entitlements.
            stateManager.reloadState()
            val objectList = ArrayList<IApplicationObject?>()
            // The public key is encoded concurrently with identifier collection and awaited just
            // before the registration request needs it.
            val publicKey = async {
                val encoded = crypto.publicKey.encoded
                Base64Util.encode(encoded)
            }

            val keys = DataKeys.Device.instance
            val data = dataManager.collectIdentifiers(
                listOf(
                    keys.deviceInfo(),
                    keys.androidId(),
                    keys.iaId2(),
                    keys.anomalyId1(),
                    keys.iaId3(),
                    keys.resilientId()
                )
            )

            // Objects are appended in a fixed order: custom event, subject, device object, then
            // the registration request.
            if (map != null) {
                objectList.add(requestFactory.createCustomEvent(map.mapValues { it.value.toString() }))
            }
            if (subject != null) {
                objectList.add(inAuthenticate.createSubjectObject(subject.payload()))
            }
            val deviceInfo = data.getValue(keys.deviceInfo())
            if (deviceInfo != null) {
                objectList.add(requestFactory.createDeviceObject(deviceInfo))
            }

            val encodedPublicKey = publicKey.await()
            val accountId = stateManager.getConfig().accountID
            val iaId3 = data.getValue(keys.iaId3())
            // The third identifier is passed both as an argument and inside the identifier map.
            // resilientID is read with getSecondaryValue, while the other identifiers use
            // getValue.
            objectList.add(
                requestFactory.createRegistrationRequest(
                    encodedPublicKey,
                    accountId,
                    iaId3,
                    mapOf(
                        "androidID" to data.getValue(keys.androidId()),
                        "ia_id_2" to data.getValue(keys.iaId2()),
                        "ia_id_3" to data.getValue(keys.iaId3()),
                        "anomaly_id_1" to data.getValue(keys.anomalyId1()),
                        "resilientID" to data.getSecondaryValue(keys.resilientId())
                    )
                )
            )

            opaqueObjectService.buildRequest(objectList)
        }
    }

    /**
     * Applies every object of a server payload and returns the versions and values it reported.
     */
    suspend fun handlePayload(payload: ByteArray?): Map<String, Any> {
        // State is reloaded before the payload is checked, so an empty payload still triggers a
        // reload.
        stateManager.reloadState()
        if (payload == null || payload.isEmpty()) {
            throw InvalidParameterException("The payload from the server is null or empty")
        }

        val payloadResult = opaqueObjectService.decodeResponse(payload)
        val payloadData = mutableMapOf<String, Any>()
        // Objects are applied in order. A license_expired error throws mid-loop, leaving earlier
        // objects applied, later ones untouched and the collected map discarded.
        for (serverPayload in payloadResult.objs) {
            // Object types not listed here are ignored.
            when (serverPayload.type) {
                "signature_list" -> {
                    val signatureData = serializer.fromJson(
                        serverPayload.data.toString(),
                        SignatureData::class.java
                    )
                    storeSignatureData(signatureData)
                    // The type is normalized for the caller. A "malwareV2" list at version 12 is
                    // reported as payloadData["malware"] = 12.
                    payloadData[signatureData.type.replace("malwareV2", "malware")] = signatureData.version
                }
                "error" -> {
                    val errorData = serializer.fromJson(
                        serverPayload.data.toString(),
                        ErrorData::class.java
                    )
                    // Error types other than license_expired are only logged and processing
                    // continues.
                    when (errorData.type) {
                        "license_expired" -> {
                            throw InMobileFailedException("The SDK license is expired")
                        }
                        else -> SdkLogger.logMessage("HandlePayload error: ${errorData.type}")
                    }
                }
                "server_instruction_set" -> {
                    remoteConfigRepo.applyInstructionSet(serverPayload.data.toString())
                }
                "server_signature_list_version" -> {
                    remoteConfigRepo.applySigVersions(serverPayload.data.toString())
                }
                "registration_response" -> {
                    val regResponse = serializer.fromJson(
                        serverPayload.data.toString(),
                        RegistrationResponse::class.java
                    )
                    val logger = SdkLogger
                    logger.trace()
                    // Models are stored only when the registration response carries an ML section.
                    regResponse.mlResponse?.let {
                        mlService.storeModels(it.data.models)
                    }
                    logger.trace()
                    for (list in regResponse.signatureList) {
                        storeSignatureData(list.data)
                    }
                    // Versions are merged with putAll, so a later object reporting the same key
                    // overwrites an earlier value.
                    payloadData.putAll(regResponse.versions)
                    SdkLogger.trace()
                    // The update is marked only after the models, signature lists and versions
                    // have been stored.
                    stateManager.markSigListUpdated()
                }
                "response_delta" -> {
                    payloadData.putAll(
                        malwareService.applyDeltaResponse(serverPayload)
                    )
                }
                "log_response" -> {
                    val jsonArray = serverPayload.data.asJsonObject
                    payloadData["transactionId"] = jsonArray.get("transactionId").asString
                }
                "mobile_risk_model_version_response" -> {
                    mlService.storeSerializedModels(serverPayload.data.toString())
                }
                "mobile_risk_model_response" -> {
                    mlService.replaceSerializedModels(serverPayload.data.toString())
                }
                "customer_messages" -> {
                    val messages = inAuthenticate.parseCustomerMessages(serverPayload)
                    // The raw message data is kept under "result", and the parsed messages are
                    // serialized back to JSON under "messages".
                    payloadData["result"] = serverPayload.data.toString()
                    // The TypeToken captures the generic list type so gson serializes each element
                    // as a message rather than a plain object.
                    val messageListType = object : TypeToken<List<InAuthenticateMessage>>() {}.type
                    payloadData["messages"] = serializer.gson.toJson(messages, messageListType)
                }
            }
        }
        return payloadData
    }

    /** Validates the module versions and arguments, then initializes the state manager with the decoded server keys. */
    suspend fun initialize(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        batchId: String? = null,
        instructionSet: String? = null
    ) {
        SdkLogger.trace()
        // Module versions are validated before the arguments, so a version mismatch is reported
        // even when the arguments are valid.
        validateRuntimeVersions()

        if (accountGuid.isNullOrEmpty()) {
            throw InvalidParameterException("AccountGUID is null or empty during initialize")
        }

        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            throw InvalidParameterException("ServerKeysMessage is null or empty during initialize")
        }

        // Any deserialization error is logged and rethrown as the SDK failure exception, so
        // callers never see the parser's own exception type.
        val serverKeys = runCatching {
            serializer.fromJson(String(serverKeysMessage, Charsets.UTF_8), InMobileServerKeys::class.java)
        }.getOrElse {
            SdkLogger.logError(it)
            throw InMobileFailedException("Failed to deserialize the server keys")
        }

        // The GUID bytes use Kotlin's default UTF-8 encoding before Base64. The batch id is
        // encoded only when given, and stays null otherwise.
        val encodedAccountGuid = Base64Util.encode(accountGuid.toByteArray())
        val encodedBatchId = batchId?.let { Base64Util.encode(it.toByteArray()) }

        stateManager.initialize(encodedAccountGuid, serverKeys, encodedBatchId, instructionSet)
    }

    /** Refreshes the state held by the state manager. */
    suspend fun refreshState() {
        stateManager.reloadState()
    }

    /**
     * Checks biometrics availability; no authenticator instance is ever obtained, so the call always fails.
     */
    fun showBiometricPrompt(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo?, callback: BiometricPrompt.AuthenticationCallback?) {
        promptInfo
        biometricAuthenticator()
        throw NullPointerException()
    }

    /** Checks biometrics availability; no authenticator instance is ever obtained, so the call always fails. */
    fun isEnabled(): Boolean {
        stateManager.reloadState()
        biometricAuthenticator()
        throw NullPointerException()
    }

    /** Gathers the latest malware log by calling the data manager and mapping the result. */
    suspend fun getMalwareLog(): MalwareLog? {
        stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))
        val data = dataManager.collectIdentifiers(listOf(DataKeys.malware.key()))
        // The fallback lambda receives the collected result. A CollectionFailure rethrows its
        // cause, and anything else is reported as a corrupt signature file.
        return data.getOrElse(DataKeys.malware.key()) { result ->
            if (result is CollectionFailure) {
                throw result.cause()
            }
            throw InMobileFailedException("Malware signature file is corrupt")
        } as MalwareLog?
    }

    /** Runs root detection on a background dispatcher. */
    suspend fun setRootCheckEnabled(enabled: Boolean): Any? {
        stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))

        // Detection runs on the Default dispatcher, off the caller's thread.
        return withContext(Dispatchers.Default) {
            rootDetection.detectRoot(enabled)
        }
    }

    /** Sends the application object to the backend. */
    suspend fun sendDeviceObject(): ByteArray {
        // Builds a single unregister request without checking entitlements or reloading state.
        val appObject = requestFactory.createUnregisterRequest()
        return opaqueObjectService.buildRequest(listOf(appObject))
    }

    /** Returns the version string for a signature list identified by [listType]. */
    fun getSigfileContent(listType: String?): String? {
        // Blank strings are rejected as well as null and empty ones.
        if (listType.isNullOrBlank()) {
            throw InvalidParameterException("ListType parameter is null or empty")
        }

        stateManager.reloadState()

        // Plain identifiers read the locally held version, while the REMOTE_ ones read the
        // server-reported version from the settings store. MW_SIG yields null when no fetcher
        // exists, and "model" returns the text form of all model versions.
        val response = when (listType) {
            "ROOT_SIG" -> rootDetection.getSigFileVersion()
            "REMOTE_ROOT_SIG" -> remoteConfigRepo.getRemoteRootSigVersion()
            "MW_SIG" -> malwareService.getFetcher()?.version
            "REMOTE_MW_SIG" -> remoteConfigRepo.getRemoteMwSigVersion()
            "LOG_CONFIG" -> logCollectionService.logConfigListVersion
            "REMOTE_LOG_CONFIG" -> remoteConfigRepo.getRemoteLogConfigVersion()
            "model" -> mlService.getModelVersions().values.toString()
            else -> throw InvalidParameterException("Could not find a valid sigfile")
        }

        return response
    }

    /** Returns the scoring log for the requested event type. */
    fun getMlScoringLog(eventType: MMEConstants.MLEventType): MLScoringLog? {
        stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))

        return mlService.getScoringLog(eventType)
    }

    /** Ensures every InMobile module reports the same base version as the runtime module. */
    private fun validateRuntimeVersions() {
        // ServiceLoader instantiates every version-info provider registered on the classpath.
        val versionInfos = ServiceLoader.load(InMobileVersionInfoService::class.java).map { it.runtimeVersionInfo }
        val runtimeInfo = versionInfos.firstOrNull { it.moduleId == "inmobile-runtime" }
            ?: throw InMobileFailedException("InMobile runtime version info could not be validated.Please verify your InMobile dependency declarations and ensure that theAARs are not modified.")

        // Every provider except the runtime entry is compared against it.
        val otherInfos = versionInfos.filter { it != runtimeInfo }
        // The base version is the part before the first hyphen. With a runtime version of
        // "5.2.0-rc1", a module at "5.2.0" passes, while one at "5.3.0" throws with every module's
        // description listed in module-id order.
        val baseVersion = runtimeInfo.versionNum.split("-")[0]
        if (otherInfos.any { it.versionNum.split("-")[0] != baseVersion }) {
            val found = versionInfos.sortedBy { it.moduleId }
                .joinToString(",", "[", "]") { it.versionDescription }
            throw InMobileFailedException("InMobile version mismatch found. Expecting base version $baseVersion, found $found")
        }
    }

    /** Requires the full library variant and an initialized state; the resolved authenticator is not returned. */
    private fun biometricAuthenticator(): BiometricAuthenticator? {
        val requiredVariant = LibraryVariant.Full
        // The variant check runs before the entitlement check, so a reduced variant fails with the
        // variant message first.
        if (!LibraryVariant.isAvailable(requiredVariant)) {
            val currentVariant = LibraryVariant.current()
            throw InMobileFailedException(
                "Biometrics features are only available in the \"$requiredVariant\" library versions, you are running \"$currentVariant\"."
            )
        }
        stateManager.checkEntitlements(requiredAny = listOf(PoType.INMOBILE, PoType.INAUTHENTICATE))
        MMEController.getInstance().koin.get<BiometricAuthenticator>(BiometricAuthenticator::class)
        return null
    }

    /**
     * Hands signature data to the service that owns its type.
     */
    private fun storeSignatureData(data: SignatureData) {
        // Types other than these three are ignored. Malware data is stored only under "malwareV2",
        // so a list typed plain "malware" is not stored here.
        when (data.type) {
            "log_config" -> logCollectionService.saveLogConfig(data)
            "root" -> rootDetection.storeSignatureData(data)
            "malwareV2" -> malwareService.storeSignatureData(data)
        }
    }

    companion object {
        /**
         * The three alternatives accept exactly one, two or three dot-separated digit groups.
         * Callers use matches, which requires the whole string to fit one alternative.
         */
        private val VERSION_PATTERN =
            "((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)".toRegex()
    }
}

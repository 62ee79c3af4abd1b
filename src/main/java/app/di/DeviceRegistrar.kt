/*
 * Tracks the device's setup and registration state, with one mutex so that initialize and shutdown
 * never overlap. initialize checks the server keys against a built-in key and prepares the RSA
 * keys, storage, stats and device id in parallel. It then decides whether the stored registration
 * flags survive. shutdown undoes this by cancelling the stats job and deleting the keys. The other
 * methods only read this state: config access needs a finished initialize, and entitlement checks
 * also need registeredState and instructionSetReceived to be true. Signature-list expiry uses a
 * timestamp kept in plain storage.
 */
package app.di

import com.belnevio.InMobileConfig
import com.belnevio.InMobileFailedException
import com.belnevio.InMobileServerKeys
import com.belnevio.InvalidParameterException
import com.belnevio.MMEController
import com.pelveno.internal.internal.Base64Util
import com.pelveno.internal.internal.BiometricAuthenticator
import com.pelveno.internal.internal.DeviceIdentifier
import com.pelveno.internal.internal.DisclosureService
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.PoType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The [DeviceRegistrar] class is responsible for managing the device registration state and the lifecycle of the
 * API stats.
 */
internal class DeviceRegistrar(
    private val scope: CoroutineScope,
    private val crypto: KeyVault,
    private val migrationManager: ConfigMigrator,
    private val remoteConfigRepo: SettingsStore,
    private val resilientIdService: DeviceIdentifier,
    private val stateStorage: ConfigStore,
    private val storage: SecureStorage,
    private val disclosureService: DisclosureService
) {

    /**
     * The job returned by ApiStats.restoreStats; it is cancelled before being replaced and on
     * shutdown, so at most one restored stats job is tracked here.
     */
    private var pendingJob: Job? = null
    /**
     * Set only after a whole initialize succeeds and cleared by shutdown; getConfig, reloadState
     * and isRegistered gate on it.
     */
    private var initialized = false

    private val mutex = Mutex()

    companion object {
        private const val SIG_LIST_UPDATED_TIME_KEY = "sigListUpdatedTime"
    }

    /**
     * Accepts the keys if either check passes: first verifySignature, then the PSS fallback. It
     * throws only when both fail, and it runs before initialize changes any state.
     */
    private fun verifyKeys(serverKeys: InMobileServerKeys) {
        val pubKey = Base64Util.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB")
        val serverKeysSignature = Base64Util.decode(serverKeys.signature)

        // The signature is checked over the newline-terminated key pair first, then over the plain concatenation
        val dataHash = "${serverKeys.signingPubKey}${serverKeys.encryptionPubKey}\n".toByteArray()
        var isError = !crypto.verifySignature(pubKey, dataHash, serverKeysSignature)
        if (isError) {
            val dataHashV1 = serverKeys.signingPubKey + serverKeys.encryptionPubKey
            isError = !crypto.verifyPssSignature(
                pubKey,
                dataHashV1.toByteArray(),
                serverKeysSignature
            )
        }

        if (isError) {
            throw InMobileFailedException("Failed to verify the server keys")
        }
    }

    suspend fun initialize(
        accountGuid: String? = null,
        serverKeys: InMobileServerKeys? = null,
        signingKey: String? = null,
        appGuid: String? = null,
        config: InMobileConfig? = null,
    ) {
        mutex.withLock {
            // Explicit serverKeys take precedence over config.serverKeys; with neither, initialize
            // fails before touching storage.
            val keys = serverKeys ?: config?.serverKeys ?: throw InvalidParameterException("Invalid server keys")

            verifyKeys(keys)

            // coroutineScope returns only after every async and launch child finishes. If any
            // child throws, the siblings are cancelled, the error propagates and initialized is
            // not set.
            coroutineScope {
                val requiresKeyRotation = async {
                    // If reading the public key throws for any reason, the pair is deleted and
                    // recreated, and the result reports that the keys changed.
                    val requiresKeyRotation = try {
                        crypto.publicKey
                        false
                    } catch (_: Throwable) {
                        crypto.deleteRsaKeys()
                        crypto.createRsaKeyPair()

                        true
                    }

                    requiresKeyRotation
                }

                // These run while the key check above is still in progress.
                storage.clearAll()
                migrationManager.migrate()

                // stats
                launch {
                    // Cancelling first keeps an earlier initialize's stats job from running
                    // alongside the new one.
                    pendingJob?.cancel()
                    // The long-lived scope is passed in, so the restored job outlives this
                    // coroutineScope.
                    pendingJob = ApiStats.restoreStats(scope, storage)
                }
                // biometric
                launch {
                    val biometricResult = runCatching {
                        MMEController.getInstance().koin.get<BiometricAuthenticator>(BiometricAuthenticator::class)
                        null
                    }
                    biometricResult.exceptionOrNull()?.let {
                        SdkLogger.logException("BiometricService is not available", it)
                    }
                    biometricResult.getOrNull()

                    runCatching {
                        null
                    }.exceptionOrNull()?.let {
                        SdkLogger.logException("Failed to initialize fingerprint list. Changes might not be detected on first collection.", it)
                    }
                }
                launch {
                    resilientIdService.ensureDeviceIdCreated()
                }

                // A supplied config is used as-is; otherwise accountGuid must be non-null, or
                // InvalidParameterException is thrown.
                val initParams = config ?: InMobileConfig(
                    accountGuid
                        ?: throw InvalidParameterException(
                            "AccountGUID is null or empty during initialize"
                        ),
                    keys,
                    signingKey,
                    appGuid
                )

                // A failed read of the stored params counts as no stored state, which forces
                // re-registration below.
                val currentState = runCatching { stateStorage.initParams }.getOrNull()

                // Registration is reset when there is no stored state or the identity changes:
                // account, app, or either server public key. For example, a new appID clears both
                // flags, while a changed signingKey alone falls to the else branch.
                if (currentState == null ||
                    initParams.accountID != currentState.accountID ||
                    initParams.appID != currentState.appID ||
                    initParams.serverKeys.encryptionPubKey != currentState.serverKeys.encryptionPubKey ||
                    initParams.serverKeys.signingPubKey != currentState.serverKeys.signingPubKey
                ) {
                    // setting these values and re-registering
                    stateStorage.registeredState = false
                    stateStorage.instructionSetReceived = false
                    stateStorage.initParams = initParams
                } else {
                    // setting this again in case anything has been modified
                    if (initParams != currentState) {
                        stateStorage.initParams = initParams
                    }
                    // Even with the same identity, recreated RSA keys make the earlier
                    // registration unusable, so the flags are cleared.
                    if (requiresKeyRotation.await()) {
                        // Reset these values to force registration again
                        stateStorage.registeredState = false
                        stateStorage.instructionSetReceived = false
                    }
                }
            }

            initialized = true
        }
    }

    /**
     * Holds the same mutex as initialize. Deleting the RSA keys here means that if reading
     * crypto.publicKey then fails, the next initialize recreates the pair and resets registration.
     */
    suspend fun shutdown() {
        mutex.withLock {
            pendingJob?.cancel()
            pendingJob = null
            crypto.deleteRsaKeys()
            storage.deleteKeys()
            initialized = false
        }
    }

    /**
     * Throws when initialize has not completed or no params are stored.
     */
    fun getConfig() = if (initialized) {
        stateStorage.initParams ?: throw InMobileFailedException("The device is not initialized")
    } else {
        throw InMobileFailedException("The device is not initialized")
    }

    /**
     * Throws instead of returning false when the device is uninitialized, unregistered, or has no
     * entitlement data.
     */
    fun hasEntitlement(entitlement: PoType): Boolean {
        fetchEntitlements()
        val entitlements = remoteConfigRepo.getEntitlements2()
            ?: throw InMobileFailedException("Entitlement info could not be found")

        return entitlements.contains(entitlement.entitlement)
    }

    /**
     * An empty entitlement list fails even when no requirements are given. An empty required
     * collection passes, because all is true on empty. An empty requiredAny always throws, because
     * none is true on empty.
     */
    fun checkEntitlements(
        required: Collection<PoType>? = null,
        requiredAny: Collection<PoType>? = null,
    ) {
        fetchEntitlements()

        val entitlements = remoteConfigRepo.getEntitlements2()
            ?: throw InMobileFailedException("Entitlement info could not be found")

        if (entitlements.isEmpty()) throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")

        required?.run {
            if (!all { entitlements.contains(it.entitlement) }) {
                throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
            }
        }

        requiredAny?.run {
            if (none { entitlements.contains(it.entitlement) }) {
                throw InMobileFailedException("InMobile or InAuthenticate entitlement missing")
            }
        }
    }

    /**
     * This is only true after registration has been recorded and markInstructionSetReceived has
     * been called; initialize clears both flags whenever it forces re-registration.
     */
    fun isReady(): Boolean {
        return stateStorage.registeredState && stateStorage.instructionSetReceived
    }

    fun isRegistered(): Boolean {
        return initialized
    }

    /**
     * Only checks the initialized flag and throws if it is false.
     */
    fun reloadState() {
        if (!isRegistered()) {
            throw InMobileFailedException("The device is not initialized")
        }
    }

    fun markInstructionSetReceived() {
        stateStorage.instructionSetReceived = true
    }

    /**
     * The guard used before entitlement reads: first the device must be initialized, then both
     * readiness flags must be set.
     */
    fun fetchEntitlements() {
        reloadState()
        if (!isReady()) {
            throw InMobileFailedException("The device is not registered")
        }
    }

    fun markSigListUpdated() {
        // The time is stored as epoch milliseconds in decimal text, which isSigListExpired parses
        // back.
        storage.putPlain(SIG_LIST_UPDATED_TIME_KEY, System.currentTimeMillis().toString())
    }

    fun isSigListExpired(version: Int): Boolean {
        // version is a number of days
        val expiresInMilli = version * 86_400_000L

        // toLong throws NumberFormatException if the stored text is not a number.
        val lastKnown = storage.getPlain(SIG_LIST_UPDATED_TIME_KEY)?.toLong()

        // With no stored time, lastKnown is 0, so the elapsed time is the full epoch time. For
        // example, with version 7 the limit is 604,800,000 ms, and the list is expired on first
        // use.
        val timeSinceLastUpdatedMilli = System.currentTimeMillis() - (lastKnown ?: 0L)
        return timeSinceLastUpdatedMilli > expiresInMilli
    }

    /** The extra data the app gave with its latest event (SignatureManager.sendEvent). */
    var extras: Map<String, Any>? = null
        private set

    /**
     * Replaces the whole map; passing null clears it.
     */
    fun updateExtras(extras: Map<String, Any>?) {
        this.extras = extras
    }

    fun applyDisclosures(locationDisclosureMap: Map<*, *>) {
        disclosureService.applyLocationDisclosures(locationDisclosureMap)
    }

    /**
     * The mutator gets the current config (which throws if uninitialized). The result is written
     * back only when it is not equal to the current value, so returning the same config makes no
     * storage write.
     */
    fun updateConfig(mutator: (InMobileConfig) -> InMobileConfig) {
        val currentConfig = getConfig()

        val newConfig = mutator(currentConfig)

        if (newConfig != currentConfig) {
            stateStorage.initParams = newConfig
        }
    }
}

/*
 * Decides which logs to capture and runs the captures. The base list is the comma-separated string
 * that saveLogConfig stores encrypted under logConfigList. It is then narrowed by the requested
 * names, by entitlement, by the catalog's available logs and by the server's disabled list. Each
 * remaining log is captured on its own. The stored and remote config version strings live in
 * ClearBox.
 */
package app.di

import com.belnevio.MMEUtilities
import com.belnevio.sse.models.SignatureData
import com.pelveno.internal.internal.CaptureResult
import com.pelveno.internal.internal.ClearBox
import com.pelveno.internal.internal.LogCatalog
import com.pelveno.internal.internal.PoType
import kotlinx.serialization.json.JsonArray

internal class LogCollector(
    private val clearBox: ClearBox,
    private val dataManager: DataManager,
    private val remoteConfigurationRepository: SettingsStore,
    private val stateManager: DeviceRegistrar,
    private val storage: SecureStorage
) {
    /**
     * Re-read and parsed on every access. Example: " a, ,b " splits into " a", " ", "b", and
     * trimming plus dropping blanks gives {a, b}. A missing value gives an empty set.
     */
    private val configuredLogNames: Set<String>
        get() {
            val localConfig = storage.getDecryptedValue("logConfigList")
            return localConfig?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }?.toSet()
                ?: emptySet()
        }

    data class LogGenerationResults(
        val logsByName: Map<String, JsonArray>,
        val disabledLogs: Collection<String>,
        val timestamp: String,
        val timeTakenMs: Long,
        val details: Map<String, CaptureResult?>
    )

    suspend fun collectLogs(requestedSpecificLogs: Collection<String>?): LogGenerationResults {
        val fullConfiguredLogList = configuredLogNames
        /**
         * Requested names can only narrow the configured set, and a null or empty request means
         * every configured log. Example: requested {x, y} with configured {y, z} gives {y}.
         */
        var enabledByServerAndClient =
            if (!requestedSpecificLogs.isNullOrEmpty()) {
                requestedSpecificLogs.intersect(fullConfiguredLogList)
            } else {
                fullConfiguredLogList
            }.toMutableSet()

        // Apply central filtering based on entitlement
        if (!stateManager.hasEntitlement(PoType.INMOBILE)) {
            // Without the entitlement, only these four logs can remain, and only if they were
            // already enabled.
            enabledByServerAndClient = enabledByServerAndClient.intersect(
                setOf(
                    "root_check_logs",
                    "malware_info_logs",
                    "polling_gps_location_logs",
                    "device_info_logs"
                )
            ).toMutableSet()
        }
        enabledByServerAndClient =
            enabledByServerAndClient.intersect(LogCatalog.availableLogs()).toMutableSet()
        /**
         * When both root logs are enabled, only the deep check is kept.
         */
        if (enabledByServerAndClient.contains("root_check_logs") && enabledByServerAndClient.contains(
                "root_deep_check_logs"
            )
        ) {
            enabledByServerAndClient.remove("root_check_logs")
        }
        val disabledByServerBLogList =
            remoteConfigurationRepository.getDisabledLogs()?.toSet() ?: emptySet()
        /**
         * Drops names the server disabled, and silently skips names that LogType.fromName cannot
         * map.
         */
        val disabledByServerVersionA =
            enabledByServerAndClient.filter { it !in disabledByServerBLogList }
                .mapNotNull { LogType.fromName(it) }
        val tStart = System.currentTimeMillis()
        /**
         * associate keys entries by logName, so two types with the same name keep only the last
         * request.
         */
        val rulesToEval = disabledByServerVersionA.associate { it.logName() to it.captureRequest() }
        val collector = LogCatalog.prepareCapture(rulesToEval.values.toList())
        /**
         * Any Throwable from a capture is traced and recorded as null, so one failing log does not
         * stop the others.
         */
        val results = rulesToEval.map { (logName, request) ->
            val result = try {
                collector.capture(request) as CaptureResult
            } catch (e: Throwable) {
                SdkLogger.trace("${request.label()} capture failed: $e")
                null
            }
            logName to result
        }.toMap()
        val tEnd = System.currentTimeMillis()
        val timeTakenMs = tEnd - tStart
        SdkLogger.trace("Log collection took: ${timeTakenMs}ms")
        /**
         * A failed capture shows up as an empty array here, while details keeps the null.
         */
        val logsByName = results.mapValues { (_, jsonBatch) ->
            (jsonBatch?.toJsonArray() ?: JsonArray(emptyList()))
        }
        /**
         * Returned as disabledLogs: the enabled names that also appear on the server's disabled
         * list.
         */
        val logsGenerated = enabledByServerAndClient.intersect(disabledByServerBLogList)
        val logGenerationTimestamp = MMEUtilities.getFormattedDateTime(tEnd)
        return LogGenerationResults(logsByName, logsGenerated, logGenerationTimestamp, timeTakenMs, results)
    }

    /**
     * joinToString uses its default ", " separator, which configuredLogNames trims off again. The
     * same version is written to both the config version key and the remote version key.
     */
    fun saveLogConfig(data: SignatureData) {
        val logString = data.entry.joinToString { it.asString }
        storage.storeValue("logConfigList", logString)
        setRemoteLogConfigVersion(data.version)
        clearBox.putString("logConfigListVersion", data.version)
    }

    val logConfigListVersion: String?
        get() = clearBox.getString("logConfigListVersion")

    val remoteLogConfigVersion: String?
        get() = clearBox.getString("remoteLogConfigVersion")

    fun setRemoteLogConfigVersion(version: String) {
        clearBox.putString("remoteLogConfigVersion", version)
    }

    /**
     * Checks only the stored configuration, not entitlement, catalog availability or server
     * disabling.
     */
    fun isLogEnabled(logName: String): Boolean = logName in configuredLogNames

    companion object
}

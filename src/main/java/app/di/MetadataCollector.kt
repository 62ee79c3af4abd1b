/*
 * Assembles a Metadata record for the device from the stored app ID, the runtime version and
 * protection status, an emulator score and name, a set of device identifiers and hardware fields
 * read from Build. Emulator detection starts first in a child coroutine and is awaited only after
 * the identifiers and init params are read, so the two overlap. The authenticated variant also
 * carries the caller's properties, disabled logs, metadata strings and API statistics, while the
 * default variant leaves all of these null.
 */
package app.di

import android.os.Build
import com.belnevio.InMobileFailedException
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.RuntimeInfo
import com.pelveno.internal.internal.ArchitectureProvider
import com.pelveno.internal.internal.EmulatorDetector
import com.pelveno.internal.internal.OperatingSystemInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class MetadataCollector(
    private val dataManager: DataManager,
    private val emulatorDetection: EmulatorDetector,
    private val operatingSystemInfo: OperatingSystemInfo,
    private val runtimeInfo: RuntimeInfo,
    private val stateStorage: ConfigStore
) {
    /**
     * Used once authentication has finished, passing the caller's values through and turning on
     * the ApiStats entries.
     */
    suspend fun buildMetadata(
        customProperties: String?,
        disabledLogs: DisabledLogs?,
        scanSheetMetadata: List<String>?
    ) = buildMetadata2(
        customProperties = customProperties,
        disabledLogs = disabledLogs,
        metadata = scanSheetMetadata,
        isAuthenticationComplete = true
    )

    /**
     * Variant with every optional field null and no API statistics, for use before authentication
     * completes.
     */
    suspend fun buildDefaultMetadata() = buildMetadata2(isAuthenticationComplete = false)

    private suspend fun buildMetadata2(
        customProperties: String? = null,
        disabledLogs: DisabledLogs? = null,
        metadata: List<String>? = null,
        isAuthenticationComplete: Boolean = false
    ) = coroutineScope {
        // Emulator detection runs concurrently with the identifier lookup.
        val emulatorDetection = async { this@MetadataCollector.emulatorDetection.detectAsync() }
        val identifierKeys = TelemetryKeys.IdentifierKeys
        val ids =
            dataManager.collectIdentifiers(
                listOf(
                    identifierKeys.idAnomaly,
                    identifierKeys.idResilient,
                    identifierKeys.idAndroidId,
                    identifierKeys.idDrm,
                    identifierKeys.idGsf,
                    identifierKeys.idAfaToken
                )
            )
        // Throws when no init params are stored, and because the detection job is a child of
        // coroutineScope, the scope cancels it before the exception leaves.
        val initParams =
            stateStorage.initParams
                ?: throw InMobileFailedException("The device is not initialized")

        val version = runtimeInfo.version
        val protectionsStatus = runtimeInfo.protectionStatus
        // Suspends here until detection finishes, unless it has already completed.
        val detectEmulator = emulatorDetection.await()
        val emulatorName = detectEmulator.emulatorName
        // Each identifier lookup maps to a fixed attribute name, and the AFA token uses its
        // secondary value instead of its primary one. Pairs with a null value are then filtered
        // out, so the array holds anywhere from zero to six entries.
        val attributes =
            arrayOf(
                NameValuePair(
                    "androidID",
                    ids.getValue(identifierKeys.idAnomaly)
                ),
                NameValuePair(
                    "ia_id_2",
                    ids.getValue(identifierKeys.idAndroidId)
                ),
                NameValuePair(
                    "ia_id_3",
                    ids.getValue(identifierKeys.idGsf)
                ),
                NameValuePair(
                    "anomaly_id_1",
                    ids.getValue(identifierKeys.idResilient)
                ),
                NameValuePair(
                    "device_id_1",
                    ids.getValue(identifierKeys.idDrm)
                ),
                NameValuePair(
                    "resilientID",
                    ids.getSecondaryValue(identifierKeys.idAfaToken)
                )
            )
                .filter { it.value != null }
                .toTypedArray()
        // Most fields come straight from android.os.Build, except the ROM name and the
        // architecture, which is the first entry of the provider's supported ABI list.
        val deviceInfo = arrayOf(
            NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
            NameValuePair("manufacturer", Build.MANUFACTURER),
            NameValuePair("os_rom", operatingSystemInfo.romName()),
            NameValuePair("model", Build.MODEL),
            NameValuePair("device_type", Build.DEVICE),
            NameValuePair("architecture",
                          ArchitectureProvider.supportedAbis()[0]))
        // ApiStats entries are wrapped only on the authenticated path, otherwise apiModulesDetails
        // stays null.
        val pairs = if (isAuthenticationComplete)
            ApiStats.getEntries().map { x -> NameValuePair(x) }
        else
            null

        return@coroutineScope Metadata(
            appID = initParams.appID,
            protections = protectionsStatus,
            compoID = detectEmulator.emulatorScore,
            compoName = emulatorName,
            sdkInfo = version,
            devicePairs = attributes,
            deviceInfo = deviceInfo,
            customProperties = customProperties,
            disabledLogs = disabledLogs,
            metadata = metadata,
            apiModulesDetails = pairs
        )
    }
}

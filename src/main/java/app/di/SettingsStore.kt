/*
 * Persists settings from a server instruction set and remote signature file versions, then reads
 * them back. applyInstructionSet writes entitlements and disabled logs to the grey store and
 * replay-detection values to the black store, and only then marks ConfigStore as registered.
 * applySigVersions writes three version strings to the clear store. Each getter reads one key and
 * returns null when that key was never written, and the two string lists are decoded with the
 * shared stringListType.
 */
package app.di

import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.SigFileVersions
import com.pelveno.internal.internal.BlackBox
import com.pelveno.internal.internal.ClearBox
import com.pelveno.internal.internal.GreyBox
import com.pelveno.internal.internal.SdkJsonSerializer
import java.lang.reflect.Type

/**
 * Stores and reads the settings taken from the server instruction set (entitlements,
 * disabled logs, replay detection) and the remote signature file versions.
 */
class SettingsStore(
    private val blackBox: BlackBox,
    private val clearBox: ClearBox,
    private val greyBox: GreyBox,
    private val serializer: SdkJsonSerializer,
    private val stateStorage: ConfigStore,
) {
    fun applyInstructionSet(jsonStr: String) {
        serializer.fromJson(jsonStr, ServerInstructionSet::class.java).also { instructionSet ->
            greyBox.putString("entitlements", serializer.toJson(instructionSet.license.entitlements, stringListType))
            greyBox.putString("disabledLogs", instructionSet.settings.disabledLogs.toString())
            blackBox.putString("replayDetectionStatus", instructionSet.settings.replayDetection.status)
            // The threshold is stored multiplied by 1000, so a thresholdTime of 5 is stored as
            // 5000 and getReplayDetectionThreshold returns 5000.
            blackBox.putLong("replayDetectionThreshold", ((instructionSet.settings.replayDetection.thresholdTime * 1000)))
            // Set last, so a parse failure or a throwing write above leaves the registered flag
            // unchanged.
            stateStorage.registeredState = true
        }
    }

    fun applySigVersions(jsonStr: String) {
        serializer.fromJson(jsonStr, SigFileVersions::class.java).also { sigVersions ->
            clearBox.putString("remoteRootSigVersion", sigVersions.latestRootVersion)
            clearBox.putString("remoteMwSigVersion", sigVersions.latestMalwareVersion)
            clearBox.putString("remoteLogConfigVersion", sigVersions.latestLogConfigVersion)
        }
    }

    /**
     * Decodes the stored string as a list of strings via stringListType, and returns null when no
     * value is stored.
     */
    fun getDisabledLogs(): List<String>? =
        greyBox.getString("disabledLogs")?.let { serializer.fromJson(it, stringListType) }

    fun getEntitlements2(): Collection<String>? =
        greyBox.getString("entitlements")?.let { serializer.fromJson(it, stringListType) }

    /** Null when no status is stored; true when the stored status is "enable". */
    fun isReplayDetectionEnabled(): Boolean? =
        blackBox.getString("replayDetectionStatus")?.let { it == "enable" }

    fun getReplayDetectionThreshold(): Long? =
        blackBox.getLong("replayDetectionThreshold")

    fun getRemoteRootSigVersion(): String? =
        clearBox.getString("remoteRootSigVersion")

    fun getRemoteMwSigVersion(): String? =
        clearBox.getString("remoteMwSigVersion")

    fun getRemoteLogConfigVersion(): String? =
        clearBox.getString("remoteLogConfigVersion")

    companion object {
        // Exposed as a static field to Java callers; the same type encodes entitlements and
        // decodes both string lists.
        @JvmField
        val stringListType: Type = StringListToken().type
    }
}

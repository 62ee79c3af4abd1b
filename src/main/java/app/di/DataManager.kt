package app.di

import android.content.Context
import android.provider.Settings
import com.pelveno.internal.internal.DeviceIdentifier
import com.pelveno.internal.internal.SensorKind

/**
 * The SDK's device data by key. Identifiers come from the device settings (Android ID) and the SDK's own
 * resilient id; the SDK's other collectors are not in the build and give no value.
 */
internal class DataManager(private val context: Context, private val deviceIdentifier: DeviceIdentifier) {
    fun collectIdentifiers(keys: List<String>): Identifiers = Identifiers(keys.associateWith { identifier(it) })

    private fun identifier(key: String): String? = when (key) {
        TelemetryKeys.IdentifierKeys.idAndroidId ->
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        TelemetryKeys.IdentifierKeys.idResilient -> deviceIdentifier.getDeviceId()
        else -> null
    }

    // The log sources SDK extensions add to (InMobileCore registers them at init).
    private val extendedProviders = mutableSetOf<CameraLogSource>()

    fun registerProvidersWithBuckets(providers: Collection<CameraLogSource>) {
        extendedProviders.addAll(providers)
    }

    class Identifiers(private val values: Map<String, String?>) {
        fun getValue(key: String): String? = values[key]

        fun getSecondaryValue(key: String): String? = values[key]

        /** The value under [key], or what [onMissing] gives for a key without one. */
        fun getOrElse(key: String, onMissing: (Any?) -> Any?): Any? = values[key] ?: onMissing(null)
    }
}

/** Keys of the device data the SDK collects. */
internal object TelemetryKeys {
    /** Whether Frida (a runtime instrumentation toolkit) is present (FridaDetector). */
    val frida = SensorKind("frida")

    object IdentifierKeys {
        const val idAnomaly = "anomaly_id_1"
        const val idResilient = "resilientID"
        const val idAndroidId = "androidID"
        const val idDrm = "device_id_1"
        const val idGsf = "ia_id_3"
        const val idAfaToken = "afa_token"
    }
}

/** SignatureManager's names for the device data keys. */
internal object DataKeys {
    class Device private constructor() {
        fun deviceInfo() = "device_info"
        fun androidId() = TelemetryKeys.IdentifierKeys.idAndroidId
        fun iaId2() = "ia_id_2"
        fun iaId3() = TelemetryKeys.IdentifierKeys.idGsf
        fun anomalyId1() = TelemetryKeys.IdentifierKeys.idAnomaly
        fun resilientId() = TelemetryKeys.IdentifierKeys.idResilient
        fun gdis() = "gdis"

        companion object {
            val instance = Device()
        }
    }

    class Key(private val name: String) {
        fun key() = name
    }

    val malware = Key("malware_info_logs")
}

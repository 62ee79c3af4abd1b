package app.di

import android.content.Context
import android.provider.Settings
import com.pelveno.internal.internal.DeviceIdentifier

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

    class Identifiers(private val values: Map<String, String?>) {
        fun getValue(key: String): String? = values[key]

        fun getSecondaryValue(key: String): String? = values[key]
    }
}

/** Keys of the device data the SDK collects. */
internal object TelemetryKeys {
    object IdentifierKeys {
        const val idAnomaly = "anomaly_id_1"
        const val idResilient = "resilientID"
        const val idAndroidId = "androidID"
        const val idDrm = "device_id_1"
        const val idGsf = "ia_id_3"
        const val idAfaToken = "afa_token"
    }
}

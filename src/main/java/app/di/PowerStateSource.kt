/*
 * Reads the device's power state through the platform PowerManager and reports each reading as a
 * named attribute. collectInto gets the service, returning early if it is unavailable, then
 * declares five attributes through attr inside a collect block. attr registers each attribute once
 * and prefers a configured binding over a live read. Otherwise it stores the read value in the
 * scope's JSON or records the failure. config adds a PowerManager-derived type to the inherited
 * one.
 */
package app.di

import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.pelveno.internal.internal.Attribute
import com.pelveno.internal.internal.ContextCompat
import com.pelveno.internal.internal.Evaluator
import com.pelveno.internal.internal.InteractiveChecks
import com.pelveno.internal.internal.PowerSaveChecks
import com.pelveno.internal.internal.SettingDescriptor
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.put
import app.di.AttributeBuilder.AttributeScope

/**
 * The parent receives the app name from AppContainer.Holder.instance, so that holder must be set
 * before this class is constructed.
 */
class PowerStateSource(
    private val appContext: Context,
    evaluator: Evaluator,
) : CameraLogSource(AppContainer.Holder.instance.appName(), evaluator) {

    /**
     * The getter recomputes the combined type on every read.
     */
    override val config: AttributeType
        get() = super.config + AttributeType.forClass(PowerManager::class)

    override suspend fun AttributeBuilder.collectInto() {
        // If the service lookup yields null, the method returns before any attribute is declared,
        // so none is reported.
        val manager = ContextCompat.getSystemService(appContext, PowerManager::class.java) ?: return
        collect {
            attr("thermal_status", AttributeType.forCode(29)) {
                // Below API 29 the lambda yields null, which attr writes as JSON null.
                // Unrecognised status codes fall back to THERMAL_STATUS_NONE instead of failing.
                if (Build.VERSION.SDK_INT < 29) null else when (manager.currentThermalStatus) {
                    PowerManager.THERMAL_STATUS_NONE -> "THERMAL_STATUS_NONE"
                    PowerManager.THERMAL_STATUS_LIGHT -> "THERMAL_STATUS_LIGHT"
                    PowerManager.THERMAL_STATUS_MODERATE -> "THERMAL_STATUS_MODERATE"
                    PowerManager.THERMAL_STATUS_SEVERE -> "THERMAL_STATUS_SEVERE"
                    PowerManager.THERMAL_STATUS_CRITICAL -> "THERMAL_STATUS_CRITICAL"
                    PowerManager.THERMAL_STATUS_EMERGENCY -> "THERMAL_STATUS_EMERGENCY"
                    PowerManager.THERMAL_STATUS_SHUTDOWN -> "THERMAL_STATUS_SHUTDOWN"
                    else -> "THERMAL_STATUS_NONE"
                }
            }

            attr("location_power_save_mode", AttributeType.forCode(28)) {
                // Same pattern at API 28: older devices get null, and unknown modes map to
                // LOCATION_MODE_NO_CHANGE.
                if (Build.VERSION.SDK_INT < 28) null else when (manager.locationPowerSaveMode) {
                    PowerManager.LOCATION_MODE_NO_CHANGE -> "LOCATION_MODE_NO_CHANGE"
                    PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
                    PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"
                    PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "LOCATION_MODE_FOREGROUND_ONLY"
                    PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
                    else -> "LOCATION_MODE_NO_CHANGE"
                }
            }

            // The helper's Boolean result is written into the JSON unchanged.
            attr("is_power_save_mode", AttributeTypes.DEFAULT) {
                PowerSaveChecks.isPowerSaveMode(manager)
            }

            attr("is_interactive", AttributeTypes.DEFAULT) {
                InteractiveChecks.isInteractive(manager)
            }

            // Unlike the first two attributes, isDeviceIdleMode is read here with no SDK_INT
            // guard.
            attr("is_device_idle", AttributeType.forCode(23)) {
                manager.isDeviceIdleMode
            }
        }
    }

    // Declares the attribute, then either records its configured binding or collects
    // the value into the JSON output, reporting a failed collection to the scope.
    private inline fun AttributeScope.attr(name: String, type: AttributeType, value: () -> Any?) {
        // The type combined with null is both the attribute's identity and the key for the binding
        // lookup.
        val attributeType = type + null
        val attribute = Attribute(name, attributeType)
        // attributes.add returns false for a duplicate, so declaring the same attribute twice
        // throws IllegalStateException.
        check(attributes.add(attribute)) { "Redeclaration: $name" }
        val binding = AttributeBuilder.bindingsOf(AttributeScope.builderOf(this)).find(attributeType)
        // With a binding present, the value lambda is never invoked and nothing is written to the
        // JSON.
        if (binding != null) {
            descriptors.add(SettingDescriptor(attribute, binding.key, binding.value))
            return
        }
        // A throwing read is captured here, so one failing attribute does not stop the rest.
        val result = runCatching { value() }
        if (result.isSuccess) {
            val json = AttributeScope.jsonOf(this)
            // For example, true from is_interactive is stored as a JSON boolean. An unsupported
            // type throws outside runCatching, so it propagates to the caller.
            when (val collected = result.getOrNull()) {
                null -> json.put(name, JsonNull)
                is String -> json.put(name, collected)
                is Number -> json.put(name, collected)
                is Boolean -> json.put(name, collected)
                is JsonElement -> json.put(name, collected)
                else -> throw IllegalArgumentException("The following value is of an unsupported type: $collected")
            }
        }
        // A failed attribute gets no JSON entry; it is logged and recorded against the attribute
        // instead.
        result.exceptionOrNull()?.let { error ->
            Logger.warn("Collection of attribute $name failed.")
            Logger.error(error)
            AttributeScope.recordFailure(this, attribute, error)
        }
    }
}

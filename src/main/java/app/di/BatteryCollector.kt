/*
 * Builds nine battery attributes from the extras of the intent returned for a battery-changed
 * filter, and writes each into the collection scope as a JSON value or as a binding to a matching
 * setting. collectInto opens builder.collect, reads the extras once inside runCatching, then calls
 * the local addField helper once per key. If the intent read fails, every field rethrows that
 * failure through getOrThrow, where it is logged and reported against that attribute without
 * stopping the remaining fields.
 */
package app.di

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.pelveno.internal.internal.AttributeEvaluator
import com.pelveno.internal.internal.LogAttribute
import com.pelveno.internal.internal.SettingBinding
import com.pelveno.internal.internal.d71
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.put

class BatteryCollector(private val appContext: Context, evaluator: AttributeEvaluator) : CameraLogSource(CryptoTools.descriptor(), evaluator) {

    override suspend fun collectInto(builder: AttributeBuilder) {
        builder.collect { scope ->
            val extrasResult = runCatching {
                // Flag 4: the receiver is registered as not exported
                val intent = d71.registerReceiver(
                    appContext,
                    null,
                    IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                    4
                )
                // A null intent gives null extras rather than an error, so each reader below must
                // handle null.
                intent?.extras
            }

            // Each call declares the attribute before anything else, so a bound or failed
            // attribute still counts as declared.
            fun addField(key: String, read: () -> Any?) {
                val type = Dual.typeOf(Dual2.SDK_INT_RANGE, null)
                val attr = LogAttribute(key, type)
                // This check runs outside any runCatching, so a repeated key throws
                // IllegalStateException out of the whole collection, not just this field.
                check(scope.declaredAttributes().add(attr)) { "Redeclaration: $key" }
                // A configured setting takes the place of the collected value
                val setting = AttributeBuilder.settingsFor(AttributeBuilder.Scope.registryOf(scope)).find(type)
                // Returning here means read() is never invoked, so no extras are touched for a
                // bound attribute.
                if (setting != null) {
                    scope.bindings().add(SettingBinding(attr, setting.key(), setting.value()))
                    return
                }
                val result = runCatching { read() }
                if (result.isSuccess) {
                    // Only null, String, Number, Boolean and JsonElement are accepted; the readers
                    // below return String or null, and any other type would throw outside the
                    // runCatching.
                    when (val v = result.getOrNull()) {
                        null -> AttributeBuilder.Scope.jsonOf(scope).put(key, JsonNull)
                        is String -> AttributeBuilder.Scope.jsonOf(scope).put(key, v)
                        is Number -> AttributeBuilder.Scope.jsonOf(scope).put(key, v)
                        is Boolean -> AttributeBuilder.Scope.jsonOf(scope).put(key, v)
                        is JsonElement -> AttributeBuilder.Scope.jsonOf(scope).put(key, v)
                        else -> throw IllegalArgumentException("The following value is of an unsupported type: $v")
                    }
                }
                // On failure the JSON gets no entry for this key; the failure is only logged and
                // reported against the attribute.
                result.exceptionOrNull()?.let { exception ->
                    Logger.logMessage("Collection of attribute $key failed.")
                    Logger.logThrowable(exception)
                    AttributeBuilder.Scope.reportFailure(scope, attr, exception)
                }
            }

            addField("health") {
                // A missing health extra defaults to -1, which falls to the else branch and
                // becomes "BATTERY_HEALTH_UNKNOWN".
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_HEALTH, -1)?.let { health ->
                    when (health) {
                        BatteryManager.BATTERY_HEALTH_DEAD -> "BATTERY_HEALTH_DEAD"
                        BatteryManager.BATTERY_HEALTH_GOOD -> "BATTERY_HEALTH_GOOD"
                        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "BATTERY_HEALTH_OVERHEAT"
                        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "BATTERY_HEALTH_OVER_VOLTAGE"
                        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "BATTERY_HEALTH_UNSPECIFIED_FAILURE"
                        BatteryManager.BATTERY_HEALTH_COLD -> "BATTERY_HEALTH_COLD"
                        else -> "BATTERY_HEALTH_UNKNOWN"
                    }
                }
            }

            addField("level") {
                // Unlike the mapped fields, null extras here give the text "null":
                // null?.getInt(...) is null, and toString() on it returns "null", not a JSON null.
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_LEVEL, 0).toString()
            }

            addField("plugged") {
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_PLUGGED, -1)?.let { plugged ->
                    when (plugged) {
                        BatteryManager.BATTERY_PLUGGED_AC -> "BATTERY_PLUGGED_AC"
                        BatteryManager.BATTERY_PLUGGED_USB -> "BATTERY_PLUGGED_USB"
                        BatteryManager.BATTERY_PLUGGED_WIRELESS -> "BATTERY_PLUGGED_WIRELESS"
                        BatteryManager.BATTERY_PLUGGED_DOCK -> "BATTERY_PLUGGED_DOCK"
                        // Zero, the -1 default and any unlisted value all give
                        // "BATTERY_NOT_PLUGGED".
                        0 -> "BATTERY_NOT_PLUGGED"
                        else -> "BATTERY_NOT_PLUGGED"
                    }
                }
            }

            addField("present") {
                extrasResult.getOrThrow()?.getBoolean(BatteryManager.EXTRA_PRESENT, false).toString()
            }

            addField("scale") {
                // Level and scale are stored separately and no percentage is computed; level 45
                // with scale 100 stays as "45" and "100".
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_SCALE, 0).toString()
            }

            addField("status") {
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_STATUS, -1)?.let { status ->
                    when (status) {
                        BatteryManager.BATTERY_STATUS_CHARGING -> "BATTERY_STATUS_CHARGING"
                        BatteryManager.BATTERY_STATUS_DISCHARGING -> "BATTERY_STATUS_DISCHARGING"
                        BatteryManager.BATTERY_STATUS_NOT_CHARGING -> "BATTERY_STATUS_NOT_CHARGING"
                        BatteryManager.BATTERY_STATUS_FULL -> "BATTERY_STATUS_FULL"
                        else -> "BATTERY_STATUS_UNKNOWN"
                    }
                }
            }

            addField("technology") {
                // A missing technology string stays null and is written as JsonNull.
                extrasResult.getOrThrow()?.getString(BatteryManager.EXTRA_TECHNOLOGY)
            }

            addField("temperature") {
                // Temperature and voltage are stored as their raw integers in text with no
                // scaling, so 312 is written as "312".
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_TEMPERATURE, 0).toString()
            }

            addField("voltage") {
                extrasResult.getOrThrow()?.getInt(BatteryManager.EXTRA_VOLTAGE, 0).toString()
            }
        }
    }
}

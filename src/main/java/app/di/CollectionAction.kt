/*
 * Collects two motion attributes into an attribute scope from a single sensor reading fetched
 * through the data manager. collectInto fetches the reading once and keeps any failure inside a
 * Result, then calls collectAttribute for each attribute name. collectAttribute declares the name
 * in the scope and takes a configured override if one exists. Otherwise it runs the value lambda
 * and writes the result to the scope's JSON, or logs and records the failure.
 */
package app.di

import com.pelveno.internal.internal.AttributeEvaluator
import com.pelveno.internal.internal.LogAttribute
import com.pelveno.internal.internal.SensorReading
import com.pelveno.internal.internal.SettingBinding
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.put

class CollectionAction(
    private val dataManager: DataManager,
    evaluator: AttributeEvaluator
) : CameraLogSource(Modules.AppContainer.graph.sourceConfig(), evaluator) {

    override suspend fun collectInto(builder: AttributeBuilder) {
        builder.collect { scope: AttributeBuilder.AttributeScope ->
            // One sensor read feeds both motion attributes.
            val reading = runCatching {
                // A failed fetch, or a reading of another type, is held here rather than thrown.
                // Each getOrThrow below rethrows it inside collectAttribute, so both attributes
                // record the same failure.
                getDataManager(this@CollectionAction)
                    .fetch(listOf(Modules.Keys.motionSensor()))
                    .valueFor(Modules.Keys.motionSensor()) as SensorReading
            }
            collectAttribute(scope, "total_acceleration") { reading.getOrThrow().totalAcceleration() }
            collectAttribute(scope, "is_moving") { reading.getOrThrow().isMoving() }
        }
    }

    private fun collectAttribute(
        scope: AttributeBuilder.AttributeScope,
        name: String,
        collect: () -> Any?
    ) {
        val spec = AttributeFactory.create(AttributeType.SENSOR, null)
        val attribute = LogAttribute(name, spec)
        // Names are unique per scope. A second call with "is_moving" finds add returning false and
        // throws.
        if (!scope.declared.add(attribute)) {
            throw IllegalStateException("Redeclaration: $name")
        }
        // A configured override replaces the collected value.
        val resolution = AttributeBuilder.overridesOf(AttributeBuilder.AttributeScope.builderOf(scope)).find(spec)
        if (resolution != null) {
            scope.entries.add(SettingBinding(attribute, resolution.value(), resolution.origin()))
            return
        }
        val result = runCatching { collect() }
        if (result.isSuccess) {
            val value = result.getOrNull()
            val json = AttributeBuilder.AttributeScope.jsonOf(scope)
            // Only null, strings, numbers, booleans and JSON elements are written. A value of any
            // other type throws out of this method instead of being recorded as a failure.
            when (value) {
                null -> json.put(name, JsonNull)
                is String -> json.put(name, value)
                is Number -> json.put(name, value)
                is Boolean -> json.put(name, value)
                is JsonElement -> json.put(name, value)
                else -> throw IllegalArgumentException("The following value is of an unsupported type: $value")
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            SdkLogger.log("Collection of attribute $name failed.")
            SdkLogger.logError(error)
            AttributeBuilder.AttributeScope.recordFailure(scope, attribute, error)
        }
    }

    companion object {

        fun getDataManager(action: CollectionAction): DataManager {
            val manager = action.dataManager
            return manager
        }
    }
}

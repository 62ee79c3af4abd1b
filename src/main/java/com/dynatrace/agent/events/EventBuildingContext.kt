package com.dynatrace.agent.events

import com.dynatrace.android.agent.util.Utility
import org.json.JSONException
import org.json.JSONObject

/**
 * Stores the properties that will later be put in a builder's final output JSON.
 *
 * Only keys starting with the given namespace are accepted as properties.
 */
class EventBuildingContext @JvmOverloads constructor(
    private val namespace: String = "event_properties.",
    private val builderName: String,
) {

    val customProperties: JSONObject = JSONObject()

    private var hasDroppedCustomProperties = false
    private var hasDroppedProperties = false
    private var hasNfnValues = false

    /**
     * Builds the agent-specific properties that round out the final output from the data builders.
     *
     * @return JSONObject with the agent-specific properties
     * @throws JSONException if constructing one of the properties failed
     */
    @Throws(JSONException::class)
    fun buildAgentProperties(): JSONObject {
        val agentProperties = JSONObject()
        // Support flags are added only when true; their absence means nothing was dropped.
        if (hasDroppedCustomProperties) {
            agentProperties.put("dt.support.api.has_dropped_custom_properties", true)
        }
        if (hasDroppedProperties) {
            agentProperties.put("dt.support.api.has_dropped_properties", true)
        }
        if (hasNfnValues) {
            agentProperties.put("dt.support.has_nfn_values", true)
        }
        agentProperties.put("characteristics.is_api_reported", true)
        return agentProperties
    }

    @Throws(JSONException::class)
    fun putDuration(duration: Long) {
        // Written directly, without the namespace check that putSafeProperty applies.
        customProperties.put("duration", duration)
    }

    fun putSafeProperty(key: String, value: Any?) {
        // Keys outside the namespace are never stored; the flag lets the output report that
        // something was dropped.
        if (!key.startsWith(namespace)) {
            Utility.devLog(
                "dtxEventGeneration",
                "$builderName: dropped property '$key' as it did not start with prefix '$namespace'",
            )
            hasDroppedProperties = true
            return
        }
        try {
            // org.json rejects NaN and infinite doubles, so they are stored as JSON null and
            // flagged rather than losing the key.
            when (value) {
                null -> customProperties.put(key, JSONObject.NULL)
                is Double -> if (value.isNaN() || value.isInfinite()) {
                    customProperties.put(key, JSONObject.NULL)
                    hasNfnValues = true
                } else {
                    customProperties.put(key, value)
                }
                else -> customProperties.put(key, value)
            }
        } catch (e: JSONException) {
            Utility.devLog(
                "dtxEventGeneration",
                "$builderName: dropped property '$key' as it could not be parsed into JSON",
            )
            // This flag is separate from namespace drops: the key was accepted but its value could
            // not be stored.
            hasDroppedCustomProperties = true
        }
    }
}

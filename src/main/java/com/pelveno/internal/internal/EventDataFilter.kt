package com.pelveno.internal.internal

import com.adobe.marketing.mobile.Event

/**
 * Converts an [Event] to a [FilteredEventData], keeping only the keys listed in the event's mask.
 *
 * If the event has no mask, all keys are kept; if it has no data, the result holds an empty map.
 *
 * @param flags first value passed on to the result
 * @param extraFlags second value passed on to the result
 * @return a valid [FilteredEventData] instance
 */
fun Event.filterEventData(
    flags: Long = 0L,
    extraFlags: Long = 0L
): FilteredEventData {
    val data = eventData
        ?.let { cloneMap(it) }
        ?: emptyMap()
    // A null mask keeps every key, but an empty mask keeps none. Duplicate names in the mask
    // collapse in the set.
    val filtered = mask?.let { keys ->
        val allowedKeys = keys.toSet()
        data.filterKeys { it in allowedKeys }
    } ?: data

    return FilteredEventData(filtered, flags, extraFlags)
}

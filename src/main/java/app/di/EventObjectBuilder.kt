/*
 * Fills one event object with a failure group's sorted attributes array, its category name and its
 * cause string.
 */
package app.di

import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class EventObjectBuilder(private val group: FailureGroup) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) = builder.writeEvent()

    private fun JsonObjectBuilder.writeEvent() {
        putJsonArray("attributes", AttributesBuilder(group))
        // The category is stored as its name string.
        put("category", group.category.name)
        put("cause", group.cause)
    }
}

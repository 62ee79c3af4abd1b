/*
 * Writes one JSON object per failure group into an array, ordered by category and then by cause.
 */
package app.di

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.addJsonObject

class EventListBuilder(private val groups: List<FailureGroup>) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) = builder.writeEvents()

    private fun JsonArrayBuilder.writeEvents() {
        // The sort is stable, so groups that tie on both keys keep their input order.
        val sorted = groups.sortedWith(compareBy(CategoryKey, CauseKey))
        for (group in sorted) {
            addJsonObject(EventObjectBuilder(group))
        }
    }
}

/*
 * Fills a JSON array with a failure group's attributes, one element per attribute.
 */
package app.di

import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.add

class AttributesBuilder(private val group: FailureGroup) : (JsonArrayBuilder) -> Unit {
    override fun invoke(builder: JsonArrayBuilder) = builder.writeAttributes()

    private fun JsonArrayBuilder.writeAttributes() {
        // Sorting a new list gives a stable element order, and any duplicates stay as repeated
        // elements.
        for (attribute in group.attributes.sorted()) {
            add(attribute)
        }
    }
}

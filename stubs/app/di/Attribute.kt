// Stand-in for the log-capture engine's attribute requirements (what collecting an attribute needs
// from the device: an SDK level, a system service, a permission), which are not in the tree. Here an
// attribute only carries the names of its requirements; LogEvaluator checks none of them.
package app.di

data class Attribute(val requirements: Set<String>)

/** An attribute with no requirements. */
val EmptyAttribute = Attribute(emptySet())

object AttributeFactory {
    fun combine(first: Attribute, second: Attribute?): Attribute =
        if (second == null) first else Attribute(first.requirements + second.requirements)

    fun combineAll(attributes: Collection<Attribute>): Attribute = attributes.fold(EmptyAttribute, ::combine)
}

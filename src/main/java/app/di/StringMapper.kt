/*
 * Formats an Attribute as its displayName, and can be passed anywhere an (Attribute) ->
 * CharSequence function is expected.
 */
package app.di

object StringMapper : (Attribute) -> CharSequence {

    override fun invoke(attribute: Attribute): CharSequence = formatElement(attribute)

    fun formatElement(attribute: Attribute): CharSequence = attribute.displayName()
}

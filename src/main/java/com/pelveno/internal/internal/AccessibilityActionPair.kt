/*
 * Value type pairing an optional label with an optional Boolean-returning function; equals,
 * hashCode and toString use both fields.
 */
package com.pelveno.internal.internal

class AccessibilityActionPair<T : Function<Boolean>> constructor(
    val label: String?,
    val action: T?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AccessibilityActionPair<*>) return false
        if (label != other.label) return false
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so two pairs with both fields null compare and hash equal.
        var result = label?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}

/*
 * Pairs a setting name with its AttributeDefinition constraint, printed under the LogAttribute
 * label.
 */
package com.pelveno.internal.internal

import app.di.AttributeDefinition

data class SettingDescriptor(val name: String, val constraint: AttributeDefinition) {
    override fun toString(): String = "LogAttribute(name=$name, constraint=$constraint)"
}

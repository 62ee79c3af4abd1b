// Stand-in for the log-capture engine's evaluator (it resolves an attribute whose requirements the
// device does not meet, or that a setting overrides, to a result instead of collecting it); the
// engine is not in the tree. It resolves nothing, so every attribute is collected.
package com.pelveno.internal.internal

import app.di.Attribute

class LogEvaluator {
    fun resolve(attribute: Attribute): Resolution? = null

    class Resolution(val category: ErrorCategory, val message: String) {
        fun value(): Any? = message
    }
}

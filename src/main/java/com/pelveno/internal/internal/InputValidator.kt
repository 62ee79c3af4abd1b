package com.pelveno.internal.internal

import android.util.Patterns

/**
 * Checks of what the user typed into a form.
 */
object InputValidator {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}

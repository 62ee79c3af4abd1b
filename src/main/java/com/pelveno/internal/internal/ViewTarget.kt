/*
 * Maps integer codes to view targets; fromCode returns null for unknown codes.
 */
package com.pelveno.internal.internal

internal enum class ViewTarget(val code: Int) {
    SETTINGS(1),
    PATIENT(2);

    companion object {
        fun fromCode(code: Int) = entries.find { it.code == code }
    }
}

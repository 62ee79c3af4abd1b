/*
 * Maps codes 0 and 1 to list kinds; fromCode returns null otherwise.
 */
package com.pelveno.internal.internal

enum class PatientListType(val code: Int) {
    PatientList(0),
    SharedList(1);

    companion object {
        fun fromCode(code: Int): PatientListType? {
            return values().firstOrNull { it.code == code }
        }
    }
}

/*
 * Failure kinds, each pairing an enum name with a string value.
 */
package com.pelveno.pharmacyonline.data.model.order

enum class FailureType (val value: String) {
    FILL_AGE("FillAge"),
}

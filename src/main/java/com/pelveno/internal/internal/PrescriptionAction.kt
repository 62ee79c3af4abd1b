package com.pelveno.internal.internal

/**
 * What the user chose for a prescription already added to a quick refill.
 */
enum class PrescriptionAction {
    Edit,
    Remove
}

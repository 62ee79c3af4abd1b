package com.pelveno.internal.internal

/**
 * How a prescription joins a quick refill: scanned from a label, typed in, or picked from the
 * patient's existing prescriptions. The code travels in the QUICK_REFILL_SELECTION_TYPE argument.
 */
enum class RefillType(val code: Int) {
    None(0),
    Scan(1),
    Manual(2),
    Existing(3);

    companion object {
        fun findByCode(code: Int): RefillType? = entries.firstOrNull { it.code == code }
    }
}

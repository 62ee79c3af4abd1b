/*
 * Groups numeric delivery type ids into categories of two ids each, with UNKNOWN as the fallback
 * for anything unmatched.
 */
package com.pelveno.pharmacyonline.data.model.order

enum class DeliveryOptionType(val typeIds: List<Int>) {
    IN_STORE_PICKUP(listOf(1, 2)),
    CURBSIDE_PICKUP(listOf(3, 4)),
    SCRIPT_DROP_PICKUP(listOf(5, 6)),
    DRIVE_THRU_PICKUP(listOf(7, 8)),
    INSTACART(listOf(9, 10)),
    UNKNOWN(listOf());

    companion object {
        fun from(typeId: Int?): DeliveryOptionType {
            if (typeId == null) return UNKNOWN
            // Entries are scanned in declaration order; UNKNOWN's empty list never matches, so it
            // is reached only through the elvis fallback.
            return entries.firstOrNull { it.typeIds.contains(typeId) } ?: UNKNOWN
        }
    }

}

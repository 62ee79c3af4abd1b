/*
 * Delivery failure categories, each paired with a short string code.
 */
package com.pelveno.pharmacyonline.data.model.order

enum class FailureCategory (val value: String) {
    DELIVERY("dlvry"),
    DELIVERY_INSTACART("dlvry_ic"),

}

/*
 * Holds one product line: SKU, name, total price and quantity.
 */
package com.pelveno.internal.internal

data class ProductListItem(
    val SKU: String,
    val name: String,
    val priceTotal: Double,
    val quantity: Int,
)

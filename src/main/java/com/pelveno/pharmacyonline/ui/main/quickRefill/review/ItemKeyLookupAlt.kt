/*
 * Returns key applied to the item at the given index of items.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

private class ItemKeyLookupAlt(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

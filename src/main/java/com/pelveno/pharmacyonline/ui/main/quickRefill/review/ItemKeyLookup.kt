/*
 * Turns a list index into a key by passing that item to key.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

private class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}

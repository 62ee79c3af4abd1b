/*
 * Maps a list index to a content type by applying contentType to the item there.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

private class ItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}

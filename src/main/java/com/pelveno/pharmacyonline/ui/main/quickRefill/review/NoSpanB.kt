/*
 * Returns null whatever it is given, as one shared instance.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

internal object NoSpanB : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}

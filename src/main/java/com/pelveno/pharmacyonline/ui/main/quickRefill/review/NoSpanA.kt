/*
 * A single shared function object that returns null for any argument.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

internal object NoSpanA : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}

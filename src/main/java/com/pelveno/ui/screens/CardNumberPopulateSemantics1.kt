/*
 * A semantics block whose invoke leaves the given scope unchanged.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.SemanticsScope

internal object CardNumberPopulateSemantics1 : (SemanticsScope) -> Unit {
    override fun invoke(semantics: SemanticsScope) {
    }
}

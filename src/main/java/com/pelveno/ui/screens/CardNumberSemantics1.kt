/*
 * A semantics block whose invoke leaves the given scope unchanged.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.SemanticsScope

internal object CardNumberSemantics1 : (SemanticsScope) -> Unit {
    override fun invoke(semantics: SemanticsScope) {
    }
}

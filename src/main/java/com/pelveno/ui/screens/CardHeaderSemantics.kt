/*
 * Semantics block that marks whatever node it is applied to as a heading.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.SemanticsScope
import com.pelveno.internal.internal.heading

private object CardHeaderSemantics : ((SemanticsScope) -> Unit) {
    override fun invoke(semantics: SemanticsScope) {
        semantics.heading()
    }
}

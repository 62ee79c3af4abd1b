/*
 * Semantics block for header content that marks its node as a heading.
 */
package com.pelveno.ui.screens

import com.pelveno.internal.internal.SemanticsScope
import com.pelveno.internal.internal.heading

private object HeaderSemantics : ((SemanticsScope) -> Unit) {
    override fun invoke(semantics: SemanticsScope) {
        semantics.heading()
    }
}

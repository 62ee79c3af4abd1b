/*
 * Sets the accessibility label to the given input text and the type to the default locale type,
 * both through SemanticsHelper on the supplied scope.
 */
package com.pelveno.ui.views.components

import com.pelveno.internal.internal.LocaleManager
import com.pelveno.internal.internal.SemanticsHelper
import com.pelveno.internal.internal.SemanticsScope

/** Announces the blank card field state for accessibility. */
internal class BlankAddCardSemanticsAction(
    private val inputText: String
) : (SemanticsScope) -> Unit {
    override fun invoke(semantics: SemanticsScope) {
        SemanticsHelper.setLabel(semantics, inputText)
        SemanticsHelper.setType(
            semantics,
            LocaleManager.LocaleType.defaultType()
        )
    }
}

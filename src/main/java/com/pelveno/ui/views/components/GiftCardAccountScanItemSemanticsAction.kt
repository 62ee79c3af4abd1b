/*
 * Builds one accessibility label by joining three texts with single spaces, then sets that label
 * and the default locale type on the scope through SemanticsHelper.
 */
package com.pelveno.ui.views.components

import com.pelveno.internal.internal.LocaleManager
import com.pelveno.internal.internal.SemanticsHelper
import com.pelveno.internal.internal.SemanticsScope

/** Announces the gift card scan action and its assistive description. */
internal class GiftCardAccountScanItemSemanticsAction(
    private val showAtCheckoutText: String,
    private val expandBarcodeText: String,
    private val troubleScanningText: String
) : (SemanticsScope) -> Unit {
    override fun invoke(semantics: SemanticsScope) {
        // The order is checkout, expand, trouble scanning, so texts A, B and C give the label "A B
        // C".
        SemanticsHelper.setLabel(
            semantics,
            "$showAtCheckoutText $expandBarcodeText $troubleScanningText"
        )
        SemanticsHelper.setType(
            semantics,
            LocaleManager.LocaleType.defaultType()
        )
    }
}

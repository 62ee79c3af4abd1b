/*
 * Holds a label string that, when invoked during composition, is rendered as one Text.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class AlertDialogPopUpConfirmNoIconLabel(
    private val confirmText: String
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Shows the stored string unchanged, with default Text styling.
        Text(text = confirmText)
    }
}

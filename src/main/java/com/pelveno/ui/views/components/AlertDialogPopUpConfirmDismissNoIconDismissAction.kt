/*
 * Wraps a dismiss callback as a function object; calling it runs that callback.
 */
package com.pelveno.ui.views.components

internal class AlertDialogPopUpConfirmDismissNoIconDismissAction(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}

/*
 * Wraps a callback as a function object; calling it runs that callback.
 */
package com.pelveno.ui.views.components

internal class AlertDialogPopUpConfirmNoIconAction(
    private val onConfirmation: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirmation()
    }
}

/*
 * Wraps a settings callback as a function object; calling it runs that callback.
 */
package com.pelveno.ui.views.components

internal class AlertDialogPopUpConfirmAndSettingsSettingsAction(
    private val onSettings: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onSettings()
    }
}

package com.pelveno.ui.views.components

import com.pelveno.internal.internal.Offset

/** Dismisses the barcode overlay on tap. */
internal class BarcodeOverlayDismissAction(
    private val onDismiss: () -> Unit
) : (Offset) -> Unit {
    /**
     * The tap position is ignored; every tap dismisses.
     */
    override fun invoke(position: Offset) = onDismiss.invoke()
}

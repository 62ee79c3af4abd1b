/*
 * Turns any tap inside the pointer-input area into a call to onDismiss, through
 * BarcodeOverlayDismissAction, which ignores where the tap landed.
 */
package com.pelveno.ui.views.components

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.pelveno.internal.internal.ViewScope
import com.pelveno.internal.internal.detectTaps

/** Dismisses the barcode overlay on tap. */
internal class BarcodeOverlayDismissPointerHandler(
    private val onDismiss: () -> Unit
) : PointerInputEventHandler {
    override suspend fun ViewScope.invoke() {
        detectTaps(
            onTap = BarcodeOverlayDismissAction(onDismiss)
        )
    }
}

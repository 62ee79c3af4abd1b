package com.pelveno.ui.views.components

import androidx.compose.runtime.DisposableEffectResult
import com.pelveno.internal.internal.BarcodeGenerator

/** Releases the scan service when the gift card scan item leaves composition. */
class GiftCardAccountScanItemDisposable(
    private val service: BarcodeGenerator
) : DisposableEffectResult {
    override fun dispose() {
        // DisposableEffect calls this when the item leaves composition or its keys change.
        service.release()
    }
}

package com.pelveno.ui.views.components

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.j

/** Graphics layer settings of the barcode image in the overlay. */
internal object BarcodeOverlayRotatedLayer : (GraphicsLayerScope) -> Unit {
    /**
     * As an object, the same layer block is reused on every recomposition instead of being
     * allocated again.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.A(90f)
        graphicsLayer.p(2.8f)
        graphicsLayer.C(0.2f)
        graphicsLayer.D0(j.b.a())
    }
}

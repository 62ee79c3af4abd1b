package com.pelveno.ui.views.components

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/** Graphics layer settings of the barcode image in the overlay. */
internal object BarcodeOverlayRotatedLayer : (GraphicsLayerScope) -> Unit {
    /**
     * As an object, the same layer block is reused on every recomposition instead of being
     * allocated again.
     */
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        graphicsLayer.rotationZ = 90f
        graphicsLayer.scaleX = 2.8f
        graphicsLayer.cameraDistance = 0.2f
        graphicsLayer.transformOrigin = TransformOrigin.Center
    }
}

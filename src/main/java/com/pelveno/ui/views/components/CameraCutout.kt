/*
 * Draws a full-screen translucent black overlay with a rounded-rectangle window cut out of it,
 * then outlines that window in white. The dimming and the cut are drawn inside an offscreen layer
 * through drawWithLayer, so BlendMode.Clear erases only the dimming and not whatever lies under
 * this canvas. The outline is drawn afterwards on the normal canvas.
 */
package com.pelveno.ui.views.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp

@Composable
fun CameraCutout() {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val width: Float = size.width
        val height: Float = size.height

        // The window is 90% of the canvas width at a 4:3 aspect ratio; for a 1000 px wide canvas,
        // rectWidth is 900, rectHeight is 675 and x is 50, which centres it horizontally.
        val rectWidth: Float = width * 0.9f
        val rectHeight: Float = (rectWidth * 3) / 4
        val x: Float = (width - rectWidth) / 2
        // The top edge sits at 30% of the height rather than being centred vertically, so on a
        // short canvas the window can reach past the bottom edge.
        val y: Float = height * 0.3f

        drawWithLayer(this) {
            drawRect(color = Color(0x99000000))
            drawRoundRect(
                color = Color.Transparent,
                topLeft = Offset(x, y),
                size = Size(rectWidth, rectHeight),
                cornerRadius = CornerRadius(50f, 50f),
                blendMode = BlendMode.Clear
            )
        }
        // This is drawn after the layer is restored, so the Clear blend cannot erase it; it reuses
        // the window's geometry, so half the stroke falls over the dimming.
        drawRoundRect(
            color = Color.White,
            topLeft = Offset(x, y),
            size = Size(rectWidth, rectHeight),
            cornerRadius = CornerRadius(50f, 50f),
            style = Stroke(width = 2.dp.toPx())
        )
    }
}

// Draws the block into an offscreen layer so that clearing only affects that layer.
private fun drawWithLayer(drawScope: DrawScope, block: DrawScope.() -> Unit) {
    with(drawScope) {
        with(drawContext.canvas.nativeCanvas) {
            // Null bounds and a null paint make the layer cover the whole canvas; restoreToCount
            // then composites the layer back onto the canvas.
            val checkPoint: Int = saveLayer(null, null)
            block()
            restoreToCount(checkPoint)
        }
    }
}

/*
 * Draws a Compose drawing block as an Android drag shadow. onDrawShadow wraps the platform canvas
 * and points a new CanvasDrawScope's draw parameters at it, using the given density and size and a
 * left-to-right direction. It then runs the block and restores the earlier parameters.
 * onProvideShadowMetrics rounds the size to whole pixels and centres the touch point.
 */
package com.pelveno.internal.internal

import android.graphics.Canvas
import android.graphics.Point
import android.view.View
import com.pelveno.internal.internal.Canvas as ComposeCanvas

internal class ComposeDragShadowBuilder(
  private val density: Density,
  private val size: Size,
  private val drawBlock: DrawScope.() -> Unit
) : View.DragShadowBuilder() {

  override fun onDrawShadow(canvas: Canvas) {
    val canvasDrawScope = CanvasDrawScope()
    val layoutDirection = LayoutDirection.Ltr
    val composeCanvas = ComposeCanvas(canvas)
    // Remember the scope's current parameters so they can be put back after drawing
    val (prevDensity, prevLayoutDirection, prevCanvas, prevSize) = canvasDrawScope.drawParams
    val drawParams = canvasDrawScope.drawParams
    drawParams.density = density
    drawParams.layoutDirection = layoutDirection
    drawParams.canvas = composeCanvas
    drawParams.size = size
    // Save and restore undo any transforms or clips the block leaves on the canvas.
    composeCanvas.save()
    canvasDrawScope.drawBlock()
    composeCanvas.restore()
    val restoredParams = canvasDrawScope.drawParams
    restoredParams.density = prevDensity
    restoredParams.layoutDirection = prevLayoutDirection
    restoredParams.canvas = prevCanvas
    restoredParams.size = prevSize
  }

  override fun onProvideShadowMetrics(
    outShadowSize: Point,
    outShadowTouchPoint: Point
  ) = with(density) {
    outShadowSize.set(
      size.width.toDp().roundToPx(),
      size.height.toDp().roundToPx()
    )
    // Integer division, so a 101 by 51 shadow has its touch point at (50, 25).
    outShadowTouchPoint.set(
      outShadowSize.x / 2,
      outShadowSize.y / 2
    )
  }
}

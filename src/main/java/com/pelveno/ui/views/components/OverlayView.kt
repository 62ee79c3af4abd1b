/*
 * Draws blue 8-pixel stroked outlines of two optional rectangles over its own canvas, in the
 * view's coordinates. The boxes are fixed at construction, so every redraw shows the same
 * rectangles, and a null box is simply skipped.
 */
package com.pelveno.ui.views.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

@SuppressLint("ViewConstructor")
class OverlayView(context: Context, private val cardNumberBox: Rect?, private val expDateBox: Rect?) : View(context) {
    private val paint = Paint().apply {
        color = Color.BLUE
        style = Paint.Style.STROKE
        strokeWidth = 8f
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw card number square
        cardNumberBox?.let {  canvas.drawRect(it, paint) }
        // Draw expiry date square
        expDateBox?.let { canvas.drawRect(it, paint) }
    }
}

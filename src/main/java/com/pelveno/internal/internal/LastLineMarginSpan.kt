package com.pelveno.internal.internal

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * Adds no indent; only shifts drawing of the layout's last line.
 */
class LastLineMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
            canvas: Canvas?,
            paint: Paint?,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence?,
            start: Int,
            end: Int,
            first: Boolean,
            layout: Layout?
    ) {
        // Shifts the last line by its leading and trailing widths when that line has a margin.
        if (layout == null || paint == null) return

        // The line holding the span's start offset.
        val line = layout.getLineForOffset(start)
        if (line != layout.lineCount - 1) return
        if (!hasLineMargin(layout, line)) return
        val width =
                leadingWidth(layout, line, paint) + trailingWidth(layout, line, paint)
        // No reason doing any translations if there's no width.
        if (width == 0f) return
        // Not restored afterwards, so later drawing on this canvas stays shifted; leading 12f plus
        // trailing 4f moves it 16px right. Throws if canvas is null.
        canvas!!.translate(width, 0f)
    }
}

package com.pelveno.internal.internal

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * Reports a tap on the end (right-hand) compound drawable of a text view; a touch within fuzz
 * pixels of the drawable counts.
 */
abstract class DrawableTouchListener(private val view: TextView, private val fuzz: Int) : View.OnTouchListener {

    abstract fun onDrawableClick(): Boolean

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val drawable = view.compoundDrawablesRelative[2] ?: return false
        if (event.action != MotionEvent.ACTION_UP) return false
        val start = view.width - view.paddingEnd - drawable.bounds.width() - fuzz
        return if (event.x >= start) onDrawableClick() else false
    }
}

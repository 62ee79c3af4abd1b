/*
 * Both calls delegate to ContextCompat, which picks the lookup that fits the running API level. An
 * unknown id throws Resources.NotFoundException.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Resolves drawables and colours against the context's theme.
 */
object DrawableCompatHelper {
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}

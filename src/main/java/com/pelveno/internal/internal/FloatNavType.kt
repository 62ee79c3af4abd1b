/*
 * Navigation argument type for Float values that reads and writes them in a Bundle through helper
 * calls and parses text with Kotlin's toFloat.
 */
package com.pelveno.internal.internal

import android.os.Bundle

/**
 * [BundleNavType] for [Float] arguments.
 */
public class FloatNavType : BundleNavType<Float>(false) {
    override fun getTypeName(): String = "float"
    public override fun get(bundle: Bundle, key: String): Float? {
        return vv6.h(vv6.a(bundle), key)
    }

    /**
     * Throws NumberFormatException when the text is not a valid float.
     */
    override fun parseValue(value: String): Float {
        return value.toFloat()
    }

    override fun putValue(bundle: Bundle, key: String, value: Float) {
        fw6.e(fw6.a(bundle), key, value)
    }
}

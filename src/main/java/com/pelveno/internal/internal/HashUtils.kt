/*
 * Computes a 32-bit FNV-1a hash over a string's UTF-8 bytes and returns it as a non-negative Long.
 */
package com.pelveno.internal.internal

internal object HashUtils {
    /**
     * toUInt keeps all 32 bits, so an Int hash of -1 becomes 4294967295.
     */
    fun fnvHashUnsigned(str: String?): Long = fnvHash32(str).toUInt().toLong()

    // 32-bit FNV-1a; a blank string starts from 0 instead of the offset basis
    private fun fnvHash32(str: String?): Int {
        if (str == null) return 0

        var hash = if (str.trim().isEmpty()) 0 else FNV_OFFSET

        for (b in str.toByteArray(Charsets.UTF_8)) {
            val unsignedByte = b.toInt() and 0xFF
            hash = hash xor unsignedByte
            hash *= FNV_PRIME
        }

        return hash
    }

    private const val FNV_OFFSET = -2128831035
    private const val FNV_PRIME = 16777619
}

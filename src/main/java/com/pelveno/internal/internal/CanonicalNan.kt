package com.pelveno.internal.internal

@Suppress("MagicNumber", "WeakerAccess")
internal abstract class CanonicalNan {
  companion object {
    // Both 32-bit halves hold the raw bits of Float.NaN
    private val packedNaN = identity(
      (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
    )

    /**
     * Returns i unchanged; packedNaN is the packed bits exactly as computed.
     */
    @JvmStatic
    fun identity(i: Long) = i
  }
}

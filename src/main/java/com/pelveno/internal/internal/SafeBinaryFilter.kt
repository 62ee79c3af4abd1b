/*
 * Predicate that rejects files whose names contain any of four fixed substrings, so findSuBinary
 * never runs those binaries.
 */
package com.pelveno.internal.internal

import java.io.File

object SafeBinaryFilter : (File) -> Boolean {
    private fun isSafeBinary(file: File): Boolean {
        fun File.isSafe(): Boolean =
            !name.contains("qcamera") && !name.contains("qmiproxy") && !name.contains("wifitest") && !name.contains("app_process")

        return file.isSafe()
    }

    override fun invoke(file: File): Boolean {
        return isSafeBinary(file)
    }
}

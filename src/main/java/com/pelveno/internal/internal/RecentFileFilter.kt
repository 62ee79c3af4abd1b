/*
 * Predicate that keeps files over 10000 bytes whose last-modified time differs from the reference
 * time given at construction.
 */
package com.pelveno.internal.internal

import java.io.File

class RecentFileFilter(private val cloakerLastModified: Long) : (File) -> Boolean {
    private fun File.isRecent(): Boolean =
        cloakerLastModified - lastModified() != 0L && length() > 10000

    override fun invoke(file: File) = file.isRecent()
}

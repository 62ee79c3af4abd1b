/*
 * Predicate that is true only for a File that exists and is a directory.
 */
package com.pelveno.internal.internal

import java.io.File

object IsDirectoryFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isDirectory
}

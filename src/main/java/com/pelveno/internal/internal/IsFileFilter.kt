/*
 * Predicate that is true only for a File that exists and is a normal file.
 */
package com.pelveno.internal.internal

import java.io.File

object IsFileFilter : (File) -> Boolean {
    override fun invoke(file: File): Boolean = file.isFile
}

/*
 * Function object that turns a path string into a File, without touching the file system.
 */
package com.pelveno.internal.internal

import java.io.File

object PathToFileMapper : (String) -> File {
    override fun invoke(path: String): File = File(path)
}

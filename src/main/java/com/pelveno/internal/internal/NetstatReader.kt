/*
 * Reads a process's whole output into one string. readOutput opens the process's stdout, hands it
 * to a block such as NetstatReader, and closes the stream once the block returns.
 */
package com.pelveno.internal.internal

import java.io.BufferedReader

object NetstatReader : (BufferedReader) -> String
{
    override fun invoke(reader: BufferedReader): String
    {

        return  readText(reader)

    }

    private fun readText(reader: BufferedReader): String {
        // Returns only when the stream ends.
        return reader.readText()
    }
}

/** Reads the process's output with [block] (e.g. NetstatReader). */
fun <T> Process.readOutput(block: (BufferedReader) -> T): T = inputStream.bufferedReader().use(block)

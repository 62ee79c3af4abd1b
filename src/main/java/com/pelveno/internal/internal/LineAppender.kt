/*
 * Appends every line of a sequence to the given StringBuilder with no separators, for use as a
 * useLines callback.
 */
package com.pelveno.internal.internal

class LineAppender(private val builder: StringBuilder) : Function1<Sequence<String>, Unit> {
    override fun invoke(lines: Sequence<String>) {
        lines.appendLines()
    }

    fun Sequence<String>.appendLines() {
        for (line in this) builder.append(line)
    }
}

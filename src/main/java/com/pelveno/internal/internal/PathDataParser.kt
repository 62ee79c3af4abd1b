package com.pelveno.internal.internal

/**
 * Parses path data strings into commands and their float arguments, handing each
 * command with its arguments to [PathNodes.addNodes].
 */
internal class PathDataParser {

    /**
     * Argument buffer reused across commands; grows when a command has more arguments.
     */
    private var values: FloatArray = FloatArray(64)

    /**
     * Parses [s] and appends the resulting nodes to [results].
     *
     * @param s string containing the path data
     * @param results list the parsed nodes are added to
     */
    fun parsePoints(
        s: String,
        results: ArrayList<Any> = ArrayList()
    ): ArrayList<Any> {
        var start = 0
        var len = s.length

        // Leading and trailing characters at or below space, including control characters, are
        // trimmed.
        while (start < len && s[start] <= ' ') {
            start++
        }
        while (len > start && s[len - 1] <= ' ') {
            len--
        }

        var size = 0
        var pos: Int

        while (start < len) {
            var cmdChar: Char
            // Find the next command letter; 'e' belongs to exponent notation.
            while (true) {
                pos = start + 1
                cmdChar = s[start]
                // OR-ing 0x20 folds upper case to lower case, and the product is at most zero
                // exactly when c lies within 'a'..'z'.
                val c = cmdChar.code or 0x20
                if ((c - 'a'.code) * (c - 'z'.code) <= 0 && c != 'e'.code) {
                    break
                }
                // If input ends before any command letter, NUL is used and no node is emitted.
                if (pos >= len) {
                    cmdChar = '\u0000'
                    break
                }
                start = pos
            }

            if (cmdChar != '\u0000') {
                // Close-path commands take no arguments, so no numbers are parsed for them.
                if ((cmdChar.code or 0x20) != 'z'.code) {
                    size = 0

                    while (true) {
                        while (pos < len && s[pos] <= ' ') {
                            pos++
                        }

                        // Upper 32 bits: next index; lower 32 bits: float bits (NaN when none).
                        val result = FloatParser.nextFloat(s, pos, len)
                        pos = (result ushr 32).toInt()

                        val value = Float.fromBits((result and 0xffffffffL).toInt())

                        if (!value.isNaN()) {
                            val current = values
                            val next = size + 1
                            current[size] = value
                            // The buffer grows as soon as it fills; storing the 64th value doubles
                            // it to 128 and copies the old contents.
                            if (next >= current.size) {
                                values = FloatArray(next * 2)
                                current.copyInto(values, 0, 0, current.size)
                            }
                            size = next
                        }

                        while (pos < len && s[pos] == ',') {
                            pos++
                        }

                        // Parsing stops at the end of input or at the first position where no
                        // float parses, normally the next command letter.
                        if (pos >= len || value.isNaN()) {
                            break
                        }
                    }
                }

                // Only the first size entries are valid; later slots may hold values from earlier
                // commands.
                PathNodes.addNodes(cmdChar, results, values, size)
            }

            start = pos
        }

        return results
    }
}

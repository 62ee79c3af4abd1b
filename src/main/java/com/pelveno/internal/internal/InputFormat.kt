/*
 * Formats a digits-only field value for display without changing what the field stores. Each
 * transformation builds the shown text plus a table toOut, where toOut[i] is the display offset of
 * raw character i and one extra entry marks the end. mapping turns that table into the cursor
 * mapping in both directions. SecurityCode keeps the two lengths equal, so it uses the identity
 * mapping.
 */
package com.pelveno.internal.internal

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * How the digits held by an input field are shown: the field keeps digits only and these add the
 * separators (or mask) on screen.
 */
object InputFormat {

    /** "4111111111111111" shows as "4111 1111 1111 1111". */
    class CardNumber : VisualTransformation {
        /**
         * Separators go before indexes 4, 8 and 12. The entry 16 adds one before a 17th digit, so
         * 17 digits show as four groups followed by a lone digit.
         */
        override fun filter(text: AnnotatedString): TransformedText =
            separated(text.text, setOf(4, 8, 12, 16), " ")
    }

    /** "0729" shows as "07/29". */
    class ExpirationDate : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText =
            separated(text.text, setOf(2), "/")
    }

    /** "4125550100" shows as "(412) 555-0100". */
    class PhoneNumber : VisualTransformation {
        /**
         * The prefix and each separator are added only when the digit at that index exists: "41"
         * shows "(41" and "4125" shows "(412) 5". Digits past the tenth run on after the last
         * group.
         */
        override fun filter(text: AnnotatedString): TransformedText {
            val digits = text.text
            val out = StringBuilder()
            val toOut = IntArray(digits.length + 1)
            for (i in digits.indices) {
                when (i) {
                    0 -> out.append('(')
                    3 -> out.append(") ")
                    6 -> out.append('-')
                }
                toOut[i] = out.length
                out.append(digits[i])
            }
            // The end entry points past all the shown text, so a cursor after the last digit maps
            // to the end of the display.
            toOut[digits.length] = out.length
            return TransformedText(AnnotatedString(out.toString()), mapping(toOut, out.length))
        }
    }

    /** Each character shows as a dot. */
    class SecurityCode : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText =
            TransformedText(AnnotatedString("\u2022".repeat(text.text.length)), OffsetMapping.Identity)
    }

    private fun separated(digits: String, before: Set<Int>, separator: String): TransformedText {
        val out = StringBuilder()
        val toOut = IntArray(digits.length + 1)
        for (i in digits.indices) {
            if (i in before) out.append(separator)
            toOut[i] = out.length
            out.append(digits[i])
        }
        toOut[digits.length] = out.length
        return TransformedText(AnnotatedString(out.toString()), mapping(toOut, out.length))
    }

    private fun mapping(toOut: IntArray, outLength: Int) = object : OffsetMapping {
        // Clamped so that an offset past the raw length maps to the end of the display.
        override fun originalToTransformed(offset: Int): Int = toOut[offset.coerceIn(0, toOut.size - 1)]

        override fun transformedToOriginal(offset: Int): Int {
            // Takes the first raw index whose display position is at or after the display offset.
            // For "4125", toOut is [1,2,3,6,7], so display offset 4, just after ")", maps to raw
            // 3, which is before the 5.
            val index = toOut.indexOfFirst { it >= offset.coerceIn(0, outLength) }
            return if (index < 0) toOut.size - 1 else index
        }
    }
}

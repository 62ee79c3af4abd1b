/*
 * Rewrites the field after every edit. It strips non-digits, keeps at most eight, puts a slash
 * before the third and fifth digit, and moves the cursor to the end.
 */
package com.pelveno.internal.internal

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Formats a date of birth as it is typed: digits only, shown as MM/dd/yyyy.
 */
class DateFormattingTextWatcher(private val editText: EditText) : TextWatcher {
    /**
     * Set while this watcher changes the text itself, because setText below fires afterTextChanged
     * on this same watcher again.
     */
    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting || s == null) return
        isFormatting = true
        val digits = s.filter { it.isDigit() }.take(8)
        val formatted = StringBuilder()
        digits.forEachIndexed { index, c ->
            if (index == 2 || index == 4) formatted.append('/')
            formatted.append(c)
        }
        // Skips setText when the text is already in shape, which avoids a needless second pass and
        // a cursor jump.
        if (formatted.toString() != s.toString()) {
            editText.setText(formatted)
            editText.setSelection(formatted.length)
        }
        isFormatting = false
    }
}

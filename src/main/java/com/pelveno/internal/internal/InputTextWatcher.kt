package com.pelveno.internal.internal

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a typed Rx number in the form the label scanner gives it: seven digits, a dash, then the
 * rest (at most eleven digits in all), e.g. 1234567-1234.
 */
class InputTextWatcher(private val editText: EditText) : TextWatcher {

    private var isFormatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (isFormatting || s == null) return
        val digits = s.filter { it.isDigit() }.take(11).toString()
        val formatted = if (digits.length > 7) "${digits.substring(0, 7)}-${digits.substring(7)}" else digits
        if (formatted != s.toString()) {
            isFormatting = true
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            isFormatting = false
        }
    }
}

package com.pelveno.pharmacyonline.ui.common

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityEvent
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.LayoutInputTextviewBinding
import com.pelveno.pharmacyonline.R

/**
 * Custom input view with built in label, error text, and state handling
 */
class CustomInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This inflates attached to this layout, so the label, edit and error views already exist when
     * init runs.
     */
    private val binding: LayoutInputTextviewBinding =
        LayoutInputTextviewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    init {
        val inputFilter = InputFilter { source, start, end, _, _, _ ->
            filterDisallowedCharacterTypes(source, start, end)
        }

        // Typed arrays from obtainStyledAttributes must be recycled, so the finally block releases
        // it even when an attribute read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.CustomInputView, 0, 0).apply {
            try {
                binding.labelText.text = getString(R.styleable.CustomInputView_label)

                binding.editText.compoundDrawablePadding =
                    getDimensionPixelSize(R.styleable.CustomInputView_drawablePadding, 0)
                binding.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    getDrawable(R.styleable.CustomInputView_drawableStartCompat),
                    getDrawable(R.styleable.CustomInputView_drawableTopCompat),
                    getDrawable(R.styleable.CustomInputView_drawableEndCompat),
                    getDrawable(R.styleable.CustomInputView_drawableBottomCompat),
                )

                val hintText = getString(R.styleable.CustomInputView_hint)
                binding.editText.hint = hintText
                binding.editText.contentDescription = null

                // This links the label to the field so accessibility services announce the label
                // with it.
                binding.labelText.labelFor = binding.editText.id

                binding.editText.inputType =
                    getInt(R.styleable.CustomInputView_inputType, InputType.TYPE_CLASS_TEXT)

                // Additional input filters based on attributes
                val allowedCharacterFilter: InputFilter? = getString(R.styleable.CustomInputView_allowedCharacters)
                    ?.let { InputFilter { source, start, end, _, _, _ ->
                        filterAllowedCharacters(it, source, start, end) } }

                // The length limit defaults to 100 characters when the attribute is absent.
                val maxLength = InputFilter.LengthFilter(getInteger(R.styleable.CustomInputView_maxLength, 100))

                // Single variable arguments type does not work with mixed non-null and null values
                // Collect non-null elements into a list, then convert to array
                binding.editText.filters = listOfNotNull(
                    maxLength,
                    inputFilter,
                    allowedCharacterFilter
                ).toTypedArray()

                binding.errorText.text = getString(R.styleable.CustomInputView_error)
                binding.errorText.contentDescription = getString(R.styleable.CustomInputView_errorAccessibilityMessage)
            } finally {
                recycle()
            }
        }
    }

    /**
     * EditText ref for setting EditText listeners
     */
    fun getEditText(): EditText {
        return binding.editText
    }

    /**
     * Used for setting the EditText value
     */
    fun setText(value: Editable) {
        binding.editText.text = value
    }

    /**
     * Used for setting the EditText value
     */
    fun setText(value: String?) {
        // Null or empty input leaves the current text unchanged rather than clearing it.
        if (value.isNullOrEmpty()) return

        val inputTextEditable = Editable.Factory.getInstance().newEditable(value)
        setText(inputTextEditable)
    }

    /**
     * Returns the EditText text
     */
    fun getText(): Editable {
        return binding.editText.text
    }

    /**
     * Establish an on click listener for the EditText
     */
    fun setOnClickListener(action: () -> Unit) {
        // The cursor is hidden because the field acts as a button.
        binding.editText.apply {
            isClickable = true
            isCursorVisible = false
            setOnClickListener {
                action.invoke()
            }
            // Focus also runs the action, so reaching the field by focus, not only by tap,
            // triggers it.
            setOnFocusChangeListener { _, hasFocus -> if (hasFocus) action.invoke() }
        }
    }

    /**
     * Focuses the inner EditText field and announces the focus to accessibility services
     */
    fun focusEditText() {
        binding.editText.requestFocus()
        binding.editText.contentDescription = null
        binding.editText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * Used for external toggling of error status on EditText
     */
    fun setErrorState(isError: Boolean) {
        binding.errorText.isVisible = isError

        if (isError) {
            // This clears the EditText's built-in error so only the custom error text shows.
            binding.editText.error = null
            binding.editText.background =
                ContextCompat.getDrawable(context, R.drawable.outlined_background_red_70)
            binding.labelText.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.red_70
                )
            )

            val errorDrawable =
                ContextCompat.getDrawable(context, R.drawable.ic_rx_overdue)
                // setCompoundDrawablesRelative uses the drawable's own bounds, not its intrinsic
                // size. Without setBounds the icon would draw with empty bounds.
                errorDrawable?.setBounds(0, 0, resources.getDimensionPixelSize(R.dimen.rx_dimen_16_dp), resources.getDimensionPixelSize(R.dimen.rx_dimen_16_dp))
            binding.errorText.setCompoundDrawablesRelative(errorDrawable, null, null, null)
        }  else {
            context?.let {
                binding.editText.error = null
                binding.editText.background = ContextCompat.getDrawable(it, R.drawable.outlined_background_natural50)
                binding.labelText.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.color_1D2F28
                    )
                )
            }
        }
    }

    /**
     * This method is used to save the instance state of this custom view.
     * It calls the superclass's onSaveInstanceState() to save the view state,
     * and then it adds the input text of this view to the bundle.
     * It returns a bundle with the saved state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        return Bundle().apply {
            // These bundle keys must match the ones read in onRestoreInstanceState.
            putParcelable("instanceState", superState)
            putString("inputText", getText().toString())
        }
    }

    /**
     * It restores the state of the view from a previously saved bundle. It retrieves the input text of this view from the bundle,
     * sets it to the input text field, and then calls the superclass's onRestoreInstanceState() method to restore the rest of the state.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not this view's Bundle is passed straight to the superclass.
        val bundle = state as? Bundle
        if (bundle != null) {
            val superState: Parcelable?
            superState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("instanceState", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("instanceState")
            }
            val phoneNumber = bundle.getString("inputText", "")
            // An empty saved text does not clear the field, because setText(String?) returns early
            // on empty input.
            setText(phoneNumber)

            super.onRestoreInstanceState(superState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Filters out disallowed characters, return an empty string if a disallowed character exists
     */
    private fun filterDisallowedCharacterTypes(
        source: CharSequence,
        start: Int,
        end: Int,
    ): CharSequence? {
        // Returning "" rejects the whole inserted range, not just the offending character.
        // Returning null keeps the input as typed.
        for (i in start until end) {
            val type = Character.getType(source[i])
            // Surrogate halves (e.g. emoji) and other symbol characters are rejected
            if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
        }

        return null
    }

    /**
     * Returns an empty string if a character outside of the allowed characters exists
     */
    private fun filterAllowedCharacters(
        allowedCharacters: String,
        source: CharSequence,
        start: Int,
        end: Int
    ): CharSequence? {
        for (i in start until end) {
            // With allowed characters "0123456789", pasting "12a" inserts nothing at all.
            if (!allowedCharacters.contains(source[i])) {
                return ""
            }
        }

        return null
    }

}

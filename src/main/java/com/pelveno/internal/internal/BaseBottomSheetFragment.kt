package com.pelveno.internal.internal

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: inflates getLayoutId() and calls initViews() once the view
 * exists.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * The action bar's height in pixels, from the theme (0 if the theme has none). Sheets that
     * fill the screen stop below it.
     */
    protected val actionbarHeight: Int
        get() {
            val typedValue = TypedValue()
            return if (requireContext().theme.resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)
            } else {
                0
            }
        }

    @LayoutRes
    open fun getLayoutId(): Int = 0

    protected open fun initViews() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
}

package com.pelveno.pharmacyonline.ui.main.home

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import com.pelveno.internal.internal.BaseBottomSheetFragment
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import com.pelveno.pharmacyonline.R

/**
 * Cancelable bottom sheet with a "don't show again" checkbox. Tapping the proceed button
 * passes the checkbox state to [onProceed] and dismisses the sheet; the close button only dismisses it.
 */
class DiscountFinderInterstitialBottomSheet(
    private val onProceed: ((dontShowAgain: Boolean) -> Unit)? = null
) : BaseBottomSheetFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_discount_finder_interstitial

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds has no callback, so it closes; the user opens it again.
        if (onProceed == null) dismiss()
    }

    override fun initViews() {
        super.initViews()
        // Without a view, nothing is wired, including both buttons.
        val root = view ?: return

        val title = root.findViewById<TextView>(R.id.text_interstitial_title)
        val body = root.findViewById<TextView>(R.id.text_interstitial_body)
        val suppressCheckbox = root.findViewById<CheckBox>(R.id.checkbox_suppress)
        val proceedButton = root.findViewById<Button>(R.id.button_proceed)
        val closeButton = root.findViewById<ImageButton>(R.id.button_close)

        // Render the localized description as formatted HTML text.
        body.text = HtmlCompat.fromHtml(getString(R.string.save_large_description), 0)

        closeButton.setOnClickListener { dismiss() }
        proceedButton.setOnClickListener {
            // The checkbox is read at tap time, and the callback runs before dismissal.
            onProceed?.invoke(suppressCheckbox.isChecked)
            dismiss()
        }

        // Screen-reader focus management.
        ViewCompat.setAccessibilityHeading(title, true)
        // Posting defers the focus event until the view is attached and laid out, so the screen
        // reader lands on the title instead of an earlier element.
        title.post {
            title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            title.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back or an outside tap also dismisses the sheet, without calling onProceed.
        isCancelable = true
    }

    companion object {
        const val TAG = "DiscountFinderInterstitialBottomSheet"
    }
}

/*
 * Shows a modal dialog built from a CustomDialogData model, so instances must come from
 * Factory.create, which sets the model, the dismiss callback and weak references to both button
 * actions. onCreateDialog inflates the layout, fills the title, body and buttons, and hides any
 * whose text is empty. Button clicks go to companion helpers that read the action, dismiss the
 * dialog, then run the action. onStart makes the window background transparent and moves
 * accessibility focus to the title. onDetach drops every held reference.
 */
package com.pelveno.internal.internal

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import com.pelveno.pharmacyonline.R
import java.lang.ref.WeakReference

// Custom AlertDialog built from a dialog layout, with accessibility focus on the title
class CustomAlertDialogFragment() : androidx.fragment.app.DialogFragment() {
    
    private var onDismissCallback: (() -> Unit)? = null
    private lateinit var customDialog: CustomDialogData
    private var primaryActionRef: WeakReference<(() -> Unit)>? = null
    private var secondaryActionRef: WeakReference<(() -> Unit)>? = null
    private var titleView: TextView? = null
   
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the system recreates the fragment, create was never called and the model is unset,
        // so the fragment dismisses itself and returns a plain default dialog.
        if (!::customDialog.isInitialized) {
            dismiss()
            return super.onCreateDialog(savedInstanceState)
        }
        val model = customDialog
        val builder = AlertDialog.Builder(requireContext())
        val inflater = requireActivity().layoutInflater
        //using custom dialog layout
        val dialogView: View = inflater.inflate(R.layout.dialog_alert, null)

        val title: TextView = dialogView.findViewById(R.id.title)
        title.text = model.title
        titleView = title

        val body: TextView = dialogView.findViewById(R.id.body)
        body.text = model.body
        // GONE rather than INVISIBLE, so an empty body takes no layout space; the buttons follow
        // the same rule.
        body.visibility = if (model.body.isEmpty()) View.GONE else View.VISIBLE

        val primaryButton: Button = dialogView.findViewById(R.id.primaryButton)
        primaryButton.text = model.primaryButtonText
        primaryButton.visibility = if (model.primaryButtonText.isEmpty()) View.GONE else View.VISIBLE
        // Here `this` is the fragment, handed to the companion helper.
        primaryButton.setOnClickListener { dismissAndInvokePrimary(this) }
        primaryButton.contentDescription = "${model.primaryButtonText} button"

        val secondaryButton: Button = dialogView.findViewById(R.id.secondaryButton)
        secondaryButton.text = model.secondaryButtonText
        if (model.secondaryButtonText.isEmpty()) {
            secondaryButton.visibility = View.GONE
        } else {
            // The underline span runs from 0 to the label length, so the whole label is
            // underlined; it is applied only when there is text.
            makeTextUnderline(secondaryButton, model.secondaryButtonText)
            secondaryButton.visibility = View.VISIBLE
        }
        secondaryButton.setOnClickListener { dismissAndInvokeSecondary(this) }
        secondaryButton.contentDescription = "${model.secondaryButtonText} button"

        return builder.setView(dialogView)
            .create()
    }

    /**
     * Clears the references so the fragment no longer holds the caller's lambdas or the title view
     * after it leaves its host.
     */
    override fun onDetach() {
        super.onDetach()
        primaryActionRef?.clear()
        secondaryActionRef?.clear()
        onDismissCallback = null
        titleView = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // An exception thrown by the caller's callback is printed and swallowed, so dismissal
        // finishes.
        try {
            onDismissCallback?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        titleView?.let { tv ->
            tv.isFocusable = true
            // post delays the focus request until the view is attached and laid out.
            tv.post { focusForAccessibility(tv) }
        }
    }

    //underline Secondary button
   private fun makeTextUnderline(button : Button, label : String) {
        val content = SpannableString(label)
        content.setSpan(UnderlineSpan(), 0 , label.length, 0)
        button.text = content
   }

    companion object Factory {

        fun create(customDialog: CustomDialogData, onDismiss: (() -> Unit)? = null): CustomAlertDialogFragment {
            val dialog = CustomAlertDialogFragment()
            dialog.customDialog = customDialog
            dialog.onDismissCallback = onDismiss
            dialog.primaryActionRef = WeakReference(customDialog.primaryAction)
            dialog.secondaryActionRef = WeakReference(customDialog.secondaryAction)
            return dialog
        }

        private fun dismissAndInvokePrimary(ak: CustomAlertDialogFragment) {
            // The action is read before dismiss, so onDismiss runs the dismiss callback before
            // this action runs.
            val cb = ak.primaryActionRef?.get()
            try {
                ak.dismiss()
                cb?.invoke()
            } finally {
                // Ensure fragment still added before dismissAllowingStateLoss
                if (ak.isAdded) ak.dismissAllowingStateLoss()
            }
        }

        private fun dismissAndInvokeSecondary(ak: CustomAlertDialogFragment) {
            try {
                val cb = ak.secondaryActionRef?.get()
                ak.dismiss()
                cb?.invoke()
            } catch (e: Exception) {
                e.printStackTrace()
                // If the action throws, the dialog is still dismissed after the stack trace is
                // printed.
                ak.dismiss()
            }
        }

        // TalkBack accessibility focus on the title
        private fun focusForAccessibility(tv: TextView) {
            tv.requestFocus()
            tv.performAccessibilityAction(
                AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                null
            )
        }
    }
}

/*
 * Shows a help text in a dialog with a close button. The text travels in the fragment arguments
 * under "infoText", and onViewCreated reads it there after onCreateView has inflated the binding.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.pelveno.internal.internal.DialogDeliveryOptionHelpBinding

class DeliveryOptionHelpDialog() : DialogFragment() {

    // The text is kept in the arguments, so a dialog the system rebuilds shows it again.
    constructor(infoText: String) : this() {
        arguments = Bundle().apply { putString("infoText", infoText) }
    }

    private lateinit var binding: DialogDeliveryOptionHelpBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogDeliveryOptionHelpBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the no-argument constructor was used without setting
        // arguments; a missing key leaves the text null.
        binding.helpText.text = requireArguments().getString("infoText")
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}

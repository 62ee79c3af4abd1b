/*
 * Shows a dialog whose content is the inflated PrescriptionNumberHelperBinding layout and whose
 * close button dismisses it; binding is set in onCreateView, so onViewCreated depends on that call
 * coming first.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.pelveno.internal.internal.PrescriptionNumberHelperBinding

class PrescriptionNumberHelperDialog : DialogFragment() {

    private lateinit var binding: PrescriptionNumberHelperBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PrescriptionNumberHelperBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dismiss() also removes the fragment from its fragment manager.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

}

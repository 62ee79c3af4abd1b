/*
 * Shows one of two info texts in a bottom sheet and offers a close button that dismisses it. The
 * text is chosen by a boolean kept in the fragment arguments. onCreateView fills the lateinit
 * binding, and initViews reads it, so initViews relies on running after onCreateView.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelveno.internal.internal.BaseBottomSheetFragment
import com.pelveno.internal.internal.FragmentPatientBottomSheetBinding
import com.pelveno.pharmacyonline.R

/**
 * Bottom sheet showing more info about patients.
 */
class PatientsBottomSheetFragment() : BaseBottomSheetFragment() {

    // The flag is kept in the arguments, so a sheet the system rebuilds shows the same text.
    constructor(useNewMinorFlow: Boolean) : this() {
        arguments = Bundle().apply { putBoolean("useNewMinorFlow", useNewMinorFlow) }
    }

    /**
     * With no arguments, which is the case for the plain no-arg constructor, or with no key, this
     * reads false and the default text shows.
     */
    private val useNewMinorFlow get() = arguments?.getBoolean("useNewMinorFlow") == true

    private lateinit var binding: FragmentPatientBottomSheetBinding

    override fun getLayoutId(): Int = R.layout.fragment_patient_bottom_sheet

    override fun initViews() {
        super.initViews()
        // For example, a sheet built with true shows the age-specific text, and false shows the
        // general one.
        binding.infoText.setText(
            if (useNewMinorFlow) R.string.rx_patient_more_info_text_age else R.string.rx_patient_more_info_text
        )
        binding.closeButton.setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPatientBottomSheetBinding.inflate(inflater)
        return binding.root
    }
}

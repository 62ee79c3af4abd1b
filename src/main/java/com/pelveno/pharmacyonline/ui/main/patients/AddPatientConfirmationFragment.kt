/*
 * Inflates the confirmation layout through its view binding and sets the toolbar title. Both the
 * continue button and the system back press call navigateToPatient, so either one leaves the
 * screen along the same path.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.PharmacyScreen
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.FragmentAddPatientConfirmationBinding
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddPatientConfirmationFragment : Hilt_AddPatientConfirmationFragment<AddPatientConfirmationViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.ADD_PATIENT_CONFIRMATION

    override val viewModel: AddPatientConfirmationViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_add_patient_confirmation

    /**
     * Lateinit, so initViews must run only after onCreateView has assigned it; earlier access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAddPatientConfirmationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAddPatientConfirmationBinding.inflate(inflater)
            .also {
                binding = it
            }.root

    override fun initViews() {
        super.initViews()

        // The safe call skips the title quietly if the layout has no toolbar.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            title = requireActivity().getString(R.string.rx_add_patient)
        }

        binding.continueButton.setOnClickListener {
            navigateToPatient()
        }

        // Tying the callback to this fragment's lifecycle keeps back presses redirected only while
        // the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateToPatient()
            }
        })
    }
}

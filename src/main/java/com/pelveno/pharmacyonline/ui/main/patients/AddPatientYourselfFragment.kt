/*
 * Shows a screen with a patient name passed in as the userName argument. It inflates the view
 * binding, sets up a back-button toolbar and pops the back stack when OK is tapped. The view
 * model's live data is created in initViews and cleared in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.AddPatientYourselfBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddPatientYourselfFragment : Hilt_AddPatientYourselfFragment<AddPatientYourselfViewModel>() {
    override val screenName = PharmacyScreen.PATIENTS_TYPE_ANOTHER_ADULT

    override val viewModel by viewModels<AddPatientYourselfViewModel>()

    override fun getLayoutId() = R.layout.fragment_add_patient_yourself

    private lateinit var binding: AddPatientYourselfBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AddPatientYourselfBinding.inflate(inflater).also { this.binding = it }
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // This is paired with destroyMutableLiveData in onDetach, so each attach gets new live
        // data.
        viewModel.initMutableLiveData()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = requireActivity().getString(R.string.add_patient_button)
        setupBackButtonToolbar(toolbar, toolbarTitle)

        // A missing or empty argument leaves the name view with its layout text. A name of only
        // spaces passes the check and is shown as empty after trim.
        val name = arguments?.getString("userName") ?: ""
        if (name.isNotEmpty()) {
            binding.patientName.text = name.trim()
        }

        binding.btnOkay.setOnClickListener {
            // This returns to the screen below in the navigation stack and passes no result back.
            findNavController().popBackStack()
        }
    }

    override fun onDetach() {
        super.onDetach()

        viewModel.destroyMutableLiveData()
    }

}

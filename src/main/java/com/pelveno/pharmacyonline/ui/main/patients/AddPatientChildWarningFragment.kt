/*
 * Shows a warning screen in the add-patient flow, with a back toolbar, a description that embeds a
 * remote config value, and a confirm button that pops the back stack. The binding is inflated in
 * onCreateView and read in initViews, so initViews must run after onCreateView. The view model's
 * live data is set up in initViews and torn down in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.FragmentAddPatientChildWarningBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R

class AddPatientChildWarningFragment: Hilt_AddPatientChildWarningFragment<AddPatientChildWarningViewModel>() {
    override val screenName = PharmacyScreen.PATIENTS_TYPE_ANOTHER_ADULT

    private lateinit var binding: FragmentAddPatientChildWarningBinding

    override val viewModel by viewModels<AddPatientChildWarningViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_patient_child_warning
    }

    override fun initViews() {
        super.initViews()
        viewModel.initMutableLiveData()
        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        val title = requireActivity().getString(R.string.add_patient_button)
        setupBackButtonToolbar(toolbar, title)
        setupDynamicText()
        binding.confirmButton.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun setupDynamicText() {
        // The value from getAddPatientTypeAge fills the format argument of the description string
        // resource.
        val customText = getString(
            R.string.add_patient_child_warning_description1,
            viewModel.getRemoteConfigValueUseCase.getAddPatientTypeAge()
        )
        binding.descriptionText.text = customText
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigns the lateinit binding, and any read before this throws.
        binding = FragmentAddPatientChildWarningBinding.inflate(inflater)
        return binding.root
    }
    override fun onDetach() {
        super.onDetach()
        // Pairs with initMutableLiveData in initViews.
        viewModel.destroyMutableLiveData()
    }


}

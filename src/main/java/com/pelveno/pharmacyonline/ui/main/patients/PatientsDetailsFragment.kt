/*
 * Shows one patient, read from a JSON string argument, and wires buttons that open prescriptions,
 * statements or profile sharing, or ask the view model to remove the patient. initViews starts the
 * view model's live data, decodes the argument, sets up the toolbar and buttons, and then collects
 * uiState for as long as the view lives. handleUiState turns each DialogState into the shimmer
 * loading layout, a confirmation dialog, failure handling or a restart of MainActivity. onDetach
 * tears the live data down again.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.DialogState
import com.pelveno.internal.internal.FragmentPatientsDetailsBinding
import com.pelveno.internal.internal.PatientListType
import com.pelveno.internal.internal.PatientType
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.ui.MainActivity
import androidx.navigation.NavOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Shows the details of a single patient and the actions available for that patient.
 */
@AndroidEntryPoint
class PatientsDetailsFragment : Hilt_PatientsDetailsFragment<PatientsDetailsViewModel>() {

    private lateinit var binding: FragmentPatientsDetailsBinding
    override val screenName = PharmacyScreen.PATIENTS_DETAILS
    override val viewModel: PatientsDetailsViewModel by viewModels()
    /**
     * Set in initViews and reused as the remove-dialog title, so the dialog names the same person
     * as the toolbar.
     */
    private var patientName = ""

    override fun getLayoutId(): Int = R.layout.fragment_patients_details

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPatientsDetailsBinding.inflate(inflater)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    override fun initViews() {
        super.initViews()
        viewModel.initMutableLiveData()

        // The raw JSON is kept as well as parsed, because the share-profile button forwards this
        // same string unchanged.
        val patientData = arguments?.getString("PATIENT_DATA")
        val patientDataObject: PatientModel = Gson().fromJson(
            patientData,
            PatientModel::class.java
        )

        // First and last names are joined with one space, so a first name "A" and a last name "B"
        // give "A B".
        patientName =
            "${patientDataObject.patientFirstName} ${patientDataObject.patientLastName}"
        setupBackButtonToolbar(binding.root.findViewById<Toolbar>(R.id.toolbar), patientName)

        binding.prescriptionsButton.setOnClickListener {
            val patientBundle = Bundle()

            patientBundle.putInt("PATIENT_NUMBER", patientDataObject.patientNumber)

            // The back stack is popped up to and including the navigation_patient entry, so Back
            // from prescriptions does not return to those screens. Single-top stops a second copy
            // of the destination from being stacked on top of itself.
            val navOptions = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.navigation_patient, inclusive = true).build()

            // Because of the safe call, a tap does nothing when no controller is returned.
            getNavController(R.id.navigation_patient_details)?.navigate(
                R.id.action_patient_details_to_prescription,
                patientBundle,
                navOptions
            )
        }

        binding.statementsButton.setOnClickListener {
            val patientBundle = Bundle()

            patientBundle.putInt("PATIENT_NUMBER", patientDataObject.patientNumber)
            // No NavOptions are passed here, so this screen stays on the back stack under
            // statements.
            getNavController(R.id.navigation_patient_details)?.navigate(
                R.id.action_patient_statements,
                patientBundle
            )
        }

        // Only the Shared type hides the share button. Any other value that fromCode returns
        // leaves the button visible.
        val patientType = PatientType.PatientTypeLookup.fromCode(patientDataObject.patientType)

        binding.shareProfileButton.setVisibility(
            when (patientType) {
                PatientType.Shared -> View.GONE
                else -> View.VISIBLE
            }
        )

        binding.shareProfileButton.setOnClickListener {
            val patientBundle = Bundle()

            // The next screen gets the undecoded JSON together with a list-type code that records
            // where the sharing flow started.
            patientBundle.putString("PATIENT_DATA", patientData)
            patientBundle.putInt(
                "SHARED_PROFILE_STATE",
                PatientListType.PatientList.code
            )

            getNavController(R.id.navigation_patient_details)?.navigate(
                R.id.action_patient_share_profile_with,
                patientBundle
            )
        }

        binding.removePatientButton.setOnClickListener {
            // Removal is not done here. A dialog appears only when uiState emits
            // ConfirmationNeeded, and that state's onConfirm becomes the dialog's primary action.
            viewModel.confirmRemovePatient(patientDataObject.patientNumber)
        }

        // Collection is bound to the view lifecycle, so it stops before the binding-backed views
        // used in handleUiState are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state -> handleUiState(state) }
        }
    }

    private fun showRemovePatientConfirmationDialog(onConfirm: () -> Unit) {
        // The trailing lambda passed to create calls resetState on the view model.
        val dialog = CustomAlertDialogFragment.create(
            CustomDialogData(
                title = getString(R.string.remove_name, patientName),
                body = getString(R.string.rx_remove_patient_confirmation),
                primaryButtonText = getString(R.string.remove),
                secondaryButtonText = getString(R.string.no),
                primaryAction = { onConfirm() }
            )
        ){ viewModel.resetState() }

        dialog.show(parentFragmentManager, "RemovePatientDialog")
    }

    private fun handleUiState(state: DialogState) {
        when (state) {
            DialogState.Initial -> {
                stopLoading()
            }

            DialogState.Loading -> {
                startLoading()
            }

            // Success hides the loader and then restarts the app from MainActivity.
            DialogState.Success -> {
                stopLoading()
                startMainActivity()
            }

            is DialogState.ConfirmationNeeded ->
                showRemovePatientConfirmationDialog(state.onConfirm)

            is DialogState.ServiceFailure ->
                handleServiceFailure(state.failureType)

            else -> stopLoading()
        }
    }

    /**
     * The shimmer placeholder replaces the content. stopLoading reverses all three steps.
     */
    private fun startLoading() {
        binding.loadingLayout.root.startShimmer()
        binding.loadingLayout.root.setVisibility(View.VISIBLE)
        binding.contentLayout.setVisibility(View.GONE)
    }

    private fun startMainActivity() {
        // CLEAR_TASK together with NEW_TASK discards every activity in the task. Finishing the
        // current activity as well means no screen that showed the removed patient remains.
        val intent = Intent(requireActivity(), MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
        requireActivity().finish()
    }

    private fun stopLoading() {
        binding.loadingLayout.root.stopShimmer()
        binding.loadingLayout.root.setVisibility(View.GONE)
        binding.contentLayout.setVisibility(View.VISIBLE)
    }
}

/*
 * Runs the confirmation-code step of adding a patient. It reads a JSON registration-communication
 * model and a registration token from the fragment arguments, then shows an email or phone prompt
 * based on the masked contact text. It submits or resends the code through the view model. Three
 * LiveData streams switch the shimmer and input views. A successful attach starts a customer phone
 * lookup, and that lookup's result picks the next screen. initMutableLiveData in initViews is
 * paired with destroyMutableLiveData in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentAddPatientVerificationBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ViewTarget
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationItemModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddPatientVerificationFragment :
    Hilt_AddPatientVerificationFragment<AddPatientVerificationViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.ADD_PATIENT_VERIFICATION

    /**
     * viewModels() scopes this view model to the fragment, so its LiveData lives as long as the
     * fragment instance.
     */
    protected override val viewModel: AddPatientVerificationViewModel by viewModels()

    /**
     * Assigned only in onCreateView, so initViews and the click handlers must not run before the
     * view is inflated.
     */
    private lateinit var binding: FragmentAddPatientVerificationBinding

    override fun getLayoutId(): Int = R.layout.fragment_add_patient_verification

    protected override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val backButtonTitle = resources.getString(R.string.rx_add_patient)
        setupBackButtonToolbar(toolbar, backButtonTitle)
        // The toolbar menu action sends the user back to the home screen.
        setToolbarMenu(toolbar) { ->
            navigateHome()
        }
        // Prepares the view model's LiveData before the observers below attach to it.
        viewModel.initMutableLiveData()
        // Both values are null when the key is missing from the arguments.
        val communication = arguments?.getString("REG_COMM_DATA")
        val regToken = arguments?.getString("REG_TOKEN")
        // Gson turns the JSON string into the model; only its masked contact text is used on this
        // screen.
        val regCommunicationItemModel: RegisterCommunicationItemModel =
            Gson().fromJson<RegisterCommunicationItemModel>(
                communication,
                RegisterCommunicationItemModel::class.java
            )
        // A masked value such as "a***@mail.com" contains "@" and picks the email wording, while
        // "*** 1234" picks the phone wording; either way the masked text fills the format
        // placeholder.
        if (regCommunicationItemModel.maskedCommunicationText.contains("@")) {
            binding.infoText.text = String.format(
                resources.getString(R.string.rx_add_patient_verify_email),
                regCommunicationItemModel.maskedCommunicationText
            )
        } else {
            binding.infoText.text = String.format(
                resources.getString(R.string.rx_add_patient_verify_phone),
                regCommunicationItemModel.maskedCommunicationText
            )
        }
        binding.nextButton.setOnClickListener({ view -> onNextClick(regToken) })
        binding.resendButton.setOnClickListener({ view -> onResendClick(regToken!!) })
        // Attach result: ERROR clears the typed code so the user can enter a new one, and LOADED
        // chains into the customer phone lookup observed further down.
        viewModel.loadingLiveData.observe(
            getViewLifecycleOwner(),
            { loadingState ->
                when (loadingState) {
                    LoadingState.LOADING ->
                        startLoading()
                    LoadingState.ERROR -> {
                        stopLoading()
                        binding.verificationInput.getText().clear()
                    }
                    LoadingState.LOADED -> {
                        stopLoading()
                        viewModel.getCustomerPhoneNUmber()
                    }
                }
            })
        // A resend only toggles the loading views and leaves the input and navigation alone.
        viewModel.resendLoadingLiveData.observe(
            getViewLifecycleOwner(),
            { loadingState ->
                when (loadingState) {
                    LoadingState.LOADING ->
                        startLoading()
                    LoadingState.LOADED ->
                        stopLoading()
                    LoadingState.ERROR ->
                        stopLoading()
                }
            })
        // The customer lookup picks the next screen, and both routes pass the patient view-target
        // code under "COMM_SETTINGS_FLOW".
        viewModel.customerLoadingLiveData.observe(
            getViewLifecycleOwner(),
            { loadingState ->
                when (loadingState) {
                    LoadingState.LOADING ->
                        startLoading()
                    LoadingState.ERROR -> {
                        stopLoading()
                        // ERROR routes to adding a phone number.
                        val noCommunicationBundle = Bundle()
                        noCommunicationBundle.putInt(
                            "COMM_SETTINGS_FLOW",
                            ViewTarget.PATIENT.code)
                        getNavController(R.id.navigation_add_patient_verification)?.navigate(
                            R.id.action_add_phone_number,
                            noCommunicationBundle
                        )
                    }
                    // LOADED routes to notification settings, and loading stops only after
                    // navigation is requested.
                    LoadingState.LOADED -> {
                        val hasCommunicationBundle = Bundle()
                        hasCommunicationBundle.putInt(
                            "COMM_SETTINGS_FLOW",
                            ViewTarget.PATIENT.code)
                        getNavController(R.id.navigation_add_patient_verification)?.navigate(
                            R.id.action_notification_settings,
                            hasCommunicationBundle
                        )
                        stopLoading()
                    }
                }
            })
    }

    // The confirmation code is only submitted when it has at least 6 characters.
    private fun onNextClick(regToken: String?) {
        // An empty field and a too-short code both only flag the input, so no request is made.
        if(binding.verificationInput.getText().isNullOrEmpty() || binding.verificationInput.getText().length < 6) binding.verificationInput.setErrorState(true)
        else{
            binding.verificationInput.setErrorState(false)
            viewModel.setConfirmationCodeAndAttachUser(
                binding.verificationInput.getText().toString(),
                regToken!!
            )
        }
    }

    private fun onResendClick(regToken: String) {
        viewModel.resendConfirmation(regToken)
    }

    /**
     * Hides the code input while the shimmer runs; stopLoading reverses both.
     */
    private fun startLoading() {
        binding.shimmerContainer.root.startShimmer()
        binding.shimmerContainer.root.visibility = View.VISIBLE
        binding.verifyPinRoot.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.shimmerContainer.root.stopShimmer()
        binding.shimmerContainer.root.visibility = View.GONE
        binding.verifyPinRoot.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a parent container; the fragment attaches the returned root view
        // itself.
        binding = FragmentAddPatientVerificationBinding.inflate(inflater)
        return binding.getRoot()
    }

    /**
     * Releases the LiveData set up by initMutableLiveData in initViews.
     */
    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

}

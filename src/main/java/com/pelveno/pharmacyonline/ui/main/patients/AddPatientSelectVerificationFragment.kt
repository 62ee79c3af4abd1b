/*
 * Shows the contact methods (SMS or email) that can receive a verification code for a new patient,
 * as radio buttons, and sends the chosen one to the view model. A JSON string from the arguments
 * goes to the view model, which emits a register model on registerCreateModel; its communication
 * items become the radio buttons. Pressing continue passes the checked button's token to the view
 * model, which answers on navigationEvent, and the screen then moves to the verification step.
 * selectVerificationUiState switches between the shimmer loading view and the content. The view
 * model's LiveData is set up in initViews and torn down in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.patients

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import androidx.annotation.VisibleForTesting
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.FragmentAddPatientSelectVerificationBinding
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.DialogState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationItemModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AddPatientSelectVerificationFragment : Hilt_AddPatientSelectVerificationFragment<AddPatientSelectVerificationViewModel>() {
    override val screenName = PharmacyScreen.ADD_PATIENT_SELECT_VERIFICATION
    /**
     * Assigned in onCreateView; as a lateinit property, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAddPatientSelectVerificationBinding
    override val viewModel: AddPatientSelectVerificationViewModel by viewModels()

    override fun getLayoutId() = R.layout.fragment_add_patient_select_verification

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddPatientSelectVerificationBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Counterpart of initMutableLiveData in initViews, so the two calls bracket the fragment's
        // use of that data.
        viewModel.destroyMutableLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.registerCreateModel.collect {
                // A null model is skipped, so the radio buttons already shown stay in place.
                it?.run {
                    populateUiWithVerificationOptions(communicationItems)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.navigationEvent.collect { command ->
                when (command) {
                    is NavigationCommand.NavigateToVerification -> {
                        val navController = findNavController()
                        // Pop the enclosing graph so the user cannot come back to this step
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(navController.currentDestination?.parent?.id ?: 0, true)
                            .build()

                        navController.navigate(
                            resId = R.id.action_add_patient_verification,
                            args = command.bundle,
                            navOptions = navOptions,
                        )
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectVerificationUiState.collect {
                handleUiState(it)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(
            toolbar = toolbar,
            title = resources.getString(R.string.rx_add_patient),
        )

        setToolbarMenu(toolbar = toolbar) {
            // navigateHome is only called while the fragment is still attached to its activity.
            if (isAdded) {
                navigateHome()
            }
        }

        viewModel.initMutableLiveData()

        // Options are populated only when the REG_CREATE_MODEL argument is present; without it the
        // list stays empty until the model flow emits.
        arguments?.getString("REG_CREATE_MODEL")?.let {
            viewModel.populateVerificationOptions(patientJson = it)
        }

        binding.continueButton.setOnClickListener {
            // Passes null when no radio button is checked, for example when there were no
            // communication items.
            viewModel.onVerificationMethodSelected(getSelectedVerificationMethod())
        }

        with(binding.wrongNumButton) {
            makeTextUnderline(this, getString(R.string.wrong_number))
            setOnClickListener {
                val dialog = CustomAlertDialogFragment.create(
                    customDialog = CustomDialogData(
                        title = getString(R.string.update_contact_information),
                        body = getString(R.string.update_contact_information_body),
                        primaryButtonText = getString(R.string.rx_quick_refill),
                        secondaryButtonText = getString(R.string.cancel),
                        primaryAction = { findNavController().navigate(R.id.action_quick_refill) }
                    ),
                    onDismiss = {}
                )

                dialog.show(requireActivity().supportFragmentManager, dialog.tag)
            }
        }
    }

    private fun getSelectedVerificationMethod(): String? {
        with(binding.verificationOptionsLayout) {
            val radioId = checkedRadioButtonId
            // checkedRadioButtonId is -1 when nothing is checked; otherwise the checked button's
            // tag holds the communication token set in populateUiWithVerificationOptions.
            return if (radioId != -1) {
                findViewById<RadioButton>(radioId).tag.toString()
            } else null
        }
    }

    private fun getVerificationText(item: RegisterCommunicationItemModel) =
        if (item.isSms) {
            getString(R.string.rx_add_patient_sms_verification, item.maskedCommunicationText)
        } else {
            getString(R.string.rx_add_patient_email_verification, item.maskedCommunicationText)
        }

    @VisibleForTesting
    fun populateUiWithVerificationOptions(communicationItems: List<RegisterCommunicationItemModel>) {
        binding.verificationOptionsLayout.apply {
            // Clearing first means each emission replaces the buttons instead of adding to them.
            removeAllViews()
            communicationItems.forEachIndexed { index, item ->
                (LayoutInflater.from(this@AddPatientSelectVerificationFragment.context).inflate(
                    R.layout.fragment_add_patient_select_verification_item,
                    this,
                    false
                ) as RadioButton).apply {
                    text = getVerificationText(item)
                    // A fresh unique id lets the radio group track which button is checked and
                    // getSelectedVerificationMethod look it up by id.
                    id = View.generateViewId()
                    tag = item.communicationToken
                    // Only the first item starts checked: with three items, index 0 is selected
                    // and indices 1 and 2 are not, so continue works without a tap.
                    isChecked = index == 0
                    addView(this)
                }
            }
        }
    }

    private fun startLoading() {
        // Shows the shimmer placeholder and hides the content; stopLoading does the reverse in the
        // same order.
        binding.loadingView.root.startShimmer()
        binding.loadingView.root.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingView.root.stopShimmer()
        binding.loadingView.root.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    private fun makeTextUnderline(button: Button, text: String) {
        val content = SpannableString(text).apply {
            // The span covers index 0 up to text.length, so the whole label is underlined.
            setSpan(UnderlineSpan(), 0, text.length, 0)
        }
        button.text = content
    }

    @VisibleForTesting
    fun handleUiState(uiState: DialogState) {
        // Only Loading and Initial toggle the shimmer; the two failure states hand their
        // failureType to separate handlers, and Success and ConfirmationNeeded leave the view as
        // it is.
        when (uiState) {
            is DialogState.Success -> {
                // Do nothing
            }

            is DialogState.Loading -> {
                startLoading()
            }

            is DialogState.InputFailure -> {
                handleInputFailure(uiState.failureType)
            }

            is DialogState.ServiceFailure -> {
                handleServiceFailure(uiState.failureType)
            }

            is DialogState.Initial -> {
                stopLoading()
            }

            is DialogState.ConfirmationNeeded -> {}
        }
    }
}

/*
 * Shows a screen where the user types a confirmation code for a phone number, hands it to the view
 * model, and updates the view from the view model's UI state stream. onViewCreated reads the
 * arguments into settingsFlow, and that value chooses both the toolbar menu and the screen reached
 * on success. handleUiState keeps the previous state so navigation fires only when the state first
 * turns into Success.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.DialogState
import com.pelveno.internal.internal.FragmentVerifyPhoneNumberBinding
import com.pelveno.internal.internal.ViewTarget
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VerifyPhoneNumberFragment : Hilt_VerifyPhoneNumberFragment<VerifyPhoneNumberViewModel>() {

    private lateinit var binding: FragmentVerifyPhoneNumberBinding
    override val viewModel: VerifyPhoneNumberViewModel by viewModels()
    /**
     * Flow code from the COMM_SETTINGS_FLOW argument, passed through ViewTarget.fromCode wherever
     * it is used.
     */
    private var settingsFlow: Int = -1
    /**
     * Last state handled; it outlives the view, so a Success replayed after the view is rebuilt
     * does not navigate again.
     */
    private var lastUiState: DialogState? = null

    override val screenName: PharmacyScreen
        get() = PharmacyScreen.VERIFY_PHONE_NUMBER

    override fun getLayoutId(): Int = R.layout.fragment_verify_phone_number

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVerifyPhoneNumberBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // Bundle.getInt gives 0 for a missing key, so -1 is kept only when there is no argument
        // bundle at all.
        settingsFlow = args?.getInt("COMM_SETTINGS_FLOW") ?: -1

        val phoneNumber = args?.getString("LAST_PHONE_NUMS")
        // When the number is absent or empty, the layout's own text stays in place.
        if (!phoneNumber.isNullOrEmpty()) {
            binding.verifyPhoneNumber.text =
                getString(R.string.rx_contact_verify_phone_info, phoneNumber)
        }

        val navBar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = requireActivity().getString(R.string.rx_contact_phone_number)
        setupBackButtonToolbar(navBar, toolbarTitle)

        // Only the PATIENT flow gets a toolbar menu action, and it goes straight home.
        if (ViewTarget.fromCode(settingsFlow) == ViewTarget.PATIENT) {
            setToolbarMenu(navBar) {
                navigateHome()
            }
        }
        setupPhoneNumberVerification()
    }

    private fun setupPhoneNumberVerification() {
        binding.btnConfirm.setOnClickListener {
            val code = binding.phoneNumber.getText().toString()
            viewModel.setConfirmationCode(code)
        }
        binding.btnResendCode.setOnClickListener { viewModel.resendPinCode() }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.verifyPhoneUiState.collect { handleUiState(it) }
        }
    }

    private fun startLoading() {
        // Hides the screen content while the progress bar shows; stopLoading does the reverse.
        binding.loadingLayout.progressBar.show()
        binding.loadingLayout.progressBar.visibility = View.VISIBLE
        binding.fragmentContainer.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.loadingLayout.progressBar.hide()
        binding.loadingLayout.progressBar.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
    }

    private fun showInputError() {
        binding.phoneNumber.setErrorState(true)
    }

    private fun navigateToConfirmation() {
        // PATIENT passes its own code on to notification settings; every other target goes to the
        // confirmation screen without arguments.
        when (val viewTarget = ViewTarget.fromCode(settingsFlow)) {
            ViewTarget.PATIENT -> {
                val args = Bundle().apply {
                    putInt("COMM_SETTINGS_FLOW", viewTarget.code)
                }
                getNavController(R.id.navigation_verify_phone_number)?.navigate(
                    R.id.action_notification_settings,
                    args
                )
            }

            else -> {
                getNavController(R.id.navigation_verify_phone_number)?.navigate(
                    R.id.action_confirmation_phone_number
                )
            }
        }
    }

    private fun handleUiState(state: DialogState) {
        val previousState = lastUiState
        lastUiState = state
        when (state) {
            DialogState.Initial -> stopLoading()
            // Loading then Success navigates once; a second Success straight after is ignored, so
            // the navigation action is not pushed twice.
            DialogState.Success -> if (previousState != DialogState.Success) navigateToConfirmation()
            is DialogState.Loading -> startLoading()
            is DialogState.InputFailure -> showInputError()
            is DialogState.ServiceFailure -> handleServiceFailure(state.failureType)
            is DialogState.ConfirmationNeeded -> {}
        }
    }
}

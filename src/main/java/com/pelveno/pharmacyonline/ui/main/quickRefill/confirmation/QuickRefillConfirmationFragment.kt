/*
 * Shows the quick refill confirmation screen in Compose and turns one-shot events from its view
 * model into navigation, a sign-up dialog, a notification settings sheet or a directions link.
 * Data loading starts in onViewCreated from the fragment arguments, and events are collected while
 * the view exists. A second, notification view model is initialised in initViews and torn down in
 * onDetach, and the bottom sheet opened here works on that same instance. Back presses are
 * intercepted to store a preference flag before going home.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.pelveno.internal.internal.AppTheme
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.contact.NotificationSettingsViewModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.NotificationSettingsBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * This class is responsible to process the navigation, and display UI
 */
@AndroidEntryPoint
class QuickRefillConfirmationFragment : Hilt_QuickRefillConfirmationFragment<QuickRefillConfirmationViewModel>() {

    override val viewModel: QuickRefillConfirmationViewModel by viewModels()
    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_CONFIRMATION
    /**
     * Scoped to this fragment and handed to each NotificationSettingsBottomSheet, so the sheet
     * reads and writes this fragment's copy of the notification state.
     */
    private val viewModelNotification: NotificationSettingsViewModel by viewModels()

    override fun initViews() {
        super.initViews()
        // Set up here and released in onDetach, so the notification state exists before any
        // settings sheet can be opened.
        viewModelNotification.initMutableLiveData()
        // The callback is tied to this fragment's lifecycle and created enabled, so every back
        // press is handled here while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The flag is stored before navigateHome runs, so it is already saved when
                    // navigation begins.
                    viewModel.prefs.setBackFromQuickRefill(true)
                    navigateHome()
                }

            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                QuickRefillConfirmationScreen(viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments Bundle is passed as is and may be null.
        viewModel.loadData(arguments)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // no events are handled without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                handleEvent(event)
            }
        }

    }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            UiEvent.NavigateHome -> navigateHome()
            UiEvent.OpenDirections -> getLocation()
            UiEvent.ShowSignUpDialog -> {
                // Found through the activity's main nav host and captured by the dialog's primary
                // action, which checks its current destination only when the button is pressed.
                val navController = Navigation.findNavController(
                    requireActivity(), R.id.nav_host_fragment_activity_main
                )
                val dialog = CustomAlertDialogFragment.create(
                    CustomDialogData(
                        title = getString(R.string.quick_refill_signup_title),
                        body = getString(R.string.quick_refill_signup_message),
                        primaryButtonText = getString(R.string.quick_refill_signup_yes),
                        secondaryButtonText = getString(R.string.quick_refill_signup_no),
                        primaryAction = {
                            // Only navigate when the registration action is reachable from the current destination
                            if (navController.currentDestination?.getAction(R.id.action_global_registration) != null) {
                                navController.navigate(R.id.action_global_registration)
                            }
                        }
                    )
                )
                dialog.show(
                    requireActivity().supportFragmentManager,
                    "SignUpDialog"
                )
            }
            UiEvent.OpenNotificationSettings -> {
                // A new sheet is created for each event, and each one shares
                // viewModelNotification.
                NotificationSettingsBottomSheet(viewModelNotification)
                    .show(
                        requireActivity().supportFragmentManager,
                        "NotificationSettings"
                    )
            }
        }
    }

    override fun onLocationReceived(lat: String, lng: String) {
        // The received coordinates become the start point and the pickup facility in the current
        // UiState becomes the destination, with uiState's value cast to UiState.
        val uri = "http://maps.google.com/maps?t=m&saddr=$lat,$lng&daddr=${(viewModel.uiState.value as UiState).pickupFacility?.latitude},${(viewModel.uiState.value as UiState).pickupFacility?.longitude}"
        PharmacyStatementHelper.openUri(uri, requireContext())
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with initMutableLiveData in initViews.
        viewModelNotification.destroyMutableLiveData()
    }

    override fun onPermissionDeniedMessage() {
    }
}

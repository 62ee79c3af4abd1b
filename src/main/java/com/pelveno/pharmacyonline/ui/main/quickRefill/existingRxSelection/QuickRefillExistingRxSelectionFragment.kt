/*
 * Hosts a Compose screen where the user gathers prescriptions for a quick refill, and turns the
 * view model's one-off events into navigation, dialogs and a bottom sheet. initViews registers the
 * observers and result listeners first, loads prescriptions only when the session holds a token,
 * and then feeds any prescriptions passed in the arguments to the view model. Prescriptions added
 * or edited on other screens come back as JSON strings through fragment results and are parsed
 * with Gson before reaching the view model. Onward navigation carries the shared help model as
 * JSON under QUICK_REFILL_MODEL, plus the SELECTED_RX flag copied from this fragment's arguments.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.RefillRxSelectionListener
import com.pelveno.internal.internal.RefillType
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.quickRefill.QuickRefillHelpModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillManualRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillRxSelectionBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QuickRefillExistingRxSelectionFragment : Hilt_QuickRefillExistingRxSelectionFragment<QuickRefillExistingRxSelectionViewModel>(), RefillRxSelectionListener {
    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_RX_SELECTION

    override val viewModel: QuickRefillExistingRxSelectionViewModel by viewModels()


    /**
     * The permission result only chooses the scanner mode: granted opens it with camera access,
     * denied opens it with cameraDenied set to true, so the user reaches the scanner either way.
     */
    private val requestPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                navigateToScanner(false)
            } else {
                // When denied show scanner without ability to open camera
                navigateToScanner(true)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The screen is redrawn from each uiState emission, and every UI event it raises goes
        // straight to viewModel.handleEvent, so the view model decides the outcome of each
        // interaction.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val uiState by viewModel.uiState.collectAsState()
                    QuickRefillExistingRxSelectionScreen(uiState = uiState) { uiEvent ->
                        viewModel.handleEvent(uiEvent)
                    }
                }
            }
        }
    }

    /**
     * initMutableLiveData runs before anything else. The observers and result listeners are
     * registered before prescriptions are loaded or the initial arguments are applied.
     */
    override fun initViews() {
        super.initViews()
        viewModel.initMutableLiveData()
        setupFragmentResultListener()
        observeNavigationEvents()
        observeErrorDialogs()
        observePrescriptionData()
        // Without a token nothing is loaded, so the list holds only what the arguments or later
        // fragment results add.
        if (isTokenValid()) viewModel.loadPrescriptions()
        handleInitialArguments()
    }

    /**
     * Sets up the listener for single and one-off events
     */
    private fun observeNavigationEvents() {
        // Collection is tied to the view lifecycle, so events emitted while no view exists are not
        // handled here; events without a branch fall into the else and are ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiEvent.collect { event ->
                when (event) {
                    is QuickRefillExistingRxSelectionContract.UiEvent.Back -> {
                        getNavController(R.id.navigation_quick_refill_existing_rx)?.popBackStack()
                    }

                    is QuickRefillExistingRxSelectionContract.UiEvent.Home -> {
                        showCancelDialog()
                    }

                    is QuickRefillExistingRxSelectionContract.UiEvent.AddPrescription -> {
                        showAddPrescriptionBottomSheet()
                    }

                    is QuickRefillExistingRxSelectionContract.UiEvent.NavigateToPharmacy -> {
                        // Both pharmacy and time-selection navigation wrap the event's help model
                        // with createBundle, so the next screen receives the same shared model.
                        navigateToFindPharmacy(createBundle(event.helpModel))
                    }

                    is QuickRefillExistingRxSelectionContract.UiEvent.NavigateToTimeSelection -> {
                        navigateToTimeSelection(createBundle(event.helpModel))
                    }

                    is QuickRefillExistingRxSelectionContract.UiEvent.NavigateToScanner -> {
                        navigateToScanner(event.cameraDenied)
                    }

                    is QuickRefillExistingRxSelectionContract.UiEvent.NavigateToManual -> {
                        navigateToManual(event.bundle)
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Creates a bundle with the help model that is shared on all screens
     * within the QuickRefill flow
     */
    private fun createBundle(helpModel: QuickRefillHelpModel): Bundle {
        return Bundle().apply {
            putString("QUICK_REFILL_MODEL", Gson().toJson(helpModel))
            putBoolean("QUICK_REFILL_FLOW", true)
            // Bundle.getBoolean never returns null, so when arguments exist SELECTED_RX is always
            // copied, with false if the key is absent; only null arguments leave it out.
            arguments?.getBoolean("SELECTED_RX")?.let { putBoolean("SELECTED_RX", arguments?.getBoolean("SELECTED_RX") == true) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving and restoring screen state is delegated to the view model, which writes into the
        // same Bundle the system keeps.
        viewModel.saveInstanceState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restoration only runs when the fragment is recreated with saved state; a first launch
        // passes null and is skipped.
        savedInstanceState?.let { viewModel.restoreInstanceState(it) }
    }

    /**
     * Observes error dialogs
     */
    private fun observeErrorDialogs() {
        // This collects in the view's lifecycleScope, so it stops when the view is destroyed.
        // The dialog is shown on every emission while showErrorDialog stays true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                if (state.showErrorDialog)
                    showEmptyRxListDialog()
            }
        }
    }

    /**
     * Observe prescriptions data
     */
    private fun observePrescriptionData() {
        viewModel.prescriptionsListLiveData.observe(viewLifecycleOwner) {
            // Null emissions are dropped, so onPrescriptionsLoaded only ever receives a non-null
            // list.
            viewModel.onPrescriptionsLoaded(it ?: return@observe)
        }
    }

    /**
     * Sets the [setFragmentResultListener] for Fragment Results of manually added and edited Rxs
     */
    private fun setupFragmentResultListener() {
        // The request key and the bundle key are the same string, and its JSON payload is parsed
        // into RefillManualRxData before being added.
        setFragmentResultListener("MANUALLY_ADDED") { _, bundle ->
            val result = bundle.getString("MANUALLY_ADDED")
            val manuallyAddedRx = Gson().fromJson(result, RefillManualRxData::class.java)
            viewModel.addManualPrescription(manuallyAddedRx)
        }

        setFragmentResultListener("QUICK_REFILL_RX_EDITED") { _, bundle ->
            val result = bundle.getString("QUICK_REFILL_RX_EDITED")
            // getInt falls back to 0 when the key is missing, so a result without an index would
            // edit the first entry.
            val index = bundle.getInt("EDIT_OBJ_INDEX")
            val manuallyAddedRx = Gson().fromJson(result, RefillManualRxData::class.java)
            viewModel.editManualPrescription(manuallyAddedRx, index)
        }
    }

    /**
     * ON add prescription button tap navigate to bottom sheet.
     */
    private fun showAddPrescriptionBottomSheet() {
        // The sheet receives this fragment as its RefillRxSelectionListener, so the user's choice
        // returns through onRefillRxSelection. It is shown on the activity's fragment manager.
        val pharmacyRxSelectionBottomSheet =
            RefillRxSelectionBottomSheet(viewModel.sessionManager, this, true)
        pharmacyRxSelectionBottomSheet.show(
            requireActivity().supportFragmentManager,
            "RefillRxSelectionBottomSheet"
        )
    }

    /**
     * Checks if token is valid in session manager
     */
    private fun isTokenValid(): Boolean {
        // A null or zero-length token counts as invalid, which skips the initial prescription
        // load.
        return viewModel.sessionManager.getToken().isNullOrEmpty().not()
    }

    /**
     * Handles logic to pass manual Rx data or existing Rx data to this screen
     */
    private fun handleInitialArguments() {
        arguments?.let { argument ->
            argument.getString("REFILLABLE_PRESCRIPTIONS")?.let { initialRx ->
                if (initialRx.isEmpty().not()) {
                    val data = Gson().fromJson(initialRx, RefillExistingRxData::class.java)
                    viewModel.addInitialPrescription(data)
                }
            }
            argument.getString("MANUALLY_ADDED")?.let {
                val manuallyAddedRx = Gson().fromJson(it, RefillManualRxData::class.java)
                viewModel.addManualPrescription(manuallyAddedRx)
                // Only this key is removed from the arguments, so running handleInitialArguments
                // again on the same fragment will not add the manual prescription twice.
                // REFILLABLE_PRESCRIPTIONS stays in place.
                arguments?.remove("MANUALLY_ADDED")
            }
        }
    }

    /**
     * Navigates to manual flow
     */
    private fun navigateToManual(bundle: Bundle) {
        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_quick_refill_rx_manual, bundle
        )
    }

    /**
     * Navigates to the scanner screen for manual prescription entry
     */
    private fun navigateToScanner(cameraDenied: Boolean) {
        val bundle = Bundle().apply {
            // The scanner gets -1 under EDIT_OBJ_INDEX, the same key the edit result listener
            // reads as a list position.
            putInt("EDIT_OBJ_INDEX", -1)
            putBoolean("QUICK_REFILL_MANUAL_BACK", true)
            putBoolean("CAMERA_DENIED", cameraDenied)
        }
        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_new_quick_refill_scanner, bundle
        )
    }

    /**
     * Navigates to the find_pharmacy screen
     */
    private fun navigateToFindPharmacy(bundle: Bundle) {
        // The bundle from createBundle already holds SELECTED_RX, so this put writes the same
        // value again.
        arguments?.getBoolean("SELECTED_RX")?.let { bundle.putBoolean("SELECTED_RX", arguments?.getBoolean("SELECTED_RX") == true) }

        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_existing_refill_to_find_pharmacy, bundle
        )
    }

    /**
     * Navigates to the time selection screen
     */
    private fun navigateToTimeSelection(bundle: Bundle) {
        arguments?.getBoolean("SELECTED_RX")?.let { bundle.putBoolean("SELECTED_RX", arguments?.getBoolean("SELECTED_RX") == true) }

        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_quick_refill_pickup, bundle
        )
    }

    override fun onRefillRxSelection(selectionType: RefillType) {
        // The bottom sheet's choice is wrapped in a RefillSelectionType event, so the view model
        // decides what follows, as it does for taps on the Compose screen.
        viewModel.handleEvent(QuickRefillExistingRxSelectionContract.UiEvent.RefillSelectionType(selectionType))
    }

    /**
     * Alert dialog displayed when attempting to continue without adding any Rxs
     */
    private fun showEmptyRxListDialog() {
        val title =
            resources.getString(R.string.quick_refill_empty_rx_list_title)
        val subtitle =
            resources.getString(R.string.quick_refill_empty_rx_list_error)
        val confirmationText = resources.getString(R.string.quick_refill_done)
        val customDialog = CustomDialogData(title, subtitle, confirmationText)

        // Dismissing the dialog calls both view model methods. Until uiState stops reporting
        // showErrorDialog, each new emission opens another dialog through observeErrorDialogs.
        val dialog = CustomAlertDialogFragment.create(customDialog, {
            viewModel.errorDialogDismissed()
            viewModel.resetErrorDialogState()
        })
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * Confirmation dialog displayed when the user navigates to home before completing the pickup details
     */
    private fun showCancelDialog() {
        val title = requireContext().getString(R.string.cancel_refill_title)
        val subTitle = requireContext().getString(R.string.cancel_refill_details)
        val confirmText = requireContext().getString(R.string.go_back)
        val cancelText = requireContext().getString(R.string.cancel)

        // Only primaryAction leads home. The callback passed to create is empty, so the other
        // button just closes the dialog and leaves the refill in place.
        val customDialog = CustomDialogData(
            title, subTitle, confirmText, cancelText, primaryAction = { navigateHome() }
        )

        val dialog = CustomAlertDialogFragment.create(
            customDialog,
            {})
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }
}

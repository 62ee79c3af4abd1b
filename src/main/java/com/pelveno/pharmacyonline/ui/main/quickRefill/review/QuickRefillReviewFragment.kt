/*
 * Hosts the quick-refill review screen as a Compose view and turns the review view model's one-off
 * UI events into navigation, dialogs and bottom sheets. Child screens report back through fragment
 * result listeners keyed by strings, each carrying a JSON payload that Gson parses before handing
 * it to the view model. A second view model backs the existing-prescription edit sheet; its live
 * data is set up in onViewCreated and torn down in onDestroy. Camera permission is requested
 * before every scanner visit, and both outcomes open the scanner with a flag saying whether access
 * was denied.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.review

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.OnObjectSelectedListener
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.RefillRxSelectionListener
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.AppTheme
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.EditExistingRxSelectionBottomSheet
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillManualRxData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillRxSelectionBottomSheet
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class QuickRefillReviewFragment : Hilt_QuickRefillReviewFragment<QuickRefillReviewViewModel>(),
    RefillRxSelectionListener, OnObjectSelectedListener {

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the started state; a granted request opens the scanner with
     * cameraDenied false, a refusal with true.
     */
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) navigateToScanner(false) else navigateToScanner(true)
    }

    override val viewModel: QuickRefillReviewViewModel by viewModels()
    override val screenName = PharmacyScreen.QUICK_REFILL_REVIEW
    /**
     * Scoped to this fragment and handed to EditExistingRxSelectionBottomSheet, so the sheet and
     * this screen share one instance.
     */
    private val viewModelExistingRx: QuickRefillExistingRxSelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                QuickRefillReviewScreen(viewModel = viewModel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, while the matching teardown waits for onDestroy, so the
        // live data outlives individual views of this fragment.
        viewModelExistingRx.initMutableLiveData()

        // Tied to the view lifecycle scope, so collection stops when the view is destroyed and
        // events are never handled without a view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(::handleEvent)
        }

        // Listeners are registered again for each new view; registering a key again replaces the
        // previous listener for that key.
        setupFragmentResultListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelExistingRx.destroyMutableLiveData()
    }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.NavigateToManual -> navigateToManual(
                event.selectionType,
                event.index,
                event.patientName,
                event.rxNumber
            )
            is UiEvent.NavigateToScanner ->
                requestPermission.launch(Manifest.permission.CAMERA)
            is UiEvent.NavigateToConfirmation ->
                navigateToConfirmation(event.serializedResult)
            is UiEvent.EditPrescription ->
                handleEditPrescription(event.prescription, event.index)
            // SubmitRefill and RemovePrescription trigger no fragment-side action here.
            UiEvent.SubmitRefill -> Unit
            is UiEvent.ShowRefillSelection ->
                showRefillSelectionBottomSheet(event.isEmpty)
            UiEvent.Cancel -> showCancelDialog()
            UiEvent.Back -> findNavController().popBackStack()
            // Uses the default isEmpty of false, whereas ShowRefillSelection forwards its own
            // flag.
            UiEvent.AddPrescription -> showRefillSelectionBottomSheet()
            UiEvent.EditPharmacy -> navigateToEditPharmacy()
            UiEvent.EditPickup -> navigateToEditPickup()
            is UiEvent.RemovePrescription -> Unit
        }
    }

    /**
     * Reached when the existing-prescription sheet, which receives this fragment as its listener,
     * reports its final selection back to the view model.
     */
    override fun onObjectSelected(data: List<RefillPrescriptionData>) {
        viewModel.onExistingPrescriptionsUpdated(data)
    }

    override fun onRefillRxSelection(selectionType: RefillType) {
        when (selectionType) {
            RefillType.Existing -> {
                // Copied into a new list so the sheet edits its own list rather than the view
                // model's.
                val existingPrescriptions = viewModel.existingPrescriptions.toMutableList()
                EditExistingRxSelectionBottomSheet(viewModelExistingRx, existingPrescriptions, this)
                    .show(requireActivity().supportFragmentManager, "QuickRefillExistingRxSelectionBottomSheet")
            }
            RefillType.Manual -> {
                val bundle = Bundle().apply {
                    putInt("QUICK_REFILL_SELECTION_TYPE", RefillType.Manual.code)
                    // Passes -1 because no existing entry is being edited, unlike
                    // navigateToManual, which receives a list index.
                    putInt("EDIT_OBJ_INDEX", -1)
                    putBoolean("QUICK_REFILL_MANUAL_BACK", true)
                }
                // getNavController may return null, in which case the safe call skips navigation
                // and nothing happens.
                getNavController(R.id.navigation_quick_refill_review)
                    ?.navigate(R.id.action_quick_refill_rx_manual, bundle)
            }
            RefillType.Scan ->
                requestPermission.launch(Manifest.permission.CAMERA)
            RefillType.None -> Unit
        }
    }

    private fun handleEditPrescription(
        prescription: RefillPrescriptionData,
        index: Int
    ) {
        // Only manual prescriptions open an edit screen; an ExistingRx edit request is ignored
        // here.
        when (prescription) {
            is RefillPrescriptionData.ManualRx ->
                navigateToManual(
                    prescription.refillRxSelectionType.code,
                    index,
                    prescription.patientName,
                    prescription.rxNumber
                )
            is RefillPrescriptionData.ExistingRx -> Unit
        }
    }

    private fun navigateToManual(
        selectionType: Int,
        index: Int,
        patientName: String?,
        rxNumber: String?
    ) {
        val bundle = Bundle().apply {
            putInt("EDIT_OBJ_INDEX", index)
            putInt("QUICK_REFILL_SELECTION_TYPE", selectionType)
            // patientName and rxNumber may be null; the bundle then stores null under those keys.
            putString("PATIENT_NAME", patientName)
            putString("RX_NUMBER", rxNumber)
        }
        getNavController(R.id.navigation_quick_refill_review)
            ?.navigate(R.id.action_quick_refill_rx_manual, bundle)
    }

    private fun navigateToScanner(cameraDenied: Boolean) {
        val bundle = Bundle().apply {
            putInt("EDIT_OBJ_INDEX", -1)
            putBoolean("QUICK_REFILL_MANUAL_BACK", true)
            putBoolean("CAMERA_DENIED", cameraDenied)
        }
        getNavController(R.id.navigation_quick_refill_review)
            ?.navigate(R.id.action_new_quick_refill_scanner, bundle)
    }

    private fun navigateToConfirmation(serializedResult: String?) {
        val bundle = Bundle().apply {
            putString("RX_REFILL_ORDER_RESULT", serializedResult)
            // SELECTED_RX is copied from this fragment's own arguments; with no arguments the key
            // is left out, and if arguments lack the key getBoolean yields false.
            arguments?.let { putBoolean("SELECTED_RX", it.getBoolean("SELECTED_RX")) }
        }
        getNavController(R.id.navigation_quick_refill_review)
            ?.navigate(R.id.action_quick_refill_confirmation, bundle)
    }

    private fun navigateToEditPharmacy() {
        val bundle = Bundle().apply {
            putBoolean("QUICK_REFILL_EDIT_PHARMACY_FLOW", true)
            putBoolean("QUICK_REFILL_FLOW", true)
        }
        getNavController(R.id.navigation_quick_refill_review)
            ?.navigate(R.id.action_refill_find_pharmacy, bundle)
    }

    private fun navigateToEditPickup() {
        // The prescription list must be mapped into the refill data before getRefillModelJson, so
        // the JSON handed back reflects the current list; the result is set before popping so the
        // previous screen receives it under EDIT_PICKUP.
        viewModel.mapPrescriptionListToRefillData()
        setFragmentResult(
            "EDIT_PICKUP",
            bundleOf("EDIT_PICKUP" to viewModel.getRefillModelJson())
        )
        findNavController().popBackStack()
    }

    private fun setupFragmentResultListeners() {
        // Manual add
        setFragmentResultListener("MANUALLY_ADDED") { _, bundle ->
            val json = bundle.getString("MANUALLY_ADDED")
            // The anonymous TypeToken subclass captures the target type for Gson.
            val data: RefillManualRxData =
                Gson().fromJson(json, object : TypeToken<RefillManualRxData>() {}.type)
            viewModel.onPrescriptionAdded(data)
        }

        // Manual edit
        setFragmentResultListener("QUICK_REFILL_RX_EDITED") { _, bundle ->
            val json = bundle.getString("QUICK_REFILL_RX_EDITED")
            // getInt falls back to 0 when EDIT_OBJ_INDEX is absent, which would point the edit at
            // the first entry.
            val index = bundle.getInt("EDIT_OBJ_INDEX")
            val data: RefillManualRxData =
                Gson().fromJson(json, object : TypeToken<RefillManualRxData>() {}.type)
            viewModel.onPrescriptionEdited(data, index)
        }

        // Existing Rx added
        setFragmentResultListener("EXISTING_ADDED") { _, bundle ->
            val json = bundle.getString("EXISTING_ADDED")
            // A TypeToken is needed to keep the generic element type, so Gson builds
            // RefillExistingRxData objects rather than generic maps.
            val list: List<RefillExistingRxData> =
                Gson().fromJson(json, object : TypeToken<List<RefillExistingRxData>>() {}.type)
            viewModel.onExistingPrescriptionsAdded(list)
        }

        // Pharmacy edited
        setFragmentResultListener("QUICK_REFILL_PHARMACY_EDITED") { _, bundle ->
            val json = bundle.getString("QUICK_REFILL_PHARMACY_EDITED")
            // A plain class token is enough because PharmacyDetailModel is not generic.
            val pharmacy: PharmacyDetailModel = Gson().fromJson(json, PharmacyDetailModel::class.java)
            viewModel.onPharmacyEdited(pharmacy)
        }
    }

    private fun showCancelDialog() {
        // The primary button leaves for home via navigateHome; the empty onDismiss means
        // dismissing only closes the dialog.
        val dialog = CustomAlertDialogFragment.create(
            customDialog = CustomDialogData(
                title = requireContext().getString(R.string.cancel_refill_title),
                body = requireContext().getString(R.string.cancel_refill_details),
                primaryButtonText = requireContext().getString(R.string.go_back),
                secondaryButtonText = requireContext().getString(R.string.cancel),
                primaryAction = { navigateHome() }
            ),
            onDismiss = {}
        )
        // Shown on the activity's fragment manager, so the dialog is not attached to this
        // fragment's child manager.
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * isEmpty is passed as twoOptions, so the sheet layout depends on whether the caller reported
     * an empty prescription list.
     */
    private fun showRefillSelectionBottomSheet(isEmpty: Boolean = false) {
        RefillRxSelectionBottomSheet(
            sessionManager = viewModel.sessionManager,
            listener = this,
            twoOptions = isEmpty
        ).show(requireActivity().supportFragmentManager, "RefillRxSelectionBottomSheet")
    }
}

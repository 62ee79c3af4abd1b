package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelveno.internal.internal.AppTheme
import com.pelveno.internal.internal.UpdatedListListener
import com.pelveno.pharmacyonline.ui.main.quickRefill.existingRxSelection.QuickRefillExistingRxSelectionViewModel

class EditExistingRxSelectionBottomSheet(
	private val viewModel: QuickRefillExistingRxSelectionViewModel,
	private val selectedPrescriptionsList: MutableList<RefillPrescriptionData>,
	private val updatedListListener: UpdatedListListener
) : BottomSheetDialogFragment() {
	
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			setContent {
				AppTheme {
					// Confirming passes the chosen list to the listener and then dismisses, while
					// cancelling dismisses without notifying the listener.
					EditExistingRxSelectionBottomSheetContent(
						viewModel = viewModel, selectedPrescriptionsList = selectedPrescriptionsList,
						onPrescriptionsSelected = {
							updatedListListener.onObjectSelected(it)
							dismiss()
						},
						onCancel = { dismiss() }
					)
				}
			}
		}
	}
	
	/**
	 * BottomSheetBehavior.from needs view.parent to be the dialog's sheet container with that
	 * behavior attached, or it throws.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Initialize ViewModel with previously selected items BEFORE loading prescriptions
		viewModel.initializeWithSelectedPrescriptions(selectedPrescriptionsList)
		
		// Load prescriptions using current ViewModel state
		viewModel.loadPrescriptions()
		
		// Observe prescription list changes
		viewModel.prescriptionsListLiveData.observe(viewLifecycleOwner) { prescriptions ->
			viewModel.onPrescriptionsLoaded(prescriptions)
		}
		
		// Expand the sheet to the screen height minus 56dp
		val bottomSheet = BottomSheetBehavior.from((view.parent) as View)
		// STATE_EXPANDED opens the sheet fully instead of at its peek height.
		bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
		bottomSheet.isFitToContents = true
		val displayMetrics = resources.displayMetrics
		val layoutParams = view.layoutParams
		// For example, a 2400px-tall screen at density 2.75 gives 2400 - 154 = 2246px.
		layoutParams.height =
			displayMetrics.heightPixels - (56 * displayMetrics.density).toInt()
		view.layoutParams = layoutParams
	}
}

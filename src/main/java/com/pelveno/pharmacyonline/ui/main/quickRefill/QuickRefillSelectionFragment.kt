/*
 * Lets the user choose how to start a quick refill: pick an existing prescription, scan one, or
 * enter one manually. It then navigates to the matching destination in the
 * navigation_new_quick_refill graph. When the view is set up, showRxOptions shows exactly one of
 * two option containers, and bindClickListeners wires both of them. Every option click stores the
 * choice in selectionType, hides the shared error text and restyles that container's options.
 * Continue reads selectionType to either show the error or navigate. Scan first requests camera
 * permission, and the permission result sets the CAMERA_DENIED flag handed to the scanner.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.DrawableResources
import com.pelveno.internal.internal.FragmentQuickRefillSelectionBinding
import androidx.activity.result.contract.ActivityResultContracts
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.RequestPermissionContract
import com.pelveno.internal.internal.RxSummaryMapper
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R

/**
 * Screen to allow the user to choose between rx/manual options for their type of quick refill
 */
class QuickRefillSelectionFragment : BaseViewModelFragment<QuickRefillSelectionViewModel>() {

    override val screenName = PharmacyScreen.QUICK_REFILL_OPTION_SELECTION
    override val viewModel by viewModels<QuickRefillSelectionViewModel>()

    private lateinit var binding: FragmentQuickRefillSelectionBinding
    /**
     * Starts as None, so Continue shows the error until an option is clicked; both containers read
     * and write this one field.
     */
    private var selectionType: RefillType = RefillType.None
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is created. Both outcomes open the scanner; a denial only changes the
     * flag, e.g. refused permission navigates with CAMERA_DENIED = true.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted)
            navigateToScanner(false)
        else
            navigateToScanner(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = with(inflater.context) {
        // Runs on every view creation, before the layout is inflated.
        viewModel.clearPreferences()
        // The theme is applied to the inflater's context before inflate, so the inflated views
        // resolve their attributes against MaterialTheme; the with block makes that context the
        // receiver here.
        setTheme(R.style.MaterialTheme)
        binding = FragmentQuickRefillSelectionBinding.inflate(inflater)
        binding.root
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.onCleared()
    }

    override fun getLayoutRes() = R.layout.fragment_quick_refill_selection

    override fun initViews() {
        super.initViews()
        with(binding) {
            // The toolbar is looked up by id under the binding root instead of through a binding
            // field.
            setupToolbar(root.findViewById<Toolbar>(R.id.toolbar), getString(R.string.refill_title))

            // Decides which of the two option containers is shown
            showRxOptions()

            viewModel.init()
            bindClickListeners()
        }
    }

    /**
     * Shows the existing rx options if there is a session value and at least one refillable, visible rx
     */
    private fun showRxOptions() {
        // The check short-circuits: a null or empty token goes straight to the empty state without
        // mapping the summary. Otherwise every summary's rxList is flattened and filtered. For
        // example, one summary holding rx A (refillable but hidden) and rx B (visible but not
        // refillable) filters to an empty list, so the empty state is shown.
        with(binding) {
            // If there isn't at least one refillable, visible rx then show the empty state
            if (viewModel.sessionManager.getToken().isNullOrEmpty() ||
                RxSummaryMapper.map(viewModel.getRxSummaryResponse())
                    .flatMap { summary -> summary.rxList.filter { item -> item.isRefillable && !item.isHidden } }
                    .isEmpty()
            ) showEmptyState()
            else {
                // The two containers are always toggled together, so exactly one of them is
                // visible after this call.
                layoutNoExistingRx.root.visibility = GONE
                layoutExistingRx.root.visibility = VISIBLE
            }
        }
    }

    /**
     * Hides the main view and shows the no rx view
     */
    private fun showEmptyState() {
        with(binding) {
            layoutNoExistingRx.root.visibility = VISIBLE
            layoutExistingRx.root.visibility = GONE
        }
    }

    /**
     * Sets up listeners for buttons and options
     */
    private fun bindClickListeners() {
        with(binding) {
            // Confirms the selected option or shows the error when none is selected
            btnContinue.setOnClickListener {
                // None means no option has been clicked since the view was set up.
                if (selectionType == RefillType.None) {
                    // The error stays visible until an option click in either container sets it
                    // back to GONE.
                    txtSelectionError.visibility = VISIBLE
                    // Moves accessibility focus to the error text.
                    txtSelectionError.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                } else
                    navigateToSelection()
            }

            // No Existing RX Container
            layoutNoExistingRx.layoutScanSelection.setOnClickListener {
                txtSelectionError.visibility = GONE
                selectionType = RefillType.Scan
                // The no-rx container has only scan and manual options, so it uses the two-option
                // restyle.
                updateScanManualViews(
                    selectionType,
                    layoutNoExistingRx.layoutScanSelection,
                    layoutNoExistingRx.layoutManualSelection,
                    layoutNoExistingRx.imgScanSelection,
                    layoutNoExistingRx.imgManualSelection
                )
            }
            layoutNoExistingRx.layoutManualSelection.setOnClickListener {
                txtSelectionError.visibility = GONE
                selectionType = RefillType.Manual
                updateScanManualViews(
                    selectionType,
                    layoutNoExistingRx.layoutScanSelection,
                    layoutNoExistingRx.layoutManualSelection,
                    layoutNoExistingRx.imgScanSelection,
                    layoutNoExistingRx.imgManualSelection
                )
            }

            // Existing RX Container
            layoutExistingRx.layoutChooseRxSelection.setOnClickListener {
                txtSelectionError.visibility = GONE
                selectionType = RefillType.Existing
                // The existing-rx container restyles all three options on each click, so only the
                // clicked one looks selected.
                updateSelectionViews(
                    selectionType,
                    layoutExistingRx.layoutScanSelection,
                    layoutExistingRx.layoutManualSelection,
                    layoutExistingRx.layoutChooseRxSelection,
                    layoutExistingRx.imgScanSelection,
                    layoutExistingRx.imgManualSelection,
                    layoutExistingRx.imgChooseRxSelection
                )
            }
            layoutExistingRx.layoutScanSelection.setOnClickListener {
                txtSelectionError.visibility = GONE
                selectionType = RefillType.Scan
                updateSelectionViews(
                    selectionType,
                    layoutExistingRx.layoutScanSelection,
                    layoutExistingRx.layoutManualSelection,
                    layoutExistingRx.layoutChooseRxSelection,
                    layoutExistingRx.imgScanSelection,
                    layoutExistingRx.imgManualSelection,
                    layoutExistingRx.imgChooseRxSelection
                )
            }
            layoutExistingRx.layoutManualSelection.setOnClickListener {
                txtSelectionError.visibility = GONE
                selectionType = RefillType.Manual
                updateSelectionViews(
                    selectionType,
                    layoutExistingRx.layoutScanSelection,
                    layoutExistingRx.layoutManualSelection,
                    layoutExistingRx.layoutChooseRxSelection,
                    layoutExistingRx.imgScanSelection,
                    layoutExistingRx.imgManualSelection,
                    layoutExistingRx.imgChooseRxSelection
                )
            }
        }
    }

    /**
     * Decides what to do in the view depending on the selected option
     */
    private fun navigateToSelection() {
        // The else branch covers None, which the Continue listener already filters out before
        // calling this method.
        when (selectionType) {
            RefillType.Existing -> {
                // The controller call is null-safe, so a null controller means the click does
                // nothing.
                getNavController(R.id.navigation_new_quick_refill)
                    ?.navigate(R.id.action_quick_existing_rx)
            }
            RefillType.Scan -> {
                // The result comes back asynchronously through permissionLauncher, and that
                // callback performs the navigation instead of this branch.
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            RefillType.Manual -> {
                val bundle = Bundle().apply {
                    // Only the manual path passes the selection type, as RefillType.Manual.code,
                    // alongside EDIT_OBJ_INDEX of -1.
                    putInt("QUICK_REFILL_SELECTION_TYPE", RefillType.Manual.code)
                    putInt("EDIT_OBJ_INDEX", -1)
                }
                getNavController(R.id.navigation_new_quick_refill)
                    ?.navigate(R.id.action_quick_refill_rx_manual, bundle)
            }
            else -> {}
        }
    }

    /**
     * Called only from the permission callback, so the scanner is opened after the camera request
     * has resolved either way.
     */
    private fun navigateToScanner(cameraPermissionDenied: Boolean) {
        val bundle = Bundle().apply {
            putInt("EDIT_OBJ_INDEX", -1)
            putBoolean("CAMERA_DENIED", cameraPermissionDenied)
        }
        getNavController(R.id.navigation_new_quick_refill)
            ?.navigate(R.id.action_new_quick_refill_scanner, bundle)
    }

    /**
     * Updates the visual state of the 3 options to set which option is currently selected
     */
    private fun updateSelectionViews(
        selectionType: RefillType,
        scanLayout: View,
        manLayout: View,
        chooseLayout: View,
        scanImg: ImageView,
        manImg: ImageView,
        chooseImg: ImageView,
    ) {
        // At most one flag is true. For None all three are false, and every option is drawn
        // unselected with its check image GONE.
        val isScan = selectionType == RefillType.Scan
        val isMan = selectionType == RefillType.Manual
        val isChoose = selectionType == RefillType.Existing

        // Each call to selectionBackground loads a fresh drawable through requireContext, which
        // throws if the fragment is no longer attached.
        scanLayout.background = selectionBackground(isScan)
        manLayout.background = selectionBackground(isMan)
        chooseLayout.background = selectionBackground(isChoose)

        scanImg.visibility = selectionVisibility(isScan)
        manImg.visibility = selectionVisibility(isMan)
        chooseImg.visibility = selectionVisibility(isChoose)

        // The description is the selected or not-selected template formatted with the option's
        // label. A selected scan option therefore reads patient_selected_description filled with
        // the quick_refill_scan_rx text.
        scanLayout.contentDescription = selectionDescription(isScan, R.string.quick_refill_scan_rx)
        manLayout.contentDescription =
            selectionDescription(isMan, R.string.quick_refill_manually_rx)
        chooseLayout.contentDescription =
            selectionDescription(isChoose, R.string.quick_refill_choose_existing_rx)
    }

    /**
     * Updates the visual state of the scan and manual options to set which option is currently selected
     */
    private fun updateScanManualViews(
        selectionType: RefillType,
        scanLayout: View,
        manLayout: View,
        scanImg: ImageView,
        manImg: ImageView,
    ) {
        // This is the same selection rule as updateSelectionViews, limited to the two views the
        // no-rx container has.
        val isScan = selectionType == RefillType.Scan
        val isMan = selectionType == RefillType.Manual
        scanLayout.background = selectionBackground(isScan)
        manLayout.background = selectionBackground(isMan)

        scanImg.visibility = selectionVisibility(isScan)
        manImg.visibility = selectionVisibility(isMan)

        // The content descriptions are rebuilt on every click so screen readers announce the
        // current selected state of each option.
        scanLayout.contentDescription = selectionDescription(isScan, R.string.quick_refill_scan_rx)
        manLayout.contentDescription =
            selectionDescription(isMan, R.string.quick_refill_manually_rx)
    }

    /**
     * Chooses and returns which background Drawable to show depending on if the view is selected or not
     */
    private fun selectionBackground(isSelected: Boolean) =
        DrawableResources.getDrawable(
            requireContext(),
            if (isSelected) R.drawable.mainblue_outlined_background else R.drawable.outlined_background_natural50
        )

    /**
     * Chooses and returns which visibility the image should take depending on if the view is selected or not
     */
    private fun selectionVisibility(isSelected: Boolean) = if (isSelected) VISIBLE else GONE

    /**
     * Chooses and returns which accessibility text to give to the option depending on the option
     */
    private fun selectionDescription(isSelected: Boolean, @StringRes textResId: Int) =
        getString(
            if (isSelected) R.string.patient_selected_description else R.string.patient_not_selected_description,
            getString(textResId)
        )
}

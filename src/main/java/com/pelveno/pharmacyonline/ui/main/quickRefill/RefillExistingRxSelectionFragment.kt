/*
 * Shows the quick-refill prescription list and lets the user pick what to refill. Existing
 * refillable prescriptions load from the view model only when a patient filter is set. Manual
 * entries come from navigation arguments and fragment results. `rxList` is the one list the
 * adapter renders, and every change to it is followed by `updateItems`. `selectedRxList` records
 * ticked existing prescriptions by rx number. The Next button gathers manual and ticked items,
 * loads pharmacy details for their facility ids, and navigates to pickup or to pharmacy search
 * with a JSON `QuickRefillModel`.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.FragmentRefillExistingRxSelectionBinding
import com.pelveno.internal.internal.FragmentResultHelper
import com.pelveno.internal.internal.InfoDialogFragment
import com.pelveno.internal.internal.InfoDialogModel
import com.pelveno.internal.internal.JsonTypeToken
import com.pelveno.internal.internal.LoadState
import com.pelveno.internal.internal.ManualPrescriptionModel
import com.pelveno.internal.internal.PermissionRequestContract
import com.pelveno.internal.internal.PrescriptionAction
import com.pelveno.internal.internal.PrescriptionActionListener
import com.pelveno.internal.internal.PrescriptionAdapter
import com.pelveno.internal.internal.PrescriptionSelectionListener
import com.pelveno.internal.internal.QuickRefillCheckInModel
import com.pelveno.internal.internal.QuickRefillModel
import com.pelveno.internal.internal.RefillRxSelectionBottomSheet
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.RxSelectionTypeListener
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * Acts as the listener for three sources: selection-type changes from the bottom sheet, tick
 * changes from the adapter, and remove or edit actions from the adapter.
 */
class RefillExistingRxSelectionFragment() : BaseViewModelFragment<RefillExistingRxSelectionViewModel>(),
    RxSelectionTypeListener, PrescriptionSelectionListener<RxSelectionItem>,
    PrescriptionActionListener<RxSelectionItem> {


    /**
     * Assigned in `setupPrescriptionList`; any `updateItems` call made before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var prescriptionAdapter: PrescriptionAdapter
    /**
     * The same list instance is passed to the adapter, so it is mutated in place and then pushed
     * with `updateItems`. Manual items keep their relative order, and existing items are replaced
     * as a block by `updateRxList`.
     */
    private val rxList = mutableListOf<RxSelectionItem>()
    /**
     * Holds ticked `ExistingRx` items, which are compared only by `rx.rxNumber`. It is reassigned
     * through `distinct()` before each read in `onNextClick` and `onPharmacyLoaded`.
     */
    private var selectedRxList = mutableListOf<RxSelectionItem>()
    private lateinit var binding: FragmentRefillExistingRxSelectionBinding
    /**
     * Last value reported by the bottom sheet; `handleSelectionType` acts on it.
     */
    private var selectionType: RefillType = RefillType.None
    /**
     * Both outcomes open the scanner; a denial passes true, which becomes the `CAMERA_DENIED`
     * argument.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        PermissionRequestContract()
    ) { isGranted ->
        if (isGranted) {
            navigateToScanner(false)
        } else {
            navigateToScanner(true)
        }
    }
    /**
     * Scoped to this fragment and exposed to the base class through the `viewModel` override at
     * the end.
     */
    private val rxSelectionViewModel: RefillExistingRxSelectionViewModel by viewModels()

    override fun getLayoutResId() = R.layout.fragment_refill_existing_rx_selection
    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_RX_SELECTION

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The theme is applied to the inflater's context before inflating, so the bound views are
        // created under `MaterialTheme`.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentRefillExistingRxSelectionBinding.inflate(inflater)

        return binding.root
    }

    /**
     * Existing prescriptions are left out because `observeRxSummary` rebuilds them from the view
     * model. For example, two manual items and three existing ones produce a JSON array of two
     * models.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the manually added prescriptions are saved
        val list: MutableList<ManualPrescriptionModel> = rxList
            .mapNotNull { data ->
                when (data) {
                    is RxSelectionItem.ManualRx -> ManualPrescriptionModel(
                        selectionType = data.selectionType,
                        patientName = data.patientName,
                        rxNumber = data.rxNumber
                    )

                    is RxSelectionItem.ExistingRx -> null
                }
            }
            .toMutableList()
        val json = Gson().toJson(list)
        // The key `"list"` must match the one read in `onViewStateRestored`.
        outState.putString("list", json)
    }

    // Restores the manually added prescriptions saved in onSaveInstanceState
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            val json = savedInstanceState.getString("list")
            // `JsonTypeToken` supplies the generic `List` type, so Gson builds
            // `ManualPrescriptionModel` elements rather than untyped maps.
            val list = Gson().fromJson<List<ManualPrescriptionModel>>(
                json,
                object : JsonTypeToken<List<ManualPrescriptionModel>>() {}.type
            )
            if (list.isNotEmpty()) {
                // Walking the list in reverse while inserting at index 0 keeps the saved order at
                // the front. For saved [A, B], B is inserted first and then A, giving [A, B, …].
                list.asReversed().forEach {
                    rxList.add(
                        0,
                        RxSelectionItem.ManualRx(
                            selectionType = it.selectionType,
                            patientName = it.patientName,
                            rxNumber = it.rxNumber
                        )
                    )
                }
                // The adapter already exists here because it is built over `rxList`, and this
                // refresh makes the restored rows visible.
                prescriptionAdapter.updateItems(rxList)
            }
        }

    }


    /**
     * The adapter must be created in `setupPrescriptionList` before `registerResultListeners`,
     * because the result callbacks call `prescriptionAdapter.updateItems`.
     */
    override fun onInitView() {
        super.onInitView()
        viewModel.onViewInitialized()

        binding.root.findViewById<Toolbar>(R.id.toolbar).apply {
            setupToolbar(
                this,
                ""
            )
        }
        // The back arrow on the toolbar calls `navigateBack`.
        binding.root.findViewById<View>(R.id.toolbar).also { setToolbarBackAction(
            it as Toolbar) { navigateBack() } }
        setupPrescriptionList()
        registerResultListeners()
        setupClickListeners()
        observeLoadState()

        // Without a patient filter, no existing prescriptions are requested, and the list shows
        // only manual entries.
        if (hasPatientFilter()) {
            observeRxSummary()
        }
    }

    /**
     * Reads two optional arguments. `REFILLABLE_PRESCRIPTIONS` only pre-ticks one existing
     * prescription; it is not added to `rxList`, and its row shows as selected once the summaries
     * arrive. `MANUALLY_ADDED` appends one manual row.
     */
    private fun setupPrescriptionList() {
        val menuAction = arguments
        val pillPrescription =
            arguments?.getString("REFILLABLE_PRESCRIPTIONS")
        // The JSON is decoded into a `QuickRefillCheckInModel`, and its rx number later drives
        // `isSelected` in `observeRxSummary`.
        if (!pillPrescription.isNullOrEmpty()) {
            val quickRefillCheckInModel =
                Gson().fromJson(pillPrescription, QuickRefillCheckInModel::class.java)
            val newRx = RxSelectionItem.ExistingRx(
                selectionType = quickRefillCheckInModel.selectionType,
                rx = quickRefillCheckInModel.rx,
                firstName = quickRefillCheckInModel.firstName,
                lastName = quickRefillCheckInModel.lastName
            )
            selectedRxList.add(newRx)
        }
        val navArgs = menuAction?.getString("MANUALLY_ADDED")
        if (navArgs != null) {
            val manualRx = Gson().fromJson(
                navArgs,
                ManualPrescriptionModel::class.java
            )
            rxList.add(
                RxSelectionItem.ManualRx(
                    selectionType = manualRx.selectionType,
                    patientName = manualRx.patientName,
                    rxNumber = manualRx.rxNumber
                )
            )
            // Removing the argument stops the same manual entry from being appended again when the
            // view is set up anew.
            arguments?.remove("MANUALLY_ADDED")
        }

        prescriptionAdapter = PrescriptionAdapter(
            prescriptionList = rxList, rxAction = this, prescriptionClickListener = this
        )
        binding.prescriptionRecyclerView.apply {
            adapter = prescriptionAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Flattens each patient summary into refillable, non-hidden `ExistingRx` rows labelled with
     * that patient's names. The rows are sorted, grouped, and then swapped into `rxList`.
     */
    private fun observeRxSummary() {
        showLoading()
        viewModel.getRxSummaryLiveData().observe(viewLifecycleOwner) { summaries ->
            val newList = summaries.flatMap { summary ->
                val filteredRefillables = summary.rxList
                    .filter { it.isRefillable && !it.isHidden }
                filteredRefillables.map { rx ->
                    RxSelectionItem.ExistingRx(
                        selectionType = RefillType.Existing,
                        rx = rx,
                        firstName = summary.patient.patientFullName,
                        lastName = summary.patient.patientLastName,
                        isSelected = containsRxNumber(selectedRxList, rx.rxNumber)
                    )
                }
            }

            // Most recently filled first; on equal dates, prescriptions without refills go last
            val comparator = compareByDescending<RxSelectionItem.ExistingRx> { it.rx.lastFilledDate }
                .thenBy { (it.rx?.refillRemaining ?: Double.MAX_VALUE) == 0.0 }

            // The grouping key is true when `refillRemaining` is above zero or null, since null
            // counts as `Double.MAX_VALUE`. `groupBy` keeps the sorted order inside each group.
            // For example, C (newest date, 1 left), A (newest date, 0 left) and B (older date, 2
            // left) sort to [C, A, B], and grouping gives C, B, A.
            val grouped = newList.sortedWith(comparator)
                .groupBy { (it.rx?.refillRemaining ?: Double.MAX_VALUE) > 0.0 }

            val sortedNewList: List<RxSelectionItem> =
                grouped[true].orEmpty() + grouped[false].orEmpty()

            // Replaces only the existing rows; manual entries stay in the list.
            updateRxList(sortedNewList)
            hideLoading()
        }
        // The observer is registered before the load starts, so the emitted summaries are
        // received.
        viewModel.loadRxSummaries()
    }

    private fun setupClickListeners() {
        binding.nextButton.setOnClickListener { onNextClick(it) }
        binding.addPrescriptionButton.setOnClickListener { onSelectionSheetClick(it) }
    }

    /**
     * Only `LOADING`, `LOADED` and `ERROR` change the spinner; any other state leaves the view as
     * it is.
     */
    private fun observeLoadState() {
        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { loadState ->
            when (loadState) {
                LoadState.LOADING -> showLoading()
                LoadState.LOADED, LoadState.ERROR -> hideLoading()
                else -> {}
            }
        }
    }

    /**
     * Each listener uses the same string as its request key and as its bundle key.
     */
    private fun registerResultListeners() {
        FragmentResultHelper.setResultListener(this, "MANUALLY_ADDED") { _, bundle ->
            val args = bundle.getString("MANUALLY_ADDED")
            val manualRx = Gson().fromJson(
                args, ManualPrescriptionModel::class.java
            )
            // The new manual row is appended at the end, after any existing rows, until the next
            // `updateRxList` moves existing rows behind it.
            rxList.add(
                RxSelectionItem.ManualRx(
                    selectionType = manualRx.selectionType,
                    patientName = manualRx.patientName,
                    rxNumber = manualRx.rxNumber
                )
            )
            prescriptionAdapter.updateItems(rxList)
        }

        FragmentResultHelper.setResultListener(this, "QUICK_REFILL_RX_EDITED") { _, bundle ->
            val editExistingRX = bundle.getString("QUICK_REFILL_RX_EDITED")
            val index = bundle.getInt("EDIT_OBJ_INDEX")
            val newPrescription = Gson().fromJson(
                editExistingRX,
                ManualPrescriptionModel::class.java
            )

            // An index outside `rxList`, such as -1, leaves the list unchanged, and the adapter is
            // still refreshed.
            if (index >= 0 && index < rxList.size) {
                rxList[index] = RxSelectionItem.ManualRx(
                    selectionType = newPrescription.selectionType,
                    patientName = newPrescription.patientName,
                    rxNumber = newPrescription.rxNumber
                )
            }
            prescriptionAdapter.updateItems(rxList)
        }
    }

    /**
     * A null or empty filter from the session manager counts as no filter.
     */
    private fun hasPatientFilter(): Boolean {
        val value = viewModel.getSessionManager().getPatientFilter()
        return !value.isNullOrEmpty()
    }

    /**
     * Shows the loading layout and hides the content; `hideLoading` reverses both and stops the
     * animation.
     */
    private fun showLoading() {
        binding.loadingLayout.root.startLoadingAnimation()
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.contentView.visibility = View.GONE
    }

    private fun hideLoading() {
        binding.loadingLayout.root.stopLoadingAnimation()
        binding.loadingLayout.root.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    /**
     * Keeps manual rows in place and appends the new existing rows after them. For example, [M1,
     * E1, M2] with [E2, E3] becomes [M1, M2, E2, E3].
     */
    private fun updateRxList(newRxList: List<RxSelectionItem>) {
        val removeList = mutableListOf<RxSelectionItem>()
        rxList.forEach {
            if (it is RxSelectionItem.ExistingRx) {
                removeList.add(it)
            }
        }
        rxList.removeAll(removeList)
        rxList.addAll(newRxList)
        prescriptionAdapter.updateItems(rxList)
    }

    /**
     * Builds the manual models and the ticked check-in models from the current `rxList`. Ticked
     * items that are no longer in `rxList` are dropped.
     */
    private fun onNextClick(view: View) {
        selectedRxList = selectedRxList.distinct().toMutableList()
        val prescriptions = mutableListOf<ManualPrescriptionModel>()
        val selectedRx = mutableListOf<QuickRefillCheckInModel>()

        rxList.forEach { data ->
            when (data) {
                is RxSelectionItem.ManualRx -> {
                    prescriptions.add(
                        ManualPrescriptionModel(
                            selectionType = data.selectionType,
                            patientName = data.patientName,
                            rxNumber = data.rxNumber
                        )
                    )
                }

                is RxSelectionItem.ExistingRx -> {
                    if (containsRxNumber(selectedRxList, data.rx.rxNumber))
                        selectedRx.add(
                            QuickRefillCheckInModel(
                                selectionType = RefillType.Existing,
                                rx = data.rx,
                                firstName = data.firstName,
                                lastName = data.lastName
                            )
                        )
                }
            }
        }

        // With nothing to refill, an info dialog is shown instead of navigating. Its callback
        // clears the error state and reports the acknowledgement to the view model.
        if (prescriptions.isEmpty() && selectedRx.isEmpty()) {
            val errorDialog = InfoDialogModel(
                title = resources.getString(R.string.quick_refill_empty_rx_list_title),
                message = resources.getString(R.string.quick_refill_empty_rx_list_error),
                actionButton = resources.getString(R.string.quick_refill_done),
            )

            val basedFragment = InfoDialogFragment.newInstance(errorDialog) {
                viewModel.clearErrorState()
                viewModel.onEmptyRxListAcknowledged()
            }
            basedFragment.show(requireActivity().supportFragmentManager, basedFragment.tag)
        } else {
            val callback = { pharmacyModel: PharmacyDetailModel? ->
                onPharmacyLoaded(pharmacyModel)
            }
            // Manual entries contribute the last four characters of their rx number, and existing
            // ones contribute `facilityId`. The result is de-duplicated and comma-joined. For
            // example, manual "RX001234" plus two existing items at facility "0456" give
            // "1234,0456".
            val selectedPharmaciesList =
                prescriptions.map {
                    it.rxNumber.takeLast(
                        4
                    )
                } + selectedRx.map {
                    it.rx.facilityId
                } //appended last 4 digits of rx number for manually added prescriptions
            if (selectedPharmaciesList.isNotEmpty()) viewModel.loadPharmacyDetails(
                facilityIds = selectedPharmaciesList.distinct().joinToString(","),
                callBack = callback
            )
        }
    }

    // Opens the pickup screen when a pharmacy was found, else the pharmacy search
    private fun onPharmacyLoaded(pharmacy: PharmacyDetailModel?) {
        // Rebuilds both lists from `rxList` as it stands when the pharmacy callback runs, so
        // changes made while loading are included.
        selectedRxList = selectedRxList.distinct().toMutableList()
        val prescriptions = mutableListOf<ManualPrescriptionModel>()
        val selectedRx = mutableListOf<QuickRefillCheckInModel>()

        rxList.forEach { data ->
            when (data) {
                is RxSelectionItem.ManualRx -> {
                    prescriptions.add(
                        ManualPrescriptionModel(
                            selectionType = data.selectionType,
                            patientName = data.patientName,
                            rxNumber = data.rxNumber
                        )
                    )
                }

                is RxSelectionItem.ExistingRx -> {
                    if (containsRxNumber(selectedRxList, data.rx.rxNumber))
                        selectedRx.add(
                            QuickRefillCheckInModel(
                                selectionType = RefillType.Existing,
                                rx = data.rx,
                                firstName = data.firstName,
                                lastName = data.lastName
                            )
                        )
                }
            }
        }

        val menuAction = Bundle()
        val quickRefillModel =
            QuickRefillModel(
                pharmacy = pharmacy,
                prescriptions = prescriptions,
                checkInRxList = selectedRx
            )
        // The whole selection travels as JSON under `QUICK_REFILL_MODEL`, and `QUICK_REFILL_FLOW`
        // marks the destination as part of this flow.
        menuAction.putString("QUICK_REFILL_MODEL", Gson().toJson(quickRefillModel))
        menuAction.putBoolean("QUICK_REFILL_FLOW", true)
        // Dropping the pre-tick argument stops it from being applied again if this screen is set
        // up anew.
        arguments?.remove("REFILLABLE_PRESCRIPTIONS")
        // A null pharmacy sends the user to pharmacy search; otherwise the user goes straight to
        // pickup.
        if (pharmacy == null) {
            navigateToFindPharmacy(bundle = menuAction)
        } else {
            navigateToPickup(bundle = menuAction)
        }
    }


    /**
     * The sheet includes the manual option and reports the choice back through
     * `onSelectionTypeChanged`.
     */
    private fun onSelectionSheetClick(view: View) {
        val bottomSheet = RefillRxSelectionBottomSheet(
            preferencesManager = viewModel.getSessionManager(),
            onSelectionChanged = this,
            showManual = true
        )
        bottomSheet.show(requireActivity().supportFragmentManager, "RefillRxSelectionBottomSheet")
    }

    /**
     * The `SELECTED_RX` flag is copied from this fragment's arguments and defaults to false when
     * the key is absent. `navigateToPickup` does the same.
     */
    private fun navigateToFindPharmacy(bundle: Bundle) {
        val prevBundle = arguments
        prevBundle?.let {
            val flag = prevBundle.getBoolean("SELECTED_RX")
            bundle.putBoolean("SELECTED_RX", flag)
        }
        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_existing_refill_to_find_pharmacy,
            bundle
        )
    }

    /**
     * `EDIT_OBJ_INDEX` -1 marks a new entry rather than an edit of an existing row.
     */
    private fun navigateToScanner(blockCamera: Boolean) {
        val menuAction = Bundle().apply {
            putInt("EDIT_OBJ_INDEX", -1)
            putBoolean("QUICK_REFILL_MANUAL_BACK", true)
            putBoolean("CAMERA_DENIED", blockCamera)
        }
        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_new_quick_refill_scanner,
            menuAction
        )
    }

    private fun navigateToPickup(bundle: Bundle) {
        val prevBundle = arguments
        prevBundle?.let {
            val flag = prevBundle.getBoolean("SELECTED_RX")
            bundle.putBoolean("SELECTED_RX", flag)
        }
        getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
            R.id.action_quick_refill_pickup,
            bundle
        )
    }

    /**
     * Only `ExistingRx` items can match, so manual entries never count as selected.
     */
    private fun containsRxNumber(
        rxList: List<RxSelectionItem>, rxNumber: String
    ): Boolean {
        return rxList.any { it is RxSelectionItem.ExistingRx && it.rx.rxNumber == rxNumber }
    }

    override fun onSelectionTypeChanged(selectionType: RefillType) {
        this.selectionType = selectionType
        handleSelectionType()
    }

    /**
     * `Manual` opens the manual entry screen, `Scan` first requests the camera permission, and any
     * other type does nothing.
     */
    private fun handleSelectionType() {
        when (selectionType) {
            RefillType.Manual -> {
                val menuAction = Bundle().apply {
                    putInt("QUICK_REFILL_SELECTION_TYPE", RefillType.Manual.code)
                    putInt("EDIT_OBJ_INDEX", -1)
                    putBoolean("QUICK_REFILL_MANUAL_BACK", true)
                }
                getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
                    R.id.action_quick_refill_rx_manual,
                    menuAction
                )
            }

            RefillType.Scan -> {
                cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }

            else -> {}
        }
    }

    override fun onPrescriptionAction(
        data: RxSelectionItem,
        prescriptionAction: PrescriptionAction
    ) {
        // `Remove` works for both kinds of row. `Edit` accepts only manual rows and throws
        // `IllegalArgumentException` for an existing one.
        when (prescriptionAction) {
            PrescriptionAction.Remove -> {
                rxList.remove(data)
                prescriptionAdapter.updateItems(rxList)
            }

            PrescriptionAction.Edit -> {
                val menuAction = Bundle()
                val dro = data as? RxSelectionItem.ManualRx
                    ?: throw IllegalArgumentException("Unexpected type: $data")
                menuAction.putInt("QUICK_REFILL_SELECTION_TYPE", dro.selectionType.code)
                // This position comes back in the `QUICK_REFILL_RX_EDITED` result, and the
                // listener uses it to replace the row in place.
                menuAction.putInt("EDIT_OBJ_INDEX", rxList.indexOf(data))
                menuAction.putString("PATIENT_NAME", dro.patientName)
                menuAction.putString("RX_NUMBER", dro.rxNumber)
                getNavController(R.id.navigation_quick_refill_existing_rx)?.navigate(
                    R.id.action_quick_refill_rx_manual,
                    menuAction
                )
            }

            else -> {}
        }
    }

    /**
     * Matching is by rx number, so a prescription is stored at most once. Unticking removes every
     * entry with that number.
     */
    override fun onPrescriptionSelected(data: RxSelectionItem, isSelected: Boolean) {
        val isPresent = selectedRxList.any {
            it is RxSelectionItem.ExistingRx &&
                it.rx.rxNumber == (data as? RxSelectionItem.ExistingRx)?.rx?.rxNumber
        }
        if (isSelected) {
            if (!isPresent) selectedRxList.add(data)
        } else {
            selectedRxList.removeAll {
                it is RxSelectionItem.ExistingRx &&
                    it.rx.rxNumber == (data as? RxSelectionItem.ExistingRx)?.rx?.rxNumber
            }
        }
    }

    /**
     * Hands the base class the instance created by the `viewModels()` delegate.
     */
    override val viewModel: RefillExistingRxSelectionViewModel get() = rxSelectionViewModel

}

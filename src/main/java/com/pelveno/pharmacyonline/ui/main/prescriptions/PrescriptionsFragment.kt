/*
 * Shows the prescriptions tab as one flat RecyclerView list. initViews sets up the toolbar,
 * buttons and observer, shows a shimmer and then either fetches prescriptions or, when signed out,
 * shows an empty list at once. Each list from the view model is flattened by toRows into patient,
 * header, prescription and archived rows, kept in prescriptionList, and handed to a new adapter.
 * Patient filtering and row clicks go back through the adapter, and the view model's LiveData is
 * set up in initViews and torn down in onDetach.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentPrescriptionsListBinding
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PatientDetailsArgs
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PrescriptionListAdapter2
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryModel
import com.pelveno.pharmacyonline.ui.cache.PatientCache
import dagger.hilt.android.AndroidEntryPoint

/**
 * The prescriptions tab: every patient's prescriptions grouped by status under the patient's row,
 * with a patient filter. Rows open the details, the filtered and the archived lists.
 */
@AndroidEntryPoint
class PrescriptionsFragment : Hilt_PrescriptionsFragment<PrescriptionsViewModel>(),
    FragmentScreen<PatientDetailsArgs> {

    override val screenName: PharmacyScreen
        get() = PharmacyScreen.PRESCRIPTIONS

    /**
     * Set in onCreateView. Any use before that throws.
     */
    private lateinit var binding: FragmentPrescriptionsListBinding
    override val viewModel: PrescriptionsViewModel by viewModels()
    private var prescriptionAdapter: PrescriptionListAdapter2? = null
    /**
     * Holds the full, unfiltered rows, so each filter starts again from every row.
     */
    private var prescriptionList: List<PrescriptionDataModel> = emptyList()

    override fun getLayoutId(): Int = R.layout.fragment_prescriptions_list

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrescriptionsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        setupToolbar(toolbar, getString(R.string.title_prescriptions))
        // Paired with destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()

        binding.prescriptionsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.filterButton.setOnClickListener {
            // Reads the cached patients each time the button is tapped, so patients added since
            // the last tap appear.
            PatientFilterBottomSheet(PatientCache.readPatientList(viewModel.cacheService), this)
                .show(childFragmentManager, "PatientFilterBottomSheet")
        }
        binding.addPatientButton.setOnClickListener {
            findNavController().navigate(PrescriptionsFragmentDirections.actionAddPatientSelection())
        }

        // Null values are skipped. Each non-null list rebuilds the rows and the adapter.
        viewModel.prescriptionsListLiveData.observe(viewLifecycleOwner) { rxList ->
            if (rxList != null) showPrescriptions(rxList)
        }
        // The shimmer runs until showPrescriptions stops it, which happens on the first non-null
        // list or straight away when signed out.
        startLoading()
        // Signed out there are no prescriptions to ask for.
        if (viewModel.sessionManager.isLoggedIn()) viewModel.fetchPrescriptions() else showPrescriptions(emptyList())
    }

    private fun showPrescriptions(rxList: List<RxSummaryModel>) {
        binding.loadingView.root.stopShimmer()
        binding.loadingView.root.visibility = View.GONE
        prescriptionList = toRows(rxList)
        // The add-patient button depends only on the patient cache, not on the rows. For example,
        // patients with no prescriptions still hide it.
        val hasPatients = PatientCache.readPatientList(viewModel.cacheService).isNotEmpty()
        binding.emptyStateText.visibility = if (prescriptionList.isEmpty()) View.VISIBLE else View.GONE
        binding.addPatientButton.visibility = if (hasPatients) View.GONE else View.VISIBLE
        // A new adapter is built for every list. It gets the rows and a separate mutable copy made
        // by toMutableList, so changes to the copy do not touch prescriptionList.
        prescriptionAdapter = PrescriptionListAdapter2(
            prescriptionList,
            this,
            viewModel.cacheService,
            prescriptionList.toMutableList(),
            viewModel.getRemoteConfigValueUseCase,
            viewModel.analyticsService
        )
        binding.prescriptionsRecyclerView.adapter = prescriptionAdapter
    }

    // One patient row, then a header and the rows of each status the patient has, then one row
    // leading to the patient's archived prescriptions when there are any.
    private fun toRows(rxList: List<RxSummaryModel>): List<PrescriptionDataModel> {
        // Statuses 0 to 4 become header-plus-rows blocks in a fixed order, whatever order the
        // input is in. Example: statuses [3, 0, 0, 6] give PatientItem, the ready header, two
        // ready rows, the due header, one due row and one archived row, seven rows in all.
        // Statuses other than 0 to 4 and 6 add no rows.
        val rows = mutableListOf<PrescriptionDataModel>()
        rxList.forEach { summary ->
            val patient = summary.patient
            rows.add(PrescriptionDataModel.PatientItem(patient))
            // groupBy keeps the input order within each status.
            val byStatus = summary.rxList.groupBy { it.status }
            byStatus[0]?.let { items ->
                rows.add(PrescriptionDataModel.HeaderItem(getString(R.string.rx_ready_for_pickup), patient, isReady = true))
                items.forEach { rows.add(PrescriptionDataModel.ReadyPrescriptionItem(patient, it)) }
            }
            byStatus[1]?.let { items ->
                rows.add(PrescriptionDataModel.HeaderItem(getString(R.string.rx_tracker_status_inprogress), patient))
                items.forEach { rows.add(PrescriptionDataModel.InProgressPrescriptionItem(patient, it)) }
            }
            byStatus[2]?.let { items ->
                rows.add(PrescriptionDataModel.HeaderItem(getString(R.string.rx_tracker_overdue_refill), patient))
                items.forEach { rows.add(PrescriptionDataModel.OverduePrescriptionItem(patient, it)) }
            }
            byStatus[3]?.let { items ->
                rows.add(PrescriptionDataModel.HeaderItem(getString(R.string.rx_tracker_due_refill), patient))
                items.forEach { rows.add(PrescriptionDataModel.DuePrescriptionItem(patient, it)) }
            }
            byStatus[4]?.let { items ->
                rows.add(PrescriptionDataModel.HeaderItem(getString(R.string.rx_tracker_recent_rx), patient))
                items.forEach { rows.add(PrescriptionDataModel.MorePrescriptionItem(patient, it)) }
            }
            // However many status-6 items there are, they add a single row and none of them is
            // listed.
            if (byStatus[6] != null) {
                rows.add(PrescriptionDataModel.ArchivedPrescriptionItem(patient))
            }
        }
        return rows
    }

    fun filterRxListByPatient(patientNumber: Int?) {
        // Filters from the full row list. Before the first list arrives the adapter is null and
        // the call does nothing.
        prescriptionAdapter?.filterByPatient(prescriptionList, patientNumber)
    }

    private fun startLoading() {
        binding.loadingView.root.startShimmer()
        binding.loadingView.root.visibility = View.VISIBLE
    }

    override fun onDetach() {
        super.onDetach()
        // Releases what initMutableLiveData set up.
        viewModel.destroyMutableLiveData()
    }

    override fun onItemClicked(data: PatientDetailsArgs) {
        val prescription = data.rxSummaryItem
        // Same arguments as the filtered list hands to the details screen.
        if (prescription.rxNumber.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("LAST_NAME", data.lastName)
            bundle.putString("PATIENT_NAME", data.patientName)
            // The prescription is passed as a Gson JSON string, so the details screen must parse
            // it back into the same model.
            bundle.putString("RX_SUMMARY_ITEM_MODEL", Gson().toJson(prescription))
            findNavController().navigate(R.id.action_prescription_details_fragment, bundle)
        }
    }
}

/*
 * Shows a patient's archived prescriptions and opens the details screen for a tapped one.
 * initViews reads the patient number and names from the arguments, fetches the archived items
 * straight from the view model and shows either the list or the empty state. A tap stores the item
 * and requests its details. When rxSummaryLiveData emits, the stored item and the details are
 * serialized with Gson and passed on with the names.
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
import com.pelveno.internal.internal.ArchivedPrescriptionAdapter
import com.pelveno.internal.internal.FragmentArchivedPrescriptionsBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PrescriptionItemClick
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArchivedPrescriptionFragment :
    Hilt_ArchivedPrescriptionFragment<ArchivedPrescriptionViewModel>(),
    PrescriptionItemClick {

    /**
     * Copied from the arguments in initViews and forwarded unchanged to the details screen.
     */
    private var patientName: String = ""
    private var lastName: String = ""
    private lateinit var binding: FragmentArchivedPrescriptionsBinding
    override val viewModel: ArchivedPrescriptionViewModel by viewModels()
    /**
     * Set in onItemClicked and read by the details observer, so rxSummaryLiveData must not emit
     * before an item has been clicked, or this lateinit access throws.
     */
    private lateinit var rxSummaryItemModel: RxSummaryItemModel

    override fun getLayoutId(): Int = R.layout.fragment_archived_prescriptions

    override val screenName: PharmacyScreen
        get() = PharmacyScreen.ARCHIVED_PRESCRIPTION

    override fun initViews() {
        super.initViews()
        val toolBar: Toolbar = binding.root.findViewById(R.id.toolbar)
        setupBackButtonToolbar(toolBar, getString(com.pelveno.pharmacyonline.R.string.past_rxs))
        // Paired with destroyMutableLiveData in onDetach.
        viewModel.initMutableLiveData()
        val bundle = arguments
        // getInt yields 0 when the key is absent, and the null from a missing bundle also becomes
        // 0 at the lookup below.
        val patientNumber = bundle?.getInt("PATIENT_NUMBER")
        // Both names are required arguments; a missing key throws NullPointerException here.
        patientName = bundle?.getString("PATIENT_NAME")!!
        lastName = bundle?.getString("LAST_NAME")!!
        val result = viewModel.getArchivedItems(patientNumber ?: 0)
        // An empty result shows the empty state and hides the list; the adapter is attached only
        // when there are items.
        if (result.isEmpty()){
            binding.emptyState.root.visibility = View.VISIBLE
            binding.prescriptionList.visibility = View.GONE
        }else{
            val adapter = ArchivedPrescriptionAdapter(result, this)
            val rvList = binding.prescriptionList
            rvList.adapter = adapter

            rvList.layoutManager = LinearLayoutManager(requireContext())
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            // ERROR is handled the same as LOADED: stopLoading shows the list and hides the empty
            // state.
            when (it) {
                LoadingState.LOADING -> startLoading()
                LoadingState.LOADED -> stopLoading()
                LoadingState.ERROR -> stopLoading()
            }
        }

        // Opens the prescription details once the selected item's details have loaded
        viewModel.rxSummaryLiveData.observe(viewLifecycleOwner) { model ->
            val args = Bundle()

            val modelGson = Gson()
            val model1 = modelGson.toJson(model)
            val model2 = modelGson.toJson(rxSummaryItemModel)

            args.putString("RX_SUMMARY_ITEM_MODEL", model2)
            args.putString("RX_DETAIL_MODEL", model1)
            args.putString("PATIENT_NAME", patientName)
            args.putString("LAST_NAME", lastName)

            findNavController().navigate(
                R.id.action_prescription_details_fragment, args)
        }

    }


    private fun startLoading() {
        binding.shimmer.root.startShimmer()
        binding.shimmer.root.visibility = View.VISIBLE
        binding.prescriptionList.visibility = View.GONE
        binding.emptyState.root.visibility = View.GONE
    }

    private fun stopLoading() {
        binding.shimmer.root.stopShimmer()
        binding.shimmer.root.visibility = View.GONE
        binding.prescriptionList.visibility = View.VISIBLE
        binding.emptyState.root.visibility = View.GONE
    }

    /**
     * binding is assigned only here, so initViews and the loading helpers depend on this having
     * run first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentArchivedPrescriptionsBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.destroyMutableLiveData()
    }

    override fun onItemClicked(data: RxSummaryItemModel) {
        rxSummaryItemModel = data
        viewModel.getPrescriptionDetails(data)
    }
}

/*
 * Shows the user's patients, minus those of the Shared type, as a selectable list and sends the
 * chosen one onward as JSON. initViews sets up the toolbar, prepares the patients view model's
 * live data, wires the share button and then loads patients. The observer preselects the first
 * entry, item clicks replace that selection, and onDetach tears the live data down again.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseFragmentWithBinding
import com.pelveno.internal.internal.FragmentSharePatientBinding
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PatientType
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PatientListAdapter
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.ui.main.patients.PatientsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SharePatientFragment() : BaseFragmentWithBinding<SharePatientViewModel>(),
    FragmentScreen<PatientModel> {

    override val screenName: PharmacyScreen = PharmacyScreen.SHARE_PATIENT
    /**
     * Set in onCreateView; initViews and the patients observer both read it, so they must only run
     * once the view has been inflated.
     */
    private lateinit var binding: FragmentSharePatientBinding
    /**
     * Holds the patient the share button will send; stays null until the filtered list yields at
     * least one entry or an item is clicked.
     */
    private var selectedPatient: PatientModel? = null

    // Share Viewmodel for calling all the func
    override val viewModel: SharePatientViewModel by viewModels()

    /**
     * Separate from viewModel: it supplies the patient list, and its live data is set up in
     * initViews and torn down in onDetach.
     */
    private val patientsViewModel: PatientsViewModel by viewModels()

    private fun getPatients() {
        patientsViewModel.getPatients()

        // Bound to the view lifecycle, so updates stop when the view is destroyed; each emission
        // builds a new adapter from a fresh filtered copy.
        patientsViewModel.patientsListLiveData.observe(viewLifecycleOwner) { patients ->
            // leave out patients of the Shared type
            val filteredData =
                patients.filterTo(ArrayList<PatientModel>()) {
                    PatientType.PatientTypeLookup.fromCode(it.patientType) != PatientType.Shared
                }

            // With patients [Shared, A, B] the filtered list is [A, B]: A becomes the selection
            // and is shown checked, so sharing without a tap sends A. An empty result leaves the
            // list without an adapter and the selection unchanged.
            if (filteredData.isNotEmpty()) {
                selectedPatient = filteredData.first()
                filteredData.first().isChecked = true

                val dataAdapter = PatientListAdapter(this@SharePatientFragment, filteredData)
                binding.patientsRecyclerView.apply {
                    adapter = dataAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()

        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        val titleToolbarRx = requireActivity().getString(R.string.rx_share_profile_title)
        setupBackButtonToolbar(toolbar, titleToolbarRx)

        // get the bundle data
        val bundle = arguments

        // Called before getPatients, which observes patientsListLiveData; onDetach later calls
        // destroyMutableLiveData to match.
        patientsViewModel.initMutableLiveData()

        binding.shareButton.setOnClickListener {
            if (selectedPatient != null) {
                //data is also requires and added to the bundle
                val data = Gson().toJson(selectedPatient)
                // The JSON goes into this fragment's own arguments bundle, the same object handed
                // to navigate; when there are no arguments nothing is added.
                bundle?.putString("PATIENT_DATA", data)

                val navController = getNavController(R.id.navigation_share_patient)
                // pass bundle here
                navController?.navigate(R.id.action_share_profile_with, bundle)
            }
        }
        getPatients()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSharePatientBinding.inflate(inflater)
        return binding.root
    }

    /**
     * FragmentScreen callback; the most recently clicked patient replaces the preselected first
     * one.
     */
    override fun onItemClicked(data: PatientModel) {

        selectedPatient = data
    }

    override fun onDetach() {
        super.onDetach()

        patientsViewModel.destroyMutableLiveData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_share_patient

}

/*
 * Shows the user's shared and pending shared patient profiles, lets them remove one, and links to
 * the share-profile and add-patient screens. initViews wires the buttons and the removal observer,
 * then getSharedProfiles asks the view model for data and observes the profile model and the
 * loading state. sharedPatientList is the fragment's copy of what is listed: it is refilled from
 * each model and trimmed when a removal reports LOADED. Three view helpers switch between the
 * shimmer, the list content and the empty state, and the error panel is shown on top of them.
 * initMutableLiveData in initViews and destroyMutableLiveData in onDetach bracket the view model's
 * live data.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveno.internal.internal.FragmentSharedProfilesBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PatientListType
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.SharedPatientsAdapter
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest

class SharedProfilesFragment :
    Hilt_SharedProfilesFragment<SharedProfilesViewModel>(),
    FragmentScreen<SharedAttachRequest> {

    /**
     * Set in onCreateView; every view helper below reads it, so it has to be inflated before any
     * of them runs.
     */
    private lateinit var binding: FragmentSharedProfilesBinding

    override val screenName = PharmacyScreen.SHARED_PROFILES
    override val viewModel: SharedProfilesViewModel by viewModels()
    /**
     * Holds the shared entries first, then the pending ones; this same list object is handed to
     * each adapter built in initRecyclerView.
     */
    private var sharedPatientList = mutableListOf<SharedAttachRequest>()

    /**
     * Set on item click before the removal request, so the LOADED branch knows which entry to
     * drop.
     */
    private lateinit var sharedPatientToRemove: SharedAttachRequest

    override fun getLayoutId(): Int = R.layout.fragment_shared_profiles


    override fun initViews() {
        super.initViews()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = requireActivity().getString(R.string.rx_share_profile_title)
        setupBackButtonToolbar(toolbar, title)
        viewModel.initMutableLiveData()

        // Both share buttons pass this bundle, which sets SHARED_PROFILE_STATE to the SharedList
        // code.
        val bundle = Bundle()
        bundle.putInt("SHARED_PROFILE_STATE", PatientListType.SharedList.code)

        binding.btnAddPatient.setOnClickListener {
            getNavController(R.id.navigation_shared_profiles)?.navigate(
                R.id.action_share_profile,
                bundle,
            )
        }

        binding.noSharedPatient.btnShareProfile.setOnClickListener {
            getNavController(R.id.navigation_shared_profiles)?.navigate(
                R.id.action_share_profile,
                bundle,
            )
        }

        // Unlike the two share buttons, the error panel's button goes to add-patient selection and
        // passes no bundle.
        binding.requestError.btnAddPatient.setOnClickListener {
            getNavController(R.id.navigation_shared_profiles)?.navigate(R.id.navigation_add_patient_selection)
        }

        // A failed removal keeps the list on screen. A finished one drops the entry and redraws:
        // with one entry left, removing it empties the list, so the empty state is shown.
        viewModel.removeLoadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> {
                    startLoading()
                }

                LoadingState.ERROR -> {
                    stopListLoading()
                }

                LoadingState.LOADED -> {
                    // Removes the first element equal to the clicked item.
                    sharedPatientList.remove(sharedPatientToRemove)
                    if (sharedPatientList.any()) {
                        initRecyclerView()
                        stopListLoading()
                    } else {
                        stopLoading()
                    }
                }
            }
        }
        getSharedProfiles()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentSharedProfilesBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with initMutableLiveData in initViews.
        viewModel.destroyMutableLiveData()
    }

    override fun onItemClicked(data: SharedAttachRequest) {
        sharedPatientToRemove = data
        viewModel.removeSharedAttachRequest(data)
    }

    private fun getSharedProfiles() {
        viewModel.getSharedProfiles()
        // A null model shows the empty state. Otherwise shared entries are followed by pending
        // ones: 2 shared and 1 pending give 3 rows with the shared ones first.
        viewModel.sharedPatientModel.observe(viewLifecycleOwner) { model ->
            if (model == null) {
                stopLoading()
            } else {
                val sharedList =
                    mutableListOf<SharedAttachRequest>().apply {
                        if (model.sharedPatients != null && model.sharedPatients.any()) {
                            addAll(model.sharedPatients)
                        }
                        if (model.pendingSharedPatients != null && model.pendingSharedPatients.any()) {
                            addAll(model.pendingSharedPatients)
                        }
                    }

                // Refills the list in place instead of reassigning it, so the field keeps one list
                // object.
                sharedPatientList.clear()
                sharedPatientList.addAll(sharedList)

                if (sharedPatientList.any()) {
                    initRecyclerView()
                    stopListLoading()
                } else {
                    stopLoading()
                }
            }
        }
        // Only LOADING and ERROR change views here, and LOADED is left to the model observer
        // above. On ERROR, stopLoading hides the error panel, and the lines after it fill in the
        // text and show the panel again.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> startLoading()
                LoadingState.ERROR -> {
                    stopLoading()
                    val textResourceId =
                        if (viewModel.isNewMinorPatientFlowEnabled()) {
                            R.string.rx_patient_more_info_text_age
                        } else {
                            R.string.rx_patient_more_info_text
                        }
                    binding.requestError.tvErrorMessage.setText(textResourceId)
                    binding.requestError.root.visibility = View.VISIBLE
                }

                else -> {}
            }
        }
    }

    private fun initRecyclerView() {
        // Builds a new adapter each time, over the same sharedPatientList.
        val sharedPatientsAdapter = SharedPatientsAdapter(sharedPatientList, this)
        binding.recyclerView.apply {
            adapter = sharedPatientsAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    /**
     * Starts the shimmer and hides the empty-state, content and error panels.
     */
    private fun startLoading() {
        binding.progressBar.root.startShimmer()
        binding.progressBar.root.visibility = View.VISIBLE
        binding.noSharedPatient.root.visibility = View.GONE
        binding.contentLayout.visibility = View.GONE
        binding.requestError.root.visibility = View.GONE
    }

    /**
     * List state: only the content layout stays visible.
     */
    private fun stopListLoading() {
        binding.progressBar.root.stopShimmer()
        binding.progressBar.root.visibility = View.GONE
        binding.noSharedPatient.root.visibility = View.GONE
        binding.requestError.root.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
    }

    /**
     * Empty state: only the no-shared-patient panel stays visible.
     */
    private fun stopLoading() {
        binding.progressBar.root.stopShimmer()
        binding.progressBar.root.visibility = View.GONE
        binding.noSharedPatient.root.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
        binding.requestError.root.visibility = View.GONE
    }
}

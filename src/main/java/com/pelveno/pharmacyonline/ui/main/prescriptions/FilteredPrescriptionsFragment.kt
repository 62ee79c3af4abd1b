/*
 * Shows one status group of prescriptions that arrives through the fragment arguments, with a
 * search box that narrows the list by product name. initViews reads an integer status code and a
 * JSON list from the arguments and deserializes the list with Gson. It wraps each entry in the
 * PrescriptionDataModel subtype for that status and sets the header title and icon to match. The
 * wrapped list stays as the unfiltered source, and every search edit filters it again, pushes the
 * result to the adapter and updates the empty-state text. Tapping an item sends its summary back
 * out as JSON to the details destination.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.internal.internal.FragmentFilteredPrescriptionsBinding
import com.pelveno.internal.internal.FragmentScreen
import com.pelveno.internal.internal.PatientDetailsArgs
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PrescriptionListAdapter
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FilteredPrescriptionsFragment : Hilt_FilteredPrescriptionsFragment<FilteredPrescriptionsViewModel>(),
    FragmentScreen<PatientDetailsArgs> {

    /**
     * The screen name is the same for every status group.
     */
    override val screenName: PharmacyScreen
        get() = PharmacyScreen.PRESCRIPTIONS

    private lateinit var binding: FragmentFilteredPrescriptionsBinding
    private lateinit var toolbar: Toolbar
    /**
     * Nullable, so filterPrescriptions does nothing to the adapter if it runs before initViews has
     * built one.
     */
    private var prescriptionAdapter: PrescriptionListAdapter? = null
    override val viewModel: FilteredPrescriptionsViewModel by viewModels()
    /**
     * The full, unfiltered list for the current status, assigned in initViews and read by every
     * search.
     */
    private lateinit var prescriptionList: MutableList<PrescriptionDataModel>
    /**
     * Replaced in initViews. Bundle.getInt returns 0 when the key is missing, so a missing status
     * shows the ready-for-pickup group. The value is null only when there are no arguments at all.
     */
    private var rxStatus: Int? = -1

    override fun initViews() {
        super.initViews()
        toolbar = binding.root.findViewById(R.id.toolbar)
        setupBackButtonToolbar(toolbar,getString(R.string.title_prescriptions))

        rxStatus = arguments?.getInt("RX_STATUS")
        val receivedList = arguments?.getString("FILTERED_LIST")

        val gson = Gson()
        // The TypeToken keeps the generic element type, so Gson builds RxSummaryItemModel objects
        // instead of generic maps.
        val type = object : TypeToken<List<RxSummaryItemModel>>() {}.type
        val prescriptionListArg: MutableList<RxSummaryItemModel> =
            gson.fromJson(receivedList, type)

        // Rebuilt from scratch on each call, so calling initViews again does not duplicate items.
        prescriptionList = mutableListOf()
        // Codes map to groups as follows: 0 ready, 1 in progress, 2 overdue, 3 due, 4 recent
        // (MorePrescriptionItem) and 6 archived. Any other code, such as 5, leaves the list empty
        // and the header unset, and the empty-state text is then shown with no status message.
        when (rxStatus) {
            1 -> {
                binding.statusTitle.text =
                    getString(R.string.rx_tracker_status_inprogress)
                binding.statusIcon.setImageResource(R.drawable.ic_inprogress)
                // Every entry must carry a patient, because the non-null assertion throws on the
                // first entry that lacks one.
                prescriptionListArg.forEach {
                    prescriptionList.add(
                        PrescriptionDataModel.InProgressPrescriptionItem(
                            it.patient!!,
                            it
                        )
                    )
                }
            }
            2 -> {
                binding.statusTitle.text =
                    getString(R.string.rx_tracker_overdue_refill)
                binding.statusIcon.setImageResource(R.drawable.ic_rx_overdue)
                prescriptionListArg.forEach {
                    prescriptionList.add(
                        PrescriptionDataModel.OverduePrescriptionItem(
                            it.patient!!,
                            it
                        )
                    )
                }
            }
            3 -> {
                binding.statusTitle.text =
                    getString(R.string.rx_tracker_due_refill)
                binding.statusIcon.setImageResource(R.drawable.ic_rx_due)
                prescriptionListArg.forEach {
                    prescriptionList.add(
                        PrescriptionDataModel.DuePrescriptionItem(
                            it.patient!!,
                            it
                        )
                    )
                }
            }
            4 -> {
                binding.statusTitle.text =
                    getString(R.string.rx_tracker_recent_rx)
                binding.statusIcon.setImageResource(R.drawable.ic_rx_recent)
                prescriptionListArg.forEach {
                    prescriptionList.add(
                        PrescriptionDataModel.MorePrescriptionItem(
                            it.patient!!,
                            it
                        )
                    )
                }
            }
            0 -> {
                binding.statusTitle.text = getString(R.string.rx_ready_for_pickup)
                binding.statusIcon.setImageResource(R.drawable.ic_ready_green)
                prescriptionListArg.forEach {
                    prescriptionList.add(
                        PrescriptionDataModel.ReadyPrescriptionItem(
                            it.patient!!,
                            it
                        )
                    )
                }
            }
            6 -> {
                binding.statusTitle.text = getString(R.string.rx_tracker_archived)
                binding.statusIcon.setImageResource(R.drawable.ic_rx_archived)
                prescriptionListArg.forEach {
                    prescriptionList.add(
                        PrescriptionDataModel.ArchivedPrescriptionItem(
                            it.patient!!, rxItem = it
                        )
                    )
                }
            }
        }
        // Sets the empty-state text before any search, so an empty group shows its message at
        // once.
        checkEmptyStateVisibility(prescriptionList)

        // The adapter gets a copy, so changes to the adapter's own list never touch
        // prescriptionList, which has to stay complete for later searches.
        prescriptionAdapter = PrescriptionListAdapter(
            this,
            viewModel.cacheService,
            prescriptionList.toMutableList(),
            viewModel.getRemoteConfigValueUseCase,
            viewModel.analyticsService
        )
        binding.prescriptionsRecyclerView.adapter = prescriptionAdapter
        binding.prescriptionsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Runs after each edit and always filters the full list, not the previous result.
            // Deleting characters therefore widens the results again.
            override fun afterTextChanged(s: Editable?) {
                filterPrescriptions(s.toString())
            }
        })
    }


    private fun filterPrescriptions(query: String) {
        // An empty query hands back the full list itself, which restores every item.
        val filteredList = if (query.isEmpty()) {
            prescriptionList
        } else {
            // Matching is a case-insensitive substring test on the product name. For example,
            // "amox" matches "Amoxicillin".
            prescriptionList.filter { 
                    when (it) {
                        is PrescriptionDataModel.ReadyPrescriptionItem -> {
                            it.rxItem.productName.contains(query, ignoreCase = true)
                        }
                        is PrescriptionDataModel.InProgressPrescriptionItem -> {
                            it.rxItem.productName.contains(query, ignoreCase = true)
                        }
                        is PrescriptionDataModel.OverduePrescriptionItem -> {
                            it.rxItem.productName.contains(query, ignoreCase = true)

                        }
                        is PrescriptionDataModel.DuePrescriptionItem -> {
                            it.rxItem.productName.contains(query, ignoreCase = true)
                        }
                        is PrescriptionDataModel.MorePrescriptionItem -> {
                            it.rxItem.productName.contains(query, ignoreCase = true)
                        }
                        is PrescriptionDataModel.ArchivedPrescriptionItem -> {
                            // An archived item's rxItem can be null, and a missing item or product
                            // name counts as no match.
                            it.rxItem?.productName?.contains(query, ignoreCase = true) == true
                        }
                        else -> {
                            // Any other subtype never matches a non-empty query.
                            false
                        }
                    }
            }
        }

        // Updates the adapter first, then the empty-state text for the same list.
        prescriptionAdapter?.updateItems(filteredList)
        checkEmptyStateVisibility(filteredList)

    }

    /**
     * A null or empty list shows the message for the current status. For a status with no branch,
     * the text keeps whatever it held before.
     */
    private fun checkEmptyStateVisibility(filteredList: List<PrescriptionDataModel>?) {
        if (filteredList.isNullOrEmpty().not()){
            binding.emptyStateText.visibility = View.GONE
        } else {
            binding.emptyStateText.visibility = View.VISIBLE
            when(rxStatus){
                0 -> {
                    binding.emptyStateText.text = getString(R.string.no_rx_pickup)
                }
                1 -> {
                    binding.emptyStateText.text = getString(R.string.no_rx_inprogress)
                }
                2 -> {
                    binding.emptyStateText.text = getString(R.string.no_rx_overdue)
                }
                3 -> {
                    binding.emptyStateText.text = getString(R.string.no_rx_due)
                }

                4 -> {
                    binding.emptyStateText.text = getString(R.string.no_rx_recent)
                }
                6 -> {
                    binding.emptyStateText.text = getString(R.string.no_rx_archived)

                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and does not attach to the container.
        // initViews reads binding, so it has to run after this.
        binding = FragmentFilteredPrescriptionsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onItemClicked(data: PatientDetailsArgs) {
        // The local patient holds data.patientName and is stored under PATIENT_NAME. The local
        // patientName holds data.lastName and is stored under LAST_NAME.
        val patient = data.patientName
        val patientName = data.lastName
        val prescription = data.rxSummaryItem

        // Taps on items with an empty rxNumber are ignored and do not navigate.
        if (prescription.rxNumber.isNotEmpty()) {
            val bundle = Bundle()
            // The summary goes to the details screen as a JSON string, the same way this screen
            // received its own list.
            val prescriptionModelJson = Gson().toJson(prescription)
            bundle.putString("LAST_NAME", patientName)
            bundle.putString("PATIENT_NAME", patient)
            bundle.putString("RX_SUMMARY_ITEM_MODEL", prescriptionModelJson)
            findNavController().navigate(R.id.action_prescription_details_fragment, bundle)

        }
    }

    /**
     * Gives the layout resource to the base class, while onCreateView inflates the generated
     * binding directly.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_filtered_prescriptions
    }
}

/*
 * Lets the user pick a refill pickup option from a list and passes the choice on to the review
 * step. The refill model arrives as JSON in the arguments and is decoded in initViews. An
 * EDIT_PICKUP fragment result can replace that model. When continue is tapped, the selected item
 * is set on the current model, which is encoded again into the navigation bundle. The adapter
 * reports taps through onPickupSelected, which stores the choice that the continue button later
 * reads.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.FragmentResults
import com.pelveno.internal.internal.FragmentQuickRefillSelectionBinding
import com.pelveno.internal.internal.PickerType
import com.pelveno.internal.internal.PickupAdapter
import com.pelveno.internal.internal.PickupItem
import com.pelveno.internal.internal.PickupOptions
import com.pelveno.internal.internal.PickupSelectionListener
import com.pelveno.internal.internal.QuickRefillModel
import com.pelveno.internal.internal.RefillCallPharmacyBottomSheet
import com.pelveno.pharmacyonline.R

class QuickRefillPickUpFragment : BaseViewModelFragment<QuickRefillPickUpViewModel>(), PickupSelectionListener {
    override val viewModel: QuickRefillPickUpViewModel by viewModels()
    private val pickerType = PickerType.QUICK_REFILL_RX_PICKER
    private lateinit var binding: FragmentQuickRefillSelectionBinding
    /**
     * Stays null until the adapter reports a tap, and while it is null the continue button does
     * not navigate.
     */
    private var selectedPickup: PickupItem? = null
    private lateinit var refillModel: QuickRefillModel

    override fun getPickerType(): PickerType = pickerType
    override fun getLayoutId(): Int = R.layout.fragment_quick_refill_selection

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Applied to the inflater's context before inflating, so the layout's views resolve
        // MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        // Must be set here before initViews reads any of its views.
        binding = FragmentQuickRefillSelectionBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = resources.getString(R.string.refill_title)
        setToolbarTitle(toolbar, title)
        setNavigationListener(toolbar) { navigateBack() }

        val relatedRefillModel = arguments?.getString("QUICK_REFILL_MODEL")
        // Needs QUICK_REFILL_MODEL JSON in the arguments, since this model is sent on later and
        // read for the pharmacy phone.
        refillModel = Gson().fromJson(relatedRefillModel, QuickRefillModel::class.java)

        // Rows follow the order of PickupOptions labels, and while selectedPickup is still null no
        // row starts checked.
        val items = PickupOptions.labels().mapIndexed { index, label ->
            val selected = selectedPickup
            // An entry sits one position after its stored index; stored index 5 belongs to position 0
            PickupItem(
                label,
                (if (index == 0) 5 else index - 1),
                selected != null && ((selected.index == 5 && index == 0) || selected.index + 1 == index)
            )
        }

        val adapter = PickupAdapter(items, this)
        binding.pickupList.adapter = adapter
        binding.pickupList.layoutManager = LinearLayoutManager(requireContext())

        binding.continueButton.setOnClickListener { view ->
            val selectedItem = selectedPickup
            // With no choice the overlay is shown and the click ends, and onPickupSelected hides
            // the overlay again.
            if (selectedItem == null) {
                binding.loadingOverlay.visibility = View.VISIBLE
                return@setOnClickListener
            } else {
                val bundle = Bundle()
                // The choice is written into the current model, which may be one that an
                // EDIT_PICKUP result swapped in.
                refillModel.selectedPickup = selectedPickup
                bundle.putString("QUICK_REFILL_MODEL", Gson().toJson(refillModel))
                arguments?.let {
                    // getBoolean returns false for an absent key, so the review step gets a
                    // SELECTED_RX value whenever arguments exist.
                    val selectedRx = it.getBoolean("SELECTED_RX")
                    bundle.putBoolean("SELECTED_RX", selectedRx)
                }
                // If the lookup gives null, the ?. call skips navigation and the click does
                // nothing.
                findNavController(R.id.navigation_quick_refill_pickup)?.navigate(
                    R.id.action_quick_refill_review,
                    bundle
                )
            }
        }

        val pharmacyDetail = refillModel.pharmacyDetail
        val phoneNumber = pharmacyDetail?.pharmacySummary?.phone
        // Visibility is decided once from the model decoded from the arguments, and a later
        // EDIT_PICKUP model does not change it.
        if(phoneNumber.isNullOrEmpty()) {
            binding.callPharmacyButton.visibility = View.GONE
        } else {
            binding.callPharmacyButton.setOnClickListener {
                // The phone is read again at click time, so it follows any model swapped in by
                // EDIT_PICKUP.
                val pharmacyPhone = refillModel.pharmacyDetail?.pharmacySummary?.phone ?: ""
                val bottomSheet = RefillCallPharmacyBottomSheet(pharmacyPhone)
                bottomSheet.show(requireActivity().supportFragmentManager, "RefillCallPharmacyBottomSheet")
            }
        }

        // Replaces the whole refill model with the one decoded from the result, so later continue
        // and call clicks use it.
        FragmentResults.listen(this, "EDIT_PICKUP") { _, bundle ->
            val quickRefillModel = bundle.getString("EDIT_PICKUP")
            refillModel = Gson().fromJson(quickRefillModel, QuickRefillModel::class.java)
        }
    }

    override fun onPickupSelected(data: PickupItem) {
        selectedPickup = data
        binding.loadingOverlay.visibility = View.GONE
    }
}

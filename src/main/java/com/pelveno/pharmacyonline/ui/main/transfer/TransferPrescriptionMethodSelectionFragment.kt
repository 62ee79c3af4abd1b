/*
 * Lets the user choose between transferring all prescriptions or picking individual ones, then
 * sends the transfer data on to the matching next screen. The patient data arrives as a JSON
 * string under the TRANSFER_DATA argument and is parsed with Gson in initViews. When the user
 * continues, the chosen method is written into it and it is serialised again into a new bundle
 * under the same key. The selectionType field holds the choice: the two styling methods set it and
 * restyle both cards, and the continue handler reads it to pick the destination.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.FragmentTransferPrescriptionMethodSelectionBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.TransferRxMethod
import androidx.fragment.app.viewModels
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TransferPrescriptionMethodSelectionFragment :
    Hilt_TransferPrescriptionMethodSelectionFragment<TransferPrescriptionMethodSelectionViewModel>() {

    /**
     * Set in onCreateView; initViews, the styling methods and the listeners all read it, so they
     * rely on that having run first.
     */
    private lateinit var binding: FragmentTransferPrescriptionMethodSelectionBinding
    private var transferPatientDataModel: TransferPatientDataModel? = null
    /**
     * Kept on the fragment rather than the view, so a rebuilt view is restyled by initViews to the
     * earlier choice; None is the starting value.
     */
    private var selectionType: TransferRxMethod = TransferRxMethod.None

    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER
    override val viewModel: TransferPrescriptionMethodSelectionViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applied to the inflater's context before inflate so the inflated views resolve this
        // theme's attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferPrescriptionMethodSelectionBinding.inflate(inflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer_prescription_method_selection
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, resources.getString(R.string.rx_transfer_title))
        setToolbarMenu(toolbar) { navigateHome() }

        // Parsed on every initViews call, so the model is rebuilt from the arguments each time the
        // view is set up; with no TRANSFER_DATA string it keeps its current value, null on first
        // setup.
        arguments?.run {
            getString("TRANSFER_DATA")?.apply {
                transferPatientDataModel = Gson().fromJson(this, TransferPatientDataModel::class.java)
            }
        }

        // None is styled the same as All, so after this step selectionType is either All or
        // Individual.
        when (selectionType) {
            TransferRxMethod.None -> seTransferAllDefaultMethod()
            TransferRxMethod.All -> seTransferAllDefaultMethod()
            TransferRxMethod.Individual -> seTransferIndividualDefaultMethod()
        }
        setListeners()
    }

    /**
     * Selects the all-prescriptions card: blue outline, visible check and a selected description,
     * while the individual card gets the neutral outline, hidden check and a not-selected
     * description; both cards change together so only one looks selected.
     */
    private fun seTransferAllDefaultMethod() {
        selectionType = TransferRxMethod.All
        binding.rxMethodOptions.allRxCard.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.mainblue_outlined_background)
        binding.rxMethodOptions.individualRxCard.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.outlined_background_natural50)
        binding.rxMethodOptions.allRxCheck.visibility = View.VISIBLE
        binding.rxMethodOptions.individualRxCheck.visibility = View.GONE
        binding.rxMethodOptions.allRxCard.contentDescription =
            getString(
                R.string.patient_selected_description,
                getString(R.string.rx_transfer_all_rx)
            )
        binding.rxMethodOptions.individualRxCard.contentDescription =
            getString(
                R.string.patient_not_selected_description,
                getString(R.string.rx_transfer_individual_rx)
            )
    }

    /**
     * Same as seTransferAllDefaultMethod with the roles of the two cards swapped.
     */
    private fun seTransferIndividualDefaultMethod() {
        selectionType = TransferRxMethod.Individual
        binding.rxMethodOptions.allRxCard.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.outlined_background_natural50)
        binding.rxMethodOptions.individualRxCard.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.mainblue_outlined_background)
        binding.rxMethodOptions.allRxCheck.visibility = View.GONE
        binding.rxMethodOptions.individualRxCheck.visibility = View.VISIBLE
        binding.rxMethodOptions.allRxCard.contentDescription =
            getString(
                R.string.patient_not_selected_description,
                getString(R.string.rx_transfer_all_rx)
            )
        binding.rxMethodOptions.individualRxCard.contentDescription =
            getString(
                R.string.patient_selected_description,
                getString(R.string.rx_transfer_individual_rx)
            )
    }

    private fun setListeners() {
        binding.continueButton.setOnClickListener {
            // Shows the error text and sends a focus accessibility event so screen readers
            // announce it, then returns without navigating.
            if (selectionType == TransferRxMethod.None) {
                binding.errorText.visibility = View.VISIBLE
                binding.errorText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                return@setOnClickListener
            }

            // If the model is null this assignment is skipped and Gson turns it into the JSON text
            // null, which is still put in the bundle.
            transferPatientDataModel?.transferRxMethod = selectionType
            val data = Gson().toJson(transferPatientDataModel)
            val bundle = Bundle().also { bundle -> bundle.putString("TRANSFER_DATA", data) }

            // All goes to the review screen and Individual to the add-prescription screen; if
            // getNavController returns null the click does nothing.
            if (selectionType == TransferRxMethod.All) {
                getNavController(R.id.navigation_transfer_rx_method_selection)?.navigate(
                    R.id.action_open_transfer_review,
                    bundle
                )
            } else {
                getNavController(R.id.navigation_transfer_rx_method_selection)?.navigate(
                    R.id.action_open_add_rx,
                    bundle
                )
            }
        }

        binding.rxMethodOptions.allRxCard.setOnClickListener {
            seTransferAllDefaultMethod()
        }

        binding.rxMethodOptions.individualRxCard.setOnClickListener {
            seTransferIndividualDefaultMethod()
        }
    }
}

/*
 * Lets the user pick whether a prescription transfer goes to a Pelveno pharmacy or somewhere else,
 * then forwards that choice to the map picker. onCreateView inflates the binding. After that,
 * initViews rebuilds the transfer model from the JSON argument, paints the current choice and
 * wires the listeners. The two option handlers share the selectionType field and keep both option
 * views mirrored. The continue button writes that field into the model, serialises it again under
 * the same argument key and navigates on.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import androidx.core.content.ContextCompat
import com.pelveno.internal.internal.FragmentTransferPharmacyMethodSelectionBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.TransferMethod
import com.pelveno.pharmacyonline.R

class TransferPharmacyMethodSelectionFragment : Hilt_TransferPharmacyMethodSelectionFragment<TransferPharmacyMethodSelectionViewModel>() {
    private lateinit var binding: FragmentTransferPharmacyMethodSelectionBinding
    /**
     * Decoded from the TRANSFER_DATA argument in initViews, and stays null if that argument is
     * missing.
     */
    private var transferPatientDataModel: TransferPatientDataModel? = null
    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER

    override val viewModel: TransferPharmacyMethodSelectionViewModel by viewModels()
    /**
     * Starts as None and is changed only by the two option handlers. It outlives a rebuilt view of
     * the same fragment instance, which initViews uses to restore the highlight.
     */
    private var selectionType: TransferMethod = TransferMethod.None

    private fun setListeners() {
        binding.continueButton.setOnClickListener {
            if (selectionType != TransferMethod.None) {
                transferPatientDataModel?.transferMethod = selectionType

                // Choosing somewhere else also flags the pharmacy as non-Pelveno in the model; the
                // Pelveno path leaves that flag as it was decoded.
                if (selectionType == TransferMethod.SomewhereElse) {
                    transferPatientDataModel!!.isPharmacyFromNonPelveno = true
                }
                // The model travels as a JSON string under the same key that initViews reads, so
                // the next screen can decode it the same way.
                val data = Gson().toJson(transferPatientDataModel)
                val navigationBundle = Bundle().apply {
                    putString("TRANSFER_DATA", data)
                }
                getNavController(R.id.navigation_transfer_method_selection)?.navigate(R.id.action_open_map_picker, navigationBundle)
            } else {
                // No method chosen yet: show the hint instead of continuing
                binding.selectionError.visibility = View.VISIBLE
                binding.selectionError.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }

        binding.methodSelection.pelvenoPharmacyOption.setOnClickListener {
            setPelvenoDefaultMethod()
        }

        binding.methodSelection.otherPharmacyOption.setOnClickListener {
            setSomewhereElseDefaultMethod()
        }
    }

    /**
     * Marks the Pelveno option as chosen, with the blue outline, the visible check and isSelected
     * on it, and gives the other option the neutral look. setSomewhereElseDefaultMethod is its
     * mirror image, so any style change must go into both.
     */
    private fun setPelvenoDefaultMethod() {
        selectionType = TransferMethod.PelvenoPharmacy
        binding.methodSelection.pelvenoPharmacyOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.mainblue_outlined_background)
        binding.methodSelection.otherPharmacyOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.outlined_background_natural50)
        binding.methodSelection.pelvenoPharmacyCheck.visibility = View.VISIBLE
        binding.methodSelection.otherPharmacyCheck.visibility = View.GONE
        binding.methodSelection.pelvenoPharmacyOption.isSelected = true
        binding.methodSelection.otherPharmacyOption.isSelected = false
        binding.methodSelection.pelvenoPharmacyOption.contentDescription = getString(R.string.rx_transfer_rx_pelveno)
        binding.methodSelection.otherPharmacyOption.contentDescription = getString(R.string.rx_transfer_rx_other)
    }

    private fun setSomewhereElseDefaultMethod() {
        selectionType = TransferMethod.SomewhereElse
        binding.methodSelection.pelvenoPharmacyOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.outlined_background_natural50)
        binding.methodSelection.otherPharmacyOption.background = ContextCompat.getDrawable(requireContext(), R.drawable.mainblue_outlined_background)
        binding.methodSelection.pelvenoPharmacyCheck.visibility = View.GONE
        binding.methodSelection.otherPharmacyCheck.visibility = View.VISIBLE
        binding.methodSelection.pelvenoPharmacyOption.isSelected = false
        binding.methodSelection.otherPharmacyOption.isSelected = true
        binding.methodSelection.pelvenoPharmacyOption.contentDescription = getString(R.string.rx_transfer_rx_pelveno)
        binding.methodSelection.otherPharmacyOption.contentDescription = getString(R.string.rx_transfer_rx_other)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_transfer_pharmacy_method_selection
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = resources.getString(R.string.rx_transfer_title)
        setupBackButtonToolbar(toolbar, title)
        setToolbarMenu(toolbar) {
            navigateHome()
        }
        arguments?.getString("TRANSFER_DATA")?.let {
            transferPatientDataModel = Gson().fromJson(it, TransferPatientDataModel::class.java)
        }
        // None falls through to the somewhere-else styling, and that call also sets selectionType.
        // A fresh screen therefore shows that option highlighted, and continue proceeds with
        // SomewhereElse without any tap.
        when (selectionType) {
            TransferMethod.None, TransferMethod.SomewhereElse -> setSomewhereElseDefaultMethod()
            TransferMethod.PelvenoPharmacy -> setPelvenoDefaultMethod()
        }
        setListeners()

        // Posted so that the focus event for screen readers is sent once the view is attached and
        // laid out, rather than during setup.
        binding.titleView.post {
            binding.titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The theme is set before inflating so that the layout's views resolve their attributes
        // from MaterialTheme.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferPharmacyMethodSelectionBinding.inflate(inflater)
        return binding.root
    }
}

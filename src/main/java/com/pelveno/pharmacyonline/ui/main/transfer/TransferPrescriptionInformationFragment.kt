/*
 * Collects a medication name and Rx number for a prescription transfer and hands them on in one of
 * three ways, chosen on save by flags read from the fragment arguments. In the edit flow it posts
 * the entry back with its list index as the "TRANSFER_RX_EDITED" fragment result and pops back. In
 * the add flow it posts the entry as "TRANSFER_RX_ADDED" and pops back. Otherwise it writes the
 * entry into the patient data decoded from TRANSFER_DATA and navigates forward with the re-encoded
 * JSON. Any of these happens only after validateFields passes.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.pelveno.internal.internal.FragmentTransferPrescriptionInformationBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.common.CustomInputView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TransferPrescriptionInformationFragment :
        Hilt_TransferPrescriptionInformationFragment<TransferPrescriptionInformationViewModel>() {

    private lateinit var binding: FragmentTransferPrescriptionInformationBinding
    /**
     * Decoded from the TRANSFER_DATA argument with Gson; if that argument is missing it stays
     * null, and the default save path then does nothing.
     */
    private var transferPatientDataModel: TransferPatientDataModel? = null
    /**
     * Stays -1 only when the fragment has no arguments; with arguments but no EDIT_OBJ_INDEX key,
     * Bundle.getInt returns 0.
     */
    private var editedIndex: Int = -1
    private var isEditFlow = false
    private var isAddNewFlow = false

    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER

    override val viewModel: TransferPrescriptionInformationViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_transfer_prescription_information

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The theme has to be applied to the inflater's context before inflate so that views in
        // the layout resolve MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferPrescriptionInformationBinding.inflate(inflater)
        return binding.root
    }

    // Valid as soon as at least one of the inputs holds non-blank text
    private fun validateFields(): Boolean {
        // Blank checks use trimmed text, so "   " counts as empty; e.g. a blank name with Rx "123"
        // passes and neither input is flagged.
        var isValid = false
        listOf<CustomInputView>(
                binding.medicationNameInput,
                binding.rxNumberInput,
        ).let {
            if (it.isNotEmpty()) {
                isValid = it.any { customInputView -> customInputView.getText().toString().trim().isNotEmpty() }
            }
            // Both inputs share one error state: both are flagged when both are blank, and both
            // are cleared once either has text.
            it.forEach { customInputView ->
                customInputView.setErrorState(!isValid)
            }
        }
        return isValid
    }

    override fun initViews() {
        super.initViews()

        // Set up toolbar with custom title and back button
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val titleText: String = resources.getString(R.string.rx_transfer_title)
        this.setupBackButtonToolbar(toolbar, titleText)
        this.setToolbarMenu(toolbar) { this.navigateHome() }

        arguments?.let {
            it.getString("TRANSFER_DATA")?.let { data ->
                transferPatientDataModel = Gson().fromJson(data, TransferPatientDataModel::class.java)
            }
        }
        arguments?.let { editedIndex = it.getInt("EDIT_OBJ_INDEX") }
        arguments?.let {
            it.getString("MEDICATION_NAME")?.let { data ->
                binding.medicationNameInput.setText(data)
            }
        }
        arguments?.let {
            it.getString("RX_NUMBER")?.let { data ->
                binding.rxNumberInput.setText(data)
            }
        }
        arguments?.let { isEditFlow = it.getBoolean("EDIT_RX") }
        arguments?.let { isAddNewFlow = it.getBoolean("ADD_RX") }

        // Edit is checked before add, so if both EDIT_RX and ADD_RX are true the edit result is
        // sent; saved values are not trimmed.
        binding.saveButton.setOnClickListener {
            if (validateFields()) {
                if (isEditFlow) {
                    val medicationName = binding.medicationNameInput.getText().toString()
                    val rxNumber = binding.rxNumberInput.getText().toString()
                    setFragmentResult(
                        "TRANSFER_RX_EDITED",
                        bundleOf(
                            "TRANSFER_RX_EDITED" to Gson().toJson(TransferPrescriptionData(medicationName, rxNumber)),
                            "EDIT_OBJ_INDEX" to editedIndex
                        )
                    )
                    // The result is set before popping so the previous destination can pick it up
                    // when it returns to the foreground.
                    getNavController(R.id.navigation_transfer_enter_rx)?.popBackStack()
                } else if (isAddNewFlow) {
                    val medicationName = binding.medicationNameInput.getText().toString()
                    val rxNumber = binding.rxNumberInput.getText().toString()
                    setFragmentResult(
                        "TRANSFER_RX_ADDED",
                        bundleOf(
                            "TRANSFER_RX_ADDED" to Gson().toJson(TransferPrescriptionData(medicationName, rxNumber))
                        )
                    )
                    getNavController(R.id.navigation_transfer_enter_rx)?.popBackStack()
                } else {
                    transferPatientDataModel?.let {
                        // Replaces any list already in the patient data with exactly one entry
                        // built from the current inputs.
                        val transferRxList: ArrayList<TransferPrescriptionData> = arrayListOf()
                        transferRxList.add(
                            TransferPrescriptionData(
                                binding.medicationNameInput.getText().toString(),
                                binding.rxNumberInput.getText().toString()
                            )
                        )
                        it.transferRxList = transferRxList
                        val gson = Gson()
                        val json = gson.toJson(it)

                        val bundle = Bundle().apply {
                            putString("TRANSFER_DATA", json)
                        }
                        // The updated model travels under the same TRANSFER_DATA key this fragment
                        // reads its input from.
                        getNavController(R.id.navigation_transfer_enter_rx)?.navigate(R.id.action_open_individual_rx, bundle)
                    }
                }
            }
        }
    }
}

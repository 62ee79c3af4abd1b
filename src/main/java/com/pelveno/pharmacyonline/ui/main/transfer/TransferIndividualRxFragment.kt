/*
 * Shows and edits the prescriptions of one transfer request. The request arrives as JSON under the
 * TRANSFER_DATA argument and is decoded with Gson into transferPatientDataModel, whose rx list
 * seeds prescriptionsList. Adds and edits go to the add-Rx destination and come back as
 * TRANSFER_RX_ADDED and TRANSFER_RX_EDITED fragment results, while removals arrive from the
 * adapter through onEditRx. Each change mutates prescriptionsList, stores it back into the model
 * and refreshes the adapter. The transfer button then either serializes the model for the review
 * screen or, when the list is empty, shows an error dialog.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.CustomAlertDialogFragment
import com.pelveno.internal.internal.CustomDialogData
import androidx.fragment.app.setFragmentResultListener
import com.pelveno.internal.internal.PrescriptionAction
import com.pelveno.internal.internal.PrescriptionActionListener
import com.pelveno.internal.internal.PrescriptionAdapter
import com.pelveno.internal.internal.FragmentTransferIndividualRxBinding
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TransferIndividualRxFragment : Hilt_TransferIndividualRxFragment<TransferIndividualRxViewModel>(),
    PrescriptionActionListener {

    private lateinit var binding: FragmentTransferIndividualRxBinding

    override val viewModel: TransferIndividualRxViewModel by viewModels()

    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER

    override fun getLayoutId(): Int = R.layout.fragment_transfer_individual_rx

    private lateinit var prescriptionAdapter: PrescriptionAdapter
    /**
     * These are fragment fields, not view state, so they keep earlier edits whenever initViews
     * runs again on the same instance.
     */
    private val prescriptionsList = ArrayList<TransferPrescriptionData>()
    private var transferPatientDataModel: TransferPatientDataModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferIndividualRxBinding.inflate(inflater)

        return binding.root
    }

    override fun initViews() {
        super.initViews()

        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        setupBackButtonToolbar(toolbar, getString(R.string.rx_transfer_title))
        setToolbarMenu(toolbar) {
            navigateHome()
        }

        // Decode the argument only on the first pass, so a later pass does not replace the edited
        // model with the original JSON.
        if (transferPatientDataModel == null) {
            arguments?.getString("TRANSFER_DATA")?.let {
                transferPatientDataModel = Gson().fromJson(it, TransferPatientDataModel::class.java)
            }
        }
        // Seed only an empty list, so a second pass does not append the items twice; the !!
        // requires that TRANSFER_DATA was supplied.
        if (prescriptionsList.isEmpty()) {
            prescriptionsList.addAll(transferPatientDataModel!!.transferRxList)
        }

        // The adapter receives the same list instance that every later change mutates.
        prescriptionAdapter = PrescriptionAdapter(prescriptionsList, this)
        binding.prescriptionsRecycler.apply {
            adapter = prescriptionAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.addRxButton.setOnClickListener {
            val bundle = Bundle()
            // Marks an add request, as opposed to the EDIT_RX bundle built in onEditRx.
            bundle.putBoolean("ADD_RX", true)
            // getNavController may return null, and then no navigation happens.
            getNavController(R.id.navigation_transfer_individual_rx)?.navigate(
                R.id.action_open_add_rx, bundle
            )
        }

        binding.transferButton.setOnClickListener {
            if (prescriptionsList.isEmpty()) {
                val title = resources.getString(R.string.rx_transfer_title)
                val message = resources.getString(R.string.transfer_empty_rx_list_error)

                val data = CustomDialogData(title, message)
                val dialog = CustomAlertDialogFragment.create(data) {
                    viewModel.errorDialogDismissed()
                    viewModel.resetDialogState()
                }
                dialog.show(requireActivity().supportFragmentManager, dialog.tag)
            } else {
                // Every add, edit and remove writes prescriptionsList back into the model, so this
                // JSON carries the current list.
                transferPatientDataModel?.let {
                    val transferPatientModelStringData = Gson().toJson(it)
                    val bundle = Bundle().apply {
                        putString("TRANSFER_DATA", transferPatientModelStringData)
                    }
                    getNavController(R.id.navigation_transfer_individual_rx)?.navigate(
                        R.id.action_open_transfer_review, bundle
                    )
                }
            }
        }

        // Results sent back by the add/edit prescription screen
        setFragmentResultListener("TRANSFER_RX_ADDED") { _, bundle ->
            val transferRxJsonData = bundle.getString("TRANSFER_RX_ADDED")
            val transferRxData: TransferPrescriptionData =
                Gson().fromJson(transferRxJsonData, TransferPrescriptionData::class.java)

            prescriptionsList.add(transferRxData)
            // Stores the list instance in the model so the review JSON includes the new item.
            transferPatientDataModel!!.transferRxList = prescriptionsList
            prescriptionAdapter.updateItems(prescriptionsList)
        }

        setFragmentResultListener("TRANSFER_RX_EDITED") { _, bundle ->
            val transferRxJsonData = bundle.getString("TRANSFER_RX_EDITED")
            val editItemIndex = bundle.getInt("EDIT_OBJ_INDEX")
            val transferRxData: TransferPrescriptionData =
                Gson().fromJson(transferRxJsonData, TransferPrescriptionData::class.java)
            // Indices outside the list are ignored, such as -1 from indexOf when the item was
            // absent, or 3 when there are three items; the list is still written back and
            // refreshed.
            if (editItemIndex in 0 until prescriptionsList.size) {
                // Builds a fresh item from only the medication name and Rx number.
                prescriptionsList[editItemIndex] = TransferPrescriptionData(transferRxData.medicationName, transferRxData.rxNumber)
            }

            transferPatientDataModel!!.transferRxList = prescriptionsList
            prescriptionAdapter.updateItems(prescriptionsList)
        }
    }

    override fun onEditRx(data: TransferPrescriptionData, prescriptionAction: PrescriptionAction) {
        when (prescriptionAction) {
            PrescriptionAction.Remove -> {
                // Removes the first element equal to data.
                prescriptionsList.remove(data)
                transferPatientDataModel!!.transferRxList = prescriptionsList
                prescriptionAdapter.updateItems(prescriptionsList)
            }
            PrescriptionAction.Edit -> {
                val bundle = Bundle().apply {
                    // The TRANSFER_RX_EDITED handler uses this position to replace the item; it is
                    // -1 if data is not in the list.
                    putInt("EDIT_OBJ_INDEX", prescriptionsList.indexOf(data))
                    putString("MEDICATION_NAME", data.medicationName)
                    putString("RX_NUMBER", data.rxNumber)
                    putBoolean("EDIT_RX", true)
                }
                getNavController(R.id.navigation_transfer_individual_rx)?.navigate(
                    R.id.action_open_add_rx, bundle
                )
            }
        }
    }
}

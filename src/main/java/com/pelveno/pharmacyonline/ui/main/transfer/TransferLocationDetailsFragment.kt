/*
 * Reads the transfer state passed as JSON under TRANSFER_DATA, shows the source pharmacy's name
 * and address, and on continue sends the changed state to the map picker under the same key. The
 * parsed model is kept in a field between initViews and the click, so continue sends whatever was
 * parsed last.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentTransferLocationDetailsBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.TransferMethod
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shows the pharmacy the prescription comes from, then opens the map picker again to choose the
 * Pelveno pharmacy it goes to.
 */
@AndroidEntryPoint
class TransferLocationDetailsFragment : Hilt_TransferLocationDetailsFragment<TransferLocationDetailsViewModel>() {

    override val screenName: PharmacyScreen = PharmacyScreen.TRANSFER
    override val viewModel: TransferLocationDetailsViewModel by viewModels()
    private lateinit var binding: FragmentTransferLocationDetailsBinding
    private var transferPatientDataModel: TransferPatientDataModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_transfer_location_details

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The theme is set on the inflater's context before inflating, so the inflated views
        // resolve their attributes from it.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferLocationDetailsBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, getString(R.string.rx_transfer_title))
        // The toolbar menu action goes straight to home, skipping the rest of the transfer flow.
        setToolbarMenu(toolbar) {
            navigateHome()
        }
        // If the arguments or the key are missing, the model stays null; the labels then keep
        // their layout text and continue does nothing.
        arguments?.getString("TRANSFER_DATA")?.let {
            transferPatientDataModel = Gson().fromJson(it, TransferPatientDataModel::class.java)
        }
        transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.let {
            binding.pharmacyName.text = it.shoppingCenterName
            binding.pharmacyAddress.text = it.address
        }
        // The parsed object is changed in place and serialized again, so every other field reaches
        // the next screen unchanged.
        binding.continueButton.setOnClickListener {
            transferPatientDataModel?.let { data ->
                // The next pick is the Pelveno pharmacy the prescription goes to.
                data.isTransferFrom = false
                data.transferMethod = TransferMethod.PelvenoPharmacy
                val bundle = Bundle().apply {
                    putString("TRANSFER_DATA", Gson().toJson(data))
                }
                // A null controller skips navigation without any message.
                getNavController(R.id.navigation_transfer_location_details)?.navigate(
                    R.id.action_open_map_picker,
                    bundle
                )
            }
        }
    }
}

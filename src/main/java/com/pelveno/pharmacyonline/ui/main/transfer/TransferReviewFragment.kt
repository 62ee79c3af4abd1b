/*
 * Shows a review screen for a prescription transfer, built from a TransferPatientDataModel passed
 * as JSON in the fragment arguments under "TRANSFER_DATA". initViews decodes that model, fills the
 * source and destination pharmacy labels, and shows either a single "transfer all" label or a
 * prescription list. Each change button edits the model and sends it as JSON to the map picker,
 * which returns an edited copy through the "TRANSFER_PHARMACY_EDITED" fragment result; that copy
 * replaces the held model and refreshes the labels. Submitting hands the model to the view model,
 * whose loading state toggles a shimmer placeholder and whose result triggers navigation to the
 * confirmation screen.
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
import com.pelveno.internal.internal.FragmentTransferReviewBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.TransferMethod
import com.pelveno.internal.internal.PrescriptionAdapter
import com.pelveno.internal.internal.TransferRxMethod
import androidx.fragment.app.setFragmentResultListener
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TransferReviewFragment: Hilt_TransferReviewFragment<TransferReviewViewModel>() {

    /**
     * Assigned in onCreateView; initViews and the observers read it, so they rely on onCreateView
     * having run first.
     */
    private lateinit var binding: FragmentTransferReviewBinding
    override val screenName = PharmacyScreen.TRANSFER


  /**
   * Stays null until the arguments are decoded. The change buttons mutate this same object before
   * it is serialized, and a fragment result replaces it with a new instance.
   */
  private  var transferPatientDataModel: TransferPatientDataModel? = null
   private lateinit var prescriptionAdapter : PrescriptionAdapter
   private val prescriptionsList = mutableListOf<TransferPrescriptionData>()


    override val viewModel: TransferReviewViewModel by viewModels()


    override fun initViews() {
        super.initViews()
        // Called before setObservers registers its observers; onDetach makes the matching
        // destroyMutableLiveData call.
        viewModel.initMutableLiveData()
        val toolbarView = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = resources.getString(R.string.rx_transfer_title)
        setupBackButtonToolbar(toolbarView, title)
        // The toolbar menu action leaves the transfer flow and goes to the home screen.
        setToolbarMenu(toolbarView!!) {
            navigateHome()
        }

        // If there are no arguments or no "TRANSFER_DATA" string, the model stays null, and the
        // safe calls below set each label from null values.
        arguments?.let {
            val dataString = it.getString("TRANSFER_DATA")
            dataString?.let { data ->
              transferPatientDataModel = Gson().fromJson(data, TransferPatientDataModel::class.java)
            }
        }


        binding.txtFromPharmacyTitle.text = transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.shoppingCenterName
        binding.txtFromPharmacyAddress.text = getFormattedAddress(
            transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.address,
            transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.city,
            transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.state,
            transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.zip
            )

        binding.txtToPharmacyTitle.text = transferPatientDataModel?.pharmacyTo?.pharmacySummary?.shoppingCenterName
        binding.txtToPharmacyAddress.text = getFormattedAddress(
            transferPatientDataModel?.pharmacyTo?.pharmacySummary?.address,
            transferPatientDataModel?.pharmacyTo?.pharmacySummary?.city,
            transferPatientDataModel?.pharmacyTo?.pharmacySummary?.state,
            transferPatientDataModel?.pharmacyTo?.pharmacySummary?.zip
        )

        // Only the All method uses the single label and hides the list; every other method shows
        // the list of transferRxList entries.
        if(transferPatientDataModel!!.transferRxMethod == TransferRxMethod.All){
            binding.txtTransferAll.visibility = View.VISIBLE
            binding.rvPrescription.visibility = View.GONE
        }else {
            binding.txtTransferAll.visibility = View.GONE
            binding.rvPrescription.visibility = View.VISIBLE
            prescriptionsList.addAll(transferPatientDataModel!!.transferRxList)
            // The adapter is given transferRxList directly, with null and true as its other two
            // arguments.
            prescriptionAdapter = PrescriptionAdapter(transferPatientDataModel!!.transferRxList, null, true)
            binding.rvPrescription.apply {
                adapter = prescriptionAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
        }


        binding.imgChange.setOnClickListener {
            transferPatientDataModel?.let { data ->
                data.isTransferFrom = true
                // Changing the source pharmacy always sets isTransferFrom. The method becomes
                // SomewhereElse only when that pharmacy is non-Pelveno; otherwise the current
                // method is kept.
                if(data.isPharmacyFromNonPelveno) {
                    data.transferMethod = TransferMethod.SomewhereElse
                }
            }
            navigateToMapPicker(isTransferFromPharmacy = true)
        }

        // The whole current model is submitted, including any edits returned from the map picker.
        binding.btnSubmit.setOnClickListener {
            viewModel.submitRxTransfer(transferPatientDataModel!! , "YOUR_GOOGLE_API_KEY")
        }

        binding.imgChangeTo.setOnClickListener {
            transferPatientDataModel?.let { data ->
                data.isTransferFrom = false
                // The destination side always uses the PelvenoPharmacy method.
                data.transferMethod = TransferMethod.PelvenoPharmacy
            }
            navigateToMapPicker(isTransferFromPharmacy = false)
        }

        setObservers()

    }

    /**
     * Overwrites isTransferFrom with the argument, then serializes the model's current state.
     * Edits made by the click handler are therefore carried in the "TRANSFER_DATA" string.
     * BACK_TO_REVIEW is always true from this screen. Does nothing when the model is null.
     */
    private fun navigateToMapPicker(isTransferFromPharmacy: Boolean) {
        transferPatientDataModel?.let { data ->
            data.isTransferFrom = isTransferFromPharmacy
            val dataString = Gson().toJson(data)
            val bundle = Bundle().apply {
                putString("TRANSFER_DATA", dataString)
                putBoolean("BACK_TO_REVIEW", true)
            }
            getNavController(R.id.navigation_transfer_review)?.navigate(R.id.action_open_map_picker, bundle)
        }
    }

    private fun setObservers() {
        // The request key and the bundle key are both "TRANSFER_PHARMACY_EDITED". The decoded
        // model replaces the held one, and only the four pharmacy labels are refreshed; the list
        // and the transfer-all visibility stay as they were.
        setFragmentResultListener("TRANSFER_PHARMACY_EDITED") { _, bundle ->
            val dataString = bundle.getString("TRANSFER_PHARMACY_EDITED")
            transferPatientDataModel = Gson().fromJson(dataString, TransferPatientDataModel::class.java)
            binding.txtFromPharmacyTitle.text = transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.shoppingCenterName
            binding.txtFromPharmacyAddress.text = getFormattedAddress(
                transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.address,
                transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.city,
                transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.state,
                transferPatientDataModel?.pharmacyFrom?.pharmacySummary?.zip
            )
            binding.txtToPharmacyTitle.text = transferPatientDataModel?.pharmacyTo?.pharmacySummary?.shoppingCenterName
            binding.txtToPharmacyAddress.text = getFormattedAddress(
                transferPatientDataModel?.pharmacyTo?.pharmacySummary?.address,
                transferPatientDataModel?.pharmacyTo?.pharmacySummary?.city,
                transferPatientDataModel?.pharmacyTo?.pharmacySummary?.state,
                transferPatientDataModel?.pharmacyTo?.pharmacySummary?.zip
            )
        }

        // Whatever boolean the view model posts is passed on as "TRANSFER_RESULT", so the
        // confirmation screen is opened for either value.
        viewModel.transferApiSuccessLiveData.observe(viewLifecycleOwner){
            val bundle = Bundle().apply {
                putBoolean("TRANSFER_RESULT", it!!)
            }
            getNavController(R.id.navigation_transfer_review)?.navigate(R.id.action_confirmation_fragment, bundle)
        }

        // LOADING shows the placeholder; any other state, including null, hides it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner){
            if(it == LoadingState.LOADING)
                startLoading()
            else
                stopLoading()
        }
    }

    /**
     * Hides the scroll content and the submit button while the placeholder shimmers, so the submit
     * button cannot be tapped again during a request.
     */
    private fun startLoading() {
        binding.stateScreen.root.startShimmer()
        binding.stateScreen.root.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
        binding.btnSubmit.visibility = View.GONE
    }

    /**
     * Mirrors startLoading step by step, restoring the content and the submit button.
     */
    private fun stopLoading() {
        binding.stateScreen.root.stopShimmer()
        binding.stateScreen.root.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
        binding.btnSubmit.visibility = View.VISIBLE
    }

    /**
     * Clears the view model's live data when the fragment detaches, matching the
     * initMutableLiveData call in initViews.
     */
    override fun onDetach() {
        super.onDetach()
       viewModel.destroyMutableLiveData()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The theme is set on the inflater's context before inflation, so the inflated views are
        // styled by it.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferReviewBinding.inflate(inflater)
        return binding.root
    }
    override fun getLayoutId(): Int = R.layout.fragment_transfer_review

}

/*
 * Shows a review screen for a share-profile request that arrives as JSON in the fragment
 * arguments, and sends it when the user confirms. initViews decodes the request, fills in the
 * patient and invitee names, and wires the share button to the view model. The view model's
 * loadingLiveData then drives a shimmer placeholder. On LOADED the screen moves to the
 * confirmation destination; on ERROR it restores the content so the user stays here.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import com.pelveno.internal.internal.FragmentShareProfileReviewBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.BaseFragmentWithBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.ShareProfileRequest
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ShareProfileReviewFragment :
    BaseFragmentWithBinding<ShareProfileReviewViewModel>() {
    private lateinit var binding: FragmentShareProfileReviewBinding
    override val screenName = PharmacyScreen.SHARE_PROFILE_REVIEW
    override val viewModel: ShareProfileReviewViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_share_profile_review

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShareProfileReviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Counterpart to initMutableLiveData in initViews, so the view model's LiveData is set up
        // and torn down once per attach.
        viewModel.destroyMutableLiveData()
    }

    override fun initViews() {
        super.initViews()

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        setupBackButtonToolbar(toolbar, requireActivity().getString(R.string.rx_share_profile_title))
        // Runs before loadingLiveData is observed further down in this method.
        viewModel.initMutableLiveData()

        // The same arguments are passed on to the confirmation screen
        val bundle = arguments
        val reqData = bundle?.getString("SHARE_REQ_DATA")
        // Precondition: the arguments must hold "SHARE_REQ_DATA" as a JSON ShareProfileRequest, or
        // there is nothing to decode into the non-null shareRequest.
        val shareRequest: ShareProfileRequest = Gson().fromJson(reqData, ShareProfileRequest::class.java)

        //Setting data to views
        val temArray = shareRequest.patientName.split(" ")
        binding.patientNameText.text = temArray.joinToString(" ")
        // Joins the two parts with one space, e.g. "Ann" and "Lee" give "Ann Lee".
        binding.inviteeNameText.text =
            shareRequest.inviteeFirstName + " " + shareRequest.inviteeLastName

        binding.backButton.setOnClickListener {
            // Goes back without sending; the safe call means nothing happens when no nav
            // controller is found.
            getNavController(R.id.navigation_share_profile_review)?.navigateUp()
        }

        binding.shareButton.setOnClickListener {
            // Each tap sends the request again; the outcome comes back only through
            // loadingLiveData.
            viewModel.sharePatient(shareRequest)
        }

        val observer = viewModel.loadingLiveData
        // Tied to viewLifecycleOwner, so updates stop once this view is destroyed.
        observer.observe(viewLifecycleOwner) {
            when (it) {
                LoadingState.LOADING -> {
                    binding.loadingLayout.root.startShimmer()
                    binding.loadingLayout.root.visibility = View.VISIBLE
                    binding.contentContainer.visibility = View.GONE
                }

                LoadingState.LOADED -> {
                    getNavController(R.id.navigation_share_profile_review)?.navigate(
                        R.id.action_share_patient_confirmation,
                        bundle
                    )
                    // Restores the content after navigating so this screen is not left in the
                    // loading state.
                    stopLoading()
                }

                LoadingState.ERROR -> {
                    // Leaves the user on this screen with the share button usable again.
                    stopLoading()
                }
            }
        }
    }

    /**
     * Undoes the LOADING branch: stops the shimmer, hides it and shows the content.
     */
    private fun stopLoading() {
        binding.loadingLayout.root.stopShimmer()
        binding.loadingLayout.root.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
    }
}

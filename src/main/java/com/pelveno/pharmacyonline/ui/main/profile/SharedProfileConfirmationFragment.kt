/*
 * Shows the confirmation step of profile sharing and sends the user back to where the flow began.
 * The binding is set in onCreateView, and initViews uses that lateinit binding, so initViews must
 * run only after onCreateView. The sharing state arrives as an integer argument and is turned into
 * a PatientListType once. The confirm button's listener captures that value and uses it to pick
 * one of two pop actions.
 */
package com.pelveno.pharmacyonline.ui.main.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.FragmentSharedProfileConfirmationBinding
import com.pelveno.internal.internal.PatientListType
import com.pelveno.internal.internal.BaseFragmentWithBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SharedProfileConfirmationFragment : BaseFragmentWithBinding<SharedProfileConfirmationViewModel>() {

    private lateinit var binding: FragmentSharedProfileConfirmationBinding
    override val screenName: PharmacyScreen = PharmacyScreen.SHARED_PROFILE_CONFIRMATION
    override val viewModel: SharedProfileConfirmationViewModel by viewModels()

    override fun getLayoutId() = R.layout.fragment_shared_profile_confirmation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSharedProfileConfirmationBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // If the layout has no toolbar view, the title is not set, because the lookup result is
        // used only when it is non-null.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            it.title = requireActivity().getString(R.string.rx_share_profile_title)
        }
        // Both the arguments bundle and the mapped type must be present. Missing arguments, or a
        // code that fromCode maps to null, throw here.
        val sharedProfileState =
            PatientListType.fromCode(arguments?.getInt("SHARED_PROFILE_STATE")!!)!!
        // Return to the screen the sharing flow was started from
        binding.confirmButton.setOnClickListener {
            // Only SharedList returns to the shared-profiles list, and every other state pops to
            // profile details. If getNavController yields null, the click does nothing.
            when (sharedProfileState) {
                PatientListType.SharedList -> {
                    getNavController(R.id.navigation_share_patient_confirmation)?.run {
                        navigate(R.id.action_pop_shared_profiles)
                    }
                }

                else -> {
                    getNavController(R.id.navigation_share_patient_confirmation)?.run {
                        navigate(R.id.action_pop_profile_details)
                    }
                }
            }
        }
    }
}

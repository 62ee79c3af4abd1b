/*
 * Final screen of a prescription transfer. It inflates the confirmation layout, titles the
 * toolbar, and shows either the result view or the pending view depending on the TRANSFER_RESULT
 * argument. The done button and the system back press both call navigateHome, so back does not
 * return to earlier transfer steps.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.PharmacyScreen
import androidx.activity.OnBackPressedCallback
import com.pelveno.internal.internal.FragmentTransferConfirmedBinding
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TransferConfirmationFragment: Hilt_TransferConfirmationFragment<TransferConfirmationViewModel>() {

    override val screenName = PharmacyScreen.TRANSFER_CONFIRMATION
    private lateinit var binding: FragmentTransferConfirmedBinding
    override fun getLayoutId(): Int = R.layout.fragment_transfer_confirmed
    override val viewModel: TransferConfirmationViewModel by viewModels()
    private lateinit var toolbar: Toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is applied to the inflater's context before inflation so the inflated views
        // resolve MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentTransferConfirmedBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        toolbar = binding.root.findViewById(R.id.toolbar)
        toolbar.title = getString(R.string.rx_transfer_title)

        binding.doneButton.setOnClickListener {
            navigateHome()
        }
        // With the fragment as lifecycle owner, the callback only intercepts back while the
        // fragment is at least STARTED and is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateHome()
            }
        })

        // With no arguments neither branch runs, and both views keep the visibility set in the
        // layout.
        arguments?.let {
            // A missing key reads as false, so the pending view is shown.
            if (it.getBoolean("TRANSFER_RESULT")) {
                binding.transferResultView.visibility = View.VISIBLE
                binding.pendingView.visibility = View.GONE
            } else {
                binding.transferResultView.visibility = View.GONE
                binding.pendingView.visibility = View.VISIBLE
            }
        }
    }

}

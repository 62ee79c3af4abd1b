/*
 * Shows the registration welcome screen, backed by a WelcomeViewModel obtained through the
 * viewModels delegate. onCreateView inflates and stores the view binding. initViews then reads
 * that binding to title the toolbar and wire the back and add-patient buttons, so it must run only
 * after onCreateView.
 */
package com.pelveno.pharmacyonline.ui.main.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.FragmentWelcomeBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R

class WelcomeFragment : BaseViewModelFragment<WelcomeViewModel>() {
    override val screenName: PharmacyScreen = PharmacyScreen.WELCOME
    override val viewModel: WelcomeViewModel by viewModels()
    override fun getLayoutId(): Int = R.layout.fragment_welcome

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentWelcomeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWelcomeBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // The safe call skips setting the title when the layout holds no view with the toolbar id.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.title =
            requireActivity().getString(R.string.welcome)

        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.addPatientButton.setOnClickListener {
            // Navigation happens only when getNavController returns a controller; on null the
            // click does nothing.
            getNavController(R.id.navigation_welcome)?.navigate(R.id.action_open_add_patient)
        }
    }
}

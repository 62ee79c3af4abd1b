/*
 * Shows the statements error screen. onCreateView inflates the view binding, and initViews then
 * sets up the toolbar with the statements title and makes the back button go up the navigation
 * stack. The view model is scoped to this fragment through viewModels().
 */
package com.pelveno.pharmacyonline.ui.main.statements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.pelveno.internal.internal.FragmentStatementsErrorBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatementsErrorFragment : Hilt_StatementsErrorFragment<StatementsErrorViewModel>() {

    /**
     * Set in onCreateView; reading it before then throws, so initViews must only run once the view
     * has been created.
     */
    private lateinit var binding: FragmentStatementsErrorBinding

    override fun getLayoutId(): Int = R.layout.fragment_statements_error

    override val screenName: PharmacyScreen = PharmacyScreen.STATEMENTS_ERROR

    override val viewModel: StatementsErrorViewModel by viewModels()

    override fun initViews() {
        super.initViews()
        setupBackButtonToolbar(
            binding.root.findViewById<Toolbar>(R.id.toolbar),
            requireActivity().getString(R.string.statements_title)
        )
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatementsErrorBinding.inflate(inflater)
        return binding.root
    }
}

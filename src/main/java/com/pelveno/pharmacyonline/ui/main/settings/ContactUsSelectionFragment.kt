/*
 * Builds the contact-us selection screen, where each of three buttons logs an analytics click with
 * this screen's name and then moves to a contact form. onCreateView inflates the binding and keeps
 * it. initViews then reads that binding to set up the back-button toolbar, apply optional
 * remote-config labels and attach the click listeners, so it must run after onCreateView. The
 * pharmacy button goes to the favorite action and the other two go to the generic one.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.FragmentContactUsSelectionBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactUsSelectionFragment :
    Hilt_ContactUsSelectionFragment<ContactUsSelectionViewModel>() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentContactUsSelectionBinding

    /**
     * Sent with every button-click analytics event below.
     */
    override val screenName: PharmacyScreen = PharmacyScreen.CONTACT_US_SELECTION
    /**
     * Created lazily on first access and scoped to this fragment.
     */
    override val viewModel: ContactUsSelectionViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_us_selection
    }

    override fun initViews() {
        super.initViews()
        val toolbar: Toolbar = binding.root.findViewById(R.id.toolbar)
        val title = requireActivity().getString(R.string.contact_us_title)
        setupBackButtonToolbar(toolbar, title)
        toolbar.requestFocus()

        setupRemoteConfigTitles()
        setupClickListeners()
    }

    // Remote config values replace the default button labels only when they are set.
    private fun setupRemoteConfigTitles() {
        val pharmacyTitle = viewModel.getRemoteConfigValueUseCase.getContactUsPharmacyQuestionTitle()
        val technicalTitle = viewModel.getRemoteConfigValueUseCase.getContactUsTechnicalQuestionTitle()
        val otherTitle = viewModel.getRemoteConfigValueUseCase.getContactUsOtherQuestionTitle()

        // An empty value leaves the label from the layout, so an unset key never blanks a button.
        if (pharmacyTitle.isNotEmpty()) binding.pharmacyQuestionButton.text = pharmacyTitle
        if (technicalTitle.isNotEmpty()) binding.technicalQuestionButton.text = technicalTitle
        if (otherTitle.isNotEmpty()) binding.otherQuestionButton.text = otherTitle
    }

    private fun setupClickListeners() {
        binding.pharmacyQuestionButton.setOnClickListener {
            viewModel.analyticsService.trackButtonClick(AnalyticsEvent.CONTACT_US_PHARMACY_QUESTION_BUTTON_CLICKED, screenName)
            // When getNavController returns null, the click is still tracked but no navigation
            // happens.
            getNavController(R.id.navigation_contact_us_selection)?.navigate(R.id.action_contact_us_favorite)
        }

        binding.technicalQuestionButton.setOnClickListener {
            viewModel.analyticsService.trackButtonClick(AnalyticsEvent.CONTACT_US_TECHNICAL_QUESTION_BUTTON_CLICKED, screenName)
            // This is the same destination as the other-question button, and only the analytics
            // event tells the two apart.
            getNavController(R.id.navigation_contact_us_selection)?.navigate(R.id.action_contact_us_generic)
        }

        binding.otherQuestionButton.setOnClickListener {
            viewModel.analyticsService.trackButtonClick(AnalyticsEvent.CONTACT_US_OTHER_BUTTON_CLICKED, screenName)
            getNavController(R.id.navigation_contact_us_selection)?.navigate(R.id.action_contact_us_generic)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentContactUsSelectionBinding.inflate(inflater)
        return binding.root
    }
}

/*
 * Shows a Contact Us screen with a titled back-button toolbar and a call button. The call button
 * logs an analytics click and then opens the dialer for a fixed number. initViews reads the
 * binding that onCreateView sets, so it must run after onCreateView.
 */
package com.pelveno.pharmacyonline.ui.main.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.FragmentContactUsGenericBinding
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Contact Us fragment, offering a call to customer care.
 * */
@AndroidEntryPoint
class ContactUsGenericFragment(

) : Hilt_ContactUsGenericFragment<ContactUsGenericViewModel>() {

    /**
     * Assigned only in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentContactUsGenericBinding

    override val viewModel: ContactUsGenericViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_us_generic
    }

    override val screenName: PharmacyScreen = PharmacyScreen.CONTACT_US_CUSTOMER_CARE

    override fun initViews() {
        super.initViews()

        binding.apply {
            // The toolbar is found by id under the inflated root, not through a binding property.
            val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)

            val title = requireActivity().getString(R.string.contact_us_title)
            setupBackButtonToolbar(
                toolbar = toolbar,
                title = title,
            )
            toolbar.requestFocus()

            // For clicking telephone number
            callCustomerServiceButton.setOnClickListener {
                // The click is logged before dialing, so it is recorded even if the dial call then
                // fails.
                viewModel.analyticsService.trackButtonClick(
                    AnalyticsEvent.CONTACT_US_CALL_CUSTOMER_SERVICE_BUTTON_CLICKED,
                    screenName,
                )
                PharmacyStatementHelper.dialPhone(
                    "8005550100",
                    requireContext(),
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // No container is passed to inflate, so the root view has no parent layout params applied.
        binding = FragmentContactUsGenericBinding.inflate(inflater)
        return binding.root
    }

}

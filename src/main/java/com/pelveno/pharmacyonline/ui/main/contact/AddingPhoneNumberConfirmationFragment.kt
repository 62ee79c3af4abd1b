/*
 * Shows the confirmation screen after a phone number is added, giving the base fragment its screen
 * name, layout id and view model. onCreateView assigns the lateinit binding that initViews later
 * reads, so calling initViews first would throw UninitializedPropertyAccessException.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.FragmentAddingPhoneConfirmationBinding
import com.pelveno.pharmacyonline.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddingPhoneNumberConfirmationFragment :
    Hilt_AddingPhoneNumberConfirmationFragment<AddingPhoneNumberConfirmationViewModel>() {

    private lateinit var binding: FragmentAddingPhoneConfirmationBinding

    override val screenName: PharmacyScreen
        get() = PharmacyScreen.ADDING_PHONE_NUMBER_CONFIRMATION

    override val viewModel: AddingPhoneNumberConfirmationViewModel
            by viewModels()

    override fun getLayoutId() = R.layout.fragment_adding_phone_confirmation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container, so the root view gets no layout params from a
        // parent here.
        binding = FragmentAddingPhoneConfirmationBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        // The toolbar is looked up by id inside the inflated layout; if it is absent, the safe
        // call skips setting the title instead of failing.
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.title =
            requireActivity().getString(R.string.rx_contact_phone_number)
        binding.confirmButton.setOnClickListener {
            // If no controller is found for this navigation id, the tap does nothing; otherwise
            // the action that pops back to contact settings runs.
            getNavController(R.id.navigation_confirmation_phone_number)
                ?.navigate(R.id.action_pop_contact_settings)
        }
    }
}

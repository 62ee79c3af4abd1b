/*
 * Shows the customer's contact settings: the verified email and phone, a list of communication
 * preferences and a notice when push notifications are turned off. Data comes from
 * ContactSettingsViewModel through three LiveData streams that setupViewModel observes, and the
 * fetch is started only after those observers exist. The phone button's label, chosen in
 * handleCustomerModel, also acts as state, because the click handlers compare its text with string
 * resources to decide whether to pass the current number on. requestPhoneNumber and
 * customerPreferences are filled from the observers and forwarded to the notification settings
 * screen. The notification state is checked again in onResume, so the notice updates after the
 * user returns from system settings.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.CommunicationPreferencesAdapter
import com.pelveno.internal.internal.FragmentContactSettingsBinding
import com.pelveno.internal.internal.LoadingState
import androidx.core.app.NotificationManagerCompat
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ViewTarget
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.customer.CommunicationPreferences
import com.pelveno.pharmacyonline.data.model.customer.CustomerModel
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ContactSettingsFragment : Hilt_ContactSettingsFragment<ContactSettingsViewModel>() {

    private lateinit var binding: FragmentContactSettingsBinding
    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not the fragment's removal.
     */
    override val viewModel: ContactSettingsViewModel by viewModels()
    private lateinit var customerPreferences: CustomerPreferences
    /**
     * Set to true when the customer has no phone number or an unconfirmed one, and forwarded to
     * notification settings as REQUEST_PHONE_NUMBER.
     */
    private var requestPhoneNumber = false

    override val screenName = PharmacyScreen.CONTACT_SETTINGS

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View {
        // The theme is applied to the inflater's context before inflate so that the views created
        // next resolve their attributes from it.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentContactSettingsBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews() {
        super.initViews()
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val title = requireActivity().getString(R.string.contact_title)
        setupBackButtonToolbar(toolbar, title)
        setupViewModel()
        setupClickListeners()
        setupPhoneNumberFormatting()
        // Hidden at the start; only showErrorState makes this section visible.
        binding.peopleForMedication.root.visibility = View.GONE
        // Runs after setupViewModel has attached the observers that render the result.
        getContactSettings()
        // Stays hidden until handleCustomerModel finds a number that is not confirmed.
        binding.llUnverifiedPhoneLabelLayout.visibility = View.GONE
        // Opens the system settings page of this app so notifications can be enabled
        binding.openSettings.setOnClickListener {
            val packageName = requireContext().packageName
            // A "package" URI with this app's package name tells the details-settings screen which
            // app to open.
            val uri = Uri.fromParts("package", packageName, null)
            val openSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            openSettingsIntent.data = uri
            requireContext().startActivity(openSettingsIntent)
        }
        binding.openSettings.makeTextUnderline(getString(R.string.open_settings))
        // The user may change notification permission in system settings and come back, so
        // onResume repeats this check.
        initNotificationSettings()
    }

    override fun onResume() {
        super.onResume()
        initNotificationSettings()
    }

    private fun getContactSettings() {
        viewModel.getContactSettings()
    }

    private fun setupViewModel() {
        viewModel.initMutableLiveData()

        // The observers are bound to viewLifecycleOwner, so they stop once the view is destroyed
        // and never write to a binding that no longer has a view.
        viewModel.commSettingsLiveData.observe(viewLifecycleOwner) { customerPreferences ->
            handleCustomerPreferences(customerPreferences)
        }

        viewModel.customerDataLiveData.observe(viewLifecycleOwner) { customerModel ->
            handleCustomerModel(customerModel)
        }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) { loadingState ->
            handleLoadingState(loadingState!!)
        }
    }

    private fun handleCustomerPreferences(customerPreferences: CustomerPreferences?) {
        // A null value is ignored, so the earlier preferences and list stay in place.
        customerPreferences?.let {
            this.customerPreferences = it
            initPrefs(it.communicationPreferences)
        }
    }

    private fun handleCustomerModel(customerModel: CustomerModel?) {
        customerModel?.let {
            binding.tvVerifiedEmailContent.text = it.email
            binding.tvVerifiedPhoneContent.text = it.mobilePhone?.phoneNumber ?: ""
            // Reset on each update so that a label shown for an unconfirmed number disappears once
            // the number is confirmed or removed.
            binding.llUnverifiedPhoneLabelLayout.visibility = View.GONE

            // There are three cases. With no number the button reads Add, the remove icon is
            // hidden and a number is requested. With a confirmed number it reads Edit. With an
            // unconfirmed number it reads Verify, shows the unverified label and requests a
            // number.
            if (it.mobilePhone?.phoneNumber.isNullOrEmpty()) {
                binding.btnSendEmail.text = requireContext().getString(
                    R.string.rx_notification_settings_add
                )
                binding.btnSendEmail.contentDescription = requireContext()
                    .getString(R.string.add_phone_number)
                binding.ivRemoveVerifiedPhone.visibility = View.GONE
                requestPhoneNumber = true
            } else {
                if (it.isMobileConfirmed) {
                    requestPhoneNumber = false
                    binding.btnSendEmail.text = requireContext().getString(
                        R.string.rx_notification_settings_edit
                    )
                    binding.btnSendEmail.contentDescription = requireContext()
                        .getString(R.string.edit_phone_number)
                } else {
                    binding.btnSendEmail.text = requireContext().getString(
                        R.string.rx_notification_settings_verify
                    )
                    binding.btnSendEmail.contentDescription = requireContext()
                        .getString(R.string.verify_phone_number)
                    binding.llUnverifiedPhoneLabelLayout.visibility = View.VISIBLE
                    requestPhoneNumber = true
                }
                binding.ivRemoveVerifiedPhone.visibility = View.VISIBLE
            }
        }
    }

    private fun handleLoadingState(loadingState: LoadingState) {
        // LOADING shows the shimmer, ERROR shows the people-for-medication section and LOADED
        // shows the email title.
        when (loadingState) {
            LoadingState.LOADING -> {
                startLoading()
            }

            LoadingState.ERROR -> {
                showErrorState()
            }

            LoadingState.LOADED -> {
                showDataState()
            }
        }
    }

    private fun setupClickListeners() {
        binding.ivRemoveVerifiedPhone.setOnClickListener {
            showRemovePhoneNumberDialog()
        }
        binding.btnSendEmail.setOnClickListener {
            onPhoneNumberButtonClick()
        }
        binding.btnNotificationSettings.setOnClickListener {
            onNotificationSettingsClick()
        }
        binding.peopleForMedication.btnAddPatient.setOnClickListener {
            navigateToAddPatientSelection()
        }
    }

    private fun navigateToAddPatientSelection() {
        getNavController(R.id.navigation_contact_settings)?.navigate(
            R.id.action_add_patient_selection
        )
    }

    private fun showDataState() {
        binding.slLoadingState.root.stopShimmer()
        binding.slLoadingState.root.visibility = View.GONE
        binding.tvVerifiedEmailTitle.visibility = View.VISIBLE
        binding.peopleForMedication.root.visibility = View.GONE
    }

    private fun showErrorState() {
        binding.slLoadingState.root.stopShimmer()
        binding.slLoadingState.root.visibility = View.GONE
        binding.tvVerifiedEmailTitle.visibility = View.GONE
        // A feature check in the view model picks between two versions of the more-info text.
        val rxPatientMoreInfo = if (viewModel.isNewMinorPatientFlowEnabled()) {
            R.string.rx_patient_more_info_text_age
        } else {
            R.string.rx_patient_more_info_text
        }
        binding.peopleForMedication.tvMoreInfo.setText(rxPatientMoreInfo)
        binding.peopleForMedication.root.visibility = View.VISIBLE
    }

    private fun startLoading() {
        binding.slLoadingState.root.startShimmer()
        binding.slLoadingState.root.visibility = View.VISIBLE
        binding.tvVerifiedEmailTitle.visibility = View.GONE
        binding.peopleForMedication.root.visibility = View.GONE
    }

    private fun showRemovePhoneNumberDialog() {
        // The dialog is shown through the view model, and only its primary action removes the
        // number; no action is set for the secondary button.
        viewModel.showErrorDialog(
            CustomDialogData(
                title = requireContext().getString(R.string.remove_phone_number_title),
                body = requireContext().getString(R.string.remove_phone_number_body),
                primaryButtonText = requireContext().getString(R.string.remove),
                secondaryButtonText = requireContext().getString(R.string.no),
                primaryAction = {
                    removePhoneNumber()
                }
            )
        )
    }

    private fun removePhoneNumber() {
        viewModel.removePhoneNumber()
    }

    private fun onPhoneNumberButtonClick() {
        // An existing number is passed along when it is being verified or edited
        if (binding.btnSendEmail.text == requireContext()
                .getString(R.string.rx_notification_settings_verify)
            || binding.btnSendEmail.text == requireContext().getString(
                R.string.rx_notification_settings_edit
            )
        ) {
            val bundle = Bundle()
            // The text is taken as it is displayed, so it may include formatting added by the
            // watcher set up in setupPhoneNumberFormatting.
            bundle.putString("PHONE_NUM", binding.tvVerifiedPhoneContent.text.toString())
            getNavController(R.id.navigation_contact_settings)?.navigate(
                R.id.action_add_phone_number,
                bundle
            )
        } else {
            // The Add case opens the same screen with no arguments.
            getNavController(R.id.navigation_contact_settings)?.navigate(
                R.id.action_add_phone_number
            )
        }
    }

    private fun onNotificationSettingsClick() {
        val bundle = Bundle()
        // customerPreferences is lateinit. Until commSettingsLiveData has delivered a value none
        // are passed, and notification settings fetches them itself.
        if (this::customerPreferences.isInitialized) {
            // Gson turns the preferences into a JSON string because the bundle carries them as a
            // string.
            bundle.putString("CUSTOMER_PREFERENCES", Gson().toJson(customerPreferences))
        }
        // The flow code tells the destination that it was opened from settings.
        bundle.putInt("COMM_SETTINGS_FLOW", ViewTarget.SETTINGS.code)
        bundle.putBoolean("REQUEST_PHONE_NUMBER", requestPhoneNumber)
        // Only the Verify case passes the number here; unlike onPhoneNumberButtonClick, the Edit
        // case does not.
        if (binding.btnSendEmail.text == requireContext()
                .getString(R.string.rx_notification_settings_verify)
        ) {
            bundle.putString(
                "PHONE_NUM",
                binding.tvVerifiedPhoneContent.getText().toString()
            )
        }

        getNavController(R.id.navigation_contact_settings)?.navigate(
          R.id.action_notification_settings,
          bundle
        )
    }

    private fun setupPhoneNumberFormatting() {
        // The watcher reformats the number for the current locale each time handleCustomerModel
        // sets the text.
        binding.tvVerifiedPhoneContent.addTextChangedListener(PhoneNumberFormattingTextWatcher())
    }

    private fun initPrefs(
      commPreferences: List<CommunicationPreferences>
    ) {
        // Each preferences update builds a new adapter and layout manager, which replace the whole
        // list.
        val adapter = CommunicationPreferencesAdapter(commPreferences)
        binding.rvCommunication.adapter = adapter
        binding.rvCommunication.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun initNotificationSettings() {
        // The check stops this from touching the binding if onCreateView has not assigned it yet.
        if (this::binding.isInitialized) {
            try {
                if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                    binding.tvTitleUnableToGetPush.visibility = View.GONE
                    binding.openSettings.visibility = View.GONE
                } else {
                    binding.tvTitleUnableToGetPush.visibility = View.VISIBLE
                    binding.openSettings.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                binding.tvTitleUnableToGetPush.visibility = View.GONE
                binding.openSettings.visibility = View.GONE
            }
        }
    }

    private fun Button.makeTextUnderline(str: String) {
        val spannable = SpannableString(str)
        // The span runs from 0 to str.length, so it underlines the whole label, and flag 0 applies
        // no special span behaviour.
        spannable.setSpan(UnderlineSpan(), 0, str.length, 0)
        text = spannable
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_settings
    }

    override fun onDetach() {
        super.onDetach()
        // The LiveData is torn down when the fragment detaches from its activity, not when its
        // view is destroyed.
        viewModel.destroyMutableLiveData()
    }
}

/*
 * Shows each patient's choices for pickup-ready and refill-reminder alerts (push, text, email) in
 * a list and saves them. Setup reads the arguments, then loads preferences either from a JSON
 * argument or through viewModel.getContactSettings and commSettingsLiveData. Both paths keep the
 * loaded object in customerPreferences and a deep copy in viewModel.newCustomerPreferences, which
 * the list's switches edit through onCheckedChanged. The save button calls setCommSettings, and
 * when loadingLiveData reports LOADED or ERROR the fragment leaves the screen by a route that
 * depends on the flow. If the app's system notifications are off, push choices are cleared in the
 * working copy.
 */
package com.pelveno.pharmacyonline.ui.main.contact

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.pelveno.internal.internal.CustomDialogData
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.NotificationPreferencesAdapter
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyScreen
import androidx.core.app.NotificationManagerCompat
import com.pelveno.internal.internal.FragmentNotificationSettingsBinding
import com.pelveno.internal.internal.ViewTarget
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.customer.CommunicationPreferences
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationSettingsFragment :
    Hilt_NotificationSettingsFragment<NotificationSettingsViewModel>(),
    CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    private lateinit var binding: FragmentNotificationSettingsBinding
    override val viewModel: NotificationSettingsViewModel by viewModels()
    override val screenName = PharmacyScreen.NOTIFICATION_SETTINGS

    /**
     * The preferences as loaded, kept apart from the edited copy. setRecyclerView and
     * showAddPhonePopup read isConfirmed, so this must be assigned first; both loading paths
     * assign it before building the list.
     */
    private lateinit var customerPreferences: CustomerPreferences
    /**
     * Stays -1 until setupViews reads COMM_SETTINGS_FLOW. A missing argument yields 0 from
     * Bundle.getInt. ViewTarget.fromCode maps the value to the PATIENT or SETTINGS behaviour.
     */
    private var settingsFlow = -1
    private var requestPhoneNumber = false
    /**
     * Becomes null when the PHONE_NUM argument is absent. It decides whether a phone is required
     * and which dialog showAddPhonePopup builds.
     */
    private var phoneNumber: String? = ""

    override fun getLayoutId(): Int =
        R.layout.fragment_notification_settings

    @SuppressLint("UseGetLayoutInflater")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The theme is set on the inflater's context before inflating, so the inflated views
        // resolve MaterialTheme attributes.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Paired with initMutableLiveData in onViewCreated.
        viewModel.destroyMutableLiveData()
    }

    /**
     * Order matters: setupViews fills settingsFlow and the phone fields before
     * retrieveCustomerPreferences branches on them, and the observers are registered before any
     * fetch starts. The final check covers the JSON path, where the list already exists; after a
     * fetch, the observer repeats it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initMutableLiveData()
        setupViews()
        observeViewModel()
        retrieveCustomerPreferences()
        setSpannableText()
        checkSystemNotificationState()
    }

    @SuppressLint("NilAway")
    private fun checkSystemNotificationState() {
        try {
            // If newCustomerPreferences is still null because a fetch is pending, nothing is
            // cleared here. The commSettingsLiveData observer runs this check again once data
            // arrives, and any exception is swallowed.
            if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                viewModel.newCustomerPreferences?.communicationPreferences?.let {
                    for (commPreferences in it) {
                        commPreferences.rxReadyForPickupPreferences.hasSelectedPushNotifications = false
                        commPreferences.rxRefillReminderPreferences.hasSelectedPushNotifications = false
                    }
                }
                binding.recyclerViewPatients.adapter?.notifyDataSetChanged()
            }
        } catch (se: Exception) {
            // ignored
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews() {
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        // requireArguments throws if the fragment was created without arguments. A missing
        // REQUEST_PHONE_NUMBER reads as false.
        settingsFlow = requireArguments().getInt("COMM_SETTINGS_FLOW")
        requestPhoneNumber = requireArguments().getBoolean("REQUEST_PHONE_NUMBER")
        phoneNumber = requireArguments().getString("PHONE_NUM")

        // In the PATIENT flow the toolbar gets a skip item and a fixed title, and back presses are
        // consumed. The user can leave only by skipping or saving. Every other flow gets the
        // standard back toolbar.
        if (ViewTarget.fromCode(settingsFlow) == ViewTarget.PATIENT) {
            // Tied to viewLifecycleOwner at RESUMED, so the menu appears only while the fragment
            // is resumed and is removed with the view.
            toolbar.addMenuProvider(object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.skip_menu, menu)
                }

                @SuppressLint("NilAway")
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                    when (menuItem.itemId) {
                        R.id.skip_btn -> {
                            getNavController(R.id.navigation_notification_settings)?.navigate(
                                R.id.action_add_patient_confirmation
                            )
                            true
                        }
                        else -> false
                    }
            }, viewLifecycleOwner, Lifecycle.State.RESUMED)

            toolbar.title = requireActivity().getString(R.string.rx_add_patient)
            // This enabled callback swallows system back presses until the view lifecycle ends.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // do nothing
                    }
                })
        } else {
            val rxToolbarTitle = requireActivity().getString(R.string.rx_notification_settings_title)
            setupBackButtonToolbar(toolbar, rxToolbarTitle)
        }

        binding.button.setOnClickListener { setCommunicationSettings() }
    }

    private fun setSpannableText() {
        val rxTermsOfUse = resources.getString(R.string.rx_notification_settings_terms_of_use)
        val touSpan = resources.getString(R.string.rx_notification_settings_tou_span)
        // touSpan must occur in rxTermsOfUse. Otherwise indexOf returns -1 and the setSpan calls
        // below throw.
        val startSpanIndex = rxTermsOfUse.indexOf(touSpan)
        // The span covers exactly touSpan. For example, an index of 9 and a length of 12 give the
        // span 9..21.
        val endSpanIndex = startSpanIndex + touSpan.length
        val spannable = SpannableString(rxTermsOfUse)

        spannable.setSpan(null, startSpanIndex, endSpanIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Change Text Color
        val spannableColor = requireContext().getColor(R.color.color_1B5482)

        // Apply the color span
        spannable.setSpan(ForegroundColorSpan(spannableColor), startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Apply the underline span
        spannable.setSpan(UnderlineSpan(), startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        binding.notificationTermsOfUse.text = spannable
        binding.notificationTermsOfUse.movementMethod = LinkMovementMethod.getInstance()

        // The listener is on the whole TextView, so a tap anywhere on the text opens the policy
        // page. The span only colours and underlines the phrase.
        binding.notificationTermsOfUse.setOnClickListener {
            // Define your URL
            val url = "https://www.pharmacy.example/website-policies"
            PharmacyStatementHelper.openUri(url, requireContext())
        }
    }

    private fun setCommunicationSettings() {
        // Leaving the screen after a save is handled by the loadingLiveData observer, not here.
        viewModel.setCommSettings()
    }

    private fun observeViewModel() {
        viewModel.commSettingsLiveData.observe(
            viewLifecycleOwner
        ) { response ->
            response?.let {
                // Each emission replaces both the original and the working copy, so unsaved
                // toggles are discarded and a new adapter is built.
                customerPreferences = it
                viewModel.newCustomerPreferences = viewModel.deepCopy(customerPreferences)
                setRecyclerView(viewModel.newCustomerPreferences?.communicationPreferences)
                checkSystemNotificationState()
            }
        }

        // This stream only swaps the loading overlay and the main layout. loadingLiveData does the
        // same and also navigates away. A null value makes the !! throw.
        viewModel.settingsLoadingLiveData.observe(
            viewLifecycleOwner
        ) {
            when (it!!) {
                LoadingState.LOADING -> {
                    binding.loadingLayout.root.show()
                    binding.loadingLayout.root.visibility = View.VISIBLE
                    binding.mainLayout.visibility = View.GONE
                }
                LoadingState.ERROR,
                LoadingState.LOADED -> {
                    binding.loadingLayout.root.hide()
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.mainLayout.visibility = View.VISIBLE
                }
            }
        }

        viewModel.loadingLiveData.observe(
            viewLifecycleOwner
        ) {
            when (it!!) {
                LoadingState.LOADING -> {
                    binding.loadingLayout.root.show()
                    binding.loadingLayout.root.visibility = View.VISIBLE
                    binding.mainLayout.visibility = View.GONE
                }
                LoadingState.ERROR,
                LoadingState.LOADED -> {
                    binding.loadingLayout.root.hide()
                    binding.loadingLayout.root.visibility = View.GONE
                    binding.mainLayout.visibility = View.VISIBLE
                    // Both LOADED and ERROR leave the screen. SETTINGS pops back, and any other
                    // flow, PATIENT included, goes to the add-patient confirmation.
                    if (ViewTarget.fromCode(settingsFlow) == ViewTarget.SETTINGS) {
                        getNavController(R.id.navigation_notification_settings)?.popBackStack()
                    } else {
                        getNavController(R.id.navigation_notification_settings)?.navigate(
                            R.id.action_add_patient_confirmation
                        )
                    }
                }
            }
        }
    }

    private fun retrieveCustomerPreferences() {
        // SETTINGS uses the CUSTOMER_PREFERENCES JSON when present and fetches when it is null or
        // empty. PATIENT always fetches. Any other code loads nothing, so no list is shown.
        if (ViewTarget.fromCode(settingsFlow) == ViewTarget.SETTINGS) {
            val customerPreferencesGson = requireArguments().getString("CUSTOMER_PREFERENCES")
            if (customerPreferencesGson.isNullOrEmpty()) {
                viewModel.getContactSettings()
            } else {
                // Malformed JSON makes Gson throw here.
                customerPreferences = Gson().fromJson(customerPreferencesGson, CustomerPreferences::class.java)
                viewModel.newCustomerPreferences = viewModel.deepCopy(customerPreferences)
                setRecyclerView(viewModel.newCustomerPreferences?.communicationPreferences)
            }
        } else if (ViewTarget.fromCode(settingsFlow) == ViewTarget.PATIENT) {
            viewModel.getContactSettings()
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Each switch tag has the form "id:name". For example, "12:refill_text" sets
        // hasSelectedTextMessages in the refill reminder settings of every entry whose
        // patientNumber is 12. A non-numeric id throws NumberFormatException, a tag without ":"
        // throws IndexOutOfBoundsException, and an unknown name is ignored.
        val tagSplit = buttonView.tag.toString().split(":")
        val patientId = tagSplit[0].toInt()
        val buttonName = tagSplit[1]
        // While no working copy exists, toggles are dropped.
        if (viewModel.newCustomerPreferences != null) {
            viewModel.newCustomerPreferences?.communicationPreferences?.let {
                for (commPreferences in it) {
                    if (patientId == commPreferences.patientNumber) {
                        when (buttonName) {
                            "ready_push" -> commPreferences.rxReadyForPickupPreferences.hasSelectedPushNotifications = isChecked
                            "ready_text" -> commPreferences.rxReadyForPickupPreferences.hasSelectedTextMessages = isChecked
                            "ready_email" -> commPreferences.rxReadyForPickupPreferences.hasSelectedEmail = isChecked
                            "refill_push" -> commPreferences.rxRefillReminderPreferences.hasSelectedPushNotifications = isChecked
                            "refill_text" -> commPreferences.rxRefillReminderPreferences.hasSelectedTextMessages = isChecked
                            "refill_email" -> commPreferences.rxRefillReminderPreferences.hasSelectedEmail = isChecked
                        }
                    }
                }
            }
        }
    }

    private fun setRecyclerView(communicationPreferences: List<CommunicationPreferences>?) {
        // A phone is required when the caller asked for one or when PHONE_NUM was absent (null). A
        // present number with requestPhoneNumber false gives false.
        val isPhoneNumberRequired = requestPhoneNumber || phoneNumber == null
        // A null list becomes an empty list. The fragment is passed as the switch listener, and
        // showAddPhonePopup as the callback the adapter may invoke.
        val rxNotificationSettings = NotificationPreferencesAdapter(
            communicationPreferences.orEmpty(),
            this,
            isPhoneNumberRequired,
            customerPreferences.isConfirmed,
            ::showAddPhonePopup
        )
        binding.recyclerViewPatients.adapter = rxNotificationSettings
        binding.recyclerViewPatients.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun showAddPhonePopup() {
        // Confirmed customers never see the phone dialog.
        if (customerPreferences.isConfirmed) {
            return // mute popup
        }

        // Without a number the dialog asks to add one, and with a number it asks to verify it.
        // Both primary buttons lead to the same phone page.
        val dialogData =
            if (phoneNumber.isNullOrEmpty()) {
                CustomDialogData(
                    title = getString(R.string.add_number_for_text),
                    body = getString(R.string.add_number_for_text_dec),
                    primaryButtonText = getString(R.string.add_mobile_phone),
                    secondaryButtonText = getString(R.string.not_now),
                    primaryAction = ::navigateToAddPhoneNumberPage
                )
            } else {
                CustomDialogData(
                    title = getString(R.string.verify_number_for_text),
                    body = getString(R.string.verify_number_for_text_dec),
                    primaryButtonText = getString(R.string.verify_mobile_phone),
                    secondaryButtonText = getString(R.string.not_now),
                    primaryAction = ::navigateToAddPhoneNumberPage
                )
            }

        // The dialog is shown through the view model's showErrorDialog, even though this is not an
        // error.
        viewModel.showErrorDialog(dialogData)
    }

    @SuppressLint("NilAway")
    private fun navigateToAddPhoneNumberPage() {
        // A known number is passed on as PHONE_NUM. Otherwise the action runs with no arguments.
        if (!phoneNumber.isNullOrEmpty()) {
            val args = Bundle()
            args.putString("PHONE_NUM", phoneNumber)
            getNavController(R.id.navigation_notification_settings)?.navigate(
                R.id.action_add_phone_number, args
            )
        } else {
            getNavController(R.id.navigation_notification_settings)?.navigate(R.id.action_add_phone_number)
        }
    }
}

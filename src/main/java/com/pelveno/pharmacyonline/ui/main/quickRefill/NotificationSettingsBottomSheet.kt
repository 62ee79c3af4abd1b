/*
 * Shows a bottom sheet where the user edits, per patient number, email, push and text choices for
 * ready-for-pickup and refill-reminder alerts. initViews registers observers on the view model's
 * LiveData and then requests the stored settings. When the settings arrive, the sheet keeps the
 * received object, stores viewModel.deepCopy of it as newCustomerPreferences, and builds the list
 * from the received entries. Checkbox changes and the system notification check write only to
 * newCustomerPreferences. The save button asks the view model to send the settings, and a LOADED
 * state on loadingLiveData closes the sheet.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.content.res.Resources
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.internal.internal.BaseBottomSheetFragment
import com.pelveno.internal.internal.LoadingState
import androidx.core.app.NotificationManagerCompat
import com.pelveno.internal.internal.NotificationPreferencesAdapter
import com.pelveno.internal.internal.NotificationSettingsBottomsheetBinding
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.customer.CommunicationPreferences
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import com.pelveno.pharmacyonline.ui.main.contact.NotificationSettingsViewModel

class NotificationSettingsBottomSheet() : BaseBottomSheetFragment(),
    CompoundButton.OnCheckedChangeListener{

    /**
     * Set only through the one-argument constructor; the no-argument constructor leaves it unset,
     * which onCreate checks before anything uses it.
     */
    private lateinit var viewModel: NotificationSettingsViewModel
    private lateinit var binding: NotificationSettingsBottomsheetBinding
    /**
     * Holds the settings as last delivered by commSettingsLiveData; within this class it is only
     * written, never read.
     */
    private var customerPreferences: CustomerPreferences? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /**
     * The no-argument primary constructor stays for the framework, which rebuilds fragments
     * without arguments, so only this path supplies a view model.
     */
    constructor(viewModel: NotificationSettingsViewModel) : this() {
        this.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system rebuilds has no view model, so it closes; the user opens it again.
        if (!::viewModel.isInitialized) dismiss()
    }

    /**
     * If the system has notifications switched off for the app, this clears both push flags on
     * every patient entry of newCustomerPreferences and redraws the list. While
     * newCustomerPreferences is still null, as on the first call from initViews, the safe calls
     * make it do nothing.
     */
    private fun checkSystemNotificationState() {
        try {
            val notificationPermissions = NotificationManagerCompat.from(requireContext())
            if (!notificationPermissions.areNotificationsEnabled()) {
                val communicationPreferences = viewModel.newCustomerPreferences
                communicationPreferences?.communicationPreferences?.forEach { communicationPreferences ->
                    communicationPreferences.rxReadyForPickupPreferences.hasSelectedPushNotifications =
                        false
                    communicationPreferences.rxRefillReminderPreferences.hasSelectedPushNotifications =
                        false
                }
                binding.pharmacyNotificationSettingsRecyclerView.adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {

        }
    }

    private fun observeViewModel() {
        // Each delivery replaces newCustomerPreferences with a fresh copy, so toggles not yet
        // saved are dropped. The list is rebuilt, and the system check runs again on the new copy.
        viewModel.commSettingsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                customerPreferences = it
                viewModel.newCustomerPreferences = viewModel.deepCopy(it)
                setRecyclerView(it.communicationPreferences)
                checkSystemNotificationState()

            }
        }

        // Tracks the settings fetch. LOADING hides the content behind the shimmer, and ERROR and
        // LOADED both bring the content back.
        viewModel.settingsLoadingLiveData.observe(viewLifecycleOwner){state ->
            when (state) {
                LoadingState.LOADING -> {
                    binding.shimmerViewContainer.root.startShimmer()
                    binding.shimmerViewContainer.root.visibility = View.VISIBLE
                    binding.notificationSettingScrollView.visibility = View.GONE
                }
                LoadingState.ERROR -> {
                    binding.shimmerViewContainer.root.stopShimmer()
                    binding.shimmerViewContainer.root.visibility = View.GONE
                    binding.notificationSettingScrollView.visibility = View.VISIBLE
                }
                LoadingState.LOADED -> {
                    binding.shimmerViewContainer.root.stopShimmer()
                    binding.shimmerViewContainer.root.visibility = View.GONE
                    binding.notificationSettingScrollView.visibility = View.VISIBLE
                }
            }
        }

        // Handled like the fetch states above, except that LOADED also dismisses the sheet; no
        // other state here closes it.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {state ->
            when (state) {
                LoadingState.LOADING -> {
                    binding.shimmerViewContainer.root.startShimmer()
                    binding.shimmerViewContainer.root.visibility = View.VISIBLE
                    binding.notificationSettingScrollView.visibility = View.GONE
                }
                LoadingState.ERROR -> {
                    binding.shimmerViewContainer.root.stopShimmer()
                    binding.shimmerViewContainer.root.visibility = View.GONE
                    binding.notificationSettingScrollView.visibility = View.VISIBLE
                }
                LoadingState.LOADED -> {
                    binding.shimmerViewContainer.root.stopShimmer()
                    binding.shimmerViewContainer.root.visibility = View.GONE
                    binding.notificationSettingScrollView.visibility = View.VISIBLE
                    dismiss()
                }
            }
        }

    }


    private fun retrieveCustomerPreferences() {
        viewModel.getContactSettings()
    }

    private fun setCommunicationSettings() {
        viewModel.setCommSettings()
    }

    private fun setRecyclerView(communicationPreferences: List<CommunicationPreferences>) {
        // The sheet is passed in as a CompoundButton.OnCheckedChangeListener, which is how row
        // toggles can reach onCheckedChanged.
        val adapter = NotificationPreferencesAdapter(communicationPreferences,this,false,false,null)

        binding.pharmacyNotificationSettingsRecyclerView.adapter = adapter
        binding.pharmacyNotificationSettingsRecyclerView.layoutManager =
            LinearLayoutManager(requireContext())
    }

    /**
     * Turns the phrase named by rx_notification_settings_tou_span inside the terms text into a
     * coloured, underlined link that opens the website policies page.
     */
    private fun setSpannableText() {
        val string =  resources.getString(R.string.rx_notification_settings_terms_of_use)
        val spans = resources.getString(R.string.rx_notification_settings_tou_span)
        val startPosition = string.indexOf(spans)
        // The span covers exactly the phrase. For example, a phrase of length 12 at index 9 gives the
        // range 9 to 21. If the phrase is absent (start -1), setSpan throws.
        val endPosition = startPosition + spans.length
        val spannableString = SpannableString(string)

        val clickableSpan = object :
            ClickableSpan() {
            override fun onClick(widget: View) {
                PharmacyStatementHelper.openUri(
                    "https://www.store.example/website-policies",
                    requireContext()
                )
            }
        }

        // The click span excludes text inserted at either edge, while colour and underline extend
        // over text inserted at the start. The string is never edited here, so this does not
        // change what is shown.
        spannableString.setSpan(clickableSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.color_1B5482)), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(UnderlineSpan(), startPosition, endPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.policyText.text = spannableString
        // Without LinkMovementMethod, the TextView does not pass taps on to the ClickableSpan.
        binding.policyText.movementMethod = LinkMovementMethod.getInstance()

    }

    override fun getLayoutId() = R.layout.notification_settings_bottomsheet
    /**
     * Observers are registered before the fetch starts so that its results reach the UI. The final
     * system check does nothing until settings exist, and the settings observer runs it again.
     */
    override fun initViews() {
        super.initViews()

        binding.saveBtn.setOnClickListener {
            setCommunicationSettings()
        }

        binding.backBtn.setOnClickListener {
            dismiss()
        }
        observeViewModel()
        retrieveCustomerPreferences()
        setSpannableText()
        checkSystemNotificationState()
    }

    /**
     * Maps one toggle to one flag on the matching patient entries. For the tag "12:refill_text",
     * every entry with patientNumber 12 gets rxRefillReminderPreferences.hasSelectedTextMessages
     * set to isChecked. An unknown key changes nothing, while a tag with no colon or a non-numeric
     * number throws.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Tag format: "<patientNumber>:<preferenceKey>"
        val viewId = buttonView.tag.toString().split(":")
        val patientNumber = viewId[0].toInt()
        val id = viewId[1]

        viewModel.newCustomerPreferences?.communicationPreferences?.forEach {
            if(patientNumber == it.patientNumber){
                when (id) {
                    "ready_email" -> {
                        it.rxReadyForPickupPreferences.hasSelectedEmail = isChecked
                    }
                    "refill_email" -> {
                        it.rxRefillReminderPreferences.hasSelectedEmail = isChecked
                    }
                    "ready_push" -> {
                        it.rxReadyForPickupPreferences.hasSelectedPushNotifications = isChecked
                    }
                    "ready_text" -> {
                        it.rxReadyForPickupPreferences.hasSelectedTextMessages = isChecked
                    }
                    "refill_push" -> {
                        it.rxRefillReminderPreferences.hasSelectedPushNotifications = isChecked
                    }
                    "refill_text" -> {
                        it.rxRefillReminderPreferences.hasSelectedTextMessages = isChecked
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NotificationSettingsBottomsheetBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated root sits inside the sheet's container, and BottomSheetBehavior is taken
        // from that parent rather than from the root.
        val view = view.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(view)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Fixes the content to the full display height less actionbarHeight. For example, 2400 px
        // minus 168 gives 2232 px as both minimum and maximum, so the expanded sheet keeps that
        // size whatever the list length.
        val displayMetrics = Resources.getSystem().displayMetrics
        val heightPixels = displayMetrics.heightPixels
        val maxHeight = heightPixels - actionbarHeight
        binding.notificationSettingsContainer.maxHeight = maxHeight
        binding.notificationSettingsContainer.minHeight = maxHeight
        binding.scrollViewContentFrameLayout.minimumHeight = maxHeight
    }
}

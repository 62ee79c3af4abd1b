/*
 * Shows the result of a quick refill order that arrives as a JSON string in the fragment arguments
 * under "RX_REFILL_ORDER_RESULT". initViews runs the steps in a fixed order: hide both sections,
 * parse the order, fill the views, then set the title, because populateViews sets the success and
 * failure flags that updateStatusTitle reads. Successful refills fill a section with
 * prescriptions, pickup time, pharmacy details and a directions link; error and warning refills
 * are grouped by statusReason into a list. While the view lives, the view model's loading flow is
 * collected so that each true value opens the sign-up dialog. The Done button and the back button
 * both mark quick refill as completed and navigate back.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseViewModelFragment
import com.pelveno.internal.internal.ConfirmationDialog
import com.pelveno.internal.internal.DialogData
import com.pelveno.internal.internal.FragmentQuickRefillConfirmationBinding
import com.pelveno.internal.internal.NotificationSettingsBottomSheet
import com.pelveno.internal.internal.RefillErrorAdapter
import com.pelveno.internal.internal.RefillErrorGroup
import com.pelveno.internal.internal.RxSummaryHelper
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.UrlLauncher
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacySummaryModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefill
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefillOrderResult
import com.pelveno.pharmacyonline.ui.main.contact.NotificationSettingsViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch

/*
* class which holds the QuickRefillConfirmationFragment file data and handles the UI and logic for it. 
*/
class QuickRefillConfirmationFragment :
    BaseViewModelFragment<QuickRefillConfirmationViewModel>() {

    /**
     * Assigned in onCreateView; every view access below depends on onCreateView having run first.
     */
    private lateinit var binding: FragmentQuickRefillConfirmationBinding

    /**
     * Both flags stay false until populateViews derives them from the parsed lists;
     * updateStatusTitle reads them afterwards.
     */
    private var hasSuccessfulRefills = false
    private var hasFailedRefills = false

    /**
     * Set only when there are successful refills; openDirections later reads its coordinates as
     * the destination.
     */
    private var pickupFacility: PharmacySummaryModel? = null
    private var orderResult: RxRefillOrderResult? = null
    private var successfulRefills: List<RxRefill>? = null
    /**
     * Error refills followed by warning refills, combined in parseOrderResult.
     */
    private var failedRefills: List<RxRefill>? = null


    /**
     * Both view models are scoped to this fragment and created on first access through the
     * delegate.
     */
    private val viewModelDelegate: Lazy<QuickRefillConfirmationViewModel> = viewModels { getDefaultViewModelProviderFactory() }

    private val notificationViewModelDelegate: Lazy<NotificationSettingsViewModel> =
        viewModels { defaultViewModelProviderFactory }

    override val viewModel: QuickRefillConfirmationViewModel get() = viewModelDelegate.value

    private val notificationViewModel: NotificationSettingsViewModel
        get() = notificationViewModelDelegate.value

    override fun getLayoutId(): Int = R.layout.fragment_quick_refill_confirmation

    override val screenName: PharmacyScreen = PharmacyScreen.QUICK_REFILL_CONFIRMATION

    override fun initViews() {
        super.initViews()
        // Preferences are cleared before any data is loaded, so the loads start from cleared
        // preferences.
        viewModel.clearPreferences()
        viewModel.loadData()
        notificationViewModel.loadData()

        // Collection stops with the view lifecycle; RefillStatusCollector opens the sign-up dialog
        // whenever loading emits true.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loading.collect(RefillStatusCollector(this@QuickRefillConfirmationFragment))
        }

        setupToolbar()
        hideRefillSections()
        parseOrderResult()
        populateViews()
        updateStatusTitle()
        bindActionButton()

        // The callback is tied to this fragment's lifecycle, so it is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.prefs.setQuickRefillCompleted(true)
                    navigateBack()
                }
            },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The theme is applied to the inflater's context before inflating, so the inflated views
        // use the Material theme.
        inflater.context.setTheme(R.style.MaterialTheme)
        binding = FragmentQuickRefillConfirmationBinding.inflate(inflater)
        return binding.root
    }

    override fun onLocationDenied() = Unit

    /**
     * latitude and longitude give the user's position as the start point; the destination comes
     * from pickupFacility.
     */
    override fun openDirections(latitude: String, longitude: String) {
        UrlLauncher.openUrl(
            "http://maps.google.com/maps?t=m&saddr=${latitude},${longitude}&daddr=${pickupFacility?.latitude}," +
                "${pickupFacility?.longitude}",
            requireContext(),
        )
    }

    override fun onDetach() {
        super.onDetach()
        // Both view models are released when the fragment detaches from its activity.
        viewModel.release()
        notificationViewModel.release()
    }

    private fun setupToolbar() {
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setTitle("")
        }
    }

    private fun updateStatusTitle() {
        val resources = requireActivity().resources

        // With no successful and no failed refills, none of the cases match and the title keeps
        // its layout text.
        when {
            hasSuccessfulRefills && !hasFailedRefills -> {
                binding.statusTitle.text = resources.getString(R.string.quick_refill_submitted)
            }
            hasSuccessfulRefills && hasFailedRefills -> {
                binding.statusTitle.text = resources.getString(R.string.quick_refill_eligible_submitted)
            }
            !hasSuccessfulRefills && hasFailedRefills -> {
                binding.statusTitle.text = resources.getString(R.string.quick_refill_rx_not_eligible)
            }
        }
    }

    /**
     * Both sections start hidden; populateViews shows only those that have content.
     */
    private fun hideRefillSections() {
        binding.run {
            successSection.visibility = View.GONE
            errorSection.visibility = View.GONE
        }
    }

    private fun parseOrderResult() {
        // If the argument is missing, every list stays null and the screen shows no section.
        arguments?.getString("RX_REFILL_ORDER_RESULT")?.let { json ->
            orderResult = Gson().fromJson(json, RxRefillOrderResult::class.java)
            orderResult?.let { order ->
                successfulRefills = order.successfulRefills
                // Missing error or warning lists count as empty, so failedRefills is never null
                // once an order has been parsed.
                val errorRefills = order.errorRefills ?: emptyList()
                val warningRefills = order.warningRefills ?: emptyList()
                failedRefills = errorRefills + warningRefills
            }
        }
    }

    private fun populateViews() {
        hasSuccessfulRefills = successfulRefills?.any() ?: false
        hasFailedRefills = failedRefills?.any() ?: false

        // The attempt counter goes up only when every refill succeeded; a mixed result leaves it
        // unchanged.
        if (hasSuccessfulRefills && !hasFailedRefills) {
            incrementAttemptCount()
        }

        if (!successfulRefills.isNullOrEmpty()) {
            binding.run {
                successSection.visibility = View.VISIBLE
                prescriptionList.text = buildRxNumbersText(successfulRefills)
                pickupDate.text = formatPromisedDate(orderResult?.promisedDateTime)
                pickupFacility = orderResult?.pickupFacility
                pharmacyName.text = pickupFacility?.shoppingCenterName
                pharmacyAddress.text = formatAddress(
                    pickupFacility?.address,
                    pickupFacility?.city,
                    pickupFacility?.state,
                    pickupFacility?.zip,
                )
                pharmacyPhone.text = pickupFacility?.phone

                // The notification settings entry appears only when the session has a phone
                // number.
                val phone = viewModel.sessionManager.getPhoneNumber()
                if (phone.isNullOrEmpty()) {
                    notificationSettings.visibility = View.GONE
                } else {
                    notificationSettings.visibility = View.VISIBLE
                    notificationSettings.setOnClickListener {
                        // Data is reloaded on each tap so the bottom sheet opens with current
                        // settings.
                        notificationViewModel.loadData()
                        NotificationSettingsBottomSheet(notificationViewModel)
                            .show(requireActivity().supportFragmentManager, "NotificationSettingsBottomSheet")
                    }
                }

                setUnderlinedText(getDirection, requireActivity().getString(R.string.rx_find_pharmacy_get_direction))
                getDirection.setOnClickListener {
                    requestCurrentLocation()
                }
            }
        }

        if (!failedRefills.isNullOrEmpty()) {
            // groupBy keeps keys in the order they first appear, so each reason becomes one group
            // with its refills; refills without a reason share a null-keyed group.
            val errorMap = failedRefills?.groupBy { it.statusReason }

            if (!errorMap.isNullOrEmpty()) {
                val errorList = errorMap.map { RefillErrorGroup(it.key, it.value) }

                if (errorList.any()) {
                    val adapter = RefillErrorAdapter(errorList = errorList, cacheService = viewModel.cacheService)
                    binding.errorRecyclerView.run {
                        this.adapter = adapter
                        layoutManager = LinearLayoutManager(requireContext())
                    }
                    binding.errorSection.visibility = View.VISIBLE
                }
            }
        }

        // The cache is cleared only after RefillErrorAdapter has been given the cache service and
        // the product names have been read from it.
        if (hasSuccessfulRefills) {
            viewModel.clearCache()
        }
    }

    private fun bindActionButton() {
        // flagMissingSession runs after completion is recorded and before leaving the screen.
        binding.doneButton.setOnClickListener {
            viewModel.prefs.setQuickRefillCompleted(true)
            viewModel.flagMissingSession()
            navigateBack()
        }
    }

    /**
     * Called by RefillStatusCollector. Yes navigates to registration; No calls onSignupDeclined
     * and then dismissSignupPrompt.
     */
    internal fun showSignupDialog() {
        // The controller is captured now, so the positive action uses it later without looking it
        // up again.
        val navController = findNavController()
        val action = {
            viewModel.onSignupDeclined()
            viewModel.dismissSignupPrompt()
        }
        val data = DialogData(
            title = resources.getString(R.string.quick_refill_signup_title),
            description = resources.getString(R.string.quick_refill_signup_message),
            positive = resources.getString(R.string.quick_refill_signup_yes),
            negative = resources.getString(R.string.quick_refill_signup_no),
            setPositive = {
                navController.navigate(R.id.action_global_registration)
            },
        )
        val dialog = ConfirmationDialog.newInstance(data, setNegative = action)
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    private fun incrementAttemptCount() {
        // Reads the stored count and writes it back one higher.
        val count = viewModel.prefs.getQuickRefillAttempts() + 1
        viewModel.prefs.setQuickRefillAttempts(count)
    }

    /**
     * Each refill adds a line with the product name when one is found, then the template and the
     * Rx number; for example, name "X", template "Rx" and number 123 give "X\nRx 123\n". Without a
     * name only "Rx 123\n" is added.
     */
    private fun buildRxNumbersText(refills: List<RxRefill>?): String {
        var template = getText(R.string.rx_prescriptions_rx)
        var list = ""

        refills?.forEach { refill ->
            val productName = findProductName(refill.rxNumber)

            list += if (!productName.isNullOrEmpty()) {
                "$productName\n$template ${refill.rxNumber}\n"
            } else {
                "$template ${refill.rxNumber}\n"
            }

            // For refills whose statusReason is "14", one extra line with the
            // quick_refill_error_status_15 text follows the refill's lines.
            if (refill.statusReason == "14") {
                val statusText = getString(R.string.quick_refill_error_status_15)
                list += "$statusText\n"
            }
        }

        return list
    }

    private fun formatPromisedDate(date: String?): String {
        val isoFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
        // Used when the pickup time is neither later today nor tomorrow; this includes a time
        // earlier today.
        val targetFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy 'after' hh:mm a")
        // Parsing with an offset formatter into LocalDateTime keeps the wall-clock time written in
        // the string and drops the offset, and that time is then compared with the device's local
        // date and time.
        val dateTime = LocalDateTime.parse(date, isoFormatter)
        val today = LocalDate.now()
        val currentTime = LocalTime.now()
        val tomorrow = today.plus(1, ChronoUnit.DAYS)

        return when {
            // "Today" applies only when the time is still ahead; for example, 14:30 against a
            // current time of 10:00 prints 02:30 PM through today_at.
            dateTime.toLocalDate() == today && dateTime.toLocalTime().compareTo(currentTime) > 0 -> {
                String.format(
                    requireContext().getString(R.string.today_at),
                    dateTime.format(DateTimeFormatter.ofPattern("hh:mm a")),
                )
            }

            dateTime.toLocalDate() == tomorrow -> {
                String.format(
                    requireContext().getString(R.string.tomorrow_at),
                    dateTime.format(DateTimeFormatter.ofPattern("hh:mm a")),
                )
            }

            else -> {
                dateTime.format(targetFormatter)
            }
        }
    }

    // Cached summaries are searched in order; the first match supplies the name.
    private fun findProductName(rxNumber: String?): String? {
        val rx4List = RxSummaryHelper.getRxSummaries(cacheService = viewModel.cacheService)
        // With no cached summaries, or no match, the result is an empty string, which
        // buildRxNumbersText treats the same as null.
        if (rx4List.isEmpty()) return ""

        for (rx4 in rx4List) {
            val matchedItem = rx4.rxList.find { it.rxNumber == rxNumber }
            if (matchedItem != null) return matchedItem.productName
        }
        return ""
    }

    private fun setUnderlinedText(textView: TextView, text: String) {
        val spannable = SpannableString(text)
        // The span covers the whole text, from index 0 to its length.
        spannable.setSpan(UnderlineSpan(), 0, text.length, 0)
        textView.text = spannable
    }
}

/*
 * Shows one prescription's details and lets the user pay, refill, archive or set a dosage reminder
 * for it. Arguments carry the patient names and a JSON summary, and optionally a JSON detail; with
 * no detail, it is requested from the view model and arrives through rxSummaryLiveData. Either way
 * setRxDetail fills the fields, while setTrackerStatus and setupDiscountAvailability work from the
 * summary's status and pay state. The initMutableLiveData call in initViews is paired with
 * destroyMutableLiveData in onDetach, and the click handlers read fields that initViews fills.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.internal.internal.AnalyticsEvent
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.EventType
import com.pelveno.internal.internal.FragmentPrescriptionsBinding
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.RefillType
import com.pelveno.internal.internal.ReminderData
import com.pelveno.internal.internal.ReminderState
import com.pelveno.internal.internal.RxHistoryAdapter
import com.pelveno.internal.internal.RxTrackerStatus
import com.pelveno.internal.internal.AnalyticsLogger
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.PrescriberModel
import com.pelveno.pharmacyonline.data.model.rx.RxDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxHistoryModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.cache.RxCache
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData

class PrescriptionsDetailsFragment : Hilt_PrescriptionsDetailsFragment<PrescriptionDetailsViewModel>() {

    /**
     * Set in onCreateView, so every helper that touches views must run after it.
     */
    private lateinit var binding: FragmentPrescriptionsBinding
    override val viewModel: PrescriptionDetailsViewModel by viewModels()

    override val screenName = PharmacyScreen.PRESCRIPTIONS_DETAILS

    override fun getLayoutId(): Int = R.layout.fragment_prescriptions

    private var patientNumber: Int = 0
    private var rxStatus: Int = 0
    /**
     * Nullable because the summary's payState can be null, which setTrackerStatus treats as a case
     * of its own.
     */
    private var payState: Int? = 0
    private lateinit var rxSummaryItemModel: RxSummaryItemModel
    /**
     * Filled either from the RX_DETAIL_MODEL argument or from rxSummaryLiveData, and only used to
     * decide whether a fetch is needed.
     */
    private var rxDetailModel: RxDetailModel? = null
    private var patientName = ""
    private var lastName = ""
    private var rxName = ""
    private var rxNumber = ""
    /**
     * Filled by setRxDetail from the ready-Rx cache and read later by the pay click handler, so
     * the bundle gets whatever value was set most recently.
     */
    private var pharmacyName = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPrescriptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        super.initViews()

        // Paired with destroyMutableLiveData in onDetach.
        this.viewModel.initMutableLiveData()

        // Both LOADED and ERROR hide the shimmer, so a failed request still shows the content
        // layout.
        this.viewModel.loadingLiveData.observe(this.viewLifecycleOwner) { loadingState ->
            when (loadingState) {
                LoadingState.LOADING -> this.startLoading()
                LoadingState.LOADED, LoadingState.ERROR -> this.stopLoading()
            }
        }

        // Registered before the arguments are read, so a fetch started below is already observed
        // when its result arrives.
        this.viewModel.rxSummaryLiveData.observe(this.viewLifecycleOwner) { detailModel ->
            this.rxDetailModel = detailModel
            this.setRxDetail(detailModel)
        }

        // Shows the content layout at once, so cached arguments display without a shimmer.
        stopLoading()

        val bundle = this.arguments
        val gson = Gson()

        // The !! makes PATIENT_NAME and LAST_NAME required arguments; a missing one throws here.
        this.patientName = bundle?.getString("PATIENT_NAME")!!
        this.lastName = bundle?.getString("LAST_NAME")!!
        // RX_SUMMARY_ITEM_MODEL must also be present in practice, because rxSummaryItemModel is
        // lateinit and read below by getPrescriptionDetails and later by setRxDetail and the click
        // handlers.
        val refillableString = bundle.getString("RX_SUMMARY_ITEM_MODEL")
        refillableString?.let {
            this.rxSummaryItemModel = gson.fromJson(it, RxSummaryItemModel::class.java)
            this.rxNumber = this.rxSummaryItemModel.rxNumber
            this.patientNumber = this.rxSummaryItemModel.patientNumber
            this.rxName = this.rxSummaryItemModel.productName
            this.rxStatus = this.rxSummaryItemModel.status
            this.payState = this.rxSummaryItemModel.payState
        }

        val detailString = bundle.getString("RX_DETAIL_MODEL")
        detailString?.let {
            this.rxDetailModel = gson.fromJson(it, RxDetailModel::class.java)
        }

        // A cached detail is drawn at once; otherwise the view model is asked to load it and the
        // rxSummaryLiveData observer draws it.
        if (rxDetailModel == null) {
            this.viewModel.getPrescriptionDetails(this.rxSummaryItemModel)
        } else {
            this.setRxDetail(this.rxDetailModel!!)
        }

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        val heading = this.getString(R.string.rx_prescriptions_rx_heading, this.rxNumber)
        setupBackButtonToolbar(toolbar, heading)

        this.binding.productNameText.text = this.rxName

        // Uses the summary status, not the detail, so the tracker layout is set even while the
        // detail is still loading.
        this.setTrackerStatus(this.rxStatus, this.payState)
        setupDiscountAvailability()
    }

    private fun bindViewModel() {

        // The reminder feature flag is read once, when the view is bound.
        this.binding.reminderButton.visibility =
            if (this.viewModel.pref.isReminderFeature()) View.VISIBLE else View.GONE
        // Sends the medicine and patient name to the reminder setup as JSON, with ReminderState.RX
        // marking a prescription reminder.
        this.binding.reminderButton.setOnClickListener {
            val reminderData = ReminderData()
            reminderData.medicine = this.rxName
            reminderData.name = this.patientName

            val jsonReminderData = Gson().toJson(reminderData)

            val bundle = Bundle()
            bundle.putInt("PATIENT_NUMBER", this.patientNumber)
            bundle.putString("REMINDER_DATA", jsonReminderData)
            bundle.putInt("REMINDER_STATE", ReminderState.RX.value)

            this.findNavController().navigate(R.id.action_dosage_reminder_setup, bundle)
        }

        this.binding.seeCouponPricingText.setOnClickListener {
            viewModel.analyticsService.trackButtonClick(
                eventContext = AnalyticsEvent.RX_SENSE_SHOW_SAVINGS_CLICKED,
                screenName = PharmacyScreen.PRESCRIPTIONS_DETAILS
            )

            val navController = getNavController(R.id.navigation_prescription_details)
            navController?.navigate(R.id.action_open_save_rx_sense)
        }

        // Patient names are uppercased before being passed to the refill flow together with the
        // full summary model.
        this.binding.refillButton.setOnClickListener {
            AnalyticsLogger.clickButton("Refill")
            val refillData = RefillExistingRxData(
                refillRxSelectionType = RefillType.Existing,
                rxSummaryItemModel = this@PrescriptionsDetailsFragment.rxSummaryItemModel,
                patientName = this.patientName.uppercase(),
                lastName = this.lastName.uppercase()
            )
            val jsonRefillableModel = Gson().toJson(refillData)

            val bundle = Bundle()
            bundle.putString("REFILLABLE_PRESCRIPTIONS", jsonRefillableModel)
            bundle.putBoolean("SELECTED_RX", true)

            this.findNavController().navigate(R.id.action_quick_existing_rx, bundle)
        }

        // The identifier sent is rxNumber, then a dash, then the facility id, together with the
        // current isHidden value that the view model uses to choose the direction of the toggle.
        binding.archiveButton.setOnClickListener {
            AnalyticsLogger.clickButton("Archive")
            startLoading()
            viewModel.toggleRxArchive(
                "$rxNumber-${rxSummaryItemModel.facilityId}"
                , patientNumber
                , rxSummaryItemModel.isHidden
            )
        }

        // Toggle archive
        viewModel.rxArchiveResponseLiveData.observe(viewLifecycleOwner) { success ->
            stopLoading()
            // Only an explicit true flips isHidden locally; false or null leave the model and the
            // button label unchanged.
            if (success == true) {
                rxSummaryItemModel.isHidden = !rxSummaryItemModel.isHidden
                if (rxSummaryItemModel.isHidden) binding.archiveButton.text =
                    this.getString(R.string.rx_prescriptions_unarchive)
                else binding.archiveButton.text = this.getString(R.string.rx_prescriptions_archive)
                navigateToPrescriptions()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Releases the LiveData created by initMutableLiveData in initViews.
        this.viewModel.destroyMutableLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click listeners and the archive observer are wired here, once per view.
        bindViewModel()
    }

    private fun calculateStatus(rxStatus: Int): RxTrackerStatus {
        // Maps the integer summary status to a tracker state; for example 6 gives ARCHIVE, while 5
        // or any unlisted value gives NONE.
        return when (rxStatus) {
            0 -> RxTrackerStatus.READY
            1 -> RxTrackerStatus.IN_PROGRESS
            2 -> RxTrackerStatus.OVERDUE
            3 -> RxTrackerStatus.DUE
            4 -> RxTrackerStatus.PICKED_UP
            6 -> RxTrackerStatus.ARCHIVE
            else -> RxTrackerStatus.NONE
        }
    }

    private fun formatDecimalPoints(amount: Double?): String? {
        return amount?.let { String.format("", it) }
    }

    /**
     * Returns an empty string when there is no amountDue. Otherwise a leading "$" is stripped and
     * the rest parsed, so "$12.50" is parsed from "12.50", while an unparseable value such as
     * "N/A" falls back to the raw string.
     */
    private fun getFormattedPrice(rxSummary: RxDetailModel?): String {
        var totalPrice: String? = ""

        rxSummary?.amountDue?.let {
            val price = it.removePrefix("$")
            totalPrice = formatDecimalPoints(price.toDoubleOrNull())
            if (totalPrice == null) totalPrice = it
        }
        return totalPrice!!
    }

    /**
     * Null or empty input gives an empty spannable with no spans. Otherwise the whole text is made
     * clickable and passed to PharmacyStatementHelper.dialPhone when tapped.
     */
    private fun getSpannableLinkText(text: String?): Spannable {
        if (text.isNullOrEmpty()) return SpannableString("")

        val spannable = SpannableString(text)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PharmacyStatementHelper.dialPhone(text, requireContext())
            }
        }

        val linkColor = requireContext().getColor(R.color.color_1B5482)
        spannable.setSpan(clickableSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(linkColor), 0, text.length - 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(), 0, text.length - 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return spannable
    }

    private fun setPrescriber(prescriber: PrescriberModel?) {
        prescriber?.let { prescription ->
            this@PrescriptionsDetailsFragment.binding.prescriberNameText.text = prescription.name

            // Only the first phone of the prescriber is shown, and only when the list is
            // non-empty.
            if (prescription.phones.isNotEmpty()) {
                val phoneNumber = prescription.phones[0].phoneNumber
                this@PrescriptionsDetailsFragment.binding.prescriberPhoneText.text = getSpannableLinkText(phoneNumber)
                // The watcher is attached after the text is set, so it reacts only to later text
                // changes.
                this@PrescriptionsDetailsFragment.binding.prescriberPhoneText.addTextChangedListener(
                    PhoneNumberFormattingTextWatcher()
                )
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it the
                // number would not dial.
                this@PrescriptionsDetailsFragment.binding.prescriberPhoneText.movementMethod =
                    LinkMovementMethod.getInstance()
            }
        }
    }

    private fun setRxDetail(rxSummary: RxDetailModel?) {
        this.binding.productNameText.text = rxSummary?.productName
        // setRxDetail only hides priceText here and never makes it visible again; visibility
        // otherwise comes from setTrackerStatus.
        if (rxSummary?.amountDue.isNullOrEmpty()) this.binding.priceText.visibility = View.GONE
        else this.binding.priceText.text = getFormattedPrice(rxSummary)

        if (rxSummary?.replacedByRxNumber.isNullOrEmpty()) this.binding.replacedByText.visibility = View.GONE
        else {
            this.binding.replacedByText.visibility = View.VISIBLE
            this.binding.replacedByText.text =
                this.getString(R.string.rx_replaced_by, rxSummary?.replacedByRxNumber)
        }

        this.binding.sigText.text = rxSummary?.sig
        this.binding.refillsRemainingText.text = rxSummary?.refillsRemaining
        this.binding.lastFilledDateText.text = DateFormatter.formatDate(rxSummary?.lastFilledDate).ifEmpty { "" }
        this.binding.refillableUntilText.text = DateFormatter.formatDate(rxSummary?.refillableUntil).ifEmpty { "" }
        this.binding.quantityText.text = rxSummary?.lastFillQuantity.orEmpty()
        // The store name is the first cached ready-Rx entry whose storeNum matches the detail's
        // facility id, or empty when nothing matches.
        this.pharmacyName =
            RxCache.readReadyRxCache(viewModel.cacheService)
                .firstOrNull { it.storeNum == rxSummary?.rxFacilityID }?.storeName
                .orEmpty()

        // The label follows the summary's isHidden, which the archive observer flips after a
        // successful toggle.
        if (rxSummaryItemModel.isHidden) binding.archiveButton.text =
            this.getString(R.string.rx_prescriptions_unarchive)
        else binding.archiveButton.text = this.getString(R.string.rx_prescriptions_archive)

        this.binding.readyPickupText.text = getString(R.string.rx_tracker_status_ready_pickup, this.pharmacyName)

        // Refill is offered only when the detail is refillable and the prescription is not
        // archived.
        this.binding.refillButton.visibility =
            if (rxSummary?.isRefillable == true) {
                if (rxSummaryItemModel.isHidden) View.GONE
                else View.VISIBLE
            } else View.GONE

        // Zero refills left turns the button into a renew action; an empty or null count leaves it
        // without a label.
        this.binding.refillButton.text = when (rxSummary?.refillsRemaining) {
            "0" -> this.getString(R.string.quick_refill_renew)
            "", null -> ""
            else -> this.getString(R.string.rx_request_refill)
        }

        // A null history hides both history views; a non-null list, even an empty one, shows them
        // through setRxHistory.
        if (rxSummary?.rxHistory == null) {
            this.binding.rxHistoryLabel.visibility = View.GONE
            this.binding.rxHistoryLayout.visibility = View.GONE
        } else {
            setRxHistory(rxSummary.rxHistory)
        }

        this.setPrescriber(rxSummary?.prescriber)
    }

    private fun setRxHistory(rxHistory: List<RxHistoryModel>) {
        // Quantity falls back to the last history entry only when the detail gave none.
        if (this.binding.quantityText.text.isNullOrEmpty()) {
            this.binding.quantityText.text = rxHistory.lastOrNull()?.dispensedQuantity.orEmpty()
        }
        // Overwrites the date set by setRxDetail with the fill date of the list's last entry.
        this.binding.lastFilledDateText.text = DateFormatter.formatDate(rxHistory.lastOrNull()?.fillDate)
        this.binding.rxHistoryLabel.visibility = View.VISIBLE
        this.binding.rxHistoryLayout.visibility = View.VISIBLE
        val rxHistoryAdapter = RxHistoryAdapter(rxHistory)
        this.binding.rxHistoryList.adapter = rxHistoryAdapter
        this.binding.rxHistoryList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun setTrackerStatus(
        rxStatus: Int,
        payState: Int?
    ) {
        // The tracker layouts are only made visible here, never hidden, so each status shows its
        // own layout and leaves the others as the layout file sets them.
        when (this.calculateStatus(rxStatus)) {
            RxTrackerStatus.READY -> {
                binding.readyStatusLayout.visibility = View.VISIBLE
                if (payState != null) {
                    // Pay state 0 shows the pay button unless remote config hides it. Pay state 1
                    // shows the paid text and hides the price, while 2 shows the paid text and
                    // keeps the price. Any other value leaves these views unchanged.
                    when (payState) {
                        0 -> {
                            this@PrescriptionsDetailsFragment.binding.payButton.visibility =
                                if (this@PrescriptionsDetailsFragment.viewModel.getRemoteConfigValueUseCase.isHidePayNowButton()) {
                                    View.GONE
                                } else View.VISIBLE
                            this@PrescriptionsDetailsFragment.binding.payStatusText.visibility = View.GONE
                            this@PrescriptionsDetailsFragment.binding.priceText.visibility = View.VISIBLE
                        }
                        1 -> {
                            this@PrescriptionsDetailsFragment.binding.payButton.visibility = View.GONE
                            this@PrescriptionsDetailsFragment.binding.payStatusText.visibility = View.VISIBLE
                            this@PrescriptionsDetailsFragment.binding.payStatusText.text =
                                this@PrescriptionsDetailsFragment.getText(R.string.pay_status_paid)
                            this@PrescriptionsDetailsFragment.binding.priceText.visibility = View.GONE
                        }
                        2 -> {
                            this@PrescriptionsDetailsFragment.binding.payButton.visibility = View.GONE
                            this@PrescriptionsDetailsFragment.binding.payStatusText.visibility = View.VISIBLE
                            this@PrescriptionsDetailsFragment.binding.payStatusText.text =
                                this@PrescriptionsDetailsFragment.getText(R.string.pay_status_paid)
                            this@PrescriptionsDetailsFragment.binding.priceText.visibility = View.VISIBLE
                        }
                    }

                    // Attached whenever payState is non-null, even when the button is hidden.
                    this@PrescriptionsDetailsFragment.binding.payButton.setOnClickListener {
                        AnalyticsLogger.clickButton("Pay")
                        val bundle = Bundle()
                        bundle.putString("FACILITY_NAME", this.pharmacyName)
                        // Expects rxNumber to be an rx number and facility id joined by a dash;
                        // for example "123-45" sends RX_NUMBER "123" and FACILITY_ID "45".
                        bundle.putString("FACILITY_ID", this.rxNumber.split('-').get(1))
                        bundle.putString("RX_NUMBER", this.rxNumber.split('-').get(0))

                        this.findNavController().navigate(R.id.action_cart, bundle)
                    }
                } else {
                    // With no pay state the pay views are hidden but the price stays visible.
                    binding.payButton.visibility = View.GONE
                    binding.payStatusText.visibility = View.GONE
                    binding.priceText.visibility = View.VISIBLE
                }

                binding.pendingStatusLayout.visibility = View.GONE
            }
            RxTrackerStatus.OVERDUE -> {
                binding.overdueStatusLayout.visibility = View.VISIBLE
                binding.priceText.visibility = View.GONE
            }
            RxTrackerStatus.IN_PROGRESS -> {
                binding.inProgressStatusLayout.visibility = View.VISIBLE
                binding.pendingStatusLayout.visibility = View.GONE
                binding.priceText.visibility = View.GONE
            }
            RxTrackerStatus.DUE -> {
                binding.dueStatusLayout.visibility = View.VISIBLE
                binding.priceText.visibility = View.GONE
            }

            // Archived prescriptions lose the refill and pay actions and the price.
            RxTrackerStatus.ARCHIVE -> {
                binding.refillButton.visibility = View.GONE
                binding.payButton.visibility = View.GONE
                binding.priceText.visibility = View.GONE
            }
            else -> {
                // Covers NONE and PICKED_UP, which show no status layout, no pay button and no
                // price.
                binding.payButton.visibility = View.GONE
                binding.priceText.visibility = View.GONE
            }
        }
    }

    /**
     * Set up discount for RxSense
     * */
    private fun setupDiscountAvailability(){

        // Don't show for statuses other than ready
        if (rxStatus != 0){
            binding.discountLayout.visibility = View.GONE
            return
        }

        // Check part of Rx sense remote config
        if (!viewModel.getRemoteConfigValueUseCase.isStoredFlagSet()){
            binding.discountLayout.visibility = View.GONE
            return
        }

        // Get saved discounts
        RxCache.readRxDiscountsEligibleCache(viewModel.cacheService)?.let { discounts ->
            discounts.forEach { discount ->

                // Check if there are items
                if (discount.discounts.isNullOrEmpty()) return@forEach

                // A coupon matches when its rx number and facility joined by a dash equal the
                // summary's rxNumber and its facility equals the summary's facilityId. For
                // example, rxNumber "123" with facility "45" must match "123-45".
                discount.discounts.forEach { item ->

                    // Check if rx number and ID matches
                    if (((item.rxNumber + "-" + item.rxFacilityID) == rxSummaryItemModel.rxNumber)
                        && (item.rxFacilityID == rxSummaryItemModel.facilityId)
                    ) {

                        // We passed all the checks, we have valid coupon to show
                        binding.discountLayout.visibility = View.VISIBLE
                        // The impression is logged once per call, for the first matching coupon
                        // only.
                        viewModel.analyticsService.trackEvent(
                            eventType = EventType.IMPRESSION,
                            screenName = screenName,
                            eventContext = AnalyticsEvent.RX_SENSE_SAVINGS_IMPRESSION_PRESCRIPTION_DETAIL
                        )

                        val text = getString(R.string.rx_sense_see_coupon_pricing)
                        val spannableString = SpannableString(text)

                        // Add underline
                        spannableString.setSpan(
                            UnderlineSpan(),
                            0,
                            text.length,
                            0
                        )

                        binding.seeCouponPricingText.text = spannableString

                        // forEach is inline, so this return leaves setupDiscountAvailability
                        // itself and skips the final hide, whereas return@forEach above only skips
                        // one discount entry.
                        return
                    }
                }
            }
        }

        // Reached when the cache is null or no coupon matches, so the discount section stays
        // hidden.
        binding.discountLayout.visibility = View.GONE
    }

    /**
     * Swaps content for the shimmer; stopLoading is the inverse and is called from the loading
     * observer, initViews and the archive observer.
     */
    private fun startLoading() {
        this@PrescriptionsDetailsFragment.binding.loadingView.root.startShimmer()
        this@PrescriptionsDetailsFragment.binding.loadingView.root.visibility = View.VISIBLE
        this@PrescriptionsDetailsFragment.binding.contentLayout.visibility = View.GONE
    }

    /**
     * Stops the shimmer and shows the content again, undoing startLoading.
     */
    private fun stopLoading() {
        this.binding.loadingView.root.stopShimmer()
        this.binding.loadingView.root.visibility = View.GONE
        this.binding.contentLayout.visibility = View.VISIBLE
    }
}

/*
 * Shows a RecyclerView list of prescriptions grouped by patient: collapsible patient rows, section
 * headers, ready-for-pickup, in-progress, overdue, due, other and archived rows. getItemViewType
 * maps each PrescriptionDataModel subtype to a code from 0 to 7, onCreateViewHolder inflates a
 * layout for that code, and the inner view holder fills the views and wires buttons that log
 * analytics and then either call the fragment listener or navigate with a Bundle. Two lists are
 * kept: allItems holds every row last supplied, and visibleItems holds the rows on screen.
 * filterByPatient replaces both lists. Tapping a patient row flips its isVisible flag and then
 * copies that patient's rows from allItems into visibleItems or removes them, followed by a full
 * notifyDataSetChanged.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.Navigation
import com.google.gson.Gson
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.cache.RxCache
import com.pelveno.pharmacyonline.ui.main.prescriptions.PrescriptionDataModel
import com.pelveno.pharmacyonline.ui.main.prescriptions.PrescriptionsFragment
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData

/**
 * Adapter that also answers the sticky-header callback through isPatientRow. cacheService is read
 * for the ready-Rx store names and the discount-eligible entries. remoteConfig supplies the
 * hide-pay-button flag and the discount flag. analyticsService records the discount impression and
 * click events, and listener receives the details-button taps.
 */
class PrescriptionListAdapter2(
    initialData: List<PrescriptionDataModel>,
    private val listener: PrescriptionsFragment,
    private val cacheService: CacheService,
    filteredData: MutableList<PrescriptionDataModel>,
    private val remoteConfig: GetRemoteConfigValueUseCase,
    private val analyticsService: AnalyticsService
) : RecyclerView.Adapter<PrescriptionListAdapter2.PrescriptionViewHolder>(),
    StickyHeaderHelper.StickyHeaderCallback {

    /**
     * The full row list last supplied. updatePatientGroup copies a patient's rows from here when
     * that patient is expanded, so it must still hold rows that are currently hidden.
     */
    private var allItems: List<PrescriptionDataModel> = initialData
    /**
     * Rows currently displayed, indexed by adapter position. It starts as the same MutableList
     * object passed in as filteredData, so an in-place addAll or removeAll in updatePatientGroup
     * also changes the caller's list until replaceVisibleItems or filterByPatient swaps in a fresh
     * copy.
     */
    private var visibleItems: MutableList<PrescriptionDataModel> = filteredData

    companion object {
        /**
         * Equals the number of distinct codes getItemViewType can return, 0 through 7.
         */
        const val MAX_VIEW_TYPES = 8
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else and covers every subtype, so a new subtype needs a code here and a
        // matching branch in onCreateViewHolder, which throws for any code it does not know.
        return when (visibleItems[position]) {
            is PrescriptionDataModel.PatientItem -> 0
            is PrescriptionDataModel.HeaderItem -> 1
            is PrescriptionDataModel.ReadyPrescriptionItem -> 2
            is PrescriptionDataModel.InProgressPrescriptionItem -> 3
            is PrescriptionDataModel.OverduePrescriptionItem -> 4
            is PrescriptionDataModel.DuePrescriptionItem -> 5
            is PrescriptionDataModel.MorePrescriptionItem -> 6
            is PrescriptionDataModel.ArchivedPrescriptionItem -> 7
        }
    }

    override fun getItemCount() = visibleItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrescriptionViewHolder {
        val layoutId = when (viewType) {
            0 -> R.layout.prescription_patient_item
            1 -> R.layout.prescription_header_item
            2 -> R.layout.prescription_ready_pickup_item
            // Codes 3 to 6 share one layout. That layout therefore carries the status texts and
            // the refill button for in-progress, overdue, due and other rows, and each bind method
            // shows only the pieces it needs.
            3, 4, 5, 6 -> R.layout.prescription_layout_item
            7 -> R.layout.prescription_archived_item
            else -> throw IllegalArgumentException("Invalid view type")
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return PrescriptionViewHolder(view)
    }

    /**
     * Every view field is nullable because findViewById returns null when the inflated layout
     * lacks that id. The safe calls below then skip views that a given row type does not have.
     */
    inner class PrescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context: Context = itemView.context

        private val headerTitle: TextView? = itemView.findViewById(R.id.header_title)
        private val rxName: TextView? = itemView.findViewById(R.id.rx_name)
        private val rxNumber: TextView? = itemView.findViewById(R.id.rx_number)
        private val lastFilled: TextView? = itemView.findViewById(R.id.last_filled)
        private val remainingCount: TextView? = itemView.findViewById(R.id.rx_remaining_count)
        private val pickupLocation: TextView? = itemView.findViewById(R.id.rx_pickup_location)
        private val paidText: TextView? = itemView.findViewById(R.id.text_paid)
        private val payButton: Button? = itemView.findViewById(R.id.button_pay)
        private val detailsButton: Button? = itemView.findViewById(R.id.button_details)
        private val discountLayout: LinearLayout? = itemView.findViewById(R.id.discount_available)
        private val seeDiscountButton: Button? = itemView.findViewById(R.id.see_discount_btn)
        private val refillButton: Button? = itemView.findViewById(R.id.button_refill)
        private val overdueRefillText: TextView? = itemView.findViewById(R.id.text_overdue_refill)
        private val dueRefillText: TextView? = itemView.findViewById(R.id.text_due_refill)
        private val inProgressText: TextView? = itemView.findViewById(R.id.text_in_progress)

        fun bind(
            data: PrescriptionDataModel,
            listener: PrescriptionsFragment,
            cacheService: CacheService,
            remoteConfig: GetRemoteConfigValueUseCase
        ) {
            // Holders are reused for other positions of the same view type, so old text, click
            // listeners and visibility must be cleared before the type-specific bind runs.
            clearViews()
            when (data) {
                is PrescriptionDataModel.PatientItem -> bindPatient(data)
                is PrescriptionDataModel.HeaderItem -> bindHeader(data)
                is PrescriptionDataModel.ReadyPrescriptionItem -> bindReady(
                    data,
                    listener,
                    cacheService,
                    remoteConfig
                )

                is PrescriptionDataModel.InProgressPrescriptionItem -> bindInProgress(
                    data,
                    listener
                )

                is PrescriptionDataModel.OverduePrescriptionItem -> bindOverdue(data, listener)
                is PrescriptionDataModel.DuePrescriptionItem -> bindDue(data, listener)
                is PrescriptionDataModel.MorePrescriptionItem -> bindMore(data, listener)
                is PrescriptionDataModel.ArchivedPrescriptionItem -> bindArchived(data)
            }
        }

        /**
         * Resets only the texts, the two click listeners and the visibilities listed here. Other
         * state, such as the visibility of lastFilled, remainingCount, payButton or
         * discountLayout, keeps whatever the previous bind left.
         */
        private fun clearViews() {
            headerTitle?.text = ""
            rxName?.text = ""
            lastFilled?.text = ""
            remainingCount?.text = ""
            rxNumber?.text = ""
            payButton?.setOnClickListener(null)
            detailsButton?.setOnClickListener(null)
            pickupLocation?.visibility = View.GONE
            refillButton?.visibility = View.GONE
            paidText?.visibility = View.GONE
            overdueRefillText?.visibility = View.GONE
            dueRefillText?.visibility = View.GONE
            inProgressText?.visibility = View.GONE
            // The patient layout is looked up on each call, not cached. It is hidden here and made
            // visible again in bindPatient.
            itemView.findViewById<LinearLayout>(R.id.patientNameLay)?.visibility = View.GONE
        }

        private fun bindPatient(item: PrescriptionDataModel.PatientItem) {
            itemView.findViewById<TextView>(R.id.patient_name).text = item.patient.patientFullName
            val icon: ImageView = itemView.findViewById(R.id.icon)
            // An expanded patient (isVisible true) shows the up chevron, and a collapsed one shows
            // the down chevron.
            val chevron = if (item.isVisible) R.drawable.ic_up else R.drawable.ic_down
            icon.setImageResource(chevron)

            // Builds the accessibility description from isVisible and the patient's full name, and
            // sets it on the clickable layout below.
            val chevronDescription = if (item.isVisible) {
                context.getString(
                    R.string.expand_description,
                    item.patient.patientFullName
                )
            } else {
                context.getString(
                    R.string.collapse_description,
                    item.patient.patientFullName
                )
            }

            val layout: LinearLayout = itemView.findViewById(R.id.patientNameLay)
            layout.visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.user_icon).setImageResource(
                when (PatientType.fromCode(item.patient.patientType)) {
                    PatientType.Self -> R.drawable.ic_user
                    PatientType.Pet -> R.drawable.ic_pet
                    else -> R.drawable.ic_users
                }
            )

            layout.contentDescription = chevronDescription
            // The click flips isVisible on the model object itself. filterByPatient and
            // updatePatientGroup keep the same objects in both lists, so allItems sees the new
            // flag too.
            layout.setOnClickListener {
                AnalyticsLogger.clickPatient()
                item.isVisible = !item.isVisible
                // The row stays hidden only until updatePatientGroup calls notifyDataSetChanged.
                // The rebind then runs bindPatient, which makes the layout visible again with the
                // flipped chevron.
                layout.visibility = View.GONE
                updatePatientGroup(item.patient.patientNumber, item.isVisible)
            }
        }

        private fun bindHeader(item: PrescriptionDataModel.HeaderItem) {
            itemView.findViewById<ImageView>(R.id.ic_ready).visibility =
                if (item.isReady) View.VISIBLE else View.GONE
            headerTitle?.text = item.title
        }

        private fun bindReady(
            item: PrescriptionDataModel.ReadyPrescriptionItem,
            listener: PrescriptionsFragment,
            cacheService: CacheService,
            remoteConfig: GetRemoteConfigValueUseCase
        ) {
            detailsButton?.contentDescription = context.getString(
                R.string.rx_more_details_description,
                item.rxItem.productName ?: ""
            )
            detailsButton?.setOnClickListener {
                AnalyticsLogger.clickPrescription("More Details")
                listener.onItemClicked(
                    PatientDetailsArgs(
                        item.patient.patientFullName,
                        item.patient.patientLastName,
                        item.rxItem
                    )
                )
            }

            // Looks up the store name whose storeNum equals the Rx facilityId. For example, a
            // cache entry with storeNum "123" and name "Main St" yields "Main St"; when no entry
            // matches, the facility id itself is shown.
            val storeName = RxCache.readReadyRxCache(cacheService)
                .find { entry -> entry.storeNum == item.rxItem.facilityId }
                ?.storeName ?: item.rxItem.facilityId

            // Read once per bind, so a change in the flag shows only when the row is bound again.
            val isHideNowPayNowButton = remoteConfig.isHidePayNowButton()

            payButton?.contentDescription = context.getString(
                R.string.rx_ready_for_pickup_pay_description,
                item.rxItem.productName ?: ""
            )
            payButton?.setOnClickListener {
                AnalyticsLogger.clickButton("Pay")
                // For example, RX_NUMBER "4567-123" is passed as "4567". A number with no dash is
                // passed whole.
                val bundle = Bundle().apply {
                    putString("FACILITY_NAME", storeName)
                    putString("FACILITY_ID", item.rxItem.facilityId)
                    // Rx number without its "-facility" suffix
                    putString("RX_NUMBER", item.rxItem.rxNumber.split('-')[0])
                }
                Navigation.findNavController(itemView).navigate(R.id.action_cart, bundle)
            }

            rxName?.text = item.rxItem.productName
            // When refillRemaining is null this is skipped, and the text stays empty from
            // clearViews.
            item.rxItem.refillRemaining?.let {
                val formattedRefill = NumberFormatter.formatNumber(it)
                remainingCount?.text = context.getString(
                    R.string.rx_prescriptions_refills_remaining
                ) + " " + formattedRefill
            }
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)
            pickupLocation?.text = context.getString(R.string.rx_pickup_at, storeName)
            pickupLocation?.visibility = View.VISIBLE

            bindDiscount(item, listener)

            // A null payState hides both views. Other values match no branch, so neither view is
            // set here, and paidText stays hidden from clearViews.
            when (item.rxItem.payState) {
                null -> {
                    payButton?.visibility = View.GONE
                    paidText?.visibility = View.GONE
                }

                0 -> {
                    // The pay button shows only when the hide flag is off and the store name is
                    // present. Otherwise it stays hidden.
                    if ((!isHideNowPayNowButton) && storeName.isNotEmpty())
                        payButton?.visibility = View.VISIBLE
                    else
                        payButton?.visibility = View.GONE

                    // Unpaid rows never show the paid label, whether or not the pay button shows.
                    paidText?.visibility = View.GONE
                }

                // States 1 and 2 are treated alike: the pay button is replaced by the paid label.
                1, 2 -> {
                    payButton?.visibility = View.GONE
                    paidText?.visibility = View.VISIBLE
                    paidText?.text = context.getText(R.string.pay_status_paid)
                }
            }
        }

        private fun bindInProgress(
            item: PrescriptionDataModel.InProgressPrescriptionItem,
            listener: PrescriptionsFragment
        ) {
            detailsButton?.contentDescription = context.getString(
                R.string.rx_more_details_description,
                item.rxItem.productName ?: ""
            )
            detailsButton?.setOnClickListener {
                AnalyticsLogger.clickPrescription("More Details")
                listener.onItemClicked(
                    PatientDetailsArgs(
                        item.patient.patientFullName,
                        item.patient.patientLastName,
                        item.rxItem
                    )
                )
            }
            // In-progress rows show no last-filled date or refill count. Because clearViews does
            // not restore those two visibilities, a later bind on this holder starts with them
            // hidden.
            inProgressText?.visibility = View.VISIBLE
            rxName?.text = item.rxItem.productName
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)
            lastFilled?.visibility = View.GONE
            remainingCount?.visibility = View.GONE
        }

        private fun bindOverdue(
            item: PrescriptionDataModel.OverduePrescriptionItem,
            listener: PrescriptionsFragment
        ) {
            detailsButton?.contentDescription = context.getString(
                R.string.rx_more_details_description,
                item.rxItem.productName ?: ""
            )
            detailsButton?.setOnClickListener {
                AnalyticsLogger.clickPrescription("More Details")
                listener.onItemClicked(
                    PatientDetailsArgs(
                        item.patient.patientFullName,
                        item.patient.patientLastName,
                        item.rxItem
                    )
                )
            }
            overdueRefillText?.visibility = View.VISIBLE
            rxName?.text = item.rxItem.productName
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)
            // The last-filled line shows only when the formatted date is non-empty. The text is
            // set either way, so a hidden line still holds the label followed by a space.
            val lastFilledText = DateFormatter.formatDate(item.rxItem.lastFilledDate)
            lastFilled?.visibility =
                if (lastFilledText.isNotEmpty()) View.VISIBLE else View.GONE
            lastFilled?.text = context.getString(
                R.string.rx_prescriptions_last_refilled
            ) + " " + lastFilledText
            item.rxItem.refillRemaining?.let {
                val formattedRefill = NumberFormatter.formatNumber(it)
                remainingCount?.text = context.getString(
                    R.string.rx_prescriptions_refills_remaining
                ) + " " + formattedRefill
            }
            // Overdue, due and other rows all end by configuring the refill button from the Rx
            // summary and the patient's names.
            bindRefillButton(
                item.rxItem,
                item.patient.patientFullName,
                item.patient.patientLastName
            )
        }

        private fun bindDue(
            item: PrescriptionDataModel.DuePrescriptionItem,
            listener: PrescriptionsFragment
        ) {
            detailsButton?.contentDescription = context.getString(
                R.string.rx_more_details_description,
                item.rxItem.productName ?: ""
            )
            detailsButton?.setOnClickListener {
                AnalyticsLogger.clickPrescription("More Details")
                listener.onItemClicked(
                    PatientDetailsArgs(
                        item.patient.patientFullName,
                        item.patient.patientLastName,
                        item.rxItem
                    )
                )
            }
            dueRefillText?.visibility = View.VISIBLE
            rxName?.text = item.rxItem.productName
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)
            val lastFilledText = DateFormatter.formatDate(item.rxItem.lastFilledDate)
            lastFilled?.visibility =
                if (lastFilledText.isNotEmpty()) View.VISIBLE else View.GONE
            lastFilled?.text = context.getString(
                R.string.rx_prescriptions_last_refilled
            ) + " " + lastFilledText
            item.rxItem.refillRemaining?.let {
                val formattedRefill = NumberFormatter.formatNumber(it)
                remainingCount?.text = context.getString(
                    R.string.rx_prescriptions_refills_remaining
                ) + " " + formattedRefill
            }
            bindRefillButton(
                item.rxItem,
                item.patient.patientFullName,
                item.patient.patientLastName
            )
        }

        private fun bindMore(
            item: PrescriptionDataModel.MorePrescriptionItem,
            listener: PrescriptionsFragment
        ) {
            detailsButton?.contentDescription = context.getString(
                R.string.rx_more_details_description,
                item.rxItem.productName ?: ""
            )
            detailsButton?.setOnClickListener {
                AnalyticsLogger.clickPrescription("More Details")
                listener.onItemClicked(
                    PatientDetailsArgs(
                        item.patient.patientFullName,
                        item.patient.patientLastName,
                        item.rxItem
                    )
                )
            }
            // Same steps as bindDue and bindOverdue, except that no status text is made visible,
            // so all three status texts stay hidden from clearViews.
            rxName?.text = item.rxItem.productName
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)
            val lastFilledText = DateFormatter.formatDate(item.rxItem.lastFilledDate)
            lastFilled?.visibility =
                if (lastFilledText.isNotEmpty()) View.VISIBLE else View.GONE
            lastFilled?.text = context.getString(
                R.string.rx_prescriptions_last_refilled
            ) + " " + lastFilledText
            item.rxItem.refillRemaining?.let {
                val formattedRefill = NumberFormatter.formatNumber(it)
                remainingCount?.text = context.getString(
                    R.string.rx_prescriptions_refills_remaining
                ) + " " + formattedRefill
            }
            bindRefillButton(
                item.rxItem,
                item.patient.patientFullName,
                item.patient.patientLastName
            )
        }

        private fun bindArchived(
            item: PrescriptionDataModel.ArchivedPrescriptionItem
        ) {
            // The whole archived row is the tap target. It opens the archived prescriptions screen
            // for this row's patient, passing the patient number and both names.
            itemView.setOnClickListener {
                val bundle = Bundle().apply {
                    putInt("PATIENT_NUMBER", item.patient.patientNumber)
                    putString("PATIENT_NAME", item.patient.patientFullName)
                    putString("LAST_NAME", item.patient.patientLastName)
                }
                Navigation.findNavController(itemView)
                    .navigate(R.id.action_archived_prescriptions, bundle)
            }
        }

        private fun bindDiscount(
            item: PrescriptionDataModel.ReadyPrescriptionItem,
            listener: PrescriptionsFragment
        ) {
            // Any exception while reading the flag or the cache, or while matching, ends with the
            // discount layout hidden rather than propagating into the bind.
            try {
                // Discounts are only shown when the remote config flag is set
                if (!remoteConfig.isStoredFlagSet()) {
                    discountLayout?.visibility = View.GONE
                    return
                }

                // Reads the discount-eligible entries from the cache. If the list is empty, the
                // loop is skipped and the layout is hidden below.
                val readyRxData = RxCache.readRxDiscountsEligibleCache(cacheService)
                if (readyRxData.isNotEmpty()) {
                    for (entry in readyRxData) {
                        val discounts = entry.discounts
                        // An entry with an empty discount list is skipped.
                        if (discounts != null && discounts.isEmpty()) continue

                        // A discount matches when its rxNumber, a dash and its rxFacilityID
                        // together equal the item's rxNumber, and the facility ids also agree. For
                        // example, rxNumber "4567" with facility "123" matches an item numbered
                        // "4567-123" at facility "123".
                        if (discounts!!.any {
                                it.rxNumber + "-" + it.rxFacilityID == item.rxItem.rxNumber && it.rxFacilityID == item.rxItem.facilityId
                            }) {
                            discountLayout?.visibility = View.VISIBLE

                            // Now that discount layout is visible
                            // track rx sense savings impression
                            analyticsService.trackEvent(
                                eventType = EventType.IMPRESSION,
                                screenName = PharmacyScreen.PRESCRIPTIONS,
                                eventContext = AnalyticsEvent.RX_SENSE_SAVINGS_IMPRESSION_PRESCRIPTION_LIST
                            )
                            // Underlines the button's whole current text. Because toString drops
                            // any span left from an earlier bind, the span is rebuilt from plain
                            // text each time.
                            seeDiscountButton?.let { button ->
                                val original = button.text.toString()
                                val spannable = SpannableString(original)
                                spannable.setSpan(
                                    UnderlineSpan(),
                                    0,
                                    original.length,
                                    0
                                )
                                button.text = spannable
                                // Each tap logs the savings click and then navigates to the
                                // savings screen.
                                button.setOnClickListener {
                                    analyticsService.trackButtonClick(
                                        eventContext = AnalyticsEvent.RX_SENSE_SHOW_SAVINGS_CLICKED,
                                        screenName = PharmacyScreen.PRESCRIPTIONS
                                    )
                                    Navigation.findNavController(itemView)
                                        .navigate(R.id.action_open_save_rx_sense)
                                }
                            }

                            // Stops at the first matching discount, leaving the layout visible.
                            // Only when nothing matches does execution fall through to the hide
                            // below.
                            return
                        }
                    }
                }
                discountLayout?.visibility = View.GONE
            }
            catch (ex: Exception){
                discountLayout?.visibility = View.GONE
            }
        }

        private fun bindRefillButton(
            item: RxSummaryItemModel,
            patientFullName: String,
            patientLastName: String
        ) {
            // Reset first, so a non-refillable item leaves the button hidden and empty even on a
            // reused holder.
            refillButton?.visibility = View.GONE
            refillButton?.text = ""
            if (item.isRefillable) {
                refillButton?.visibility = View.VISIBLE
                refillButton?.text = when {
                    // For example, 0.0 remaining shows the renew label and 2.0 shows the
                    // request-refill label. A null or negative count leaves the button visible
                    // with empty text.
                    item.refillRemaining == 0.0 -> {
                        context.getString(R.string.quick_refill_renew)
                    }

                    item.refillRemaining != null && item.refillRemaining > 0 -> {
                        context.getString(R.string.rx_request_refill)
                    }

                    else -> {
                        ""
                    }
                }
                refillButton?.contentDescription = context.getString(
                    R.string.rx_request_refill_description,
                    item.productName ?: ""
                )
                refillButton?.setOnClickListener {
                    AnalyticsLogger.clickButton("Refill")
                    val refillData = RefillExistingRxData(
                        refillRxSelectionType = RefillType.Existing,
                        rxSummaryItemModel = item,
                        patientName = patientFullName,
                        lastName = patientLastName
                    )
                    // The refill data is serialized to a JSON string so the whole Rx summary can
                    // travel as one String argument in the Bundle.
                    val json = Gson().toJson(refillData)
                    val bundle = Bundle().apply {
                        putString("REFILLABLE_PRESCRIPTIONS", json)
                        putBoolean("SELECTED_RX", true)
                    }
                    Navigation.findNavController(itemView)
                        .navigate(R.id.action_quick_existing_rx, bundle)
                }
            }
        }
    }

    /**
     * Positions at or past the end return false instead of indexing out of range.
     */
    override fun isPatientRow(position: Int): Boolean {
        return position < visibleItems.size && visibleItems[position] is PrescriptionDataModel.PatientItem
    }

    override fun onBindViewHolder(holder: PrescriptionViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Binds with the adapter's own listener, cache service and remote config, so every row uses
     * the same instances.
     */
    fun bindItem(holder: PrescriptionViewHolder, position: Int) {
        holder.bind(visibleItems[position], listener, cacheService, remoteConfig)
    }

    fun filterByPatient(newData: List<PrescriptionDataModel>, patientNumber: Int?) {
        // allItems gets the whole new list, not the filtered one, so patients collapsed by this
        // filter can still be expanded from it later.
        allItems = newData
        // With a patient number, every patient row is kept but only the chosen one is marked
        // expanded. Other rows are kept only for that patient, and headers with no patient are
        // dropped. With null, all rows are shown and every patient row is marked expanded.
        visibleItems = patientNumber?.let { number ->
            newData.filter { item ->
                when (item) {
                    is PrescriptionDataModel.PatientItem -> {
                        // Patient rows always pass the filter; only the flag changes. For example,
                        // with patients 1 and 2 and number 2, patient 1 is collapsed and patient 2
                        // is expanded.
                        item.isVisible = item.patient.patientNumber == number
                        true
                    }

                    is PrescriptionDataModel.HeaderItem -> item.patient?.patientNumber == number
                    is PrescriptionDataModel.ReadyPrescriptionItem -> item.patient.patientNumber == number
                    is PrescriptionDataModel.InProgressPrescriptionItem -> item.patient.patientNumber == number
                    is PrescriptionDataModel.OverduePrescriptionItem -> item.patient.patientNumber == number
                    is PrescriptionDataModel.DuePrescriptionItem -> item.patient.patientNumber == number
                    is PrescriptionDataModel.MorePrescriptionItem -> item.patient.patientNumber == number
                    is PrescriptionDataModel.ArchivedPrescriptionItem -> item.patient.patientNumber == number
                }
            }.toMutableList()
        } ?: newData.onEach { if (it is PrescriptionDataModel.PatientItem) it.isVisible = true }.toMutableList()
        // The row set may change completely, so every row is rebound.
        notifyDataSetChanged()
    }

    // Expands a patient's rows below its patient row, or collapses them
    private fun updatePatientGroup(patientNumber: Int, expand: Boolean) {
        // Expanding inserts the patient's rows right after that patient's row, keeping their order
        // from allItems. If the patient row is not in visibleItems, nothing is added.
        if (expand) {
            val patientIndex =
                visibleItems.indexOfFirst { it is PrescriptionDataModel.PatientItem && it.patient.patientNumber == patientNumber }
            if (patientIndex != -1) {
                val itemsToAdd = allItems
                    .filter { matchesPatient(patientNumber, it) }
                // For example, visibleItems [P1, P2] with allItems [P1, H1, R1, P2, H2] becomes
                // [P1, H1, R1, P2] when P1 is expanded.
                visibleItems.addAll(patientIndex + 1, itemsToAdd)
            }
        } else {
            // Collapsing removes every row that matches the patient. Patient rows never match, so
            // the patient's own row stays.
            visibleItems.removeAll { matchesPatient(patientNumber, it) }
        }
        // The edited list is copied into a new MutableList, and the whole list is rebound.
        replaceVisibleItems(visibleItems)
    }

    private fun replaceVisibleItems(list: List<PrescriptionDataModel>) {
        visibleItems = list.toMutableList()
        notifyDataSetChanged()
    }

    private fun matchesPatient(patientNumber: Int, item: PrescriptionDataModel): Boolean {
        // Patient rows never match, so expand never inserts a second patient row and collapse
        // never removes one. A header with a null patient matches no number.
        return when (item) {
            is PrescriptionDataModel.HeaderItem -> item.patient?.patientNumber == patientNumber
            is PrescriptionDataModel.ReadyPrescriptionItem -> item.patient.patientNumber == patientNumber
            is PrescriptionDataModel.InProgressPrescriptionItem -> item.patient.patientNumber == patientNumber
            is PrescriptionDataModel.OverduePrescriptionItem -> item.patient.patientNumber == patientNumber
            is PrescriptionDataModel.DuePrescriptionItem -> item.patient.patientNumber == patientNumber
            is PrescriptionDataModel.MorePrescriptionItem -> item.patient.patientNumber == patientNumber
            is PrescriptionDataModel.ArchivedPrescriptionItem -> item.patient.patientNumber == patientNumber
            is PrescriptionDataModel.PatientItem -> false
        }
    }
}

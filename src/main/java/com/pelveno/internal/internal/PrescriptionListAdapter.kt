/*
 * Shows a patient's prescriptions in a RecyclerView, one row per PrescriptionDataModel entry:
 * patient rows, section headers, and cards for ready, in-progress, overdue, due, other and
 * archived prescriptions. The adapter maps each model subtype to a view type number and a layout.
 * Each ViewHolder clears its recycled views, then a subtype-specific bind method fills them. Card
 * taps either go back through the FragmentScreen listener with PatientDetailsArgs or navigate
 * straight to the cart, refill or discount screens with Bundle arguments. Store names, discount
 * eligibility and two remote config flags are read at bind time, so a card reflects the cache and
 * config as they were when it was bound.
 */
package com.pelveno.internal.internal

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
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.dynatrace.android.callback.Callback
import com.google.gson.Gson
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryItemModel
import com.pelveno.pharmacyonline.ui.cache.RxCache
import com.pelveno.pharmacyonline.ui.main.prescriptions.PrescriptionDataModel
import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillExistingRxData

/**
 * listener, cacheService and remoteConfig are handed to every bind call. The inner ViewHolder also
 * reads analyticsService and remoteConfig directly in bindDiscount.
 */
class PrescriptionListAdapter(
    private val listener: FragmentScreen<PatientDetailsArgs>,
    private val cacheService: CacheService,
    filteredData: List<PrescriptionDataModel>,
    private val remoteConfig: GetRemoteConfigValueUseCase,
    private val analyticsService: AnalyticsService
) : RecyclerView.Adapter<PrescriptionListAdapter.PrescriptionViewHolder>() {

    /**
     * The list on screen: the constructor list at first, then whatever updateItems last passed in.
     * Three methods read it by position, so it must not change without a notify call.
     */
    private var items: List<PrescriptionDataModel> = filteredData

    /**
     * Turns the number from getItemViewType back into a layout. Numbers 3 to 6 share one card
     * layout, so those four card kinds differ only in what bind makes visible. A new model subtype
     * needs a number here and in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrescriptionViewHolder {
        val layout = when (viewType) {
            0 -> R.layout.prescription_patient_item
            1 -> R.layout.prescription_header_item
            2 -> R.layout.new_prescription_ready_pickup_item
            3, 4, 5, 6 -> R.layout.new_prescription_layout_item
            7 -> R.layout.new_archived_item
            else -> throw IllegalArgumentException("Invalid view type")
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        return PrescriptionViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun getItemCount(): Int = items.size

    /**
     * The when has no else branch, so it must cover every PrescriptionDataModel subtype. A
     * recycled holder is only reused for rows with the same number.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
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

    override fun onBindViewHolder(holder: PrescriptionViewHolder, position: Int) =
        holder.bind(items[position], listener, cacheService, remoteConfig)

    /**
     * Replaces the whole list and reports everything as changed, so every visible row is rebound
     * and no per-item animation runs. The list is kept as passed in.
     */
    fun updateItems(newData: List<PrescriptionDataModel>) {
        items = newData
        notifyDataSetChanged()
    }

    /**
     * Holds one row's views. The eight item kinds use five layouts, so any lookup below may find
     * nothing in a given layout; every field is nullable and is used with safe calls.
     */
    inner class PrescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val context = itemView.context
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
        private val patientName: TextView? = itemView.findViewById(R.id.patient_name)

        /**
         * Picks the person icon from the patient's numeric type code. Child, Shared and any code
         * that matches none of the listed types all get the multi-user icon.
         */
        private fun getPatientIconRes(patientType: Int): Int {
            return when (PatientType.PatientTypeLookup.fromCode(patientType)) {
                PatientType.Self -> R.drawable.ic_user
                PatientType.Child, PatientType.Shared -> R.drawable.ic_users
                PatientType.Pet -> R.drawable.ic_pet
                else -> R.drawable.ic_users
            }
        }

        /**
         * Runs first in every bind because holders are recycled: a holder that last showed a paid
         * ready card must not carry its store name or paid label into the next row of that view
         * type. It blanks the texts, clears three click listeners and hides the optional labels,
         * and the bind methods then turn on only what their card needs.
         */
        private fun resetViews() {
            headerTitle?.text = ""
            rxName?.text = ""
            lastFilled?.text = ""
            remainingCount?.text = ""
            rxNumber?.text = ""
            // Clearing listeners matters as much as clearing text: a stale pay listener would send
            // a tap to the previous card's store and Rx number.
            payButton?.setOnClickListener(null)
            detailsButton?.setOnClickListener(null)
            pickupLocation?.visibility = View.GONE
            refillButton?.visibility = View.GONE
            paidText?.visibility = View.GONE
            overdueRefillText?.visibility = View.GONE
            dueRefillText?.visibility = View.GONE
            inProgressText?.visibility = View.GONE
            discountLayout?.visibility = View.GONE
            seeDiscountButton?.setOnClickListener(null)

            // Looked up here instead of cached in a field; the safe call covers layouts that lack
            // it.
            itemView.findViewById<LinearLayout>(R.id.patientNameLay)?.visibility = View.GONE
            patientName?.text = ""
        }

        /**
         * Called from onBindViewHolder. The reset must come before the dispatch, because each bind
         * method only sets what differs from the reset state.
         */
        fun bind(
            data: PrescriptionDataModel,
            listener: FragmentScreen<PatientDetailsArgs>,
            cacheService: CacheService,
            remoteConfig: GetRemoteConfigValueUseCase
        ) {
            resetViews()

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
                is PrescriptionDataModel.ArchivedPrescriptionItem -> bindArchived(data, listener)
            }
        }

        /**
         * These lookups are not null-safe, so the patient layout must contain patient_name, icon,
         * patientNameLay and user_icon or the bind throws. Both the arrow and the accessibility
         * text follow item.isVisible: true gives the up arrow and the expand_description text,
         * false gives the down arrow and collapse_description.
         */
        private fun bindPatient(item: PrescriptionDataModel.PatientItem) {
            itemView.findViewById<TextView>(R.id.patient_name).text =
                item.patient.patientFullName
            val icon = itemView.findViewById<ImageView>(R.id.icon)
            icon.setImageResource(if (item.isVisible) R.drawable.ic_up else R.drawable.ic_down)
            val nameLay = itemView.findViewById<LinearLayout>(R.id.patientNameLay)
            nameLay.visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.user_icon)
                .setImageResource(getPatientIconRes(item.patient.patientType))

            nameLay.contentDescription = if (item.isVisible)
                context.getString(R.string.expand_description, item.patient.patientFullName)
            else
                context.getString(R.string.collapse_description, item.patient.patientFullName)

            // The tap flips isVisible on the model object itself, so the new value lives in the
            // list the adapter holds, and it hides this row's name layout. The adapter is not
            // notified here. Callback enter and exit are paired in try/finally, so exit runs even
            // if the body throws; every click handler below follows the same pattern.
            nameLay.setOnClickListener { view ->
                Callback.onClick_enter(view)
                try {
                    AnalyticsLogger.clickPatient()
                    item.isVisible = !item.isVisible
                    nameLay.visibility = View.GONE
                } finally {
                    Callback.onClick_exit()
                }
            }
        }

        /**
         * Shows the ready icon only when isReady is set; this lookup is not null-safe, so the
         * header layout must contain ic_ready.
         */
        private fun bindHeader(item: PrescriptionDataModel.HeaderItem) {
            itemView.findViewById<ImageView>(R.id.ic_ready).visibility =
                if (item.isReady) View.VISIBLE else View.GONE
            headerTitle?.text = item.title
        }

        /**
         * Fills a ready card in order: details button, pay button, name, refill count, store, pay
         * state, then discount banner. The store name comes from the ready-Rx cache entry whose
         * storeNum equals the Rx's facilityId. It falls back to the facilityId when no entry
         * matches or when that entry's storeName is null. For example, facilityId "12" with a
         * cached store "12" shows that store's name; with no such entry it shows "12".
         */
        private fun bindReady(
            item: PrescriptionDataModel.ReadyPrescriptionItem,
            listener: FragmentScreen<PatientDetailsArgs>,
            cacheService: CacheService,
            remoteConfig: GetRemoteConfigValueUseCase
        ) {
            patientName?.text = item.patient.patientFullName

            // The details button does the same thing on every card kind except archived: log the
            // click, then pass both patient names and the Rx to the fragment through the listener.
            detailsButton?.apply {
                contentDescription = context.getString(
                    R.string.rx_more_details_description,
                    item.rxItem.productName ?: ""
                )
                setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickPrescription("More Details")
                        listener.onItemClicked(
                            PatientDetailsArgs(
                                item.patient.patientFullName,
                                item.patient.patientLastName,
                                item.rxItem
                            )
                        )
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }

            // look up store name for pay flow
            val facilityNickName =
                RxCache.readReadyRxCache(cacheService)
                    .firstOrNull { it.storeNum == item.rxItem.facilityId }?.storeName
                    ?: item.rxItem.facilityId

            // Read on each bind. It only affects visibility in the payState 0 branch below, not
            // the click handler.
            val hidePayNow = remoteConfig.isHidePayNowButton()
            payButton?.apply {
                contentDescription = context.getString(
                    R.string.rx_ready_for_pickup_pay_description,
                    item.rxItem.productName ?: ""
                )
                setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickButton("Pay")
                        // The cart screen receives the store's display name, its id, and the Rx
                        // number without its suffix.
                        val bundle = Bundle().apply {
                            putString("FACILITY_NAME", facilityNickName)
                            putString("FACILITY_ID", item.rxItem.facilityId)
                            // Keeps the text before the first dash: "1234-56" gives "1234", and a
                            // number with no dash is passed whole.
                            putString("RX_NUMBER", item.rxItem.rxNumber.split('-')[0])
                        }
                        Navigation.findNavController(itemView).navigate(R.id.action_cart, bundle)
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }

            rxName?.text = item.rxItem.productName

            item.rxItem.refillRemaining?.let {
                val formatted = NumberFormatter.formatNumber(it)
                remainingCount?.text = "${context.getString(R.string.rx_prescriptions_refills_remaining)} $formatted"
            }

            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)
            pickupLocation?.text = facilityNickName
            pickupLocation?.visibility = View.VISIBLE

            // Chooses between the pay button and the paid label. Only 0 can show the pay button,
            // and 1 and 2 both show the paid label. Any other value changes neither view and still
            // goes on to the discount lookup.
            when (item.rxItem.payState) {
                // no pay state: hide the pay UI and skip the discount lookup
                null -> {
                    payButton?.visibility = View.GONE
                    paidText?.visibility = View.GONE
                    return
                }

                0 -> {
                    // The store name is empty only when the facilityId is empty, or the matching
                    // cached storeName is empty.
                    if (hidePayNow || facilityNickName.isEmpty()) {
                        payButton?.visibility = View.GONE
                    } else {
                        payButton?.visibility = View.VISIBLE
                    }

                    paidText?.visibility = View.GONE
                }

                1 -> {
                    payButton?.visibility = View.GONE
                    paidText?.visibility = View.VISIBLE
                    paidText?.text = context.getText(R.string.pay_status_paid)
                }

                2 -> {
                    payButton?.visibility = View.GONE
                    paidText?.visibility = View.VISIBLE
                    paidText?.text = context.getText(R.string.pay_status_paid)
                }
            }

            bindDiscount(item.rxItem, cacheService)
        }

        /**
         * In-progress cards get the details button and the in-progress label but no refill button.
         * They hide the last-filled and remaining-count views instead of filling them.
         */
        private fun bindInProgress(
            item: PrescriptionDataModel.InProgressPrescriptionItem,
            listener: FragmentScreen<PatientDetailsArgs>
        ) {
            patientName?.text = item.patient.patientFullName

            detailsButton?.apply {
                contentDescription =
                    context.getString(
                        R.string.rx_more_details_description,
                        item.rxItem.productName ?: ""
                    )
                setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickPrescription("More Details")
                        listener.onItemClicked(
                            PatientDetailsArgs(
                                item.patient.patientFullName,
                                item.patient.patientLastName,
                                item.rxItem
                            )
                        )
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }

            inProgressText?.visibility = View.VISIBLE
            rxName?.text = item.rxItem.productName
            rxNumber?.text =
                context.getString(R.string.rx_number, item.rxItem.rxNumber)
            lastFilled?.visibility = View.GONE
            remainingCount?.visibility = View.GONE
        }

        /**
         * bindMore, bindDue and bindOverdue fill the same views in the same way. They differ only
         * in the status label they show: none here, dueRefillText in bindDue, overdueRefillText in
         * bindOverdue. Each ends with bindRefillButton, so a change to one usually belongs in all
         * three.
         */
        private fun bindMore(
            item: PrescriptionDataModel.MorePrescriptionItem,
            listener: FragmentScreen<PatientDetailsArgs>
        ) {
            patientName?.text = item.patient.patientFullName

            detailsButton?.apply {
                contentDescription = context.getString(
                    R.string.rx_more_details_description, item.rxItem.productName ?: ""
                )
                setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickPrescription("More Details")
                        listener.onItemClicked(
                            PatientDetailsArgs(
                                item.patient.patientFullName,
                                item.patient.patientLastName,
                                item.rxItem
                            )
                        )
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }

            rxName?.text = item.rxItem.productName
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)

            // The last-filled line is shown only when the formatted date is non-empty. Its text is
            // set either way, so a hidden view still holds the label followed by an empty date.
            val last = DateFormatter.formatDate(item.rxItem.lastFilledDate)
            lastFilled?.visibility = if (last.isNotEmpty()) View.VISIBLE else View.GONE
            lastFilled?.text = "${context.getString(R.string.rx_prescriptions_last_refilled)} $last"

            item.rxItem.refillRemaining?.let {
                val formatted = NumberFormatter.formatNumber(it)
                remainingCount?.text = "${context.getString(R.string.rx_prescriptions_refills_remaining)} $formatted"
            }

            bindRefillButton(
                item.rxItem,
                item.patient.patientFullName,
                item.patient.patientLastName
            )
        }

        /**
         * Same steps as bindMore, plus the due label.
         */
        private fun bindDue(
            item: PrescriptionDataModel.DuePrescriptionItem,
            listener: FragmentScreen<PatientDetailsArgs>
        ) {
            patientName?.text = item.patient.patientFullName

            detailsButton?.apply {
                contentDescription = context.getString(
                    R.string.rx_more_details_description, item.rxItem.productName ?: ""
                )
                setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickPrescription("More Details")
                        listener.onItemClicked(
                            PatientDetailsArgs(
                                item.patient.patientFullName,
                                item.patient.patientLastName,
                                item.rxItem
                            )
                        )
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }

            dueRefillText?.visibility = View.VISIBLE
            rxName?.text = item.rxItem.productName
            rxNumber?.text = context.getString(R.string.rx_number, item.rxItem.rxNumber)

            val last = DateFormatter.formatDate(item.rxItem.lastFilledDate)
            lastFilled?.visibility = if (last.isNotEmpty()) View.VISIBLE else View.GONE
            lastFilled?.text = "${context.getString(R.string.rx_prescriptions_last_refilled)} $last"

            item.rxItem.refillRemaining?.let {
                val formatted = NumberFormatter.formatNumber(it)
                remainingCount?.text = "${context.getString(R.string.rx_prescriptions_refills_remaining)} $formatted"
            }

            bindRefillButton(
                item.rxItem,
                item.patient.patientFullName,
                item.patient.patientLastName
            )
        }

        /**
         * Same steps as bindMore, plus the overdue label.
         */
        private fun bindOverdue(
            item: PrescriptionDataModel.OverduePrescriptionItem,
            listener: FragmentScreen<PatientDetailsArgs>
        ) {
            patientName?.text = item.patient.patientFullName

            detailsButton?.apply {
                contentDescription = context.getString(
                    R.string.rx_more_details_description, item.rxItem.productName ?: ""
                )
                setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickPrescription("More Details")
                        listener.onItemClicked(
                            PatientDetailsArgs(
                                item.patient.patientFullName,
                                item.patient.patientLastName,
                                item.rxItem
                            )
                        )
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }

            overdueRefillText?.visibility = View.VISIBLE
            rxName?.text = item.rxItem.productName
            rxNumber?.text =
                context.getString(R.string.rx_number, item.rxItem.rxNumber)

            val last = DateFormatter.formatDate(item.rxItem.lastFilledDate)
            lastFilled?.visibility = if (last.isNotEmpty()) View.VISIBLE else View.GONE
            lastFilled?.text =
                "${context.getString(R.string.rx_prescriptions_last_refilled)} $last"

            item.rxItem.refillRemaining?.let {
                val formatted = NumberFormatter.formatNumber(it)
                remainingCount?.text =
                    "${context.getString(R.string.rx_prescriptions_refills_remaining)} $formatted"
            }

            bindRefillButton(
                item.rxItem, item.patient.patientFullName,
                item.patient.patientLastName
            )
        }

        /**
         * Archived cards show the name, Rx number and refill count. Their details button has no
         * accessibility text and logs no analytics event. rxItem is nullable here: the name and
         * number lines accept null, but the refill count line and the click handler do not.
         */
        private fun bindArchived(
            item: PrescriptionDataModel.ArchivedPrescriptionItem,
            listener: FragmentScreen<PatientDetailsArgs>
        ) {
            patientName?.text = item.patient.patientFullName

            rxName?.text = item.rxItem?.productName
            rxNumber?.text =
                context.getString(R.string.rx_number, item.rxItem?.rxNumber)

            // Requires rxItem to be non-null. Otherwise the !! throws during bind, not on click.
            // A null refillRemaining leaves the text that resetViews cleared.
            item.rxItem!!.refillRemaining?.let {
                val remainingFormatted = NumberFormatter.formatNumber(it)
                remainingCount?.text =
                    "${itemView.context.getString(R.string.rx_prescriptions_refills_remaining)} $remainingFormatted"
            }

            detailsButton?.setOnClickListener { view ->
                Callback.onClick_enter(view)
                try {
                    listener.onItemClicked(
                        PatientDetailsArgs(
                            item.patient.patientFullName,
                            item.patient.patientLastName,
                            item.rxItem!!
                        )
                    )
                } finally {
                    Callback.onClick_exit()
                }
            }
        }

        /**
         * Shows a refill button only for refillable prescriptions; a tap goes straight to the
         * existing-Rx refill screen. The button is hidden and blanked first, so a recycled holder
         * never shows the previous card's label. The old listener stays attached, but the button
         * stays hidden.
         */
        private fun bindRefillButton(
            rx: RxSummaryItemModel,
            patientName: String,
            patientLastName: String
        ) {
            refillButton?.visibility = View.GONE
            refillButton?.text = ""
            if (rx.isRefillable) {
                refillButton?.visibility = View.VISIBLE
                val refillRemaining = rx.refillRemaining
                // Label from the refill count: 3.0 gives the request-refill text and 0.0 the renew
                // text. Null or a negative count leaves the button visible with an empty label.
                refillButton?.text =
                    when {
                        refillRemaining == null -> ""
                        refillRemaining == 0.0 -> context.getString(R.string.quick_refill_renew)
                        refillRemaining > 0.0 -> context.getString(R.string.rx_request_refill)
                        else -> ""
                    }
                refillButton?.contentDescription = context.getString(
                    R.string.rx_request_refill_description, rx.productName ?: ""
                )
                refillButton?.setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        AnalyticsLogger.clickButton("Refill")
                        // The whole RefillExistingRxData, including the Rx model, is turned into a
                        // JSON string by Gson and passed as one Bundle string. The receiving
                        // screen must parse it back into a matching type. SELECTED_RX is always
                        // true from here.
                        val refillableRx = RefillExistingRxData(
                            RefillType.Existing,
                            rx,
                            patientName,
                            patientLastName
                        )
                        val refillableRxStr = Gson().toJson(refillableRx)
                        val bundle = Bundle().apply {
                            putString("REFILLABLE_PRESCRIPTIONS", refillableRxStr)
                            putBoolean("SELECTED_RX", true)
                        }
                        Navigation.findNavController(itemView).navigate(
                            R.id.action_quick_existing_rx, bundle
                        )
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            }
        }

        /**
         * Shows the coupon-pricing banner only when the remote config flag is set and the
         * discounts cache lists this Rx. It uses the adapter's remoteConfig and analyticsService
         * fields directly, while cacheService is the one passed down from bind.
         */
        private fun bindDiscount(rx: RxSummaryItemModel, cacheService: CacheService) {
            if (!remoteConfig.isStoredFlagSet()) {
                discountLayout?.visibility = View.GONE
                return
            }
            val discountsEligible = RxCache.readRxDiscountsEligibleCache(cacheService)
            var hasDiscount = false
            // A null or empty cache means no discount. Each store entry's discounts list is
            // dereferenced with !!, so an entry with a null list throws during bind.
            if (discountsEligible != null && discountsEligible.isNotEmpty()) {
                for (storeDiscount in discountsEligible) {
                    for (item in storeDiscount.discounts!!) {
                        // Discount entries keep the number and the facility apart, while the
                        // card's rxNumber already ends in the facility. Number "1234" at facility
                        // "56" builds "1234-56", which matches a card whose rxNumber is "1234-56"
                        // and whose facilityId is "56".
                        val rxNumberForDiscount =
                            item.rxNumber + "-" + item.rxFacilityID
                        if (rxNumberForDiscount == rx.rxNumber &&
                            item.rxFacilityID == rx.facilityId
                        ) {
                            hasDiscount = true
                            break
                        }
                    }
                    // The inner break only leaves the discounts loop; this one stops the store
                    // loop at the first match.
                    if (hasDiscount) break
                }
            }
            if (hasDiscount) {
                discountLayout?.visibility = View.VISIBLE
                val couponText = context.getString(R.string.rx_sense_see_coupon_pricing)
                val spannableString = SpannableString(couponText)
                // Underlines the whole label, from index 0 to its length.
                spannableString.setSpan(UnderlineSpan(), 0, couponText.length, 0)
                seeDiscountButton?.text = spannableString
                // The tap logs the savings event for the prescriptions screen, then opens the
                // discount screen with no arguments.
                seeDiscountButton?.setOnClickListener { view ->
                    Callback.onClick_enter(view)
                    try {
                        analyticsService.trackButtonClick(
                            AnalyticsEvent.RX_SENSE_SHOW_SAVINGS_CLICKED,
                            PharmacyScreen.PRESCRIPTIONS
                        )
                        Navigation.findNavController(itemView).navigate(R.id.action_open_save_rx_sense)
                    } finally {
                        Callback.onClick_exit()
                    }
                }
            } else {
                discountLayout?.visibility = View.GONE
            }
        }
    }
}

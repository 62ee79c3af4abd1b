/*
 * Shows one card per ready-prescription entry on the home screen, with the store name and address,
 * a pickup-hours status, a pay button or paid label, an optional savings link and an optional
 * check-in button. The adapter keeps its list and shared check-in data fixed for its lifetime.
 * onCreateViewHolder inflates each card, and onBindViewHolder hands the row's model plus that
 * shared data to bind, which sets every view afresh so recycled cards carry no state over.
 * Check-in data comes from the per-store map, or from the single CheckinInfo only when the map is
 * empty. Each click handler runs inside Dynatrace click tracing.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dynatrace.android.callback.Callback
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyTime
import com.pelveno.pharmacyonline.ui.main.home.HomeDataModel.CheckinInfo
import com.pelveno.pharmacyonline.ui.main.home.HomeDataModel.StoreCheckinInfo
import com.pelveno.pharmacyonline.ui.main.home.ReadyRxModel

/**
 * Every row receives the same checkinInfo, map, listener, analytics and remote config; only the
 * list element changes with the position.
 */
class ReadyPrescriptionsAdapter(
    private val adapterData: List<ReadyRxModel>,
    private val checkinInfo: CheckinInfo?,
    private val storeCheckinInfoMap: Map<String, StoreCheckinInfo>,
    private val remoteConfig: GetRemoteConfigValueUseCase,
    private val itemClickListener: HomeItemClickListener?,
    private val analytics: AnalyticsService?
) : RecyclerView.Adapter<ReadyPrescriptionsAdapter.ReadyPrescriptionViewHolder>() {

    /**
     * Holds no fields of its own. bind looks up its views on each call and sets visibility in both
     * branches of each decision, because the view may have shown another entry before.
     */
    class ReadyPrescriptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            rxPayModel: ReadyRxModel,
            checkinInfo: CheckinInfo?,
            storeCheckinInfoMap: Map<String, StoreCheckinInfo>,
            itemClickListener: HomeItemClickListener?,
            analytics: AnalyticsService?,
            remoteConfig: GetRemoteConfigValueUseCase
        ) {
            // The card itself is kept out of accessibility focus so that its child views are
            // announced one by one.
            itemView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            itemView.isFocusable = false

            itemView.findViewById<TextView>(R.id.pharmacy_name).text = rxPayModel.storeName
            val pharmacyAddress = itemView.findViewById<TextView>(R.id.pharmacy_address)
            val rxCount = itemView.findViewById<TextView>(R.id.rx_remaining_count)
            val textPaid = itemView.findViewById<TextView>(R.id.text_paid)
            val llDiscountAvailable = itemView.findViewById<LinearLayout>(R.id.discount_available)
            val seeSavingsButton = itemView.findViewById<Button>(R.id.see_discount_btn)

            // Patient Pickup Hours time
            val textviewOpenUntil = itemView.findViewById<TextView>(R.id.textview_open_until)
            // If anything fails, setOpenStatus hides this text view instead of failing the bind.
            setOpenStatus(rxPayModel.times, itemView.context, textviewOpenUntil)

            textPaid.visibility = View.GONE
            itemView.findViewById<Button>(R.id.button_pay).apply {
                contentDescription =
                    itemView.context.getString(R.string.rx_ready_for_pickup_pay_for, rxPayModel.storeName)

                // When the item context is a FragmentComponentManager.FragmentContextWrapper, its
                // base context is used instead; it serves only the prescription count strings
                // below.
                val context = if (itemView.getContext() is FragmentComponentManager.FragmentContextWrapper) {
                    (itemView.getContext() as ContextWrapper).baseContext
                } else {
                    itemView.getContext()
                }

                // The listener is set even when the button is hidden below; a gone view receives
                // no clicks.
                setOnClickListener { onPayClickTraced(rxPayModel, itemView, it) }
                // Check if the amount is greater than 0
                if (rxPayModel.amount > 0) {
                    visibility = View.VISIBLE  // Make button visible if the amount is > 0
                    textPaid.visibility = View.GONE
                    rxCount.visibility = View.VISIBLE
                    val text: String
                    if (rxPayModel.amount == 1) {
                        text = context.getString(R.string.rx_ready_1_rx)
                    } else {
                        text = context.getString(R.string.rx_ready_rxs, rxPayModel.amount)
                    }
                    rxCount.text = text
                    // The count is made readable to accessibility only when it is shown, since the
                    // card itself is not.
                    rxCount.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                } else {
                    visibility = View.GONE  // Hide button if the amount is 0
                    textPaid.visibility = View.VISIBLE
                    rxCount.visibility = View.GONE
                }
            }

            // The savings section needs both a discount on the entry and the stored remote-config
            // flag; if either is missing, the section is hidden.
            if (rxPayModel.hasDiscountAvailable && remoteConfig.isStoredFlagSet()) {
                llDiscountAvailable.visibility = View.VISIBLE
                // The current button text is read as a plain string and underlined over its full
                // length. Rebinding the same view therefore applies one fresh span rather than
                // stacking them.
                val text = seeSavingsButton.text.toString()

                val spannableString = SpannableString(text)
                spannableString.setSpan(UnderlineSpan(), 0, text.length, 0)
                seeSavingsButton.text = spannableString

                seeSavingsButton.setOnClickListener { onSavingsClickTraced(analytics, itemClickListener, rxPayModel, it) }
            } else {
                llDiscountAvailable.visibility = View.GONE
            }

            // Check-in button logic
            val checkinButton = itemView.findViewById<Button>(R.id.btn_checkin)
            // A store absent from the map yields null, which falls to the else branch and hides
            // the button.
            val storeCheckinInfo = storeCheckinInfoMap[rxPayModel.storeNum]

            if (storeCheckinInfo?.isEligible == true) {
                checkinButton.visibility = View.VISIBLE
                checkinButton.text = storeCheckinInfo.buttonTitle

                // True only while the store is open and the user is not checked in; for example,
                // an open store that is already checked in gives false.
                val isCurrent = storeCheckinInfo.isStoreOpen && !storeCheckinInfo.isCheckedIn
                checkinButton.isEnabled = isCurrent
                val screen = PharmacyScreen.HOME
                // The impression is sent on every bind of an eligible row, so scrolling a card
                // back into view sends it again.
                analytics?.trackImpression(
                    AnalyticsEvent.IM_HERE_BUTTON_IMPRESSION,
                    screen, storeCheckinInfo.buttonTitle,
                    ButtonName.IM_HERE
                )

                // Checked-in is tested first. The checked-in case and the remaining not-current
                // case both get the grey background and are not clickable; only the current case
                // gets the active background and is clickable.
                when {
                    storeCheckinInfo.isCheckedIn -> {
                        checkinButton.setBackgroundResource(R.drawable.rounded_corner_gr_bg_4dp)
                        checkinButton.isClickable = false
                    }

                    isCurrent -> {
                        checkinButton.setBackgroundResource(R.drawable.rounded_corner_bg_4dp)
                        checkinButton.isClickable = true
                    }

                    else -> {
                        checkinButton.setBackgroundResource(R.drawable.rounded_corner_gr_bg_4dp)
                        checkinButton.isClickable = false
                    }
                }

                // isCurrent is captured at bind time, and onCheckinClicked acts only when it was
                // true.
                checkinButton.setOnClickListener {
                    onCheckinClickTraced(isCurrent, itemClickListener, storeCheckinInfo, rxPayModel, it)
                }
            } else {
                checkinButton.visibility = View.GONE
            }

            // The single CheckinInfo is a fallback used only when the per-store map is empty. In
            // that case the map lookup above returned null and has already hidden the button.
            if (storeCheckinInfoMap.isEmpty()) {
                if (checkinInfo == null) {
                    checkinButton.visibility = View.GONE
                } else if (checkinInfo.showButton && rxPayModel.storeNum == checkinInfo.storeNumber) {
                    checkinButton.visibility = View.VISIBLE
                    checkinButton.text = checkinInfo.buttonTitle
                    checkinButton.isEnabled = checkinInfo.isEnabled
                    val screen = PharmacyScreen.HOME
                    analytics?.trackImpression(
                        AnalyticsEvent.IM_HERE_BUTTON_IMPRESSION,
                        screen, checkinInfo.buttonTitle,
                        ButtonName.IM_HERE
                    )
                    // Uses the same styling order as above, but driven by isEnabled instead of the
                    // open and checked-in flags.
                    when {
                        checkinInfo.isCheckedIn -> {
                            checkinButton.setBackgroundResource(R.drawable.rounded_corner_gr_bg_4dp)
                            checkinButton.isClickable = false
                        }

                        checkinInfo.isEnabled -> {
                            checkinButton.setBackgroundResource(R.drawable.rounded_corner_bg_4dp)
                            checkinButton.isClickable = true
                        }

                        else -> {
                            checkinButton.setBackgroundResource(R.drawable.rounded_corner_gr_bg_4dp)
                            checkinButton.isClickable = false
                        }
                    }
                    checkinButton.setOnClickListener {
                        onCheckinButtonClickTraced(checkinInfo, itemClickListener, rxPayModel, it)
                    }
                } else {
                    checkinButton.visibility = View.GONE
                }
            }

            pharmacyAddress.text = rxPayModel.fullAddress
        }

        companion object {
            /**
             * Navigates the item view's navigation controller to the cart destination, passing the
             * store name and number as FACILITY_NAME and FACILITY_ID.
             */
            private fun onPayClicked(rxPayModel: ReadyRxModel, itemView: View, view: View) {
                AnalyticsLogger.clickButton("Pay")
                val args = Bundle()
                args.putString("FACILITY_NAME", rxPayModel.storeName)
                args.putString("FACILITY_ID", rxPayModel.storeNum)
                itemView.findNavController().navigate(R.id.action_cart, args)
            }

            /**
             * Logs the click, tracks it on the home screen when analytics is present, and passes
             * the store number to the listener as SavingsClicked.
             */
            private fun onSavingsClicked(analytics: AnalyticsService?, itemClickListener: HomeItemClickListener?, rxPayModel: ReadyRxModel, view: View) {
                AnalyticsLogger.clickButton("Savings Available")
                val screenName = PharmacyScreen.HOME
                analytics?.trackButtonClick(
                    AnalyticsEvent.RX_SENSE_SHOW_SAVINGS_CLICKED, screenName
                )
                itemClickListener?.onItemClicked(HomeAction.SavingsClicked(rxPayModel.storeNum))
            }

            private fun onCheckinClicked(isCurrent: Boolean, itemClickListener: HomeItemClickListener?, storeCheckinInfo: StoreCheckinInfo, rxPayModel: ReadyRxModel, view: View) {
                // Clicks on a button that was not current at bind time do nothing.
                if (isCurrent) {
                    itemClickListener?.onItemClicked(HomeAction.CheckinClicked(storeCheckinInfo.storeNumber, rxPayModel.storeName))
                }
            }

            private fun onCheckinButtonClicked(checkinInfo: CheckinInfo, itemClickListener: HomeItemClickListener?, rxPayModel: ReadyRxModel, view: View) {
                // Checked again at click time against the CheckinInfo captured at bind; a disabled
                // or already checked-in state does nothing.
                if (checkinInfo.isEnabled && !checkinInfo.isCheckedIn) {
                    itemClickListener?.onItemClicked(HomeAction.CheckinClicked(checkinInfo.storeNumber, rxPayModel.storeName))
                }
            }

            // Click handlers wrapped with Dynatrace click tracing
            private fun onPayClickTraced(rxPayModel: ReadyRxModel, itemView: View, view: View) {
                // onClick_exit sits in finally so the trace is closed even when the wrapped
                // handler throws.
                Callback.onClick_enter(view)
                try {
                    onPayClicked(rxPayModel, itemView, view)
                } finally {
                    Callback.onClick_exit()
                }
            }

            private fun onSavingsClickTraced(analytics: AnalyticsService?, itemClickListener: HomeItemClickListener?, rxPayModel: ReadyRxModel, view: View) {
                Callback.onClick_enter(view)
                try {
                    onSavingsClicked(analytics, itemClickListener, rxPayModel, view)
                } finally {
                    Callback.onClick_exit()
                }
            }

            private fun onCheckinClickTraced(isCurrent: Boolean, itemClickListener: HomeItemClickListener?, storeCheckinInfo: StoreCheckinInfo, rxPayModel: ReadyRxModel, view: View) {
                Callback.onClick_enter(view)
                try {
                    onCheckinClicked(isCurrent, itemClickListener, storeCheckinInfo, rxPayModel, view)
                } finally {
                    Callback.onClick_exit()
                }
            }

            private fun onCheckinButtonClickTraced(checkinInfo: CheckinInfo, itemClickListener: HomeItemClickListener?, rxPayModel: ReadyRxModel, view: View) {
                Callback.onClick_enter(view)
                try {
                    onCheckinButtonClicked(checkinInfo, itemClickListener, rxPayModel, view)
                } finally {
                    Callback.onClick_exit()
                }
            }
        }
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReadyPrescriptionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.prescription_ready_item, parent, false)
        return ReadyPrescriptionViewHolder(view)
    }

    override fun getItemCount(): Int = adapterData.size

    /**
     * The position must fall within adapterData, whose size getItemCount reports.
     */
    override fun onBindViewHolder(holder: ReadyPrescriptionViewHolder, position: Int) {
        holder.bind(adapterData[position], checkinInfo, storeCheckinInfoMap, itemClickListener, analytics, remoteConfig)
    }

    companion object {
        /**
         * Set the text and color of the open/closed status.
         * @param times List of pharmacy times
         * @param context Context
         * @param openingTimeText Textview for open/closed status
         */
        private fun ReadyPrescriptionViewHolder.setOpenStatus(times: List<PharmacyTime>, context: Context, openingTimeText: TextView) {
            // Defaults are the closed text and the closed indicator. They remain when times is
            // empty, or when the store is closed with no holiday and no next opening time.
            var tempString: String = context.getString(R.string.closed)
            var color = R.drawable.status_indicator_closed
            try {
                var isOpen = false

                if (times.isNotEmpty()) {
                    // When open, the text names today's closing time, or just says open when that
                    // time is empty. A null closing time throws at the non-null assertion and
                    // lands in the catch.
                    if (DateFormatter.isOpenNow(times)) {
                        isOpen = true
                        val closeTime: CharSequence? = DateFormatter.getCloseTimeToday(times)
                        tempString = if (closeTime!!.length > 0) {
                            context.getString(R.string.rx_find_pharmacy_open_until, closeTime)
                        } else {
                            context.getString(R.string.open)
                        }
                    } else {
                        // Only the first entry's closedFor is checked for a holiday closure.
                        val closedFor: CharSequence? = times[0].closedFor
                        if (!closedFor.isNullOrEmpty()) {
                            tempString = context.getString(
                                R.string.closed_for_holiday,
                                times[0].closedFor
                            )
                        } else {
                            val nextOpenTime: CharSequence? = DateFormatter.getNextOpenTime(times)
                            // An empty next opening time keeps the plain closed text; a null one
                            // throws into the catch, like the closing time above.
                            if (nextOpenTime!!.length > 0) {
                                tempString = context.getString(R.string.rx_find_pharmacy_closed_until, nextOpenTime)
                            }
                        }
                    }
                }
                // isOpen picks the indicator; it is true only on the open branch.
                if (!isOpen) {
                    color = R.drawable.status_indicator_closed
                } else {
                    color = R.drawable.status_indicator_open
                }
            } catch (ex: Exception) {
                // Any failure hides the status line and returns before its text or indicator is
                // changed.
                Log.e("ReadyPrescriptionsAdapter", "Error setting up open/closed status", ex)
                openingTimeText.visibility = View.GONE
                return
            }

            // An empty text hides the line rather than showing only the indicator.
            if (tempString.isNotEmpty()) {

                openingTimeText.text = tempString
                // The indicator drawable goes in the left slot, and zero leaves the other three
                // slots without a drawable.
                openingTimeText.setCompoundDrawablesWithIntrinsicBounds(
                    color,
                    0,
                    0,
                    0
                )
                openingTimeText.visibility = View.VISIBLE
            } else {
                openingTimeText.visibility = View.GONE
            }
        }

    }
}

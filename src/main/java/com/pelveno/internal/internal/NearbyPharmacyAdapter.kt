/*
 * Adapter for a RecyclerView list of pharmacies, where each row shows name, address, distance, a
 * favorite marker, a select control and an expandable opening-hours section. onCreateViewHolder
 * inflates a PharmacyDetailBinding, and onBindViewHolder passes the model at that position to
 * PharmacyViewHolder.bind. bind fills the texts, picks the ADA or normal click target, then calls
 * bindHoursStatus. The expanded/collapsed state lives in each model's isTimeExpanded, so a
 * recycled row restores it on rebind. A click on the status text and the
 * ExpandAccessibilityDelegate's expand/collapse actions both toggle that flag through the same
 * click listener.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * data is indexed by adapter position, every selection from any row goes to
 * listener.onItemClicked, and adaMode is fixed for the adapter's life, so all rows take the same
 * branch in bind.
 */
class NearbyPharmacyAdapter(
    private val data: List<PharmacyDetailModel>,
    private val context: Context,
    private val listener: FragmentScreen<PharmacyDetailModel>,
    private val adaMode: Boolean
) : RecyclerView.Adapter<NearbyPharmacyAdapter.PharmacyViewHolder>() {

    /**
     * When address holds the whole address as three comma-separated parts, it is rebuilt from
     * those parts and city, state and zip are ignored; any other shape is joined with the separate
     * fields. Null fields print as "null" in that fallback.
     */
    private fun buildAddress(address: String?, city: String?, state: String?, zip: String?): String {
        return if ((address ?: "").contains(",")) {
            val parts = (address ?: "").split(",")
            // Example: "1 Elm St, Springfield, IL 62704-1234" splits into "1 Elm St", "
            // Springfield" and " IL 62704-1234". The loop yields "1 Elm St,  Springfield" and then
            // appends the zip part formatted by formatZipCode.
            if (parts.size == 3) {
                var result = ""
                val separatedAdress = parts

                for (i in 0 until separatedAdress.size) {
                    if (result.length > 0) {
                        // The third part (i == 2) is appended directly with no ", " because
                        // formatZipCode supplies its own leading commas; the second part keeps its
                        // leading space from the split.
                        result = if (i == 2) {
                            val zipCode = separatedAdress[i]
                            result + formatZipCode(zipCode)
                        } else {
                            val adress = separatedAdress[i]
                            "$result, $adress"
                        }
                    } else {
                        val adress = separatedAdress[i]
                        result += adress
                    }
                }
                result
            } else {
                "$address, $city, $state $zip"
            }
        } else {
            "$address, $city, $state $zip"
        }
    }

    /**
     * Splits on single spaces and keeps only tokens 1 and 2, each prefixed with a comma; token 0
     * is dropped because a part after a comma starts with a space. Token 2 is cut to its first 5
     * characters and is dropped if it is shorter than that. Example: " IL 62704-1234" gives "",
     * "IL" and "62704-1234", so the result is ",IL,62704".
     */
    private fun formatZipCode(zipCode: String): String {
        var zip = ""
        val ziListSplit = zipCode.split(" ")
        for ((index, value) in ziListSplit.withIndex()) {
            zip = if (index == 2 && value.length >= 5) {
                zip + "," + value.substring(0, 5)
            } else if (index == 1) {
                "$zip,$value"
            } else {
                zip
            }
        }
        return zip
    }

    /**
     * Target of the status text's click listener; TalkBack expand/collapse actions also reach it
     * through performClick.
     */
    private fun toggleHoursOnClick(model: PharmacyDetailModel, status_cl_drawable: Int, binding: PharmacyDetailBinding, it: View) {
        toggleTimeExpanded(model, status_cl_drawable, binding, it)
    }

    // Update caret drawable and hours visibility
    private fun updateHoursVisibility(expanded: Boolean, status_cl_drawable: Int, binding: PharmacyDetailBinding) {
        // The status dot stays on the left while the right caret reflects the state; GONE also
        // removes the hours text from layout.
        if (expanded) {
            binding.openCloseText.setCompoundDrawablesWithIntrinsicBounds(
                status_cl_drawable,
                0,
                R.drawable.ic_caret_up,
                0
            )
            binding.hoursText.setVisibility(View.VISIBLE)
        } else {
            binding.openCloseText.setCompoundDrawablesWithIntrinsicBounds(
                status_cl_drawable,
                0,
                R.drawable.ic_caret_down,
                0
            )
            binding.hoursText.setVisibility(View.GONE)
        }
    }

    // Bind hours status and set up interactions
    private fun bindHoursStatus(model: PharmacyDetailModel, context: Context, binding: PharmacyDetailBinding) {
        // These defaults stand when the hours list is null or empty, so such a pharmacy shows as
        // closed with the closed indicator.
        var open: String = context.getString(R.string.closed)
        var status_cl_drawable = R.drawable.status_indicator_closed
        try {
            val hourList = model.pharmacySummary.hoursOfOperation
            if (hourList != null && hourList.isNotEmpty()) {
                if (DateFormatter.isOpenNow(hourList)) {
                    // Store is currently open
                    var closeTime: CharSequence = DateFormatter.getCloseTimeToday(hourList)
                    // If DateFormatter returns an empty close time, the row shows the plain open
                    // label instead of "open until".
                    open = if (closeTime.length > 0) {
                        context.getString(R.string.rx_find_pharmacy_open_until, closeTime)
                    } else {
                        context.getString(R.string.open)
                    }
                    status_cl_drawable = R.drawable.status_indicator_open
                } else {
                    // Store is currently closed
                    var closeTime: CharSequence = DateFormatter.getNextOpenTime(hourList)
                    // closeTime here holds the next opening time from getNextOpenTime and feeds
                    // the "closed until" string.
                    open = if (closeTime.length > 0) {
                        context.getString(R.string.rx_find_pharmacy_closed_until, closeTime)
                    } else {
                        context.getString(R.string.closed)
                    }
                }
            }


                // Set up expanded view (inner) with all hours
                try {
                    // hoursText is always rewritten, to an empty string when there is no list, so
                    // a recycled row never keeps the previous pharmacy's hours.
                    if (hourList != null) {
                        val expandedTextView = binding.hoursText
                        expandedTextView.setText(
                            DateFormatter.getHoursText(hourList)
                        )
                    } else {
                        val expandedTextView: TextView = binding.hoursText
                        expandedTextView.setText("")
                    }
                } catch (e: Exception) {
                    // A formatting failure in the full hours text only replaces that text with the
                    // closed label, and the status line is still shown.
                    Log.e("NearbyPharmacyAdapter", "Error setting up expanded hours", e)

                    // Provide fallback text if formatting fails
                    val expandedTextView = binding.hoursText
                    val getString = context.getString(R.string.closed)
                    expandedTextView.setText(getString)
                }
            } catch (e: Exception) {
                // When the status cannot be computed, the status text is hidden and its listener
                // cleared, so a recycled row cannot toggle with stale model or binding captures.
                // Returning early also skips the accessibility delegate.
                Log.e("NearbyPharmacyAdapter", "Error setting up open/closed status", e)

                // Hide the status if it cannot be determined
                val openCloseTextView = binding.openCloseText
                openCloseTextView.setVisibility(View.GONE)
                openCloseTextView.setOnClickListener(null)
                return
            }

            val openCloseTextView = binding.openCloseText
            openCloseTextView.setText(open)
            openCloseTextView.setVisibility(View.VISIBLE)
            // The caret set here is immediately replaced by updateHoursVisibility, which picks up
            // or down from the model's saved state.
            openCloseTextView.setCompoundDrawablesWithIntrinsicBounds(
                status_cl_drawable,
                0,
                R.drawable.ic_caret_down,
                0
            )

            // Set initial hours visibility
            updateHoursVisibility(model.isTimeExpanded, status_cl_drawable, binding)

            // Set up click listener for expansion with semantic button behavior
            openCloseTextView.setOnClickListener { view ->
                toggleHoursOnClick(model, status_cl_drawable, binding, view)
            }

            // Set accessibility role and state for screen readers
            ViewCompat.setAccessibilityDelegate(openCloseTextView, ExpandAccessibilityDelegate(model))

        }

        // Toggle expanded state and update UI
        private fun toggleTimeExpanded(model: PharmacyDetailModel, status_cl_drawable: Int, binding: PharmacyDetailBinding, it: View) {
            // The flag is stored on the model, not the view, so it outlives view recycling and is
            // what ExpandAccessibilityDelegate reads to offer expand or collapse.
            model.isTimeExpanded = !model.isTimeExpanded

            // The content-changed event after this makes screen readers re-query the node and pick
            // up the switched expand/collapse action.
            updateHoursVisibility(model.isTimeExpanded, status_cl_drawable, binding)

            // Announce state change to screen readers
            binding.openCloseText.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        }

        override fun getItemCount(): Int {
            // getOrNull(0) is null for an empty list, giving 0; otherwise the full size is
            // returned.
            return if (data.getOrNull(0) != null) {
                data.size
            } else {
                0
            }
        }

        private fun bindPharmacy(holder: NearbyPharmacyAdapter.PharmacyViewHolder, position: Int) {
            holder.bind(data[position])
        }

        override fun onBindViewHolder(holder: PharmacyViewHolder, position: Int) {
            bindPharmacy(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PharmacyViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            var binding = PharmacyDetailBinding.inflate(LayoutInflater.from(context), parent, false)
            return PharmacyViewHolder(binding)
        }

        inner class PharmacyViewHolder(private val binding: PharmacyDetailBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * Handle card click - select pharmacy
             */
            private fun onCardClick(model: PharmacyDetailModel, it: View) {
                // The card, select-button and whole-row handlers all do the same thing: pass the
                // model to listener.onItemClicked.
                listener.onItemClicked(model)  // Card click selects pharmacy
            }

            /**
             * Handle select button click - select pharmacy
             */
            private fun onSelectClick(model: PharmacyDetailModel, it: View) {
                listener.onItemClicked(model)  // Select button selects pharmacy (same behavior)
            }

            /**
             * Handle item view click - select pharmacy
             */
            private fun onCallClick(model: PharmacyDetailModel, it: View) {
                listener.onItemClicked(model)  // Item view click selects pharmacy (same behavior)
            }

            fun bind(item: PharmacyDetailModel) {
                // When the view's context is a FragmentContextWrapper, its base context is used
                // for the hours strings in bindHoursStatus; other texts use the adapter's context.
                val baseContext = if (itemView.context is FragmentComponentManager.FragmentContextWrapper) { (itemView.context as ContextWrapper).baseContext } else { itemView.context }
                // The address is built once and used for both the visible address and the select
                // control's content description.
                val formattedAddress = buildAddress(
                    item.pharmacySummary.address,
                    item.pharmacySummary.city,
                    item.pharmacySummary.state,
                    item.pharmacySummary.zip
                )
                binding.pharmacyNameText.setText(
                    item.pharmacySummary.shoppingCenterName + " - " + item.pharmacySummary.facilityID
                )
                // For a closed-door pharmacy a fixed details string replaces the address on
                // screen, while the content descriptions still use formattedAddress.
                binding.addressText.setText(if(item.isCloseDoor) context.getString(R.string.closed_pharmacy_details) else formattedAddress)
                // A distance of exactly 0.0 hides the distance text, but the text is still set.
                binding.distanceText.setVisibility(
                    if (item.distanceInMilesFromLocation == 0.0) View.GONE else View.VISIBLE
                )
                binding.distanceText.setText(
                    DistanceFormatter.formatDistance(
                        context,
                        item.distanceInMilesFromLocation)
                )
                // Both branches set the visibility of both adaSelectView and selectButton, so a
                // recycled row never shows both.
                if (adaMode) { // ADA mode accessibility
                    binding.adaSelectView.setOnClickListener { it: View -> onCardClick(item, it) }
                    binding.adaSelectView.setVisibility(View.VISIBLE) // Show card click area for screen readers
                    binding.selectButton.setVisibility(View.GONE)    // Hide normal select button in ADA mode
                    // Set descriptive content descriptions for screen readers
                    binding.adaSelectView.setContentDescription(
                        context.getString(
                            R.string.rx_find_pharmacy_select_pharmacy_ada,
                            item.pharmacySummary.shoppingCenterName + " - " + item.pharmacySummary.facilityID,
                            formattedAddress
                        )
                    )

                    itemView.setContentDescription(item.pharmacySummary.shoppingCenterName)

               } else { // Normal mode
                    binding.adaSelectView.setVisibility(View.GONE)    // Hide ADA click area in normal mode
                    binding.selectButton.setVisibility(View.VISIBLE) // Show normal select button
                    binding.selectButton.setOnClickListener { it: View -> onSelectClick(item, it) }
                    binding.selectButton.setContentDescription(
                        context.getString(
                            R.string.rx_find_pharmacy_select_pharmacy_ada,
                            item.pharmacySummary.shoppingCenterName + " - " + item.pharmacySummary.facilityID,
                            formattedAddress
                        )
                    )
                    itemView.setContentDescription(item.pharmacySummary.shoppingCenterName)
                   // The whole-row click listener is set only in normal mode; in ADA mode
                   // selection goes through adaSelectView.
                   itemView.setOnClickListener { it: View -> onCallClick(item, it) }
                }

                // Both branches set visibility explicitly because rows are reused across items.
                if (item.isFavorite) {
                    binding.favoriteIcon.setVisibility(View.VISIBLE)
                } else {
                    binding.favoriteIcon.setVisibility(View.GONE)
                }

                // Hours are bound last; their failure path only hides the status text and leaves
                // the fields above in place.
                bindHoursStatus(item, baseContext, binding)
            }
        }

        /**
         * Accessibility delegate for expandable content
         */
        class ExpandAccessibilityDelegate(private val model: PharmacyDetailModel) : AccessibilityDelegateCompat() {

            /**
             * The status text is announced as a Button, and it offers either collapse or expand,
             * whichever the model's current state allows.
             */
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setClassName(Button::class.java.name)
                val actionName = if (model.isTimeExpanded) {
                    AccessibilityNodeInfo.ACTION_COLLAPSE
                } else {
                    AccessibilityNodeInfo.ACTION_EXPAND
                }
                info.addAction(
                    AccessibilityNodeInfoCompat.AccessibilityActionCompat(actionName, null)
                )
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                // Only an action that would change the state is handled. It goes through
                // performClick, so the normal click listener toggles the model and refreshes the
                // view, and true is returned. Anything else falls to the default handling.
                if ((action == AccessibilityNodeInfo.ACTION_EXPAND && !model.isTimeExpanded) ||
                    (action == AccessibilityNodeInfo.ACTION_COLLAPSE && model.isTimeExpanded)
                ) {
                    host.performClick()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        }

    }

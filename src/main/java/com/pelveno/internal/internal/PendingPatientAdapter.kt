/*
 * Lists pending shared-profile attach requests in a RecyclerView, one row per request, each with
 * accept and decline buttons. The adapter owns the mutable request list. Each view holder binds
 * one request, bolds the patient name inside a formatted string resource, and on either button
 * passes the request to HomeViewModel. It then asks the adapter to drop the request, which rebinds
 * every row from the shortened list.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dynatrace.android.callback.Callback
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest
import com.pelveno.pharmacyonline.ui.main.home.HomeViewModel

/**
 * The list is changed in place by removeItem, so any other holder of this list also sees the
 * removals.
 */
class PendingPatientAdapter(
    private val adapterData: MutableList<SharedAttachRequest>,
    private val homeViewModel: HomeViewModel,
) : RecyclerView.Adapter<PendingPatientAdapter.PendingPatientViewHolder>() {
    /**
     * Passes the adapter itself so the holder's click handlers can call removeItem on it.
     */
    fun bindItem(holder: PendingPatientViewHolder, position: Int) =
        holder.bind(adapterData[position], homeViewModel, this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingPatientViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.pending_patient_item, parent, false)

        return PendingPatientViewHolder(view)
    }

    /**
     * remove drops the first element equal to item. If none matches, the list stays the same but
     * every row is still rebound.
     */
    fun removeItem(item: SharedAttachRequest) {
        adapterData.remove(item)
        notifyDataSetChanged()
    }

    override fun getItemCount() = adapterData.size

    override fun onBindViewHolder(holder: PendingPatientViewHolder, position: Int) {
        bindItem(holder, position)
    }

    class PendingPatientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            item: SharedAttachRequest,
            homeViewModel: HomeViewModel,
            adapter: PendingPatientAdapter,
        ) {
            // This cast requires FragmentContextWrapper to extend ContextWrapper; its base context is then
            // used to resolve the string resource.
            val activity: Context =
                if (itemView.context is FragmentComponentManager.FragmentContextWrapper) {
                    (itemView.context as ContextWrapper).baseContext
                } else {
                    itemView.context
                }
            // The fallback keeps both the format argument and the bold span length non-null when
            // the request has no name.
            val patientName = item.patientName ?: "Shared Profile"
            val formattedString = String.format(activity.getString(R.string.rx_shared_pending_profile), patientName)
            val spannable = SpannableString(formattedString)
            // Bolds characters 0 to patientName.length, which covers the name only when the
            // formatted resource begins with it. For example, "Ann" bolds indices 0 to 3. setSpan
            // throws if the formatted text is shorter than the name.
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                patientName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            itemView.findViewById<TextView>(R.id.textview_name).text = spannable

            // Click handlers are wrapped in Dynatrace click tracking
            val acceptButton = itemView.findViewById<ImageButton>(R.id.accept_pending_patient)
            acceptButton.setOnClickListener { view ->
                Callback.onClick_enter(view)
                // try/finally makes onClick_exit pair with onClick_enter even when the handler
                // throws.
                try {
                    acceptRequest(homeViewModel, item, adapter)
                } finally {
                    Callback.onClick_exit()
                }
            }

            val declineButton = itemView.findViewById<ImageButton>(R.id.decline_pending_patient)
            declineButton.setOnClickListener { view ->
                Callback.onClick_enter(view)
                try {
                    declineRequest(homeViewModel, item, adapter)
                } finally {
                    Callback.onClick_exit()
                }
            }
        }

        /**
         * The row is removed locally as soon as the view model call returns, without waiting for
         * any result from it.
         */
        private fun acceptRequest(homeViewModel: HomeViewModel, item: SharedAttachRequest, adapter: PendingPatientAdapter) {
            homeViewModel.acceptPendingPatient(item)
            adapter.removeItem(item)
        }

        private fun declineRequest(homeViewModel: HomeViewModel, item: SharedAttachRequest, adapter: PendingPatientAdapter) {
            homeViewModel.declinePendingPatient(item)
            adapter.removeItem(item)
        }
    }
}

/*
 * Shows prescription discounts as RecyclerView rows, each paired with an optional patient. The
 * caller replaces the whole list through updateDiscounts, and each row is then filled by the
 * holder's bind from the pair at its position. The coupon button in each row calls the listener
 * given at construction and passes back only the discount, not the patient.
 */
package com.pelveno.pharmacyonline.ui.main.savings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.text.HtmlCompat
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountItemModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SavingsAdapter(
    private val clickListener: OnDiscountClickListener
) : RecyclerView.Adapter<SavingsAdapter.SavingsViewHolder>() {

    interface OnDiscountClickListener {
        fun onSeeCouponsClick(discount: RxDiscountItemModel)
    }

    /**
     * Starts empty, so no rows appear until updateDiscounts is called.
     */
    private var discountsWithPatients: List<DiscountWithPatient> = emptyList()

    fun updateDiscounts(newDiscounts: List<DiscountWithPatient>) {
        // The list reference is stored as given, and every row is rebound because no per-item
        // change is reported.
        this.discountsWithPatients = newDiscounts
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavingsViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_savings_discount, parent, false)
        return SavingsViewHolder(view)
    }

    override fun onBindViewHolder(holder: SavingsViewHolder, position: Int) {
        holder.bind(discountsWithPatients[position])
    }

    override fun getItemCount(): Int = discountsWithPatients.size

    /**
     * Inner so that bind can reach the adapter's clickListener.
     */
    inner class SavingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val patientName: TextView = itemView.findViewById(R.id.text_patient_name)
        private val lowestPrice: TextView = itemView.findViewById(R.id.text_lowest_price)
        private val medicineName: TextView = itemView.findViewById(R.id.text_medicine_name)
        private val rxNumber: TextView = itemView.findViewById(R.id.text_rx_name)
        private val date: TextView = itemView.findViewById(R.id.text_date)
        private val seeCouponsButton: Button = itemView.findViewById(R.id.button_see_coupons)

        fun bind(discountWithPatient: DiscountWithPatient) {
            val discount = discountWithPatient.discount
            val patient = discountWithPatient.patient

            with(itemView) {
                // Patient name with fallback to rxFacilityID if patient not found
                patientName.text = if (patient != null) {
                    "For ${patient.patientFirstName}"
                } else {
                    "For Patient (${discount.rxFacilityID})"
                }
                medicineName.text = discount.medicineName
                // For example, rxNumber 123 and rxFacilityID 45 show as "Rx #123-45".
                rxNumber.text = "Rx #${discount.rxNumber}-${discount.rxFacilityID}"

                // Using lowest discount price
                lowestPrice.text = discount.lowestDiscount?.price?.let {
                    // A price of 12.5 shows as $12.50, using the default locale's number format; a
                    // null lowestDiscount or null price shows "Price available".
                    String.format("$%.2f", it)
                } ?: "Price available"

                // Using current date
                val currentDate = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date())
                // The date is today's date at bind time, not a date taken from the discount.
                date.text = "as of $currentDate"
                seeCouponsButton.text =
                    HtmlCompat.fromHtml(context.getString(R.string.rx_sense_see_coupon), 0)

                // A new listener is set on each bind, so a recycled holder reports the discount it
                // currently shows.
                seeCouponsButton.setOnClickListener {
                    clickListener.onSeeCouponsClick(discount)
                }
            }
        }
    }
}

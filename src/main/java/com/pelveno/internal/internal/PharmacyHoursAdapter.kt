/*
 * Adapter listing one row per PharmacyTime, with a day label and a time text. Each bind chooses
 * one of three layouts: closed with a reason, open 24 hours with the time text hidden, or a day
 * label with an open-close range or closed label. The day label reads "today" when the entry's
 * openTime falls on the current device date.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PharmacyHoursAdapter(private val data: List<PharmacyTime>, private val context: Context) :
    RecyclerView.Adapter<PharmacyHoursAdapter.HoursViewHolder>() {

    /**
     * A null entry gives an empty string. The open-close range is formatted first but is returned
     * only when the entry is not closed; a closed entry gives "closed for" plus the reason, or the
     * plain closed label.
     */
    private fun buildHoursText(pharmacyTime: PharmacyTime?, context: Context): String {
        return pharmacyTime?.let {
            val timeRange = "${DateFormatter.formatTime(it.openTime)} - ${DateFormatter.formatTime(it.closeTime)}"
            if (it.isClosed) {
                if (!it.closedFor.isNullOrEmpty()) {
                    "${context.getString(R.string.closed_for)} ${it.closedFor}"
                } else {
                    context.getString(R.string.closed)
                }
            } else {
                timeRange
            }
        } ?: ""
    }

    /**
     * Only the date part of openTime is compared with today; other days get their title from
     * DateFormatter.
     */
    private fun buildDateLabel(pharmacyTime: PharmacyTime?, context: Context): String {
        return pharmacyTime?.let {
            if (isDateToday(it.openTime, "yyyy-MM-dd")) {
                context.getString(R.string.today)
            } else {
                DateFormatter.getDayTitleFromDateTime(it.openTime)
            }
        } ?: ""
    }

    /**
     * parse reads from the start of the string and ignores any text after the date, so a full
     * date-time value compares by its date part. A string that does not start with a date throws
     * ParseException. Both sides are formatted in the default time zone.
     */
    private fun isDateToday(dateString: String, sourceFormat: String): Boolean {
        val sourceSdf = SimpleDateFormat(sourceFormat, Locale.getDefault())
        val date = sourceSdf.parse(dateString)  ?: return false

        // Get today's date
        val today = Date()

        // Format both dates to "yyyy-MM-dd"
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        // Compare the formatted dates
        return sdf.format(date) == sdf.format(today)
    }

    override fun getItemCount(): Int = data.count()

    override fun onBindViewHolder(holder: HoursViewHolder, position: Int) {
        holder.bind(data[position])
    }
    override fun onCreateViewHolder(
        parent: ViewGroup,
        p1: Int
    ): HoursViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = PharmacyTimeBinding.inflate(LayoutInflater.from(context), parent, false)
        return HoursViewHolder(binding)
    }
    inner class HoursViewHolder(private val binding: PharmacyTimeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PharmacyTime) {
            val applicationContext = itemView.context.applicationContext
            // A closed entry with a reason takes precedence over the 24-hour flag, and both
            // visible branches reset timeText to VISIBLE because rows are reused.
            if (item.isClosed &&
                (!item.closedFor .isNullOrEmpty())) { val openTimeText = "${context.getString(R.string.closed_for)} ${item.closedFor}"
                binding.dayText.text = buildDateLabel(item, applicationContext)
                binding.timeText.text = openTimeText
                binding.timeText.visibility = View.VISIBLE
            } else if (item.is24Hour && !item.isClosed) {
                // A 24-hour day shows only the 24-hour label in place of the day name.
                binding.dayText.text = context.getString(R.string.open_24h)
                binding.timeText.visibility = View.GONE
            } else {
                // This branch covers open days and closed days without a reason, and
                // buildHoursText picks between the range and the closed label.
                binding.dayText.text = buildDateLabel(item, applicationContext)
                binding.timeText.text = buildHoursText(item, applicationContext)
                binding.timeText.visibility = View.VISIBLE
            }
        }
    }
}

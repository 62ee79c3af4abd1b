/*
 * Shows reminders in a RecyclerView with a header row, one row per ReminderData and a footer row,
 * all supplied by HeaderFooterAdapter. onBindViewHolder picks the bind call from the sealed holder
 * type. Rows get their item from getItem and send clicks to the screen listener. The footer gets
 * the footer listener and the preferences. Its checkbox stores the enabled flag and then schedules
 * or cancels every stored reminder.
 */
package com.pelveno.internal.internal

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.pelveno.pharmacyonline.R

class ReminderAdapter(
    private val listener: FragmentScreen<ReminderData>,
    private val footerListener: ReminderClickListener,
    private val pref: AppPreferences,
) : HeaderFooterAdapter(useHeaderView = true, useFooterView = true) {
    sealed class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class HeaderViewHolder(view: View) : ReminderViewHolder(view) {
        fun bind() {
            // Nothing to bind
        }
    }

    class ItemViewHolder(view: View) : ReminderViewHolder(view) {

        fun bind(item: ReminderData, listener: FragmentScreen<ReminderData>) {

            itemView.findViewById<TextView>(R.id.rxName).text = item.name + ": " + item.medicine

            var reminderTime = ""
            // Each time is split on ":", and only entries with exactly two parts are formatted, so
            // "08:30" becomes formatTime(8, 30), while null or "8" is skipped. Non-numeric parts
            // make toInt throw.
            item.times?.forEach { time ->
                val hm = time?.split(":")
                if (hm != null && hm.size == 2) {
                    reminderTime = reminderTime + " " + DistanceFormatter.formatTime(
                        hm[0].toInt(),
                        hm[1].toInt()
                    )
                }
            }

            // trimStart drops the space added before the first time. With no usable times the text
            // is empty.
            itemView.findViewById<TextView>(R.id.reminder_time).text =
                reminderTime.trimStart().toString()

            itemView.setOnClickListener {
                listener.onItemClicked(item)
            }
        }
    }

    class FooterViewHolder(view: View) : ReminderViewHolder(view) {

        fun bind(footerListener: ReminderClickListener, pref: AppPreferences) {
            itemView.findViewById<Button>(R.id.button_add_reminder).setOnClickListener {
                footerListener.onItemClicked()
            }

            val enableRmdCheckbox = itemView.findViewById<MaterialCheckBox>(R.id.enable_all_rmd)
            // The box shows the saved flag.
            enableRmdCheckbox.isChecked = pref.isRemindersEnabled()

            // Unwrap the injected wrapper to reach the underlying context
            val appContext = if (itemView.context is FragmentComponentManager.FragmentContextWrapper) {
                (itemView.context as ContextWrapper).baseContext
            } else {
                itemView.context
            }

            // The flag is written before any reminders change. The toggle then acts on every
            // reminder in ReminderStore, not only on the rows shown.
            enableRmdCheckbox.setOnCheckedChangeListener { _, isChecked ->
                pref.setRemindersEnabled(isChecked)
                val reminders = ReminderStore.getReminders()
                if (isChecked) reminders.forEach {
                    ReminderManager.scheduleReminder(appContext!!, it)
                } else reminders.forEach {
                    ReminderManager.cancelReminder(appContext!!, it)
                }
            }
        }
    }

    override fun createFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        FooterViewHolder(inflater.inflate(R.layout.reminders_footer, parent, false))

    override fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        HeaderViewHolder(inflater.inflate(R.layout.reminders_header, parent, false))

    override fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ItemViewHolder(inflater.inflate(R.layout.reminders_item, parent, false))

    /**
     * Each holder type gets only the data its bind needs. The header binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemViewHolder -> holder.bind(getItem(position) as ReminderData, listener)
            is FooterViewHolder -> holder.bind(footerListener, pref)
            is HeaderViewHolder -> holder.bind()
        }
    }
}

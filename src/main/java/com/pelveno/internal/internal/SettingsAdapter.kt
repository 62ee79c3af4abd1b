/*
 * Turns each SettingsDataModel into a title and an optional subtitle in one item_settings row, and
 * reports taps to SettingsCallback as text. setItems swaps the whole list and redraws every row,
 * and onBindViewHolder picks the two texts by the row's subtype.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.settings.SettingsDataModel

/**
 * The rows of the settings hub; a tap hands the tapped text to the callback. A help row has two
 * tappable texts (contact us and the version information).
 */
class SettingsAdapter(private val callback: SettingsCallback) :
    RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {

    /**
     * Empty until setItems runs, so the list first shows no rows.
     */
    private var items: List<SettingsDataModel> = emptyList()

    fun setItems(items: List<SettingsDataModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder =
        SettingsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false))

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        // Only badge and help rows get a subtitle, the badge text or the version information;
        // plain and button rows get null.
        val (title, subtitle) = when (val item = items[position]) {
            is SettingsDataModel.SettingsItem -> item.title to null
            is SettingsDataModel.SettingsButtonItem -> item.title to null
            is SettingsDataModel.SettingsItemWithBadge -> item.title to item.badgeText
            is SettingsDataModel.SettingsHelpItem -> item.title to item.versionInfo
        }
        holder.title.text = title
        holder.title.setOnClickListener { callback.onItemClicked(title) }
        // GONE rather than INVISIBLE, so a row without a subtitle leaves no gap.
        holder.subtitle.visibility = if (subtitle == null) View.GONE else View.VISIBLE
        holder.subtitle.text = subtitle
        holder.subtitle.setOnClickListener {
            // The row is looked up again at tap time by bindingAdapterPosition; a help row reports
            // its subtitle text, and any other row reports its title.
            if (items[holder.bindingAdapterPosition] is SettingsDataModel.SettingsHelpItem) {
                callback.onItemClicked(subtitle.orEmpty())
            } else {
                callback.onItemClicked(title)
            }
        }
    }

    class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
    }
}

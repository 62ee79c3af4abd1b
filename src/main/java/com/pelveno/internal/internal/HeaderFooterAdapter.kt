/*
 * Arranges adapter positions as an optional header at 0, then the items, then an optional footer
 * at the end. getItemCount, getItemViewType and getItem all apply the same one-row header offset.
 * setItems replaces the list wholesale and redraws every row. Subclasses supply a holder for each
 * row type and implement the binding themselves.
 */
package com.pelveno.internal.internal

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter with an optional header row before the items and an optional footer row after
 * them. Subclasses make the holders and bind them; [getItem] takes the adapter position.
 */
abstract class HeaderFooterAdapter(
    private val useHeaderView: Boolean,
    private val useFooterView: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds only the items. The header and footer have no entry here, so with a header each index
     * is one less than its adapter position.
     */
    private var items: List<Any?> = emptyList()

    abstract fun createHeaderViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder?

    abstract fun createFooterViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder?

    abstract fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<Any?>) {
        items = list
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getItem(position: Int): T = items[position - (if (useHeaderView) 1 else 0)] as T

    /**
     * With both rows on and 3 items the count is 5: header at 0, items at 1–3, footer at 4. An
     * empty list still gives 2.
     */
    override fun getItemCount(): Int =
        items.size + (if (useHeaderView) 1 else 0) + (if (useFooterView) 1 else 0)

    override fun getItemViewType(position: Int): Int = when {
        // The header is tested first, so with both rows on and no items, position 0 is the header
        // and position 1 is the footer.
        useHeaderView && position == 0 -> TYPE_HEADER
        useFooterView && position == itemCount - 1 -> TYPE_FOOTER
        else -> TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The create functions may return null, but not for a row type that is enabled: the !!
            // throws NullPointerException there.
            TYPE_HEADER -> createHeaderViewHolder(inflater, parent)!!
            TYPE_FOOTER -> createFooterViewHolder(inflater, parent)!!
            else -> createItemViewHolder(inflater, parent)
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_FOOTER = 2
    }
}

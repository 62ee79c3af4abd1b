/*
 * Shows saved payment cards in a RecyclerView. Clicking a card that is not expired reports it to
 * the listener, marks only that card checked in the shared models and redraws the list. Each
 * holder fills its views from a CreditCardModel and shows an update button for expired cards or
 * cards that need validation. It also describes the row to accessibility services as a radio
 * button. The button paths and the row click all end in listener.onItemClicked.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.ui.main.cart.CreditCardModel

class CreditCardAdapter(
    private val items: List<CreditCardModel>,
    private val listener: FragmentScreen<CreditCardModel>
) : RecyclerView.Adapter<CreditCardAdapter.CreditCardViewHolder>() {

    class CreditCardViewHolder(
        itemView: View,
        private val listener: FragmentScreen<CreditCardModel>
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * The delegate holds the model from bind time, so each bind installs a new one that
         * matches the current item.
         */
        private class CreditCardAccessibilityDelegate(
            private val model: CreditCardModel,
            private val context: Context
        ) : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = android.widget.RadioButton::class.java.name
                info.isSelected = model.isChecked
                if (!model.isChecked) {
                    info.text = context.getString(R.string.ada_not_selected)
                }
            }
        }

        /**
         * Every branch sets the visibility of both the expired label and the button, so a recycled
         * row never keeps state from its previous card.
         */
        fun bind(item: CreditCardModel) {
            // When the view's context is a FragmentContextWrapper, strings are loaded from its
            // base context.
            val contextForAccessibility = if (itemView.context is FragmentComponentManager.FragmentContextWrapper) {
                (itemView.context as ContextWrapper).baseContext
            } else {
                itemView.context
            }

            itemView.findViewById<ImageView>(R.id.card_image).setImageResource(item.cardBrandResId)
            itemView.findViewById<TextView>(R.id.cc_name).text = item.cardName
            // The string resource is used as a format pattern, so it needs a placeholder that
            // lastFour fills.
            itemView.findViewById<TextView>(R.id.cc_details).text = String.format(contextForAccessibility.getString(R.string.rx_history_ending_in), item.lastFour)
            itemView.findViewById<TextView>(R.id.cc_preferred).visibility = if (item.isDefault) View.VISIBLE else View.GONE

            val updateButton = itemView.findViewById<Button>(R.id.btn_update)
            val expiredTextView = itemView.findViewById<TextView>(R.id.cc_expired)

            // Expired is checked first: a card that is both expired and needs validation shows the
            // expired label and the update path.
            if (item.isExpired) {
                expiredTextView.visibility = View.VISIBLE
                updateButton.visibility = View.VISIBLE
                // The click listener is replaced on each bind, so a reused button reports the
                // current card.
                updateButton.setOnClickListener { v -> onUpdateClick(item, v) }
            } else if (item.requiresValidation) {
                expiredTextView.visibility = View.GONE
                updateButton.visibility = View.VISIBLE
                updateButton.setOnClickListener { v -> onValidateClick(item, v) }
            } else {
                expiredTextView.visibility = View.GONE
                updateButton.visibility = View.GONE
            }

            val itemLayout = itemView.findViewById<LinearLayout>(R.id.card_item)
            val checkBox = itemView.findViewById<ImageView>(R.id.selected_icon)

            if (item.isChecked) {
                checkBox.visibility = View.VISIBLE
                itemLayout.background = ContextCompat.getDrawable(itemView.context, R.drawable.mainblue_outlined_background)
            } else {
                checkBox.visibility = View.GONE
                itemLayout.background = ContextCompat.getDrawable(itemView.context, R.drawable.outlined_background_natural50)
            }
            itemView.accessibilityDelegate = CreditCardAccessibilityDelegate(item, contextForAccessibility)
        }

        private fun onUpdateClick(model: CreditCardModel, v: View?) {
            notifyItemClicked(model, v)
        }

        private fun onValidateClick(model: CreditCardModel, v: View?) {
            // Validation and update both reach listener.onItemClicked, so the listener can only
            // tell them apart by the model's flags.
            notifyItemSelected(model, v)
        }

        private fun notifyItemClicked(model: CreditCardModel, v: View?) {
            listener.onItemClicked(model)
        }

        private fun notifyItemSelected(model: CreditCardModel, v: View?) {
            listener.onItemClicked(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CreditCardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.credit_card_item, parent, false)
        return CreditCardViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int) {
        // The tag holds the position. The click handler compares it with each index to decide
        // which model becomes checked.
        holder.itemView.tag = position

        // This captures the position at bind time. For example, clicking row 2 of 4 sets isChecked
        // to false, false, true, false.
        holder.itemView.setOnClickListener { v ->
            val index = position
            // Expired cards ignore row clicks and leave the selection unchanged; they act only
            // through the update button.
            if (!items[index].isExpired) {
                listener.onItemClicked(items[index])
                for (i in items.indices) {
                    items[i].isChecked = v.tag is Int && i == (v.tag as Int)
                }
                // The whole list is redrawn because the row that was checked before also changes.
                notifyDataSetChanged()
            }
        }

        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}

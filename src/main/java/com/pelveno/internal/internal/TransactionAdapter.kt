/*
 * Shows a fixed list of PaymentTransactionModel entries, one transaction_item row each, with a
 * card line and an amount.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.order.PaymentTransactionModel
import java.util.Locale

/**
 * The payments of an order: card, authorization code and amount.
 */
class TransactionAdapter(
    private val transactions: List<PaymentTransactionModel>
) : RecyclerView.Adapter<TransactionAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val card: TextView = view.findViewById(R.id.transaction_card)
        val amount: TextView = view.findViewById(R.id.transaction_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.transaction_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val transaction = transactions[position]
        // Type, number and code go into one line; for example VISA, 1234 and 5678 give "VISA 1234
        // (5678)", and a null field prints as the text null.
        holder.card.text = "${transaction.cardType} ${transaction.cardNum} (${transaction.authCode})"
        // The amount goes to CurrencyFormatter with Locale.US, not with the device locale.
        holder.amount.text = CurrencyFormatter.format(transaction.transactionAmt, Locale.US)
    }

    override fun getItemCount(): Int = transactions.size
}

/*
 * Shows a paged list of electricity purchase records, one row per ElectricityTransactionModel,
 * with the first token, its cost and unit, and the transaction date. Paging supplies the items,
 * and ElectricityComparator decides which rows changed. Each row's view holder binds its record
 * and reports taps to displayMore so the caller can show full details.
 */
package com.IxleVan.basemodules.electricity.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.electricity.interfaces.ElectricityTransactionListener
import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel

class ElectricityTransactionAdapter(
    private var context: Context,
    var displayMore: ElectricityTransactionListener,
    ) :
    PagingDataAdapter<ElectricityTransactionModel,
            ElectricityTransactionAdapter.ElectricityTransactionViewHolder>(
        ElectricityComparator
    ) {


    override fun onBindViewHolder(
        holder: ElectricityTransactionViewHolder,
        position: Int,
    ) {
        // getItem returns null for a position whose page is not loaded yet, so bind must accept a
        // null item.
        val productsTransactionModel = getItem(position)
        holder.bind(productsTransactionModel)
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ElectricityTransactionViewHolder {

        // Inflates with the adapter's own context, and attachToRoot is false because the
        // RecyclerView attaches the row itself.
        val view: View =
            LayoutInflater.from(context)
                .inflate(R.layout.cell_electricity_transaction_history, parent, false)
        return ElectricityTransactionViewHolder(view)
    }

    inner class ElectricityTransactionViewHolder(var view: View) :
        RecyclerView.ViewHolder(view) {
        private lateinit var textViewToken: TextView
        private lateinit var textViewAmountUnit: TextView
        private lateinit var textViewDate: TextView

        init {
            textViewAmountUnit = view.findViewById(R.id.textViewAmountUnit)
            textViewToken = view.findViewById(R.id.textViewToken)
            textViewDate = view.findViewById(R.id.textViewTransDate)
        }

        fun bind(item: ElectricityTransactionModel?) {
            // A null item changes nothing, so the row's texts and click listener stay as they
            // were.
            item?.let {
                val cost = item.cost
                val tokens = item.tokens
                val transDate = item.transactionDate
                // When tokens is null, neither the token text nor the amount text is set, and only
                // the date below is written.
                tokens?.let {

                    // Only tokens[0] is shown; an empty list gives the no-token label and a blank
                    // amount line.
                    val token = if (tokens.isEmpty()) {
                        "Token: No token"
                    } else
                        "Token: ${tokens[0].token}"

                    val unit = if (tokens.isEmpty()) {
                        ""
                    } else {
                        // For cost 150 and a first token whose unit is 120kWh, this yields R 150 |
                        // 120kWh.
                        val tariffCategory = tokens[0].tokenUnit
                        "R $cost | $tariffCategory"

                    }

                    textViewAmountUnit.text = unit
                    textViewToken.text = token
                }
                textViewDate.text = transDate

                view.setOnClickListener {
                    displayMore.showMoreDetails(item)
                }
            }
        }
    }

    /**
     * Rows are matched by id, and a matched row is redrawn only when the model's equals reports a
     * difference.
     */
    object ElectricityComparator :
        DiffUtil.ItemCallback<ElectricityTransactionModel>() {

        override fun areItemsTheSame(
            oldItem: ElectricityTransactionModel,
            newItem: ElectricityTransactionModel,
        ): Boolean {
            return  oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ElectricityTransactionModel,
            newItem: ElectricityTransactionModel,
        ): Boolean {
            return oldItem.equals(newItem)
        }
    }

}

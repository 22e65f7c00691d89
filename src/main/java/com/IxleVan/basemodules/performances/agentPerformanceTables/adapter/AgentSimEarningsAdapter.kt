/*
 * Shows agent SIM earnings per network in a RecyclerView. Each row gets the item's icon, loaded
 * with Picasso, plus its quantity, total commission, settled amount and balance. The amounts
 * arrive as strings, are parsed to Float and are formatted with Helper.getFormattedPrice after an
 * "R" prefix, with a leading "-" for negatives. The adapter reads myList directly, so replacing
 * the list needs a notify call before the rows change.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.commEarnings.AgentEarningsPerNetwork
import com.squareup.picasso.Picasso
import kotlin.math.abs

class AgentSimEarningsAdapter(var myList: List<AgentEarningsPerNetwork>, var context: Context) :
    RecyclerView.Adapter<AgentSimEarningsAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = view.findViewById(R.id.imgNetwork)
        private val tvQuantity: TextView = view.findViewById(R.id.tvQuantity)
        private val tvEarnings: TextView = view.findViewById(R.id.tvEarnings)
        private val tvSettled: TextView = view.findViewById(R.id.tvSettled)
        private val tvBalance: TextView = view.findViewById(R.id.tvBalance)

        fun bind(item: AgentEarningsPerNetwork) {
            // "-" is the fallback. All three parses run before any formatting, so one bad amount
            // leaves all three as "-". For example, if settled is "abc", the total earnings also
            // shows "-".
            var totalEarningsFormatted = "-"
            var settledEarningsFormatted = "-"
            var totalBalanceFormatted = "-"

            // The null callback means failed image loads are not reported.
            Picasso.get().load(item.icon).noPlaceholder().into(imgNetwork, null)

            try {
                // toFloat throws NumberFormatException for text that is not a number, and the
                // catch below handles it.
                val totalEarningsNum = item.totalComm.toFloat()
                val settledEarningsNum = item.settled.toFloat()
                val balanceNum = item.balance.toFloat()

                // Negatives are formatted from their absolute value with the sign placed before
                // "R". For example, -12.5 gives "-R" followed by the formatted 12.5.
                totalEarningsFormatted = if (totalEarningsNum < 0) {
                    "-R${Helper.getFormattedPrice(abs(totalEarningsNum))}"
                } else {
                    "R${Helper.getFormattedPrice(totalEarningsNum)}"
                }
                settledEarningsFormatted = if (settledEarningsNum < 0) {
                    "-R${Helper.getFormattedPrice(abs(settledEarningsNum))}"
                } else {
                    "-R${Helper.getFormattedPrice(settledEarningsNum)}"
                }
                totalBalanceFormatted = if (balanceNum < 0) {
                    "-R${Helper.getFormattedPrice(abs(balanceNum))}"
                } else {
                    "R${Helper.getFormattedPrice(balanceNum)}"
                }
            } catch (e: NumberFormatException) {
                // Amounts that are not numbers are shown as "-"
            }

            // The quantity is shown exactly as received, without parsing.
            tvQuantity.text = item.qty
            tvEarnings.text = totalEarningsFormatted
            tvSettled.text = settledEarningsFormatted
            tvBalance.text = totalBalanceFormatted
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.performances_agent_sim_earnings, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // position indexes myList directly, which holds because getItemCount returns its size.
        val item = myList[position]
        holder.bind(item)
    }
}

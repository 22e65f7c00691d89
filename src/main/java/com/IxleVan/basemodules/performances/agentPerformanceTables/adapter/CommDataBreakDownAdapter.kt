/*
 * Shows commission breakdown rows with deal name, line count, rate and amount paid, inflated from
 * performances_commission_data_break_down. DetailedEarningsAdapter creates one of these for each
 * expanded row, holding only the entries for that row's customer code. The rate and earning
 * strings are parsed to Float, with null treated as zero. They are shown as "R" amounts with a
 * leading "-" for negatives.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.CommDataBreakDown
import kotlin.math.abs

class CommDataBreakDownAdapter(var myList: List<CommDataBreakDown>, var context: Context) :
    RecyclerView.Adapter<CommDataBreakDownAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val tvDealName: TextView = view.findViewById(R.id.tvDealName)
        private val tvCommLine: TextView = view.findViewById(R.id.tvCommLine)
        private val tvCommRate: TextView = view.findViewById(R.id.tvCommRate)
        private val tvCommPaid: TextView = view.findViewById(R.id.tvCommPaid)

        fun bind(item: CommDataBreakDown) {
            var commRateTemp: Float
            var commPaidTemp: Float
            var totalCommLinesFormatted = "-"
            var commRateFormatted = "-"
            var commPaidFormatted = "-"

            try {
                // A null commRate counts as 0 and shows "R" plus the formatted zero. Only text
                // that is not a number leaves "-".
                commRateTemp = item.commRate?.toFloat() ?: 0.0f
                commPaidTemp = item.totalCommEarning?.toFloat() ?: 0.0f

                // This is set inside the try, so if either parse above throws, the line count also
                // stays "-" even though it needs no parsing.
                totalCommLinesFormatted = item.totalCommLines.toString()
                // For example, a commRate of "-3.5" shows "-R" followed by getFormattedPrice(3.5).
                commRateFormatted = if (commRateTemp < 0) {
                    "-R${Helper.getFormattedPrice(abs(commRateTemp))}"
                } else {
                    "R${Helper.getFormattedPrice(commRateTemp)}"
                }
                commPaidFormatted = if (commPaidTemp < 0) {
                    "-R${Helper.getFormattedPrice(abs(commPaidTemp))}"
                } else {
                    "R${Helper.getFormattedPrice(commPaidTemp)}"
                }
            } catch (nfe: NumberFormatException) {
                // Amounts that are not numbers are shown as "-"
            }

            // The deal name is shown unchanged, outside the try, so it is always set.
            tvDealName.text = item.dealName
            tvCommLine.text = totalCommLinesFormatted
            tvCommRate.text = commRateFormatted
            tvCommPaid.text = commPaidFormatted
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.performances_commission_data_break_down, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = myList[position]
        holder.bind(item)
    }
}

/*
 * Lists detailed commission stats per customer code from performances_detailed_comm_stats, with an
 * expandable nested list under each row. Line count, rate and paid amount are formatted the same
 * way as in CommDataBreakDownAdapter. Tapping showBreakDown shows expandButton. If commBreakDown
 * has entries with the row's customerCode, it also fills the nested RecyclerView with a new
 * CommDataBreakDownAdapter over those entries. Tapping expandButton hides both again, and every
 * bind starts the row collapsed.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.CommDataBreakDown
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.detailedearnings.DetailedCommStats
import kotlin.math.abs

/**
 * commBreakDown holds the breakdown entries for all rows. Each row filters it when tapped, not in
 * advance.
 */
class DetailedEarningsAdapter(
    var myList: List<DetailedCommStats>,
    var commBreakDown: List<CommDataBreakDown>,
    var context: Context
) :
    RecyclerView.Adapter<DetailedEarningsAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This field reads the tvDealName view, but here it shows the customer code.
         */
        private val tvDealerCode: TextView = view.findViewById(R.id.tvDealName)
        private val tvCommLine: TextView = view.findViewById(R.id.tvCommLine)
        private val tvCommRate: TextView = view.findViewById(R.id.tvCommRate)
        private val tvCommPaid: TextView = view.findViewById(R.id.tvCommPaid)
        private val showBreakDown: ImageButton = view.findViewById(R.id.showBreakDown)
        private val expandButton: ImageButton = view.findViewById(R.id.expand_button)
        private val recyclerCommBreakDown: RecyclerView = view.findViewById(R.id.recyclerCommBreakDown)

        /**
         * Collapses the row by hiding the nested list and expandButton. showBreakDown stays
         * visible so the row can be expanded again.
         */
        private fun hideBreakDown(holder: MyViewHolder, view:View) {
            holder.recyclerCommBreakDown.visibility = View.GONE
            holder.expandButton.visibility = View.GONE
        }

        fun bind(item: DetailedCommStats) {
            var commRateTemp: Float?
            var commPaidTemp: Float?
            var totalCommLinesFormatted = "-"
            var commRateFormatted = "-"
            var commPaidFormatted = "-"

            try {
                // Null values count as 0. Text that is not a number throws, leaving all three
                // formatted values as "-".
                commRateTemp = item.commRate?.toFloat() ?: 0.0f
                commPaidTemp = item.totalCommEarning?.toFloat() ?: 0.0f

                totalCommLinesFormatted = item.totalCommLines.toString()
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

            // customerCode is also the key used to filter commBreakDown when the row is expanded.
            tvDealerCode.text = item.customerCode
            tvCommLine.text = totalCommLinesFormatted
            tvCommRate.text = commRateFormatted
            tvCommPaid.text = commPaidFormatted
            // A recycled holder may still be expanded from an earlier item. Collapsing on every
            // bind stops that state from carrying over to another row.
            hideBreakDown(this, view)

            // The listeners are set again on each bind, so they capture the item currently bound
            // to this holder.
            showBreakDown.setOnClickListener {
                expandButton.visibility = View.VISIBLE

                // Filter the breakdown list based on the customer code
                val filteredBreakDownList = commBreakDown.filter {
                    it.customerCode == item.customerCode
                }

                // If nothing matches, expandButton is still shown while the list stays hidden, so
                // the row can be collapsed as usual.
                if(filteredBreakDownList.isNotEmpty()) {
                    recyclerCommBreakDown.visibility = View.VISIBLE
                    // Use a layout manager for the RecyclerView
                    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    // Each tap builds a new layout manager and adapter, replacing any previous
                    // ones, so the list always reflects the current commBreakDown.
                    val commDataBreakDownAdapter = CommDataBreakDownAdapter(filteredBreakDownList, context)

                    recyclerCommBreakDown.layoutManager = layoutManager
                    recyclerCommBreakDown.setHasFixedSize(true)
                    recyclerCommBreakDown.adapter = commDataBreakDownAdapter
                } else {
                    recyclerCommBreakDown.visibility = View.GONE
                }
            }

            // Collapsing does not clear the nested adapter. The next tap on showBreakDown rebuilds
            // it anyway.
            expandButton.setOnClickListener { hideBreakDown(this, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.performances_detailed_comm_stats, parent, false)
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

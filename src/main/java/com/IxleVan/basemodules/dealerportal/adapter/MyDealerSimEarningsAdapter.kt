/*
 * Lists SIM earnings per agent as RecyclerView rows inflated from item_my_dealer_sims_earning.
 * Each holder finds its views and loads the up and down growth drawables once, when it is created.
 * bind then fills the agent number, name, commission lines and payout, and sets the growth icon.
 * The adapter reads myList on every count and bind, so after replacing the list the adapter must
 * be notified.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dealerportal.models.SimEarningsModel

public class MyDealerSimEarningsAdapter(
    public var myList: List<SimEarningsModel>,
    public var context: Context
) :
    RecyclerView.Adapter<MyDealerSimEarningsAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        with(holder) {
            // bind receives myList[position]. RecyclerView only asks for positions below
            // getItemCount.
            bind(myList[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyViewHolder {
        val v = LayoutInflater
            .from(context)
            .inflate(
                R.layout.item_my_dealer_sims_earning,
                parent,
                false
            )
        return MyViewHolder(v)
    }

    inner class MyViewHolder public constructor(public var view: View) :
        RecyclerView.ViewHolder(view) {

        private val tvCellPhone: TextView = itemView.findViewById(R.id.tvCellPhone)
        private val tvAgentName: TextView = itemView.findViewById(R.id.tvAgentName)
        private val tvCommLine: TextView = itemView.findViewById(R.id.tvCommLine)
        private val tvPayout: TextView = itemView.findViewById(R.id.tvPayout)
        private val imgGrowth: ImageView = itemView.findViewById<ImageView>(R.id.imgGrowth)

        /**
         * Loaded once per holder with the adapter's context, so every bind on a recycled holder
         * reuses these drawables.
         */
        private val negativeGrowth = ContextCompat.getDrawable(context, R.drawable.ic_growth_down)
        private val positiveGrowth = ContextCompat.getDrawable(context, R.drawable.ic_growth_up)

        fun bind(item: SimEarningsModel) {

            // A null or empty MSISDN falls back to "-", and so does the agent name on the next
            // line, so neither cell is left blank.
            tvCellPhone.text =
                if (item.ricaAgentMsisdn.isNullOrEmpty()) "-" else item.ricaAgentMsisdn
            tvAgentName.text = if (item.agentName.isNullOrEmpty()) "-" else item.agentName
            // commLines is shown as its plain toString text, with no formatting or fallback.
            tvCommLine.text = item.commLines.toString()
            // The payout is converted to Double before formatting. A null payout shows "-".
            tvPayout.text = item.payoutAmount?.let {
                "R" + Helper.getFormattedPrice(it.toDouble())
            } ?: "-"
            // Display the growth icon based on the growth flag
            item.growth?.let {
                // Only reached when growth is non-null: true picks the up drawable and false the
                // down one.
                if (it)
                    imgGrowth.setImageDrawable(positiveGrowth)
                else
                    imgGrowth.setImageDrawable(negativeGrowth)
            }
        }
    }
}

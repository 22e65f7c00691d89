/*
 * Lists sales figures per network as RecyclerView rows inflated from item_my_dealer_sales_info.
 * onCreateViewHolder builds a holder that finds its six views once, and onBindViewHolder passes
 * myList[position] to bind. bind loads the network icon and fills the text fields. For the icon,
 * getNetworkIcons turns the network code into a URL and Picasso loads that URL into imgNetwork.
 * myList is read on every count and bind, so after replacing it the adapter must be notified.
 */
package com.IxleVan.basemodules.dealerportal.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import imaging.ImageTransformation
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dealerportal.models.SalesBoardPerNetwork
import com.squareup.picasso.Picasso

public class MyDealerSalesAdapter(
    public var myList: List<SalesBoardPerNetwork>,
    public var context: Context
) :
    RecyclerView.Adapter<MyDealerSalesAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(
        holder: MyViewHolder,
        position: Int
    ) {
        with(holder) {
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
                R.layout.item_my_dealer_sales_info,
                parent,
                false
            )
        return MyViewHolder(v)
    }

    inner class MyViewHolder public constructor(public var view: View) :
        RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = itemView.findViewById(R.id.imgNetwork)
        private val tvDate: TextView = itemView.findViewById(R.id.tvDate)
        private val tvLastMonthFcr: TextView = itemView.findViewById(R.id.tvLastMonthFcr)
        private val tvCurrentMonthFcr: TextView = itemView.findViewById(R.id.tvCurrentMonthFcr)
        private val tvProjected: TextView = itemView.findViewById(R.id.tvProjected)
        private val tvGrowth: TextView = itemView.findViewById(R.id.tvGrowth)

        /**
         * Builds a new map on each call and looks up the code by exact, case-sensitive match. Any
         * code outside the seven keys returns null: "MTN" finds a URL, but "mtn" gets null.
         */
        private fun getNetworkIcons(networkCode: String): String? {
            val networkImage: MutableMap<String, String> = mutableMapOf()
            networkImage["VC"] = "https://api.shop.example/qa/images/vodacom.png"
            networkImage["CC"] = "https://api.shop.example/qa/images/cellc.png"
            networkImage["TM"] = "https://api.shop.example/qa/images/telkom.png"
            networkImage["MTN"] = "https://api.shop.example/qa/images/mtn.png"
            networkImage["MT"] = "https://api.shop.example/qa/images/megatel.png"
            networkImage["HM"] = "https://api.shop.example/qa/images/hellomobile.png"
            networkImage["DM"] = "https://api.shop.example/qa/images/dashmobile.png"

            return networkImage[networkCode]
        }

        fun bind(item: SalesBoardPerNetwork) {

            // The icon request runs only when network is non-null; a null network skips Picasso
            // entirely.
            item.network?.let {
                val url = getNetworkIcons(it)
                val creator = Picasso.get().load(url)
                // The request is set up step by step on one RequestCreator: no fade-in, the
                // ImageTransformation applied to the loaded image, then loaded into imgNetwork
                // with no callback.
                creator.noFade()
                creator.transform(ImageTransformation())
                creator.into(imgNetwork, null)
            }

            // A null or empty lastFCRUpdated shows as "-". The numeric fields below are written
            // through toString with no formatting.
            tvDate.text = if (item.lastFCRUpdated.isNullOrEmpty()) "-" else item.lastFCRUpdated
            tvLastMonthFcr.text = item.lastMonthFCR.toString()
            tvCurrentMonthFcr.text = item.currentMonthFCR.toString()
            tvProjected.text = item.projectedComm.toString()
            // The growth value's text gets "%" appended.
            tvGrowth.text = item.growth.toString() + "%"
        }
    }
}

/*
 * Lists stock figures per network as RecyclerView rows inflated from item_my_dealer_stock_info.
 * Each holder looks up its network image and five text views once. bind requests the network icon
 * through Picasso and writes five stock counts as plain text. For the icon, the network code goes
 * to getNetworkIcons for a URL, and Picasso loads that URL into imgNetwork. myList is read on
 * every count and bind, so after replacing it the adapter must be notified.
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
import com.IxleVan.basemodules.dealerportal.models.StockBoardPerNetwork
import com.squareup.picasso.Picasso

public class MyDealerStockAdapter(
    public var myList: List<StockBoardPerNetwork>,
    public var context: Context
) :
    RecyclerView.Adapter<MyDealerStockAdapter.MyViewHolder>() {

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
                R.layout.item_my_dealer_stock_info,
                parent,
                false
            )
        return MyViewHolder(v)
    }

    inner class MyViewHolder public constructor(public var view: View) :
        RecyclerView.ViewHolder(view) {
        private val imgNetwork: ImageView = itemView.findViewById(R.id.imgNetwork)
        private val tvESOH: TextView = itemView.findViewById(R.id.tvES0H)
        private val tvForecast: TextView = itemView.findViewById(R.id.tvForecast)
        private val tvProtectSims: TextView = itemView.findViewById(R.id.tvProtectSims)
        private val tvRecommended: TextView = itemView.findViewById(R.id.tvRecommended)
        private val tvDispatched: TextView = itemView.findViewById(R.id.tvDispatched)

        /**
         * Builds a new map on each call and returns the URL for an exact, case-sensitive key.
         * Codes outside the seven listed, such as "vc", return null.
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

        fun bind(item: StockBoardPerNetwork) {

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

            // Each count is written through toString with no formatting, and with no dash fallback
            // for empty values like the one the sales adapter uses for its date.
            tvESOH.text = item.esoh.toString()
            tvForecast.text = item.forecast.toString()
            tvProtectSims.text = item.protectSim.toString()
            tvRecommended.text = item.recommendedStock.toString()
            tvDispatched.text = item.stockDispatched.toString()
        }
    }
}

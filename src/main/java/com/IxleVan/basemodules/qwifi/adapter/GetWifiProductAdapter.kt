/*
 * Shows WiFi bundles in a RecyclerView, one row per list entry, and hands the tapped bundle to the
 * WifiProductSelected listener.
 */
package com.IxleVan.basemodules.qwifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.qwifi.contract.WifiProductSelected
import com.IxleVan.basemodules.qwifi.models.QWifiBundleModel

class GetWifiProductAdapter(var context: Context, var myList: List<QWifiBundleModel>, var listener: WifiProductSelected): RecyclerView.Adapter<GetWifiProductAdapter.MyViewHolder>() {

    /**
     * Looks up its three views once when created, so bind only sets the text, the icon and the
     * click handler.
     */
    inner class MyViewHolder(var view: View): RecyclerView.ViewHolder(view) {
        private var imgNetwork: ImageView = view.findViewById(R.id.img_network_type)
        private var tvProductName: TextView = view.findViewById(R.id.txt_product_name)
        private var tvProductCost: TextView = view.findViewById(R.id.txt_product_cost)

        fun bind(product: QWifiBundleModel) {
            tvProductName.text = product.productDescription
            // Prefixes the amount with "R ", so an amount of 50 shows as "R 50".
            tvProductCost.text = "R ${product.productFullAmount}"

            // The same WiFi icon is used for every product.
            imgNetwork.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wifi))
            // The whole row is the tap target, and the listener receives this row's bundle.
            view.setOnClickListener { listener.onUserSelection(product) }
        }
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflates without attaching, passing parent only for layout parameters, because
        // RecyclerView adds the view itself.
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.view_wifi_product_item, parent, false))
    }
}

/*
 * Shows network operators as tappable cards, each with a name, an icon loaded from its URL and a
 * selection marker. onCreateViewHolder inflates the card. bind fills it from a
 * LocalDataNetworkResponse, greys out operators whose bindId is not allowed, and forwards taps
 * with the item and its position to the AirtimeNetworkSelection listener.
 */
package com.IxleVan.basemodules.portin.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeNetworkSelection

class PortInToAdapter(
    var myList: List<LocalDataNetworkResponse>,
    var context: Context,
    var listener: AirtimeNetworkSelection) : RecyclerView.Adapter<PortInToAdapter.MyViewHolder>() {

    override fun getItemCount() = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = myList[position]
        holder.bind(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.card_view_airtime,
            parent, false
        )
        return MyViewHolder(view)

    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val textViewNetworkName = view.findViewById<TextView>(R.id.textViewNetworkName)
        private val imageViewIcon = view.findViewById<ImageView>(R.id.imageViewIcon)
        private val imageViewSelected = view.findViewById<ImageView>(R.id.imageViewSelected)
        /**
         * The view's starting alpha and text colours are saved here so an enabled row can be
         * restored after this holder was earlier bound to a disabled one.
         */
        private val defaultAlpha = view.alpha
        private val defaultTextColors = textViewNetworkName.textColors

        fun bind(item: LocalDataNetworkResponse, position: Int) {

            /*Selected item shows the selection marker*/
            if (item.isUserSelection) {
                imageViewSelected.visibility = VISIBLE
            } else {
                imageViewSelected.visibility = GONE
            }

            // Every occurrence of the phrase is removed and the ends trimmed, so a name like
            // "Example South Africa" is shown as "Example".
            textViewNetworkName.text = item.operatorName.replace("South Africa", "").trim()

            view.context.picasso(item.iconUrl, imageViewIcon)

            /*Only network IDs 6 and 7 stay enabled*/
            item.bindId.apply {
                // Both states set alpha, colour and enabled together, since a recycled holder
                // keeps whatever its last bind left.
                if (this == 6 || this == 7) {
                    view.alpha = defaultAlpha
                    textViewNetworkName.setTextColor(defaultTextColors)
                    view.isEnabled = true
                } else {
                    view.alpha = 0.75f
                    textViewNetworkName.setTextColor(Color.GRAY)
                    view.isEnabled = false
                }
            }

            /*When user click on item event handled*/
            view.setOnClickListener {

                listener.userSelection(item, position)
            }

        }
    }
}

/*
 * Lists mobile networks as cards in a RecyclerView and passes the user's pick to a listener. Each
 * bind shows a tick on the selected network, shortens the operator name and loads that network's
 * own icon URL through Picasso. A tap first closes the optional dialog and then hands the item and
 * its position to the listener.
 */
package com.IxleVan.basemodules.Airtime.adapters

import imaging.ImageTransformation
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.models.LocalDataNetworkResponse
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeNetworkSelection
import com.squareup.picasso.Picasso

class AirtimeNetworkAdapter(
    private var myList: List<LocalDataNetworkResponse>,
    var context: Context,
    var listener: AirtimeNetworkSelection,
    var dialog :Dialog? = null
) :
    RecyclerView.Adapter<AirtimeNetworkAdapter.AirtimeNetworkViewHolder>() {

    override fun getItemCount(): Int = myList.size

    override fun onBindViewHolder(holder: AirtimeNetworkViewHolder, position: Int) {

        holder.bind(myList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirtimeNetworkViewHolder {

        val v = LayoutInflater.from(context)
            .inflate(R.layout.single_carrier_service_card_layout, parent, false)
        return AirtimeNetworkViewHolder(v)
    }

    inner class AirtimeNetworkViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var textViewNetworkName: TextView
        private var imageViewIcon: ImageView
        private var imageViewSelected: ImageView

        init {
            textViewNetworkName = view.findViewById(R.id.textViewDescription)
            imageViewIcon = view.findViewById(R.id.imageViewCarrierIcon)
            imageViewSelected = view.findViewById(R.id.imgSelected)

        }

        fun bind(item: LocalDataNetworkResponse, position: Int) {

            if (item.isUserSelection)
                imageViewSelected.visibility = View.VISIBLE
            else
                imageViewSelected.visibility = View.GONE


            // replace removes every occurrence of "South Africa", not just a suffix, and trim
            // drops the space left behind, so "Net South Africa" shows as "Net".
            textViewNetworkName.text = item.operatorName.replace("South Africa", "").trim()
            val request = Picasso.get().load(item.iconUrl)
            request.noFade()
            request.transform(ImageTransformation())
            request.into(imageViewIcon, null)


            // Dismissal comes before the callback, so the listener runs after the dialog has been
            // asked to close.
            view.setOnClickListener {
                dialog?.dismiss()
                listener.userSelection(item, position)
            }//click listener

        }
    }
}

/*
 * Lists recent airtime recharges, with each row showing recipient and amount labels and a network
 * image. Every row loads the same iconUrl given to the constructor, whatever the item. Picasso
 * loads it and ImageTransformation transforms it. Tapping a row hands that row's
 * AirtimeRecentRecharge to the RecentRechargeSelection listener.
 */
package com.IxleVan.basemodules.Airtime.adapters

import com.IxleVan.basemodules.R
import imaging.ImageTransformation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.Airtime.interfaces.RecentRechargeSelection
import com.IxleVan.basemodules.Airtime.model.AirtimeRecentRecharge
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

class RecentRechargeAdapter(private var myList: List<AirtimeRecentRecharge>, private var context: Context, private var iconUrl: String, private var listener: RecentRechargeSelection) :
RecyclerView.Adapter<RecentRechargeAdapter.RecentRechargeViewHolder>() {


override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentRechargeViewHolder {
    val listItem = LayoutInflater.from(context).inflate(R.layout.recent_trans_layout, parent, false)
    return RecentRechargeViewHolder(listItem)
}

override fun onBindViewHolder(holder: RecentRechargeViewHolder, position: Int) {
    holder.bind(myList[position])
}

inner class RecentRechargeViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    private val textViewRecipient: TextView = view.findViewById(R.id.textViewTitle)
    private val textViewAmount: TextView = view.findViewById(R.id.textViewSubTitleOne)
    private val imageViewNetwork: ImageView = view.findViewById(R.id.imageViewNavIcon)


    fun bind(item: AirtimeRecentRecharge) {
        val cellNumber = "Recipient: ${item.recipient}"
        // With an amount of 50, the label reads "Amount: R50", using amount's own string form.
        val amount = "Amount: R${item.amount}"
        textViewRecipient.text = cellNumber
        textViewAmount.text = amount
        // Picasso.get() returns the shared Picasso instance. The same iconUrl is requested on
        // every bind, so all rows show one image.
        val picasso = Picasso.get()
        val request: RequestCreator = picasso.load(iconUrl)
        // noFade shows the loaded image without Picasso's fade-in animation.
        request.noFade()
        request.transform(ImageTransformation())
        // Passing a null callback means no success or error notice comes back from this load.
        request.into(imageViewNetwork, null)

        // The listener gets the item bound at this moment, and each bind replaces the click
        // listener.
        view.setOnClickListener {
            listener.userSelection(item)
        }

    }
}

override fun getItemCount(): Int {
    return myList.size
}
}

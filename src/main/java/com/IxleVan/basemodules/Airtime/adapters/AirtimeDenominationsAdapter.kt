/*
 * Shows airtime denominations as cards in a RecyclerView and reports taps to the selection
 * listener. Each bind shows a tick on the user's choice and formats the amount with an "R" prefix.
 * It also loads the one shared icon URL through Picasso and greys out cards whose denomination is
 * above the stored balance. The balance is read from Prefs on every bind, so a new balance shows
 * only when a card is bound again.
 */
package com.IxleVan.basemodules.Airtime.adapters

import androidx.core.content.ContextCompat
import formatting.CurrencyText
import imaging.ImageTransformation
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.interfaces.AirtimeDenominationSelection
import com.IxleVan.basemodules.Airtime.model.AirtimeDenominations
import com.IxleVan.basemodules.utils.Prefs
import com.squareup.picasso.Picasso

/**
 * myList is read by adapter position, and iconUrl is the same image for every card, unlike the
 * network list, where each item has its own icon.
 */
class AirtimeDenominationsAdapter(
    var myList: List<AirtimeDenominations>,
    var iconUrl:String,
    var context: Context,
    var listener: AirtimeDenominationSelection
) :
    RecyclerView.Adapter<AirtimeDenominationsAdapter.AirtimeDenominationViewHolder>() {
    override fun getItemCount(): Int = myList.size

    override fun onBindViewHolder(holder: AirtimeDenominationViewHolder, position: Int) {

        holder.bind(myList[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AirtimeDenominationViewHolder {

        val v = LayoutInflater.from(context)
            .inflate(R.layout.single_carrier_service_card_layout, parent, false)
        return AirtimeDenominationViewHolder(v)
    }

    /**
     * The holder looks up its four views once when it is created, so each bind only updates them.
     */
    inner class AirtimeDenominationViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var textViewNetworkName: TextView
        private var imageViewIcon: ImageView
        private var imageViewSelected: ImageView
        private var textViewErrorMsg:TextView

        init {
            textViewNetworkName = view.findViewById(R.id.textViewDescription)
            imageViewIcon = view.findViewById(R.id.imageViewCarrierIcon)
            imageViewSelected = view.findViewById(R.id.imgSelected)
            textViewErrorMsg = view.findViewById(R.id.tvErrorMsg)

        }

        fun bind(item: AirtimeDenominations, position: Int) {

            if (item.isUserSelection)
                imageViewSelected.visibility = View.VISIBLE
            else
                imageViewSelected.visibility = View.GONE


            textViewNetworkName.text = CurrencyText.format(item.denomination, "R")
            val request = Picasso.get().load(iconUrl)
            request.noFade()
            request.transform(ImageTransformation())
            request.into(imageViewIcon, null)

            // disable the item when the balance doesn't cover it
            val prefs = Prefs(context)

            try {
                val balanceStr = prefs.balance
                // toFloat throws NumberFormatException on text that is not a number, which the
                // catch below absorbs.
                val balance = balanceStr.toFloat()

                // Example: with a stored balance of "20.5", a denomination of 29 is disabled, and
                // 20 stays enabled. An exact match counts as covered, because the test is strictly
                // greater than.
                if (item.denomination > balance) {
                        disableView(view)
                } else {
                    enableView(view)
                }
            }catch (ex:NumberFormatException){
                // an unreadable balance leaves the item as it is
            }


            // The listener is set again on each bind so that it captures the item and position now
            // held by this recycled holder.
            view.setOnClickListener { listener.denominationSelected(item, position) }//click listener

        }

        /**
         * Marks the card as disabled, shows its error message and colours the label with the error
         * colour. enableView undoes each of these steps, so a recycled holder does not keep the
         * look of its previous item.
         */
        private fun disableView(view: View){
            view.isEnabled = false
            view.isClickable = false
            textViewErrorMsg?.visibility = View.VISIBLE
            textViewNetworkName?.setTextColor(ContextCompat.getColor(context, R.color.cell_c_special_error))

        }

        private fun enableView(view: View){
            view.isEnabled = true
            view.isClickable = true
            textViewErrorMsg?.visibility = View.GONE
            textViewNetworkName?.setTextColor(ContextCompat.getColor(context, R.color.black))


        }


    }
}

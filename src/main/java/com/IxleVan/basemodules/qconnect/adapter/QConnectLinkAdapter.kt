/*
 * Lists LinkedSim entries, and each row shows one of two layouts depending on whether the SIM has
 * an alias. A row without an alias shows the msisdn and a status, and a tap sends it to
 * noAliasScenario. A row with an alias shows the name, the msisdn, the last product, a network
 * icon loaded through Picasso and a days-left count worked out from the last purchase date. Its
 * top-up button goes to showProductScenario and its details area to showMoreDetails. bind sets the
 * visibility of both layouts every time, so a recycled view never keeps the other layout showing.
 */
package com.IxleVan.basemodules.qconnect.adapter

import com.IxleVan.basemodules.R
import androidx.core.content.ContextCompat
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.qconnect.listener.LinkDeviceListener
import com.IxleVan.basemodules.qconnect.model.LinkedSim
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class QConnectLinkAdapter(
    var linkList: List<LinkedSim>,
    var context: Context,
    var listener: LinkDeviceListener
) : RecyclerView.Adapter<QConnectLinkAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QConnectLinkAdapter.MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_linked_sims, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: QConnectLinkAdapter.MyViewHolder, position: Int) {
        val item: LinkedSim = linkList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return linkList.size
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var layoutNoAlias: ConstraintLayout = view.findViewById(R.id.layout_noAliasMsisdn)
        private var tvMsisdnNoAlias: TextView = view.findViewById(R.id.tv_noAlias_msisdn)
        private var tvStatusNoAlias: TextView = view.findViewById(R.id.tv_noAlias_status)

        private var layoutTopUp: ConstraintLayout = view.findViewById(R.id.layout_topUpMsisdn)
        private var layoutDetails: ConstraintLayout = view.findViewById(R.id.layout_details)
        private var tvName: TextView = view.findViewById(R.id.tv_topUpMsisdn_name)
        private var tvMsisdn: TextView = view.findViewById(R.id.tv_topUpMsisdn_now)
        private var tvExpiry: TextView = view.findViewById(R.id.tv_topUpMsisdn_expiry)
        private var tvBundleName: TextView = view.findViewById(R.id.tv_productName)

        private var buttonTopUp: Button = view.findViewById(R.id.button_topUpMsisdn_topup)
        private var imgNetwork: ImageView = view.findViewById(R.id.img_topUpMsisdn_network)

        fun bind(item: LinkedSim) {
            // A null alias and an empty alias both take the no-alias layout.
            if (item.alias.isNullOrEmpty()) {
                layoutNoAlias.visibility = View.VISIBLE
                layoutTopUp.visibility = View.GONE

                layoutNoAlias.isClickable = true
                layoutTopUp.isClickable = false

                tvMsisdnNoAlias.text = item.msisdn
                // Status starts as "Pending", and only an isLinked value of exactly 0 turns it
                // into "Approved"; a null or any other value keeps "Pending".
                var status = "Pending"

                if (item.isLinked != null) {
                    if (item.isLinked == 0) status = "Approved"
                }
                tvStatusNoAlias.text = status

                layoutNoAlias.setOnClickListener { onNoAliasClick(item, it) }
            } else {
                layoutNoAlias.visibility = View.GONE
                layoutTopUp.visibility = View.VISIBLE

                layoutNoAlias.isClickable = false
                layoutTopUp.isClickable = true

                tvName.text = item.alias
                tvMsisdn.text = item.msisdn
                tvBundleName.text = item.lastPurchasedProduct

                val imgLink = KotlinHelper.getNetworkIconByLongCode(item.networkCode.toString())
                // The icon loads with no fade and skips Picasso's memory cache for both reading
                // and storing, so every bind fetches it again.
                Picasso.get()
                    .load(imgLink)
                    .apply { noFade() }
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(imgNetwork)

                try {
                    // Only the text before the first "T" is kept, so a date-T-time value yields
                    // its date part, and a value with no "T" is used whole.
                    val expiryDate = if (item.lastProductPurchaseDate != null) {
                        val dateTime: List<String> = item.lastProductPurchaseDate!!.split("T")
                        dateTime[0]
                    } else { "" }

                    // When there is no date, the expiry is cleared and the bundle name set above
                    // is replaced by "No bundle" in the low-emphasis color.
                    if (expiryDate.isEmpty()) {
                        tvExpiry.text = ""
                        tvBundleName.text = "No bundle"
                        tvBundleName.setTextColor(ContextCompat.getColor(context, R.color.textColorLowEmphasis))
                    } else {
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val c = Calendar.getInstance()
                        // The parsed date falls at local midnight. A text that parse cannot read
                        // throws, and the catch below leaves the expiry blank.
                        c.time = dateFormat.parse(expiryDate)
                        val c2 = c.clone() as Calendar
                        c2.add(Calendar.DAY_OF_YEAR, 30)

                        val today = Calendar.getInstance()

                        val diff = c2.timeInMillis - today.timeInMillis
                        // toDays truncates toward zero. For example, if the purchase date was 27
                        // days before today, c2 is midnight 3 days ahead; at noon diff is 2.5
                        // days, which gives 2 and shows "2 Days". Less than one full day gives 0
                        // and shows "Expired".
                        val accTime = TimeUnit.MILLISECONDS.toDays(diff)

                        // A value from 1 to 5 gets colorExpired and a value above 5 gets high
                        // emphasis, while 0 or below leaves the color as it was.
                        if (accTime in 1..5) {
                            tvExpiry.setTextColor(ContextCompat.getColor(context, R.color.colorExpired))
                        } else if (accTime > 5) {
                            tvExpiry.setTextColor(ContextCompat.getColor(context, R.color.textColorHighEmphasis))
                        }

                        if (accTime > 0) {
                            val expiry = "$accTime Days"
                            tvExpiry.text = expiry
                        } else { tvExpiry.text = "Expired" }
                    }
                } catch (e: Exception) {
                    tvExpiry.text = ""
                }

                // Both handlers capture this item, so a recycled row reports the SIM it currently
                // shows.
                buttonTopUp.setOnClickListener { onShowProductClick(item, it) }
                layoutDetails.setOnClickListener { onMoreDetailsClick(item, it) }
            }
        }

        private fun onNoAliasClick(item: LinkedSim, view: View) {
            listener.noAliasScenario(item)
        }

        private fun onMoreDetailsClick(item: LinkedSim, view: View) {
            listener.showMoreDetails(item)
        }

        private fun onShowProductClick(item: LinkedSim, view: View) {
            listener.showProductScenario(item)
        }
    }
}

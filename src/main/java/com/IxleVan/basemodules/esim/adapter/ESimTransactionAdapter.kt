/*
 * Shows paged eSIM sales in a RecyclerView, each row giving price, wallet transaction reference
 * and sale time. PagingDataAdapter takes the pages and uses ESimComparator to work out which rows
 * changed. onCreateViewHolder inflates a row, and onBindViewHolder passes the item, which can be
 * null for a placeholder, to MyViewHolder.bind. Tapping a row with a non-empty QR code URL opens
 * an ESimScanQrCode fragment through the supplied FragmentSwitcher.
 */
package com.IxleVan.basemodules.esim.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.model.ESimModal
import com.IxleVan.basemodules.esim.views.ESimScanQrCode

class ESimTransactionAdapter(
    var context: Context,
    var fragmentSwitcher: FragmentSwitcher
) : PagingDataAdapter<ESimModal, ESimTransactionAdapter.MyViewHolder>(ESimComparator) {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v: View =
            LayoutInflater.from(context).inflate(R.layout.esim_trasaction_item, parent, false)
        return MyViewHolder(v)
    }

    object ESimComparator : DiffUtil.ItemCallback<ESimModal>() {
        override fun areItemsTheSame(
            oldItem: ESimModal,
            newItem: ESimModal
        ): Boolean {
            // Rows are matched by id, so an eSIM whose other fields change is rebound in place
            // instead of removed and re-added.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ESimModal,
            newItem: ESimModal
        ): Boolean {
            // Relies on ESimModal's equals to decide whether a matched row must be redrawn.
            return oldItem == newItem
        }
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private var tvName: TextView = view.findViewById(R.id.tvEsimName)
        private var tvRef: TextView = view.findViewById(R.id.tvEsimRef)
        private var tvDate: TextView = view.findViewById(R.id.tvEsimDate)

        fun bind(item: ESimModal?) {
            item?.let {
                // Prefixes "R" to the unit price, so 150 shows as "R150".
                val price = "R" + item.unitPrice
                val ref = "Ref: " + item.walletTransactionRef
                tvName.text = price
                tvRef.text = ref
                tvDate.text = item.soldAt
            }
            // Opens the QR code screen for this eSIM, if it has a usable QR code URL
            view.setOnClickListener {
                item?.let {
                    // A null item or null URL makes the tap do nothing, and an empty URL shows a
                    // toast and returns before any fragment opens.
                    item.qRCodeUrl?.let { qrCodeUrl ->
                        if (qrCodeUrl.isEmpty()) {
                            Toast.makeText(context, "QR code is invalid", Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        // The switcher is both handed to the new fragment and used to open it.
                        val scanQrCode = ESimScanQrCode.newInstance(fragmentSwitcher, qrCodeUrl)
                        fragmentSwitcher.openFragment(scanQrCode)
                    }
                }
            }
        }
    }
}

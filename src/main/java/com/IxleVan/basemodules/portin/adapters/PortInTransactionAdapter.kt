/*
 * Shows a paged history of port-in transactions. PagingDataAdapter uses PortInComparator to decide
 * which rows changed. Each holder turns one PortInTransactionData into four text lines: the number
 * with an optional reference, the destination and source operators, the date with the status, and
 * the serial number.
 */
package com.IxleVan.basemodules.portin.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.portin.models.PortInTransactionData

class PortInTransactionAdapter(
    private val context: Context
) : PagingDataAdapter<PortInTransactionData, PortInTransactionAdapter.MyViewHolder>(PortInComparator) {

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.holder_port_in, parent, false)
        return MyViewHolder(view)

    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private val textViewMsisdn = view.findViewById<TextView>(R.id.textViewMsisdn)
        private val textViewPortIn = view.findViewById<TextView>(R.id.textViewPortIn)
        private val textViewDateAndStatus = view.findViewById<TextView>(R.id.textViewDateAndStatus)
        private val textViewSerialNumber = view.findViewById<TextView>(R.id.textViewSerialNumber)

        /**
         * getItem can return null, such as for a placeholder not yet loaded, and then nothing is
         * written to the views.
         */
        fun bind(data: PortInTransactionData?) {

            data?.let { item ->
                val operatorFromTo = "${item.portInToOperator} from ${item.portInFromOperator}"
                val dateAndStatus = "${item.createdDate} | ${item.portInStatus}"
                // For number N and reference R the line reads "N | Port-in ref: R"; a null or
                // empty reference leaves just N.
                val portinRef = if (item.portInRef.isNullOrEmpty()) item.portInNumber else "${item.portInNumber} | " +
                        "Port-in ref: ${item.portInRef}"

                textViewMsisdn.text = portinRef
                textViewPortIn.text = operatorFromTo
                textViewDateAndStatus.text = dateAndStatus
                textViewSerialNumber.text = item.portInSerial
            }
        }
    }

    object PortInComparator : DiffUtil.ItemCallback<PortInTransactionData>() {
        /**
         * Compared with ==, so any differing field makes the row rebind.
         */
        override fun areContentsTheSame(oldItem: PortInTransactionData, newItem: PortInTransactionData): Boolean {
            return oldItem == newItem
        }

        /**
         * Rows count as the same entry when their id values match, letting an updated transaction
         * change in place rather than be removed and inserted.
         */
        override fun areItemsTheSame(oldItem: PortInTransactionData, newItem: PortInTransactionData): Boolean {
            return oldItem.id == newItem.id
        }

    }

}

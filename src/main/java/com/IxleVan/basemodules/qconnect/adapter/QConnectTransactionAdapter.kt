/*
 * Shows a paged list of QConnect transactions in a RecyclerView. Each row shows the cost and
 * product name, the msisdn and the created date. Tapping a row passes its model to the
 * TransactionListener. Paging supplies the rows through getItem, which can return null.
 * QConnectComparator lets paging diff updates by transaction id first and then by full equality.
 */
package com.IxleVan.basemodules.qconnect.adapter

import com.IxleVan.basemodules.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.qconnect.listener.TransactionListener
import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel

class QConnectTransactionAdapter(
    var context: Context,
    var listener: TransactionListener

) :
    PagingDataAdapter<QConnectTransactionModel, QConnectTransactionAdapter.MyViewHolder>(
        QConnectComparator
    ) {


    /**
     * Two items that both have a null transactions object, or a null id, count as the same item,
     * because null == null.
     */
    object QConnectComparator :
        DiffUtil.ItemCallback<QConnectTransactionModel>() {

        override fun areContentsTheSame(
            oldItem: QConnectTransactionModel,
            newItem: QConnectTransactionModel
        ): Boolean {
            // Called only for items that already match by id, so a row is rebound only when equals
            // reports a difference.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: QConnectTransactionModel,
            newItem: QConnectTransactionModel
        ): Boolean {
            return oldItem.transactions?.id == newItem.transactions?.id
        }
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvName)
        private var tvRef: TextView = view.findViewById(R.id.tvRef)
        private var tvDate: TextView = view.findViewById(R.id.tvDate)
        private var imageViewArrow: ImageView = view.findViewById(R.id.imageViewArrow)

        /**
         * Visibility is reset on every bind because holders are recycled. The click listener is
         * also replaced on every bind, so a recycled row never reports its earlier item.
         */
        fun bind(item: QConnectTransactionModel?) = with(view) {
            imageViewArrow.visibility = View.VISIBLE
            if (item != null) {
                // to set amount and product
                tvName.text =
                    "R ${item.transactions?.totalCost} | ${item.products?.productName}"
                tvRef.text = item.transactions?.msisdn
                tvDate.text = item.transactions?.createdDate
            }


            setOnClickListener {
                if (item != null) {
                    listener.onTransactionSelected(item)
                }
            }
        }

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // getItem can return null while paging has not loaded the position; bind skips text and
        // clicks in that case.
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {

        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        return MyViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.list_item_transaction_qconnect, parent, false)
        )
    }

}

/*
 * Lists QueryType entries inside a dialog, and each row shows the name and a status image that is
 * visible only when userSelection is true. Tapping a row first dismisses the dialog that was
 * passed in. It then reports the item and its bound position to SelectedQueryListener, so the
 * listener runs after dismissal has been requested.
 */
package com.IxleVan.basemodules.qconnect.adapter

import com.IxleVan.basemodules.R
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.qconnect.listener.SelectedQueryListener
import com.IxleVan.basemodules.qconnect.model.QueryType

class QConnectQueryAdapter(
    var queryList: List<QueryType>,
    var context: Context,
    var listener: SelectedQueryListener,
    var dialog: Dialog
) : RecyclerView.Adapter<QConnectQueryAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QConnectQueryAdapter.MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_query_type, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: QConnectQueryAdapter.MyViewHolder, position: Int) {
        val item: QueryType = queryList[position]
        holder.bind(item, position)
    }

    override fun getItemCount(): Int {
        return queryList.size
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        private var textViewName: TextView = view.findViewById(R.id.tv_query_title)
        private var imageViewSelected: ImageView = view.findViewById(R.id.img_query_status)

        fun bind(item: QueryType, position: Int) {
            // Visibility is set in both branches, so a recycled row drops the mark of its previous
            // item.
            if (item.userSelection) imageViewSelected.visibility = View.VISIBLE
            else imageViewSelected.visibility = View.GONE

            textViewName.text = item.name

            view.setOnClickListener { onQueryClick(item, position, it) }
        }

        private fun onQueryClick(item: QueryType, position: Int, view: View) {
            // Dismissal comes before the callback, and the adapter itself never updates
            // userSelection.
            dialog.dismiss()
            listener.onQuerySelected(item, position)
        }
    }
}

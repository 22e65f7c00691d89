/*
 * Shows prepaid type options as a list of rows, each with a title, an optional icon and a marker
 * that appears only when the item's userSelection is true. Each row's click goes back to the
 * caller through the PrepaidTypeSelection listener. If a dialog is given, the click dismisses it
 * first and then reports the item.
 */
package com.IxleVan.basemodules.Airtime.adapters

import com.IxleVan.basemodules.R
import androidx.core.content.ContextCompat

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.Airtime.interfaces.PrepaidTypeSelection
import com.IxleVan.basemodules.Airtime.model.PrepaidTypeModel

/**
 * The dialog defaults to null, so the adapter also works outside a dialog and then only notifies
 * the listener.
 */
class PrepaidOptionAdapter (var myList: List<PrepaidTypeModel>, var context: Context, var listener: PrepaidTypeSelection, var dialog: Dialog? = null) :
RecyclerView.Adapter<PrepaidOptionAdapter.MyViewHolder>() {
override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrepaidOptionAdapter.MyViewHolder {
    val listItem = LayoutInflater.from(context).inflate(R.layout.prepaid_type_model, parent, false)
    return MyViewHolder(listItem)
}
override fun onBindViewHolder(holder: PrepaidOptionAdapter.MyViewHolder, position: Int) {
    holder.bind(myList[position])
}
inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

    private val textViewNetworkName: TextView = view.findViewById(R.id.textViewTitle)
    private val imageViewIcon: ImageView = view.findViewById(R.id.imageViewNavIcon)
    private val imageViewSelected: ImageView = view.findViewById(R.id.imgViewArrowIcon)


    fun bind(item: PrepaidTypeModel) {

        // Both branches set visibility because recycled holders keep the state of the row they
        // showed before.
        if (item.userSelection){
            imageViewSelected.visibility = View.VISIBLE
        }else{
            imageViewSelected.visibility = View.GONE
        }

        textViewNetworkName.text = item.type
        // toInt() turns the icon value into a drawable resource id, and nothing is set here when
        // icon is null.
        item.icon?.let {
            imageViewIcon.setImageDrawable(ContextCompat.getDrawable(context, it.toInt()))
        }

        view.setOnClickListener {
            // Dismissal is requested before optionSelected runs, so the listener reacts after the
            // dialog close call.
            dialog?.dismiss()
            listener.optionSelected(item)
        }

    }
}

override fun getItemCount(): Int {
    return myList.size
}
}

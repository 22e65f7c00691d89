/*
 * Lists the linked devices in a RecyclerView, showing serial, model and an Active or Inactive
 * badge. When a device's top-up button is pressed, the adapter reports that device to
 * WifiDeviceSelected.
 */
package com.IxleVan.basemodules.qwifi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.qwifi.contract.WifiDeviceSelected
import com.IxleVan.basemodules.qwifi.models.LinkedWifiModel

class LinkedWifiAdapter(var context: Context, var myList: List<LinkedWifiModel>, var listener: WifiDeviceSelected): RecyclerView.Adapter<LinkedWifiAdapter.MyViewHolder>() {

    inner class MyViewHolder(var view: View): RecyclerView.ViewHolder(view) {

        /**
         * Views are found once per holder and reused across rebinds.
         */
        private var tvSerial: TextView = view.findViewById(R.id.txt_device_serial)
        private var tvDeviceModel: TextView = view.findViewById(R.id.txt_device_model)
        private var buttonTopUp: Button = view.findViewById(R.id.button_top_up)
        private var buttonstatus: Button = view.findViewById(R.id.button_status)

        /**
         * Maps true to a green "Active" badge and false to a red "Inactive" one; a null status
         * skips the update, so a recycled row keeps the badge of the item it last showed.
         */
        private fun setDeviceStatus(deviceStatus: Boolean?) {
            deviceStatus?.also {
                val (text, backgroundDrawable) = if (it) {
                    "Active" to ContextCompat.getDrawable(context, R.drawable.round_cornerish_green)
                } else {
                    "Inactive" to ContextCompat.getDrawable(context, R.drawable.round_cornerish_red)
                }

                buttonstatus.text = text
                buttonstatus.background = backgroundDrawable
            }
        }

        fun bind(wifi: LinkedWifiModel) {
            tvSerial.text = wifi.deviceSerial
            tvDeviceModel.text = wifi.deviceModel

            setDeviceStatus(wifi.status)
            // Only the top-up button reacts to taps; tapping elsewhere on the row triggers nothing
            // from this adapter.
            buttonTopUp.setOnClickListener { listener.onUserSelection(wifi) }
        }
    }

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return MyViewHolder(LayoutInflater.from(context).inflate(R.layout.view_linked_wifi_item, parent, false))
    }
}

/*
 * Lists HappyHourScanData records from myList in a RecyclerView, showing each one's long serial,
 * created date and a status button. setSerialStatus matches the status without regard to case
 * against three known values, picks a background drawable for each, and falls back to a default
 * drawable for any other status. The button caption is the status text as received, except for the
 * activate case, which uses fixed text.
 */
package com.IxleVan.basemodules.bonanza.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import java.util.Locale

class BonanzaScanHistoryAdapter(var context: Context, var myList: List<HappyHourScanData>): RecyclerView.Adapter<BonanzaScanHistoryAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        var view = LayoutInflater.from(context).inflate(R.layout.happy_hour_scan_feed, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount() = myList.size

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var serialNumber = myList[position]
        holder.bind(serialNumber)
    }

    inner class MyViewHolder(var view: View): RecyclerView.ViewHolder(view) {
        private val buttonStatus = view.findViewById<Button>(R.id.button_status)
        private val tvSerialNumber = view.findViewById<TextView>(R.id.tv_serial_number)
        private val tvDate = view.findViewById<TextView>(R.id.tv_date)
        /**
         * These constants are lowercase because the incoming status is lowercased before the when
         * compares it with them.
         */
        private val RICA_ME = "rica me"
        private val ACTIVATE = "activate"
        private val SCAN_NOW = "scan now"

        private fun setSerialStatus(status: String?) {
            // A null status skips the whole block, so the button keeps the caption and background
            // of whatever row it showed before.
            status?.let{
                // Locale.ROOT keeps case mapping the same on every device locale, so the lowercase
                // match does not depend on language rules. For example, "RICA ME" becomes "rica
                // me" and matches RICA_ME.
                val myStatus = it.lowercase(Locale.ROOT)
                val backgroundDrawable: Drawable?
                var caption: String = status
                when (myStatus) {
                    RICA_ME -> {
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_status_rica_me)
                    }
                    ACTIVATE -> {
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_status_activate)
                        caption = "\u279CActivate"
                    }
                    SCAN_NOW -> {
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_status_scan_now)
                    }
                    else -> {
                        // Every status outside the three known values, including an empty string,
                        // takes this branch and keeps its own text as the caption.
                        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.ic_status_default)
                    }
                }
                buttonStatus.text = caption
                buttonStatus.background = backgroundDrawable
            }
        }

        fun bind(scanData: HappyHourScanData) {
            tvSerialNumber.text = scanData.longSerial
            tvDate.text = scanData.createdDate
            setSerialStatus(scanData.status)
        }
    }
}

/*
 * Lists scan history in a RecyclerView, where each row shows a serial, a creation date and a
 * status button. bind sets the texts, then setSerialStatus picks the button's background from the
 * status: three known statuses get their own drawable, and any other status gets an
 * orange-cornered banner. Only the activate status changes the button text; the others show the
 * status as received, in its original case.
 */
package com.IxleVan.basemodules.happyHour.adapter

import com.IxleVan.basemodules.R
import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.IxleVan.basemodules.happyHour.model.HappyHourScanData
import java.util.Locale

class HappyHourScanHistoryAdapter(
    var context: Context,
    var myList: List<HappyHourScanData>
) :
    RecyclerView.Adapter<HappyHourScanHistoryAdapter.MyViewHolder>() {

    override fun getItemCount(): Int {
        return myList.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.bind(myList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_happyhour_serial_response, parent, false)
        return MyViewHolder(view)
    }

    inner class MyViewHolder(var view: View) : RecyclerView.ViewHolder(view) {

        private val buttonStatus: Button = view.findViewById(R.id.buttonStatus)
        private val tvSerialNumber: TextView = view.findViewById(R.id.tvSerialNumber)
        private val tvDate: TextView = view.findViewById(R.id.tvDate)

        /**
         * These are kept in lowercase because the status is lowercased before comparison, so "Rica
         * Me" and "RICA ME" both match RICA_ME.
         */
        private val RICA_ME: String = "rica me"
        private val ACTIVATE: String = "activate"
        private val SCAN_NOW: String = "scan now"

        fun bind(scanData: HappyHourScanData) {
            tvSerialNumber.text = scanData.longSerial
            tvDate.text = scanData.createdDate

            setSerialStatus(scanData.status)
        }

        private fun setSerialStatus(scanStatus: String?) {
            // A null status skips the whole block, so a reused holder keeps the text and
            // background of the item it showed before.
            scanStatus?.let { status ->
                var buttonDrawableId: Drawable?
                var buttonText = status

                // Locale.ROOT keeps the lowercasing independent of the device language, so
                // matching does not change with locale-specific case rules.
                when (status.lowercase(Locale.ROOT)) {
                    RICA_ME -> {
                        buttonDrawableId = ContextCompat.getDrawable(
                            context,
                            R.drawable.round_banner_corners_red
                        )

                    }
                    ACTIVATE -> {
                        buttonDrawableId = ContextCompat.getDrawable(
                            context,
                            R.drawable.round_btn_green
                        )
                        // Only this branch replaces the label, with a fixed one; the other
                        // branches keep buttonText as the raw status.
                        buttonText = "\u279cActivate"
                    }
                    SCAN_NOW -> {
                        buttonDrawableId =ContextCompat.getDrawable(
                            context,
                            R.drawable.round_btn_orange
                        )

                    }
                    else -> {
                        // Any unrecognised status, including an empty one, lands here and gets the
                        // orange-cornered banner.
                        buttonDrawableId =
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.round_banner_corners_orange
                            )
                    }
                }

                buttonStatus.text = buttonText
                buttonStatus.background = buttonDrawableId
            }
        }
    }


}

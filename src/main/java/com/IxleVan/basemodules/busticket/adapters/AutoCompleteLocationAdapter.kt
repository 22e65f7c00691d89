/*
 * Supplies bus location suggestions to an autocomplete field, one row per location showing its
 * description. It keeps the full list unchanged alongside a mutable visible list. The adapter
 * methods read only the visible list. The filter computes matches from the full list on a
 * background thread, and publishResults then rewrites the visible list on the UI thread.
 */
package com.IxleVan.basemodules.busticket.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.busticket.model.BusLocationModal
import java.util.Locale

class AutoCompleteLocationAdapter(context: Context, objects: List<BusLocationModal>) :
    ArrayAdapter<BusLocationModal>(context, 0, objects) {

    private var fullLocationList: List<BusLocationModal> = objects
    private var locationList: MutableList<BusLocationModal> = fullLocationList.toMutableList()

    /**
     * Overridden so counts and items come from the filtered list, not ArrayAdapter's own copy.
     */
    override fun getCount(): Int {
        return locationList.size
    }

    override fun getItem(position: Int): BusLocationModal {
        return locationList[position]
    }

    /**
     * Reuses convertView when given and inflates the row layout only otherwise.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var row = convertView
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.list_item_location, parent, false)
        }
        try {
            val location = getItem(position)
            val textViewName = row?.findViewById<TextView>(R.id.dropDownLocationTextView)
            textViewName?.let {
                it.text = location.locationDescription
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return row!!
    }

    override fun getFilter(): Filter {
        return locationFilter
    }

    private val locationFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            val suggestions = ArrayList<BusLocationModal>()
            // A null or empty constraint returns every location.
            if (constraint == null || constraint.isEmpty()) {
                suggestions.addAll(fullLocationList)
            } else {
                // Matching is a case-insensitive substring test, so typing " Port " becomes "port"
                // and matches "Main Port Terminal"; locations with a null description are never
                // suggested.
                val filterPattern = constraint.toString().lowercase(Locale.ROOT).trim()
                for (item in fullLocationList) {
                    item.locationDescription
                        ?.lowercase(Locale.ROOT)
                        ?.contains(filterPattern, false)
                        ?.let {
                            if (it) {
                                suggestions.add(item)
                            }
                        }
                }
            }
            results.values = suggestions
            results.count = suggestions.size
            return results
        }

        override fun convertResultToString(resultValue: Any): String {
            // This text replaces the typed input when a suggestion is picked.
            return (resultValue as BusLocationModal).locationDescription!!
        }

        // When a typed constraint matches nothing, the visible list is left empty.
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            locationList.clear()
            if (results.count > 0) {
                for (location in results.values as List<*>) {
                    if (location is BusLocationModal) {
                        locationList.add(location)
                    }
                }
                notifyDataSetChanged()
            } else if (constraint == null) {
                locationList.addAll(fullLocationList)
                notifyDataSetInvalidated()
            }
        }
    }
}

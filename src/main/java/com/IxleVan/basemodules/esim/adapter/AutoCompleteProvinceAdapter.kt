/*
 * Supplies auto-complete suggestions of PortInIdType entries whose types text contains the typed
 * input, ignoring case and surrounding spaces. The untouched constructor list lives in
 * fullProvinceList, and provinceList holds the matches shown; getCount, getItem and getView read
 * only provinceList. The filter computes matches in performFiltering, possibly off the main
 * thread, then publishResults swaps them into provinceList and notifies the widget.
 */
package com.IxleVan.basemodules.esim.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.IxleVan.basemodules.portin.PortInIdType
import java.util.Locale

class AutoCompleteProvinceAdapter(context: Context, objects: List<PortInIdType>) :
    ArrayAdapter<PortInIdType>(context, 0, objects) {
    /**
     * Source list for every filter pass; it is not reassigned here, so matches are always computed
     * against all entries.
     */
    private var fullProvinceList: List<PortInIdType> = objects
    /**
     * Mutable copy that publishResults clears and refills without touching fullProvinceList.
     */
    private var provinceList: MutableList<PortInIdType> = objects.toMutableList()

    override fun getCount(): Int = provinceList.size

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Inflates the shared item layout only when there is no recycled view to reuse.
        val view = convertView
            ?: LayoutInflater.from(context)
                .inflate(com.IxleVan.basemodules.R.layout.autocomplete_item_layout, parent, false)

        // Failures while binding, for example an out-of-range position, are printed rather than
        // thrown.
        try {
            val province = getItem(position)
            // Shows the entry's types text.
            view.findViewById<TextView>(com.IxleVan.basemodules.R.id.tvAutoComplete_)?.text =
                province.types
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    override fun getItem(position: Int): PortInIdType = provinceList[position]

    override fun getFilter(): Filter = provinceFilter

    private val provinceFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val suggestions = ArrayList<PortInIdType>()
            // Blank input offers every entry.
            if (constraint.isNullOrEmpty()) {
                suggestions.addAll(fullProvinceList)
            } else {
                // Pattern is lowercased with Locale.ROOT and trimmed, so " Gauteng" matches an
                // entry whose types is "gauteng".
                val filterPattern =
                    constraint.toString().lowercase(Locale.ROOT)
                        .trim()
                fullProvinceList.filter {
                    // Entries with null types are excluded.
                    it.types?.lowercase(Locale.ROOT)?.contains(filterPattern) ?: false
                }.forEach {
                    suggestions.add(it)
                }
            }
            filterResults.values = suggestions
            filterResults.count = suggestions.size
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // If there are no results but a constraint was given, provinceList stays empty and the
            // widget is not notified.
            provinceList.clear()
            if (results.count > 0) {
                // The results list arrives untyped, so each element is cast and non-PortInIdType
                // items are dropped.
                for (item in results.values as List<*>) {
                    (item as? PortInIdType)?.let {
                        provinceList.add(it)
                    }
                }
                notifyDataSetChanged()
            } else if (constraint == null) {
                provinceList.addAll(fullProvinceList)
                notifyDataSetInvalidated()
            }
        }

        override fun convertResultToString(resultValue: Any): String {
            // The picked entry's types text fills the field; a null value fails the non-null
            // assertion.
            return with(resultValue as PortInIdType) { types!! }
        }
    }
}

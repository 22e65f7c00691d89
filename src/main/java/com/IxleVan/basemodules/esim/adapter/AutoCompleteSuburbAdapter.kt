/*
 * Backs an auto-complete field with Suburb suggestions, keeping those whose name contains the
 * typed text regardless of case. fullSuburbList keeps every suburb passed in, while suburbList is
 * the filtered view that getCount, getItem and getView expose. Typing runs performFiltering
 * against the full list, and publishResults then copies the matches into suburbList and asks the
 * widget to redraw.
 */
package com.IxleVan.basemodules.esim.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.IxleVan.basemodules.portin.fragments.Suburb
import java.util.Locale

class AutoCompleteSuburbAdapter(context: Context, objects: List<Suburb>) :
    ArrayAdapter<Suburb>(context, 0, objects) {
    /**
     * Not reassigned here, so each filter run sees all suburbs, not the previous matches.
     */
    private var fullSuburbList: List<Suburb> = objects
    /**
     * Own copy, so clear() in publishResults does not empty the full list.
     */
    private var suburbList: MutableList<Suburb> = objects.toMutableList()

    override fun getCount(): Int = suburbList.size

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Recycled rows are reused, otherwise the shared suggestion layout is inflated.
        val view = convertView
            ?: LayoutInflater.from(context)
                .inflate(com.IxleVan.basemodules.R.layout.autocomplete_item_layout, parent, false)

        // Errors while binding a row are printed and the row is still returned.
        try {
            val suburb = getItem(position)
            view.findViewById<TextView>(com.IxleVan.basemodules.R.id.tvAutoComplete_)?.text =
                suburb.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    override fun getItem(position: Int): Suburb = suburbList[position]

    override fun getFilter(): Filter = suburbFilter

    private val suburbFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val suggestions = ArrayList<Suburb>()
            // No input means every suburb is suggested.
            if (constraint.isNullOrEmpty()) {
                suggestions.addAll(fullSuburbList)
            } else {
                // Trimmed and lowercased with Locale.ROOT, so " Sea" becomes "sea" and matches
                // "Sea Point" and "Chelsea".
                val filterPattern =
                    constraint.toString().lowercase(Locale.ROOT)
                        .trim()
                fullSuburbList.filter {
                    // Suburbs without a name never match.
                    it.name?.lowercase(Locale.ROOT)?.contains(filterPattern) ?: false
                }.forEach {
                    suggestions.add(it)
                }
            }
            filterResults.values = suggestions
            filterResults.count = suggestions.size
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // Zero results with a non-null constraint leave suburbList empty and send no
            // notification.
            suburbList.clear()
            if (results.count > 0) {
                // values is untyped, so each item is cast and anything not a Suburb is ignored.
                for (item in results.values as List<*>) {
                    (item as? Suburb)?.let {
                        suburbList.add(it)
                    }
                }
                notifyDataSetChanged()
            } else if (constraint == null) {
                suburbList.addAll(fullSuburbList)
                notifyDataSetInvalidated()
            }
        }

        override fun convertResultToString(resultValue: Any): String {
            // Text written into the field for the chosen suggestion; name must be non-null.
            return with(resultValue as Suburb) { name!! }
        }
    }
}

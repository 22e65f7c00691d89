/*
 * Feeds an auto-complete text field with City entries whose name contains the typed text, ignoring
 * case. The whole constructor list stays in fullCityList, while cityList holds the current matches
 * that getCount, getItem and getView read instead of ArrayAdapter's own list. The filter builds
 * matches from the full list in performFiltering, then publishResults refills cityList and tells
 * the widget to redraw.
 */
package com.IxleVan.basemodules.esim.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.IxleVan.basemodules.portin.fragments.City
import java.util.Locale

class AutoCompleteCityAdapter(context: Context, objects: List<City>) :
    ArrayAdapter<City>(context, 0, objects) {
    /**
     * Not reassigned in this class, so every filter pass starts from all cities and earlier
     * narrowing never compounds.
     */
    private var fullCityList: List<City> = objects
    /**
     * A separate copy, so clearing it in publishResults leaves fullCityList intact.
     */
    private var cityList: MutableList<City> = objects.toMutableList()

    override fun getCount(): Int = cityList.size

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // Reuses a recycled row when one is given, otherwise inflates the shared suggestion
        // layout.
        val view = convertView
            ?: LayoutInflater.from(context)
                .inflate(com.IxleVan.basemodules.R.layout.autocomplete_item_layout, parent, false)

        // Any binding error, such as a position past cityList's end, is printed and the row is
        // returned unchanged.
        try {
            val city = getItem(position)
            view.findViewById<TextView>(com.IxleVan.basemodules.R.id.tvAutoComplete_)?.text =
                city.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return view
    }

    override fun getItem(position: Int): City = cityList[position]

    override fun getFilter(): Filter = cityFilter

    private val cityFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            val suggestions = ArrayList<City>()
            // Null or empty input suggests every city.
            if (constraint.isNullOrEmpty()) {
                suggestions.addAll(fullCityList)
            } else {
                // Lowercased with Locale.ROOT and trimmed, so typing " Cape " becomes "cape" and
                // matches "Cape Town".
                val filterPattern =
                    constraint.toString().lowercase(Locale.ROOT)
                        .trim()
                fullCityList.filter {
                    // A city with a null name never matches.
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
            // With zero results and a non-null constraint, cityList is left empty and no notify
            // call is made.
            cityList.clear()
            if (results.count > 0) {
                // values is typed Any, so each item is cast and any non-City entry is skipped.
                for (item in results.values as List<*>) {
                    (item as? City)?.let {
                        cityList.add(it)
                    }
                }
                notifyDataSetChanged()
            } else if (constraint == null) {
                cityList.addAll(fullCityList)
                notifyDataSetInvalidated()
            }
        }

        override fun convertResultToString(resultValue: Any): String {
            // Gives the text put into the field when a suggestion is picked; name is asserted
            // non-null.
            return with(resultValue as City) { name!! }
        }
    }
}

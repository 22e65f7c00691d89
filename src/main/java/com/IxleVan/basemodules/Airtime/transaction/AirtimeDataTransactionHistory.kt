/*
 * Shows a transactions menu with three entries: local airtime, data bundles and international
 * airtime. Tapping one opens the matching history fragment through the FragmentSwitcher.
 * newInstance stores the switcher on the fragment, and onViewCreated looks up the three layouts,
 * sets the screen name and wires a click listener to each. Each tap builds a new history fragment
 * and hands it the same switcher, so further navigation goes through the same object.
 */
package com.IxleVan.basemodules.Airtime.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.Airtime.databundles.LocalDataBundleTransactionHistoryFragment
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

class AirtimeDataTransactionHistory : BaseFragment() {

    /**
     * These are nullable because they are only set in initializeView. If an id is absent from the
     * layout, findViewById yields null and the matching listener is not attached.
     */
    private var layoutAirtime: ConstraintLayout? = null
    private var layoutInternationalAirtime: ConstraintLayout? = null
    private var layoutDataBundle: ConstraintLayout? = null


    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): AirtimeDataTransactionHistory {
            val fragment = AirtimeDataTransactionHistory()
            fragment.fragmentSwitcher  = fragmentSwitcher
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_airtime_data_transaction_history1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the listeners are set, since the listeners are attached through these
        // fields.
        initializeView(view)
        UIHelper.setScreenName(activity, "Transactions")

        layoutAirtime?.setOnClickListener {
            val fragment = AirtimeTransactionHistory.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(fragment)
        }

        layoutDataBundle?.setOnClickListener {
            val fragment = LocalDataBundleTransactionHistoryFragment.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(fragment)
        }

        layoutInternationalAirtime?.setOnClickListener {
            val fragment = IntAirtimeTransactionHistory.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(fragment)
        }
    }

    private fun initializeView(view: View) {
        layoutAirtime = view.findViewById(R.id.layAirtime)
        layoutDataBundle = view.findViewById(R.id.layDatabundle)
        layoutInternationalAirtime = view.findViewById(R.id.layInternationalBundle)
    }

}

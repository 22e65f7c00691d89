/*
 * Shows the result of an airtime bonanza purchase and offers ways to leave it. newInstance stores
 * the switcher, title, description and toolbar title in plain fields, not in fragment arguments,
 * so an instance the system recreates has null texts and the default toolbar title. onViewCreated
 * binds the views first and then fills them, wires the buttons, adds a close menu and takes over
 * the back press. The buy-more button, the close item and the back key all call
 * navigateBackToSpecificFragment with 1, while the report button opens AirtimeBonanzaReportScreen
 * through fragmentSwitcher.
 */
package com.IxleVan.basemodules.bonanza

import android.annotation.SuppressLint
import app.task.RequestHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

class AirtimeBonanzaSuccessScreen : BaseFragment() {
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var buttonViewReport: Button
    private lateinit var buttonBuyMore: Button

    private var title: String? = null
    private var description: String? = null
    /**
     * This default applies only if newInstance is not used, because newInstance overwrites it even
     * when the passed toolbarTitle is null.
     */
    private var toolbarTitle: String? = "Purchased success"

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, title: String,
                        description: String?, toolbarTitle: String?
        ): AirtimeBonanzaSuccessScreen {
            val airtimeBonanzaSuccessScreen = AirtimeBonanzaSuccessScreen()
            airtimeBonanzaSuccessScreen.fragmentSwitcher = fragmentSwitcher
            airtimeBonanzaSuccessScreen.title = title
            airtimeBonanzaSuccessScreen.description = description
            airtimeBonanzaSuccessScreen.toolbarTitle = toolbarTitle
            return airtimeBonanzaSuccessScreen
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.airtime_bonanza_success_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, toolbarTitle)
        // Must run before setTitles, buyMore and viewReports, since they read the lateinit views
        // and would throw UninitializedPropertyAccessException otherwise.
        initialiseViews(view)
        showOptionMenu()
        setTitles()
        buyMore()
        viewReports()
        handleOnBackPressed()
     }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvDescription = view.findViewById(R.id.tv_description)
        buttonViewReport = view.findViewById(R.id.button_view_report)
        buttonBuyMore = view.findViewById(R.id.button_buy_more)
    }

    private fun setTitles() {
        tvTitle.text = title
        tvDescription.text = description
    }

    private fun viewReports() {
        buttonViewReport.setOnClickListener {
            val fragment = AirtimeBonanzaReportScreen.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(fragment)
        }
    }

    private fun buyMore() {
        buttonBuyMore.setOnClickListener {
            val report = 1
            navigateBackToSpecificFragment(report)
        }
    }

    private fun showOptionMenu() {
        val closeOptionMenu = R.menu.fragment_close

        // Passing viewLifecycleOwner ties the provider to the view, so the close item is removed
        // when the view is destroyed and is not added twice on the same activity.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(closeOptionMenu, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returns true only for the close item; false for anything else lets other menu
                // providers or the activity handle it.
                when (menuItem.itemId) {
                    R.id.option_menu_close -> {
                        val report = 1
                        navigateBackToSpecificFragment(report)
                        return true
                    }
                }
                return false
            }

            override fun onMenuClosed(menu: Menu) {
            }

        }, viewLifecycleOwner)
    }

    private fun handleOnBackPressed() {
        val report = 1
        // An enabled callback scoped to the view lifecycle replaces the default back behaviour
        // only while this view exists, so back does the same pop and visibility call as the close
        // item.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                navigateBackToSpecificFragment(report)
            }

        })
    }

    private fun navigateBackToSpecificFragment(position: Int) {
        val fragmentManager = requireActivity().supportFragmentManager
        // The pop runs synchronously on the activity's manager before the position is passed on,
        // so setFragmentVisibility sees the back stack after this screen's entry is gone.
        fragmentManager.popBackStackImmediate()
        RequestHelper.setFragmentVisibility(parentFragmentManager, position, false)
    }
}

/*
 * Shows a confirmation screen after a purchase, with a title and description supplied at creation,
 * and three ways to leave it. newInstance stores the texts in the arguments Bundle, and onCreate
 * copies them into fields. onViewCreated then names the toolbar, registers the menu, binds the
 * views, fills in the texts and wires up the buttons and back handling. The Buy more button, the
 * back press and the hamburger menu item all end in navigateBackToSpecificFragment(1), while the
 * report button opens HappyHourReportScreen through the inherited fragmentSwitcher. The view
 * fields are lateinit, so initialiseViews must run before anything that touches them.
 */
package com.IxleVan.basemodules.happyHour

import com.IxleVan.basemodules.R
import app.task.RequestHelper
import androidx.core.view.MenuProvider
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
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

class HappyHourSuccessScreen : BaseFragment() {

    private var title: String? = null
    private var description: String? = null
    private var toolbarTitle: String? = "Purchased success"
    private lateinit var buttonViewReport: Button
    private lateinit var buttonBuyMore: Button
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, title: String, description: String? , toolbarTitle:String?): HappyHourSuccessScreen =
            HappyHourSuccessScreen().apply {
                // Values go into the arguments Bundle, which onCreate reads back into the fields, so
                // a rebuilt screen keeps them. toolbarTitle is always overwritten, so passing null
                // replaces the "Purchased success" default.
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("description", description)
                    putString("toolbarTitle", toolbarTitle)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments are set, the fields keep their initial values, so toolbarTitle stays
        // "Purchased success" and the texts stay null.
        arguments?.let {
            title = it.getString("title")
            description = it.getString("description")
            toolbarTitle = it.getString("toolbarTitle")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_purchase_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, toolbarTitle)
        showOptionMenu()
        // This must come before setTitles, buyMore and viewReports, which read the lateinit views;
        // running them first would throw on the first access.
        initialiseViews(view)
        setTitles()
        buyMore()
        viewReports()
        handleOnBackPressed()
    }

    private fun buyMore() {
        buttonBuyMore.setOnClickListener {
            navigateBackToSpecificFragment(1)
        }
    }

    private fun handleOnBackPressed() {
        // The callback is created enabled, so it takes every back press while this view exists;
        // registering it with viewLifecycleOwner removes it when the view is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToSpecificFragment(1)
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.tvTitle)
        tvDescription = view.findViewById(R.id.tvDescription)
        buttonViewReport = view.findViewById(R.id.buttonViewReport)
        buttonBuyMore = view.findViewById(R.id.buttonBuyMore)
    }

    /**
     * Pops the top entry of the activity's back stack, then hands position with false to
     * RequestHelper.setFragmentVisibility on the parent manager; every caller here passes 1.
     */
    private fun navigateBackToSpecificFragment(position: Int) {
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, position, false)
    }

    private fun setTitles() {
        tvTitle.text = title
        tvDescription.text = description
    }

    private fun showOptionMenu() {
        // The provider is tied to viewLifecycleOwner, so it is removed along with the view and a
        // recreated view does not add the menu twice; returning false leaves other items to other
        // handlers.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.hamburger) {
                    navigateBackToSpecificFragment(1)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    private fun viewReports() {
        buttonViewReport.setOnClickListener {
            val fragment = HappyHourReportScreen.newInstance(fragmentSwitcher)
            fragmentSwitcher.openFragment(fragment)
        }
    }
}

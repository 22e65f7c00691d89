/*
 * Shows a confirmation screen after an airtime or data purchase, filling in the title and
 * description passed to newInstance and naming the toolbar. Once the view is created it binds the
 * views and then wires four actions: the OK button, the buy-more button, a menu action and the
 * system back press. All four go through one helper, which pops the activity back stack and then
 * calls setFragmentVisibility on the parent fragment manager with a position. OK, the menu action
 * and back pass position 1, and buy more passes 2.
 */
package com.IxleVan.basemodules.Airtime.fragments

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
import navigation.setFragmentVisibility

class AirtimeDataSuccessScreen : BaseFragment() {

    private var title: String? = null
    private var description: String? = null
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    /**
     * Used as the screen name only when the fragment is built without newInstance, because
     * newInstance always overwrites it.
     */
    private var toolbarTitle: String = "Purchased success"
    private lateinit var buttonOk: Button
    private lateinit var buttonBuyMore: Button

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            title: String,
            description: String,
            toolbarTitle: String
        ): AirtimeDataSuccessScreen {
            // Fields are set directly on the new instance and are read later in onViewCreated;
            // fragmentSwitcher is the BaseFragment field assigned here.
            val fragment = AirtimeDataSuccessScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.title = title
            fragment.description = description
            fragment.toolbarTitle = toolbarTitle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.airtime_data_success_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, toolbarTitle)
        // Views must be bound before setTitles and the two button setups run, since all of them
        // read lateinit fields that throw if still unset.
        initialiseViews(view)
        showOptionMenu()
        setTitles()
        buyMore()
        backToPrepaidDashboard()
        handleOnBackPressed()
    }

    private fun handleOnBackPressed() {
        // Enabled from the start, so it takes over the system back press and routes it the same
        // way as the OK button and the menu action.
        val onBackPressedCallback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackToSpecificFragment(1)
                }
            }
        // Tied to the view lifecycle, so the callback is removed when this view is destroyed and
        // does not outlive the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
    }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvDescription = view.findViewById(R.id.tv_description)
        buttonOk = view.findViewById(R.id.button_ok)
        buttonBuyMore = view.findViewById(R.id.button_buy_more)
    }

    private fun showOptionMenu() {
        // The provider is added to the activity but bound to viewLifecycleOwner, so the menu item
        // goes away together with this fragment's view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(
                    R.menu.menu_qassist, menu
                )
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true marks the item as handled; any other item returns false so that
                // other menu providers may handle it.
                if (menuItem.itemId == R.id.action_qassist) {
                    navigateBackToSpecificFragment(1)
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    private fun setTitles() {
        tvTitle.text = title
        tvDescription.text = description
    }

    private fun buyMore() {
        buttonBuyMore.setOnClickListener { navigateBackToSpecificFragment(2) }
    }

    private fun backToPrepaidDashboard() {
        buttonOk.setOnClickListener { navigateBackToSpecificFragment(1) }
    }

    private fun navigateBackToSpecificFragment(position: Int) {
        // Pops the top entry of the activity's fragment back stack first, then passes the position
        // and false to setFragmentVisibility for the parent manager.
        requireActivity().supportFragmentManager.popBackStack()

        val fragmentManager = parentFragmentManager
        setFragmentVisibility(fragmentManager, position, false)
    }

}

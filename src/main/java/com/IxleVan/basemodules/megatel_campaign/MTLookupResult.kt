/*
 * Shows the result of a SIM lookup: the SIM's serial number, product and whether it qualifies for
 * the promotion, plus a remote banner and network icon loaded with Picasso. The SimInfo handed in
 * through newInstance drives everything: onViewCreated binds the views, fills them from that
 * SimInfo and sets canRedeem through setQualify or setNotQualify. Tapping the product row then
 * reads canRedeem to either show a rejection dialog or open MTRechargeFragment with the same
 * SimInfo. The options menu's give_feedback item leaves this screen by popping the back stack.
 */
package com.IxleVan.basemodules.megatel_campaign

import com.IxleVan.basemodules.R
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider

import app.task.RequestHelper

import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.megatel_campaign.models.SimInfo
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

class MTLookupResult : BaseFragment() {

    private val megaTelIcon = "https://api.shop.example/qa/images/megatel.png"
    private val bannerUrl = "https://mobile.shop.example/apk/MT_Mega%20Million.png"
    private lateinit var tvSerialNumber: TextView
    private lateinit var tvProductName: TextView
    private lateinit var networkIcon: ImageView
    private lateinit var layoutProduct: ConstraintLayout
    private lateinit var bannerImgView: ImageView
    private lateinit var tvStatus: TextView
    /**
     * Set only by newInstance; when it is null no SIM details are shown, canRedeem stays false and
     * taps on the product row do nothing.
     */
    private var simInfo: SimInfo? = null
    /**
     * Starts false and is only turned true by setQualify, so the recharge screen cannot be reached
     * unless the qualify check in onViewCreated passed.
     */
    private var canRedeem = false
    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var customDialog: Dialog


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mt_lookup, container, false)
    }


    private fun initialiseViews(view: View) {
        tvSerialNumber = view.findViewById(R.id.tvSerialNumber)
        tvProductName = view.findViewById(R.id.tvProductName)
        networkIcon = view.findViewById(R.id.networkIcon)
        layoutProduct = view.findViewById(R.id.layout_product)
        bannerImgView = view.findViewById(R.id.img_view_banner)
        tvStatus = view.findViewById(R.id.tvStatus)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Mega Million Promotion")
        initialiseViews(view)
        showOptionMenu()
        // The dialog is built once per view and reused by every rejection message from
        // openRechargeOrReject.
        context?.let { customDialog = Dialog(it, R.style.CustomDialogTheme).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) } }
        Picasso.get().load(bannerUrl).into(bannerImgView, null)

        simInfo?.let {
            Picasso.get().load(megaTelIcon).into(networkIcon, null)
            tvSerialNumber.text = it.serialNo
            tvProductName.text = it.product

            // Both fields are compared as strings: isRecharged "0" with isRicad "1" qualifies,
            // while isRecharged "1", or a null or any other isRicad value, falls to setNotQualify.
            if (it.isRecharged == "0" && it.isRicad == "1")
                setQualify() else setNotQualify()

        }

        // The whole product row is the single entry point to recharge; the decision is deferred to
        // openRechargeOrReject so it uses the canRedeem value set above.
        layoutProduct.setOnClickListener { openRechargeOrReject(it) }

    }


    private fun navigateBackToSpecificFragment() {
        // Pops immediately so the back stack is already updated before
        // RequestHelper.setFragmentVisibility is called with 0 and false.
        requireActivity().supportFragmentManager.popBackStackImmediate()
        RequestHelper.setFragmentVisibility(parentFragmentManager, 0, false)
    }


    private fun showOptionMenu() {
        // Registered against viewLifecycleOwner, so the menu entries are removed when this
        // fragment's view is destroyed instead of piling up on the activity.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_popup, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.give_feedback -> {
                        navigateBackToSpecificFragment()
                        return true
                    }
                }
                return false
            }

            override fun onMenuClosed(menu: Menu) {
            }
        }, viewLifecycleOwner)
    }


    private fun openRechargeOrReject(view: View) {
        simInfo?.let {
            // A non-qualifying SIM gets the message in the shared dialog and never reaches the
            // recharge screen.
            if (!canRedeem) {
                mIxleVanDialogs.showChashOutDialog(customDialog, "This SIM is not qualify")
                return
            }
            fragmentSwitcher.openFragment(MTRechargeFragment.newInstance(fragmentSwitcher, it))
        }

    }


    private fun setNotQualify() {
        // Both status setters change nothing, including canRedeem, when the fragment has no
        // context, because the colour lookup needs one.
        context?.let {
            tvStatus.text = "Not qualify"
            tvStatus.setTextColor(ContextCompat.getColor(it, R.color.red))
            canRedeem = false
        }
    }


    private fun setQualify() {
        context?.let {
            tvStatus.text = "Qualify, let's check tariff now"
            tvStatus.setTextColor(ContextCompat.getColor(it, R.color.green))
            canRedeem = true
        }
    }



    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, simInfo: SimInfo?): MTLookupResult {
            val fragment = MTLookupResult()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.simInfo = simInfo
            return fragment
        }
    }
}

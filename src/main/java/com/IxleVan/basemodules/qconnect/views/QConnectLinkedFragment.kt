/*
 * Shows a linked-device landing screen with an optional banner and an add button. As a
 * LinkDeviceListener, it also routes linked-SIM callbacks to other screens. newInstance sets the
 * switcher and banner URL. onViewCreated then binds the views, records the screen name, loads the
 * banner, builds a dialog and wires the add button. Adding opens the linking flow, picking a SIM
 * opens its products, and a SIM without an alias opens the alias editor when the SIM has a number.
 */
package com.IxleVan.basemodules.qconnect.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.listener.LinkDeviceListener
import com.IxleVan.basemodules.qconnect.model.LinkedSim
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

class QConnectLinkedFragment : BaseFragment(), IGeneralView, LinkDeviceListener {

    /**
     * newInstance always passes a non-null URL; the null case arises only for an instance built
     * without it.
     */
    private var bannerUrl: String? = null

    private lateinit var imgBanner: ImageView

    private lateinit var buttonAdd: Button

    private val ixleVanDialog = IxleVanDialogs()

    private lateinit var customDialog: Dialog

    private var progressBar = IxleVanProgressDialog()


    /**
     * Moves forward to the linking screen and passes along the same switcher, so that screen can
     * open further fragments.
     */
    private fun onAddClicked(view: View) {
        val fragment = QConnectLinkingFragment.newInstance(fragmentSwitcher)
        fragmentSwitcher.openFragment(fragment)
    }

    private fun displayBanner(url: String) {
        // Picasso is only asked to load a non-empty string; otherwise the image view keeps
        // whatever the layout gives it.
        if (url.isNotEmpty()) {
            Picasso
                .get()
                .load(url)
                .into(imgBanner, null)
        }
    }

    private fun initialiseView(view: View) {
        imgBanner = view.findViewById(R.id.imgBanner)
        buttonAdd = view.findViewById(R.id.buttonAdd)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_qconnect_linked, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseView(view)

        // Records "QConnect" as the current screen name through the shared UI helper, using the
        // hosting activity.
        UIHelper.setScreenName(activity, "QConnect")

        bannerUrl?.let {
            displayBanner(it)
        }

        // Skipped when the fragment has no context, leaving the lateinit dialog unset.
        context?.let {
            this.customDialog = Dialog(it, R.style.DialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        buttonAdd.setOnClickListener { onAddClicked(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, bannerUrl: String): QConnectLinkedFragment {
            return QConnectLinkedFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                this.bannerUrl = bannerUrl
            }
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Hands the whole selected LinkedSim to the products screen, which opens through the switcher.
     */
    override fun showProductScenario(item: LinkedSim) {
        val fragment = QConnectProductsFragment.newInstance(fragmentSwitcher, item)
        fragmentSwitcher.openFragment(fragment)
    }

    /**
     * Requests for more details are accepted but produce no navigation.
     */
    override fun showMoreDetails(item: LinkedSim) {

    }

    override fun noAliasScenario(item: LinkedSim) {
        // A SIM whose msisdn is null opens nothing. Otherwise the number and the "Add Number" text
        // go to the alias screen.
        item.msisdn?.let {
            val fragment = UpdateAliasFragment.newInstance(fragmentSwitcher, it, "Add Number")
            fragmentSwitcher.openFragment(fragment)
        }
    }
}

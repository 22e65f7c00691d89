/*
 * Shows the result of a SIM validation (network logo, MSISDN, cleaned network name and a product
 * list from the validated response) and hands the product the user taps to a confirmation screen.
 * newInstance sets the response and the FragmentSwitcher directly on the instance rather than
 * passing them as arguments, and onViewCreated reads them to fill the views. The product list is
 * bound through BonanzaProductAdapter, which gets this fragment as its ProductSelected listener,
 * so a tap comes back into onProductSelected. The loading methods wrap one IxleVanProgressDialog
 * held for the fragment's lifetime.
 */
package com.IxleVan.basemodules.bonanza

import imaging.ImageTransformation

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.bonanza.adapter.BonanzaProductAdapter
import com.IxleVan.basemodules.core.KotlinHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.contacts.ProductSelected
import com.IxleVan.basemodules.happyHour.model.Product
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso

class AirtimeBonanzaGetProduct : BaseFragment(), IGeneralView, ProductSelected {

    private lateinit var recyclerViewProducts: RecyclerView
    private lateinit var productAdapter: BonanzaProductAdapter
    private lateinit var imageViewNetwork: ImageView
    private lateinit var tvSimSerial: TextView
    private lateinit var tvNetworkName: TextView
    private lateinit var tvStatus: TextView

    private val mIxleVanDialogs: IxleVanDialogs = IxleVanDialogs()
    private var progressBar: IxleVanProgressDialog = IxleVanProgressDialog()

    /**
     * Set only by newInstance; while it is null, or its data is null, onViewCreated leaves the
     * header views and the list empty.
     */
    private var searchResult: ValidateHHSimResponse? = null
    private lateinit var customDialog: Dialog

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            result: ValidateHHSimResponse
        ): AirtimeBonanzaGetProduct {
            val productFrag = AirtimeBonanzaGetProduct()
            productFrag.fragmentSwitcher = fragmentSwitcher
            productFrag.searchResult = result
            return productFrag
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_hh_get_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIHelper.setScreenName(activity, "Airtime Bonanza Promotion")
        // The views must be looked up before the data block below, because that block reads these
        // lateinit fields.
        initialiseViews(view = view)
        context?.let {
            customDialog = Dialog(it, R.style.CustomDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        searchResult?.data?.let {
            // Null when operatorName is null, and then Picasso receives a null source.
            val image = it.operatorName?.let { name -> KotlinHelper.getNetworkIconByName(name) }
            val request = Picasso.get().load(image)
            request.transform(ImageTransformation())
            request.into(imageViewNetwork, null)
            tvSimSerial.text = it.msisdn
            // Drops the country suffix and the surrounding spaces, so "Net South Africa" becomes
            // "Net"; stays null when operatorName is null.
            tvNetworkName.text = it.operatorName?.replace("South Africa", "")?.trim()
            // Fixed text, written whenever the response carries data.
            tvStatus.text = "Qualify"
            prepareProductAdapter(it.productList)
        }
    }

    private fun initialiseViews(view: View) {
        imageViewNetwork = view.findViewById(R.id.operatorImage)
        tvSimSerial = view.findViewById(R.id.tvSimSerial)
        tvNetworkName = view.findViewById(R.id.tvNetworkName)
        recyclerViewProducts = view.findViewById(R.id.recyclerViewProducts)
        tvStatus = view.findViewById(R.id.tvStatus)
    }

    private fun prepareProductAdapter(productList: List<Product>) {
        context?.let {
            val layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            // Passing this fragment as the listener routes item taps to onProductSelected.
            productAdapter = BonanzaProductAdapter(it, productList, this)
            recyclerViewProducts.layoutManager = layoutManager
            recyclerViewProducts.setHasFixedSize(true)
            recyclerViewProducts.adapter = productAdapter
        }
    }


    override fun onProductSelected(product: Product) {
        val confirmScreen =
            AirtimeBonanzaConfirmScreen.newInstance(fragmentSwitcher, product, searchResult)
        fragmentSwitcher.openFragment(confirmScreen)
    }


    override fun showLoadingUI() {
        context?.let {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}

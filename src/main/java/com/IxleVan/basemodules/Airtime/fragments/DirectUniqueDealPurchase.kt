/*
 * Lets a user enter a mobile number, looks up the deals offered for it, shows the first offer and
 * buys that offer for the number. The flow is: a valid number typed into the field triggers a
 * deals lookup, the deals response stores the first offer in uniqueDeal and enables the purchase
 * button, and a click sends a provision request built from uniqueDeal and the typed number. A
 * successful provision clears the balance cache and opens a success screen, while each failure
 * shows its message in the shared customDialog. The views must be bound and customDialog created
 * in onViewCreated before any of the listeners or observers can run.
 */
package com.IxleVan.basemodules.Airtime.fragments

import app.task.RequestHelper
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.Airtime.model.CellCDealsModel
import com.IxleVan.basemodules.Airtime.model.CellCProvisionRequest
import com.IxleVan.basemodules.Airtime.model.CellCProvisionResponse
import com.IxleVan.basemodules.Airtime.model.CellDealErrorResponse
import com.IxleVan.basemodules.Airtime.model.CellDealsResponse
import com.IxleVan.basemodules.Airtime.mvvm.celldeals.CellCDealsViewModel
import com.IxleVan.basemodules.Airtime.mvvm.celldeals.CellCDealsViewModelFactory
import com.IxleVan.basemodules.Airtime.mvvm.provision.CellCProvisionViewModel
import com.IxleVan.basemodules.Airtime.mvvm.provision.CellCProvisionViewModelFactory
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

/**
 * Acts as an IGeneralView so that showLoadingUI and dismissLoadingUI drive the single progressBar
 * instance for both the deals lookup and the provision call.
 */
class DirectUniqueDealPurchase : BaseFragment(), IGeneralView {
    private lateinit var cellCSpecialViewModel: CellCDealsViewModel
    private lateinit var cellCProvisionViewModel: CellCProvisionViewModel
    private lateinit var customDialog: Dialog
    private lateinit var editTextMsisdn: EditText
    private lateinit var tvNetwork: TextView
    private lateinit var tvProductName: TextView
    private lateinit var tvCost: TextView
    private lateinit var buttonPurchase: Button
    private lateinit var tvErrorMsisdn: TextView
    /**
     * Offer chosen by displayUniqueBundle; it stays null until a deals lookup succeeds, and a
     * purchase click is ignored while it is null.
     */
    private var uniqueDeal: CellCDealsModel? = null
    /**
     * Accepts exactly ten digits starting with 0, e.g. "0821234567" matches but "821234567" and
     * "08212345678" do not.
     */
    private val phoneNoRegex = "^0\\d{9}$".toRegex()
    private var validMsisdn = false
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    /**
     * Sent as the source field of every provision request this screen makes.
     */
    private val purchaseSource = "advert-flow"
    /**
     * Last non-empty offer list received; an empty response leaves the list from an earlier lookup
     * in place.
     */
    private var listOfOffers: List<CellCDealsModel> = emptyList()

    companion object {
        // Sets fragmentSwitcher on the new instance, which constructPurchaseMessage later uses to
        // open the success screen.
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher) =
            DirectUniqueDealPurchase().apply {
                this.fragmentSwitcher = fragmentSwitcher
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_direct_unique_deal_purchase, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        showOptionMenu()
        UIHelper.setScreenName(activity, "Confirm Bundle Deal")
        BalanceUIHelper.showBalance(view, balanceViewType, false)
        // The button starts disabled and is only enabled once a deals response has filled
        // uniqueDeal.
        disablePurchaseButtonClick()
        // customDialog is lateinit and is only created when a context is attached; every error
        // path passes it to showChashOutDialog.
        context?.let {
            customDialog = Dialog(it, R.style.ProgressDialogStyle)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        addTextWatcherForRecipient()
        makeProvision()
        handleOnBackPressed()
    }

    private fun addTextWatcherForRecipient() {
        editTextMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(msisdn: CharSequence?, start: Int, before: Int, count: Int) {
                msisdn?.let {
                    // The whole current text must match the pattern, so each edit that produces a
                    // valid number starts a new deals lookup, and an invalid edit shows the error
                    // label without clearing an offer already shown.
                    if (it.matches(phoneNoRegex)) {
                        tvErrorMsisdn.visibility = View.GONE
                        validMsisdn = true
                        fetchListOfSpecialOffers(it.toString())
                    } else {
                        tvErrorMsisdn.visibility = View.VISIBLE
                        validMsisdn = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    private fun makeProvision() {
        buttonPurchase.setOnClickListener {
            // With no offer loaded the click does nothing; otherwise the request is built from the
            // stored offer and the number currently in the field.
            uniqueDeal?.apply deal@{
                showLoadingUI()

                val msisdn = editTextMsisdn.text.toString()
                // Uses shortDescriptionLang1 unless it is null or empty, in which case
                // shortDescriptionLang2 is used, e.g. "" and "1GB" gives "1GB".
                val description =
                    if (this.shortDescriptionLang1.isNullOrEmpty()) this.shortDescriptionLang2 else this.shortDescriptionLang1

                val provision = CellCProvisionRequest().apply {
                    this.msisdn = msisdn
                    offerName = this@deal.offerName
                    // The request carries priceOfProduct as a Double, while the screen shows
                    // costOfProduct.
                    offerPrice = this@deal.priceOfProduct?.toDouble()
                    source = purchaseSource
                    offerDescription = description
                }

                cellCProvisionViewModel =
                    CellCProvisionViewModelFactory(
                        ApiGateway.getAuthenticationKotlinApiService(
                            activity
                        )
                    ).let {
                        // ViewModelProvider returns the existing CellCProvisionViewModel in this
                        // fragment's store if one was already created, so repeated clicks reuse
                        // one instance.
                        ViewModelProvider(
                            this@DirectUniqueDealPurchase.viewModelStore,
                            it,
                            this@DirectUniqueDealPurchase.defaultViewModelCreationExtras
                        )[CellCProvisionViewModel::class.java]
                    }

                cellCProvisionViewModel.makeProvision(provision)
                // Observers are registered after the call starts; LiveData still delivers a value
                // set before observing once the owner is active.
                setUpProvisionObserver()
            }
        }


    }

    private fun setUpProvisionObserver() {
        cellCProvisionViewModel.provisionResponse.observe(
            viewLifecycleOwner,
            Observer { onProvisionResponse(it) }
        )
        cellCProvisionViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { showProvisionError(it) }
        )
        cellCProvisionViewModel.networkFailure.observe(
            viewLifecycleOwner,
            Observer { showProvisionCashOutError(it) }
        )

    }

    private fun onProvisionResponse(result: CellCProvisionResponse) {
        dismissLoadingUI()

        // Stops listening for further provision responses once the first has been handled.
        cellCProvisionViewModel.provisionResponse.removeObservers(this)
        BalanceUIHelper.clearBalanceCache()
        // Navigates away using the description of uniqueDeal and the number in the field.
        constructPurchaseMessage()

    }

    @SuppressLint("SetTextI18n")
    private fun showProvisionCashOutError(errMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errMessage)
    }

    @SuppressLint("SetTextI18n")
    private fun showProvisionError(errMessage: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, errMessage)
    }

    private fun fetchListOfSpecialOffers(msisdn: String) {
        showLoadingUI()
        cellCSpecialViewModel =
            CellCDealsViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity)).let {
                // As with the provision model, the same CellCDealsViewModel instance is returned
                // for every lookup made from this fragment.
                ViewModelProvider(
                    this@DirectUniqueDealPurchase.viewModelStore,
                    it,
                    this@DirectUniqueDealPurchase.defaultViewModelCreationExtras
                )[CellCDealsViewModel::class.java]
            }
        cellCSpecialViewModel.fetchCellCDeals(msisdn)
        setUpSpecialDealsObserver()
    }

    private fun setUpSpecialDealsObserver() {
        cellCSpecialViewModel.cellCDeals.observe(
            viewLifecycleOwner,
            Observer { onSpecialDealsResponse(it) }
        )
        cellCSpecialViewModel.errorLiveData.observe(
            viewLifecycleOwner,
            Observer { onSpecialDealsError(it) }
        )
        cellCSpecialViewModel.networkFailure.observe(
            viewLifecycleOwner,
            Observer { showSpecialDealsCashOutError(it) }
        )
    }


    @SuppressLint("SetTextI18n")
    private fun onSpecialDealsResponse(result: CellDealsResponse) {
        // Stops listening for further deals responses once the first has been handled.
        cellCSpecialViewModel.cellCDeals.removeObservers(this)

        if (result.offers.isNotEmpty()) {
            listOfOffers = result.offers
        }

        // Displays the first offer of the stored list, then enables the button and hides the
        // progress dialog.
        displayUniqueBundle(listOfOffers, result.operatorName)
        enablePurchaseButtonClick()
        dismissLoadingUI()
    }


    private fun onSpecialDealsError(error: CellDealErrorResponse) {
        ixleVanDialog.showChashOutDialog(customDialog, error.message)
        // The button is disabled after a failed lookup, so an offer stored by an earlier lookup
        // cannot be bought until a new lookup succeeds.
        disablePurchaseButtonClick()
        dismissLoadingUI()
    }


    @SuppressLint("SetTextI18n")
    private fun showSpecialDealsCashOutError(errMessage: String) {
        ixleVanDialog.showChashOutDialog(customDialog, errMessage)
        disablePurchaseButtonClick()
        dismissLoadingUI()
    }

    private fun displayUniqueBundle(listOfOffers: List<CellCDealsModel>, operatorName: String?) {
        // Only the first offer is ever shown or purchased; the rest of the list is ignored.
        val uniqueBundle = listOfOffers.first()
        uniqueDeal = uniqueBundle

        val productDescription =
            if (uniqueBundle.shortDescriptionLang1.isNullOrEmpty())
                uniqueBundle.shortDescriptionLang2 else uniqueBundle.shortDescriptionLang1

        // Removes the phrase "South Africa" and surrounding spaces from the operator name, e.g.
        // "Foo South Africa" becomes "Foo"; a null name leaves the label empty.
        tvNetwork.text = operatorName?.replace("South Africa", "")?.trim()
        tvProductName.text = productDescription
        // The cost label is only updated when costOfProduct is present, otherwise it keeps its
        // previous text.
        uniqueBundle.costOfProduct?.run {
            tvCost.text = "R ${Helper.getFormattedPrice(this.toDouble())}"
        }

    }

    private fun constructPurchaseMessage() {

        uniqueDeal?.run {
            val description =
                if (this.shortDescriptionLang1.isNullOrEmpty()) this.shortDescriptionLang2 else this.shortDescriptionLang1
            // The message takes the field's text at the moment the provision response arrives.
            val message =
                "The $description was\nsuccessfully purchased for ${editTextMsisdn.text}"
            val purchaseScreen = AirtimeDataSuccessScreen.newInstance(
                fragmentSwitcher,
                "Unique Deal Purchased",
                message,
                "Unique Deal Purchased"
            )
            // Hands the success screen to fragmentSwitcher, which decides how it replaces this
            // one.
            fragmentSwitcher.openFragment(purchaseScreen)

        }

    }


    private fun handleOnBackPressed() {
        // The callback is bound to the view lifecycle and is always enabled, so while this view
        // exists every system back press runs navigateBackToSpecificFragment instead of the
        // default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackToSpecificFragment()
                }
            }
        )
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Not used by this screen; empty results from the deals lookup are handled in
     * onSpecialDealsResponse.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun showLoadingUI() {
        // Without an attached context no progress dialog is shown.
        context?.let { progressBar.showProgress(it) }
    }

    /**
     * Must run before any listener or observer here, because they all use these lateinit views.
     */
    private fun initialiseViews(view: View) {
        editTextMsisdn = view.findViewById(R.id.editTextMsisdn)
        tvNetwork = view.findViewById(R.id.tvNetwork)
        tvProductName = view.findViewById(R.id.tvProductName)
        tvCost = view.findViewById(R.id.tvCost)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)
        tvErrorMsisdn = view.findViewById(R.id.tvErrorMsisdn)
    }

    /**
     * Both button styles need a context for their drawable and color; without one the button keeps
     * its current state.
     */
    private fun disablePurchaseButtonClick() {
        context?.let {
            buttonPurchase.isEnabled = false
            buttonPurchase.background =
                ContextCompat.getDrawable(it, R.drawable.light_grey_rounded_corner)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.dark_gray))
        }
    }

    private fun enablePurchaseButtonClick() {
        context?.let {
            buttonPurchase.isEnabled = true
            buttonPurchase.background = ContextCompat.getDrawable(it, R.drawable.green_rounded_corner)
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.white))
        }
    }

    /**
     * Pops the activity's back stack, then the parent fragment manager back to entry 1.
     */
    private fun navigateBackToSpecificFragment() {
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, 1, false)
    }


    private fun showOptionMenu() {
        // Bound to viewLifecycleOwner, so the menu item is removed when this view is destroyed;
        // only backToMain is handled and other items are left to other handlers.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.props_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.backToMain -> {
                        navigateBackToSpecificFragment()
                        true
                    }

                    else -> false
                }
            }

        }, viewLifecycleOwner)
    }

}

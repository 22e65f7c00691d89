package com.IxleVan.basemodules.happyHour

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import app.task.RequestHelper

import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.happyHour.api.purchase.HappyHourPurchaseViewModel
import com.IxleVan.basemodules.happyHour.api.purchase.HappyHourPurchaseViewModelFactory
import com.IxleVan.basemodules.happyHour.contacts.HappyHourRemainingTime
import com.IxleVan.basemodules.happyHour.model.HappyHourPurchaseRequest
import com.IxleVan.basemodules.happyHour.model.Product
import com.IxleVan.basemodules.happyHour.model.ValidateHHSimResponse
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.Prefs
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs

class HappyHourConfirmScreen : BaseFragment(), IGeneralView {
    private lateinit var customDialog: Dialog
    private lateinit var tvCategory: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvCellphone: TextView
    private lateinit var tvProduct: TextView
    private lateinit var tvCost: TextView
    private lateinit var buttonEdit: Button
    private lateinit var buttonPurchase: Button
    private lateinit var purchaseViewModel: HappyHourPurchaseViewModel
    private var product: Product? = null
    private var simResult: ValidateHHSimResponse? = null
    private var msisdn: String = ""
    private var prefs: Prefs? = null
    private var progressBar = IxleVanProgressDialog()
    private val ixleVanDialog = IxleVanDialogs()
    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        product = arguments?.getSerializable("product") as Product?
        simResult = arguments?.getSerializable("simResult") as ValidateHHSimResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_happy_hour_confirm, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set the screen name
        UIHelper.setScreenName(activity, "Confirm Happy Hour Purchase")
        initialiseViews(view)
        showOptionMenu()
        BalanceUIHelper.showBalance(view, balanceViewType, false)
        // Resumes from the shared remaining time, so the countdown carries on across screens
        // instead of restarting.
        startTimer(HappyHourRemainingTime.getRemaining())
        context?.let {
            // The error and network-failure dialogs use this dialog, so they need a context to
            // have been present here.
            customDialog =
                Dialog(
                    it,
                    R.style.CustomDialog,
                )
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            prefs = Prefs(it)
        }
        populateProductDetails()
        // "Edit" navigates back to the fragment at position 2 of the stack
        buttonEdit.setOnClickListener {
            navigateBackToSpecificFragment(2)
        }

        // "Purchase" starts the product purchase
        buttonPurchase.setOnClickListener {
            purchaseProduct()
        }
    }

    override fun getBalanceViewType(): Int {
        val qAssistTaken = BalanceUIHelper.getBalanceQuery()
        return when {
            // With no balance query, the view type is 2; it is 3 only when qassistTaken is above
            // zero.
            qAssistTaken == null -> 2
            qAssistTaken.qassistTaken > 0.0F -> 3
            else -> 2
        }
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
        // Handle empty response if needed for the fragment
    }

    /**
     * Initializes the views in the fragment by finding them using `findViewById`.
     * @param view The root view of the fragment containing all UI components.
     */
    private fun initialiseViews(view: View) {
        tvCategory = view.findViewById(R.id.tvCategory)
        tvVendor = view.findViewById(R.id.tvVendor)
        tvCellphone = view.findViewById(R.id.tvCellphone)
        tvProduct = view.findViewById(R.id.tvProduct)
        tvCost = view.findViewById(R.id.tvCost)
        buttonEdit = view.findViewById(R.id.buttonEdit)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)
    }

    /**
     * Navigates back to a specific fragment in the fragment stack.
     * @param position The position in the stack to navigate back to.
     */
    @Suppress("SameParameterValue")
    private fun navigateBackToSpecificFragment(position: Int) {
        // Pop the back stack immediately to remove the last added fragment
        requireActivity().supportFragmentManager.popBackStackImmediate()
        // Return to the fragment at the given position
        val fragmentManager = parentFragmentManager
        RequestHelper.setFragmentVisibility(fragmentManager, position, false)
    }

    /**
     * Populates the fragment's UI with the details of the selected product.
     */
    private fun populateProductDetails() {
        // When no product was given, every field keeps its layout default.
        product?.let {
            tvCategory.text = "Happy Hour"
            tvVendor.text = simResult?.data?.operatorName
            tvCellphone.text = simResult?.data?.msisdn
            tvProduct.text = it.name
            // The cost is converted to Double before formatting, for example 12 becomes 12.0.
            val formattedRPrice = "R ${it.qMartCost?.let { cost -> Helper.getFormattedPrice(cost.toDouble()) }}"
            tvCost.text = formattedRPrice
        }
    }

    /**
     * Initiates the purchase of a product in the fragment.
     */
    private fun purchaseProduct() {
        showLoadingUI()

        // Create an instance of HappyHourPurchaseRequest
        val purchaseRequest =
            HappyHourPurchaseRequest().apply {
                // The msisdn is only set when the SIM result carries one; otherwise the request
                // keeps its own default.
                simResult?.data?.msisdn?.let { msisdn = it }
                product?.let {
                    productId = it.productId
                    productValue = it.qMartCost
                    productCode = it.productCode
                    productItemCode = it.productItemCode
                }
            }
        // Initialize the API service using ApiGateway
        val apiService = ApiGateway.getAuthenticationKotlinApiService(activity)

        // Initialize the ViewModel using the custom factory
        val factory = HappyHourPurchaseViewModelFactory(apiService)
        // With this fragment as owner, later taps get the same ViewModel, and the factory is only
        // used to create the first one.
        purchaseViewModel = ViewModelProvider(this, factory)[HappyHourPurchaseViewModel::class.java]

        // Make the purchase
        purchaseViewModel.purchaseProduct(purchaseRequest)

        // Observe the purchase result
        setUpPurchaseObserver()
    }

    /**
     * Sets up observers to monitor for changes and updates in the `purchaseViewModel` when a purchase is made.
     */
    @Suppress("DEPRECATION")
    private fun setUpPurchaseObserver() {
        // Observe the response from the API
        purchaseViewModel.purchaseResponse.observe(viewLifecycleOwner) { response ->
            onPurchaseSuccess(response)
        }

        // Observe network failure
        purchaseViewModel.networkFailure.observe(viewLifecycleOwner) { error ->
            showNetworkFailureDialog(error)
        }

        // Observe any errors
        purchaseViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            showPurchaseErrorDialog(error)
        }
    }

    /**
     * Configures and displays the options menu, allowing users to interact with additional fragment-specific options.
     */
    @Suppress("DEPRECATION")
    private fun showOptionMenu() {
        // Tied to viewLifecycleOwner, so the menu is removed when the view is destroyed and is not
        // added again to the activity.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                @Suppress("DEPRECATION")
                override fun onCreateMenu(
                    menu: Menu,
                    menuInflater: MenuInflater,
                ) {
                    menuInflater.inflate(R.menu.exit_menu, menu)
                }

                @Suppress("DEPRECATION")
                override fun onPrepareMenu(menu: Menu) {}

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                    when (menuItem.itemId) {
                        R.id.exit -> {
                            // Exit returns to position 1, one step further back than Edit, which
                            // returns to position 2.
                            navigateBackToSpecificFragment(1)
                            true
                        }
                        else -> false
                    }

                override fun onMenuClosed(menu: Menu) {}
            },
            viewLifecycleOwner, // Lifecycle owner for this view
        )
    }

    private fun startTimer(timeInMillis: Long) {
        timer =
            object : CountDownTimer(timeInMillis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Keep the shared remaining time up to date
                    HappyHourRemainingTime.setTimeRemaining(millisUntilFinished)
                }

                override fun onFinish() {
                    HappyHourValidateSim.setIsHappyHourActive(false)
                    // parentFragmentManager throws once the fragment is detached, so the pop only
                    // runs while this screen is still attached. The inactive flag above is cleared
                    // either way.
                    if (isAdded && !isDetached && !isRemoving) {
                        val fragmentManager = parentFragmentManager
                        // Pops the back stack entry at index 1 and every entry above it, leaving
                        // only the entry at index 0.
                        fragmentManager.popBackStack(
                            fragmentManager.getBackStackEntryAt(1).id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE,
                        )
                    }
                }
            }
        // Start the timer
        timer?.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here stops onTick and onFinish from running once the view is gone.
        timer?.cancel()
    }

    companion object {
        /**
         * Creates a new instance of the [HappyHourConfirmScreen] with the given fragment switcher, product details, and SIM validation result.
         *
         * @param fragmentSwitcher An instance of [FragmentSwitcher] to handle fragment navigation.
         * @param product The [Product] that the user has selected for the Happy Hour purchase.
         * @param simResult The SIM validation result, if any.
         * @return A new [HappyHourConfirmScreen] instance initialized with the fragment switcher and data.
         */
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            product: Product,
            simResult: ValidateHHSimResponse?,
        ): HappyHourConfirmScreen {
            // Product and SIM result go into the arguments, so a screen rebuilt by the system
            // reads them back in onCreate.
            val fragment = HappyHourConfirmScreen()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply {
                putSerializable("product", product)
                putSerializable("simResult", simResult)
            }
            return fragment
        }
    }

    /**
     * Handles successful purchase and navigates to the success screen.
     */
    private fun onPurchaseSuccess(response: IxleVanDefaultResponse) {
        dismissLoadingUI()
        // Stops the countdown so that onFinish cannot pop the back stack after the success screen
        // has opened.
        timer?.cancel()
        val fragment = HappyHourSuccessScreen.newInstance(fragmentSwitcher, "Product Purchased", response.message, "Product Purchased")
        fragmentSwitcher.openFragment(fragment)
    }

    /**
     * Shows an error dialog in case of a purchase failure.
     */
    private fun showPurchaseErrorDialog(error: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, error)
    }

    /**
     * Shows a network failure dialog in case of a network error.
     */
    private fun showNetworkFailureDialog(error: String) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, error)
    }

    /**
     * Displays a loading UI with a progress indicator.
     */
    override fun showLoadingUI() {
        // No progress indicator is shown when the fragment has no context.
        context?.let { progressBar.showProgress(it) }
    }

    /**
     * Hides the loading UI by dismissing the progress indicator.
     */
    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }
}

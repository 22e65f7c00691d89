/*
 * Lets the user type or scan a SIM serial, checks it through MTValidateSimViewModel and opens
 * MTLookupResult with the returned SIM info. onViewCreated binds the views, loads the banner,
 * builds the error dialog and installs a text watcher that enables the search button only when
 * more than ten characters are entered. A search click shows the progress dialog, calls
 * validateSim and then attaches observers for success, network failure and error. The companion
 * field barcodeScanned is state shared across instances: onResume copies it into the serial field,
 * and a successful lookup clears it.
 */
package com.IxleVan.basemodules.megatel_campaign

import android.app.Dialog
import android.content.Intent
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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import extensions.setButtonState
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.megatel_campaign.mvvm.MTValidateSimViewModel
import com.IxleVan.basemodules.megatel_campaign.mvvm.MTValidateSimViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.squareup.picasso.Picasso
import navigation.BackStackNavigator

class MTLookupFragment : BaseFragment(), IGeneralView {
    companion object {
        /**
         * Static, so the value outlives any one fragment; whenever it is non-empty, every resume
         * writes it over what the user typed, until a successful validation resets it to "".
         */
        @JvmField
        var barcodeScanned: String = ""

        /**
         * The switcher is assigned directly rather than through arguments; the success observer
         * uses it to open the result screen.
         */
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher): MTLookupFragment {
            val fragment = MTLookupFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            return fragment
        }

        @JvmStatic
        fun setBarcodeText(text: String) {
            barcodeScanned = text
        }
    }

    private val mIxleVanDialogs = IxleVanDialogs()
    private lateinit var buttonSearch: Button
    private lateinit var editTextSerial: EditText
    private lateinit var buttonScan: ImageButton
    private lateinit var imageBanner: ImageView
    private lateinit var tvErrorMsg: TextView
    private lateinit var customDialog: Dialog

    private var progressBar = IxleVanProgressDialog()
    /**
     * Only the text watcher writes this flag, and it mirrors whether the search button is enabled.
     */
    private var isSimSerialValid = false
    private lateinit var checkSerialViewModel: MTValidateSimViewModel
    private val bannerUrl = "https://assets.example/apk/MT_Mega%20Million.png"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mt_lookup, container, false)
    }

    override fun onResume() {
        super.onResume()
        // setText fires the text watcher, so a scanned serial also updates the error label and the
        // button state.
        if (barcodeScanned.isNotEmpty()) {
            editTextSerial.setText(barcodeScanned)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialiseViews(view)

        UIHelper.setScreenName(activity, "Mega Million Promotion")
        showOptionMenu()

        Picasso.get().load(bannerUrl).into(imageBanner)
        val context = context
        if (context != null) {
            // dialog theme style resource
            customDialog = Dialog(context, R.style.CustomDialogTheme)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        addTextWatcherSimSerial()
        // The button starts disabled; only the text watcher can enable it.
        disableButtonClick()

        buttonSearch.setOnClickListener {
            showLoadingUI()
            val simSerialNumber = editTextSerial.text.toString()
            val api = ApiGateway.getAuthenticationKotlinApiService(activity)

            // initialize the sim validation viewModel
            checkSerialViewModel = ViewModelProvider(
                viewModelStore,
                MTValidateSimViewModelFactory(api),
                defaultViewModelCreationExtras
            )[MTValidateSimViewModel::class.java]

            checkSerialViewModel.validateSim(simSerialNumber)
            // Observing after validateSim still works, because LiveData hands its latest value to
            // a newly active observer.
            setUpValidateSimObserver()
        }

        buttonScan.setOnClickListener {
            if (Helper.hasCameraPermission(activity)) {
                startActivity(Intent(context, MTScannerActivity::class.java))
            }
        }
    }

    private fun initialiseViews(view: View) {
        buttonSearch = view.findViewById(R.id.btn_search)
        editTextSerial = view.findViewById(R.id.edit_text_serial)
        buttonScan = view.findViewById(R.id.button_scan)
        imageBanner = view.findViewById(R.id.batch_image_view)
        tvErrorMsg = view.findViewById(R.id.tv_error_msg) as TextView
    }

    private fun addTextWatcherSimSerial() {
        editTextSerial.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val number = s.toString()

                // For example, "12345678901" has 11 characters, so it is valid and hides the
                // error; "1234567890" has 10, so it shows the error and disables search, as does
                // an empty field.
                if (number.length > 0) {
                    if (number.length > 10) {
                        isSimSerialValid = true
                        tvErrorMsg.setVisibility(View.GONE)
                    } else {
                        tvErrorMsg.setVisibility(View.VISIBLE)
                        isSimSerialValid = false
                    }
                } else {
                    tvErrorMsg.setVisibility(View.VISIBLE)
                    isSimSerialValid = false
                }


                if (isSimSerialValid) {
                    enableButtonClick()
                } else {
                    disableButtonClick()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // observe the sim validation results
    private fun setUpValidateSimObserver() {

        checkSerialViewModel.getValidationResponse().observe(
            viewLifecycleOwner
        ) {
            dismissLoadingUI()
            // Clears the shared serial, so returning to this screen does not refill the serial
            // that was just looked up.
            setBarcodeText("")
            fragmentSwitcher.openFragment(MTLookupResult.newInstance(fragmentSwitcher, it.simInfo))
        }

        checkSerialViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            // Network failures and error responses are shown the same way, in the one custom
            // dialog.
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }

        checkSerialViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        }
    }

    override fun showLoadingUI() {
        // Shows nothing when detached, while dismissLoadingUI hides the dialog unconditionally.
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Left empty, so an empty response produces no UI change.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    private fun showOptionMenu() {
        // Tied to viewLifecycleOwner, so the provider is removed when the view is destroyed, and
        // repeated view creation does not stack menus.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_mega_million, menu)
            }

            override fun onPrepareMenu(menu: Menu) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_item_history -> {
                        // Returning true marks the history item as handled; any other item returns
                        // false and falls through to other handlers.
                        navigateBackToSpecificFragment()
                        return true
                    }
                    else -> return false
                }
            }

            override fun onMenuClosed(menu: Menu) {
            }
        }, viewLifecycleOwner)
    }

    private fun navigateBackToSpecificFragment() {
        // First pops one entry from the activity's support fragment manager, then hands
        // parentFragmentManager to BackStackNavigator.popBackStackTo with 0 and false.
        requireActivity().supportFragmentManager.popBackStack()
        BackStackNavigator.popBackStackTo(
            parentFragmentManager,
            0, false
        )
    }

    private fun enableButtonClick() {
        // Does nothing without an attached context, which leaves the button's current look
        // unchanged.
        val context = context
        if (context != null) {

            // Enabled state pairs the blue background with white text; disableButtonClick pairs
            // grey with the disabled text colour.
            setButtonState(buttonSearch, true, context, R.drawable.blue_button_bg)
            buttonSearch.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    private fun disableButtonClick() {
        val context = context
        if (context != null) {

            setButtonState(buttonSearch, false, context, R.drawable.grey_button_bg)
            buttonSearch.setTextColor(ContextCompat.getColor(context, R.color.buttondisabletext))
        }
    }
}

/*
 * Shows the details of one linked SIM number and lets the user buy its current product, pick a new
 * bundle, edit its alias or unlink it. newInstance hands in a FragmentSwitcher and the LinkedSim.
 * onViewCreated binds the views, builds the message dialog and starts the detail request. A view
 * model then reports back through LiveData callbacks, which fill the text views and switch the
 * purchase button on or off. itemDetails holds the loaded response and gates buying, while
 * linkedItem supplies the number for the alias, bundle and unlink flows. Unlinking asks for
 * confirmation in a bottom sheet, runs through a second view model, and pops the back stack once
 * the user acknowledges the result message.
 */
package com.IxleVan.basemodules.qconnect.views

import model.util.ModelUtils
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.model.LinkedSim
import com.IxleVan.basemodules.qconnect.model.QConnectLinkedDetailResponse
import com.IxleVan.basemodules.qconnect.model.UnlinkDeviceRequest
import com.IxleVan.basemodules.qconnect.mvvm.details.QConnectLinkedDetailViewModel
import com.IxleVan.basemodules.qconnect.mvvm.details.QConnectLinkedDetailViewModelFactory
import com.IxleVan.basemodules.qconnect.mvvm.unlink.QConnectUnlinkViewModel
import com.IxleVan.basemodules.qconnect.mvvm.unlink.QConnectUnlinkViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDefaultResponse
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.google.android.material.bottomsheet.BottomSheetDialog

class QConnectLinkedDetailsFragment : BaseFragment(), IGeneralView {

    /**
     * One progress dialog serves both the detail and unlink requests; each request shows it before
     * starting and every result callback hides it.
     */
    private var progressBar = IxleVanProgressDialog()
    /**
     * Assigned in onViewCreated only while a context is attached; every failure, error and
     * unlink-result handler passes it to IxleVanDialogs.
     */
    private lateinit var customDialog: Dialog
    private val ixleVanDialog = IxleVanDialogs()
    private lateinit var linkDetailsViewModel: QConnectLinkedDetailViewModel
    private lateinit var unlinkViewModel: QConnectUnlinkViewModel
    private lateinit var tvName: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvMsisdn: TextView
    private lateinit var tvVendor: TextView
    private lateinit var tvProductName: TextView
    private lateinit var tvExpiryDate: TextView
    private lateinit var tvCost: TextView
    private lateinit var buttonNewBundle: Button
    private lateinit var buttonPurchase: Button
    private lateinit var buttonEditAlias: ImageButton
    private lateinit var buttonUnlink: ImageButton
    /**
     * Set only by newInstance; while null, no details are fetched and the bundle and alias buttons
     * do nothing.
     */
    private var linkedItem: LinkedSim? = null
    /**
     * Stays null until the first detail response arrives, so the purchase button does nothing
     * before then.
     */
    private var itemDetails: QConnectLinkedDetailResponse? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_qconnect_linked_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit views must be bound here before the listeners below and any detail callback
        // touch them.
        initialiseView(view)
        context?.let {
            customDialog = Dialog(it, R.style.DialogTheme).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }
        // The request starts before the listeners are attached; its observers are registered
        // inside fetchDetails.
        linkedItem?.let { fetchDetails(it) }
        buttonPurchase.setOnClickListener { onPurchaseButtonClick(it) }
        buttonNewBundle.setOnClickListener { onNewBundleButtonClick(it) }
        buttonEditAlias.setOnClickListener { onEditAliasButtonClick(it) }
        buttonUnlink.setOnClickListener { onDelinkButtonClick(it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            item: LinkedSim,
        ): QConnectLinkedDetailsFragment {

            // Both values are stored in fields of the new instance rather than in an arguments
            // Bundle.
            return QConnectLinkedDetailsFragment().apply {
                this.fragmentSwitcher = fragmentSwitcher
                linkedItem = item
            }
        }
    }

    private fun initialiseView(view: View) {
        tvDate = view.findViewById(R.id.tvDate)
        tvName = view.findViewById(R.id.tvName)
        tvMsisdn = view.findViewById(R.id.tvMsisdn)
        tvVendor = view.findViewById(R.id.tvVendor)
        tvProductName = view.findViewById(R.id.tvProductName)
        tvExpiryDate = view.findViewById(R.id.tvExpiryDate)
        tvCost = view.findViewById(R.id.tvCost)
        buttonNewBundle = view.findViewById(R.id.buttonNewBundle)
        buttonPurchase = view.findViewById(R.id.buttonPurchase)
        buttonEditAlias = view.findViewById(R.id.ibEdit)
        buttonUnlink = view.findViewById(R.id.ibDelink)
    }

    private fun onPurchaseButtonClick(view: View) {
        // Opens the confirm screen with the product from the loaded details; nothing happens if
        // the details or the product are missing.
        itemDetails?.apply {
            this.product?.let { fragmentSwitcher.openFragment(QConnectConfirmFragment.newInstance(fragmentSwitcher, it)) }
        }
    }

    private fun onNewBundleButtonClick(view: View) {
        // Passes the whole LinkedSim on, so the products screen works with the same number shown
        // here.
        linkedItem?.apply {
            fragmentSwitcher.openFragment(QConnectProductsFragment.newInstance(fragmentSwitcher, this))
        }
    }

    private fun onEditAliasButtonClick(view: View) {
        // Uses the number from linkedItem, not from the loaded details, so this works before the
        // detail request finishes.
        linkedItem?.msisdn?.let {
            fragmentSwitcher.openFragment(
                UpdateAliasFragment.newInstance(
                    fragmentSwitcher,
                    it,
                    "Update Alias",
                ),
            )
        }
    }

    private fun onDelinkButtonClick(view: View) {
        val item = linkedItem
        // Only asks for confirmation; the unlink request is sent from onUnlinkConfirmClick when
        // the user presses the confirm button.
        showBottomSheetDialog("Number de-link?", "Are you about to de-link ${item?.msisdn} from your profile. Do you want to continue?")
    }

    private fun fetchDetails(sim: LinkedSim) {
        showLoadingUI()
        val service = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = QConnectLinkedDetailViewModelFactory(service)
        // The view model is scoped to this fragment's viewModelStore, so a later call gets back
        // the same stored instance instead of a new one.
        linkDetailsViewModel = ViewModelProvider(this.viewModelStore, factory, this.defaultViewModelCreationExtras)[QConnectLinkedDetailViewModel::class.java]
        linkDetailsViewModel.fetchDetails(sim.msisdn.toString())
        // Observers are attached after the request. A LiveData value set before that is still
        // delivered once the observer becomes active.
        setUpDetailObserver()
    }

    private fun setUpDetailObserver() {
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so
        // callbacks never touch views that have been released.
        linkDetailsViewModel.getDetails().observe(viewLifecycleOwner, ::onDetailsLoaded)
        linkDetailsViewModel.getNetworkFailure().observe(viewLifecycleOwner, ::onDetailFailure)
        linkDetailsViewModel.getErrorLiveData().observe(viewLifecycleOwner, ::onDetailError)
    }

    private fun setUpUnlinkObserver() {
        unlinkViewModel.unlinkResponse.observe(viewLifecycleOwner, ::onUnlinkResponse)
        unlinkViewModel.networkFailure.observe(viewLifecycleOwner, ::onUnlinkFailure)
        unlinkViewModel.errorLiveData.observe(viewLifecycleOwner, ::onUnlinkError)
    }

    private fun onDetailsLoaded(response: QConnectLinkedDetailResponse?) {
        dismissLoadingUI()
        // Stored before display because displayButton reads itemDetails to decide the purchase
        // button state.
        itemDetails = response
        displayDetails(response!!)
    }

    /**
     * Alias, number and link date come from linkedMsidnDetail; provider, name and cost come from
     * product.
     */
    private fun displayDetails(response: QConnectLinkedDetailResponse) {
        tvDate.text = response.linkedMsidnDetail?.linkedDate
        tvName.text = response.linkedMsidnDetail?.alias
        tvMsisdn.text = response.linkedMsidnDetail?.msisdn
        tvVendor.text = response.product?.provider
        tvProductName.text = response.product?.productName
        // Prefixes the cost with the currency label, e.g. productCost 50 gives "R 50".
        tvCost.text = "R ${response.product?.productCost}"
        displayButton()
    }

    private fun onDetailFailure(s: String?) {
        dismissLoadingUI()
        // The network-failure and error paths look the same to the user: the loader is hidden and
        // the message is shown in customDialog.
        ixleVanDialog.showChashOutDialog(customDialog, s)
    }

    private fun onDetailError(s: String?) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, s)
    }

    private fun onUnlinkFailure(s: String?) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, s)
    }

    private fun onUnlinkError(s: String?) {
        dismissLoadingUI()
        ixleVanDialog.showChashOutDialog(customDialog, s)
    }

    private fun onUnlinkResponse(response: IxleVanDefaultResponse) {
        dismissLoadingUI()
        // The server message is shown first; only the dialog's confirm callback leaves this
        // screen.
        ixleVanDialog.showRegiostrationLoginConfirmations(customDialog, response.message) {
            onUnlinkConfirmed()
        }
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

    private fun onUnlinkConfirmed() {
        // Returns to the previous screen after a successful unlink, which the user has
        // acknowledged.
        parentFragmentManager.popBackStack()
    }

    private fun showBottomSheetDialog(title: String, description: String?) {
        // Nothing is shown when the fragment has no context.
        context?.let {
            val bottomSheetDialog = BottomSheetDialog(it)
            // Each view in the layout is looked up as nullable, so a view missing from the layout
            // just skips its text or listener.
            bottomSheetDialog.setContentView(R.layout.dailing_dialog)
            val buttonCancel = bottomSheetDialog.findViewById<Button>(R.id.button_cancel)
            val buttonConfirm = bottomSheetDialog.findViewById<Button>(R.id.button_confirm)
            val textViewTitle = bottomSheetDialog.findViewById<TextView>(R.id.textView_title)
            val textViewDescription = bottomSheetDialog.findViewById<TextView>(R.id.textView_description)
            val imageButtonClose = bottomSheetDialog.findViewById<ImageButton>(R.id.imageButton_close)

            buttonCancel?.text = "Cancel"
            buttonConfirm?.text = getString(R.string.delink)
            textViewTitle?.text = title
            textViewTitle?.textSize = 14F
            textViewDescription?.text = description
            // Confirm starts the unlink request, while close and cancel only dismiss the sheet.
            buttonConfirm?.setOnClickListener { onUnlinkConfirmClick(it, bottomSheetDialog) }
            imageButtonClose?.setOnClickListener { onDialogDismissClick(it, bottomSheetDialog) }
            buttonCancel?.setOnClickListener { onDialogCancelClick(it, bottomSheetDialog) }

            bottomSheetDialog.show()
        }
    }

    private fun onDialogCancelClick(it: View, bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.dismiss()
    }

    private fun onDialogDismissClick(it: View, bottomSheetDialog: BottomSheetDialog) {
        bottomSheetDialog.dismiss()
    }

    private fun onUnlinkConfirmClick(it: View, bottomSheetDialog: BottomSheetDialog) {
        // The loader is shown before the sheet is dismissed and before the request is built, so it
        // stays up until an unlink callback hides it.
        showLoadingUI()
        val request = UnlinkDeviceRequest().apply {
            // The request carries the number from linkedItem, the same one shown in the
            // confirmation text.
            linkedMsisdn = linkedItem?.msisdn
        }
        bottomSheetDialog.dismiss()
        val service = ApiGateway.getAuthenticationKotlinApiService(activity)
        val factory = QConnectUnlinkViewModelFactory(service)
        // The view model uses the same fragment scoping as the details one, so a repeated unlink
        // reuses the stored instance.
        unlinkViewModel = ViewModelProvider(this.viewModelStore, factory, this.defaultViewModelCreationExtras)[QConnectUnlinkViewModel::class.java]
        unlinkViewModel.unlinkDevice(request)
        // The observers get the result once it is set, as with the details flow.
        setUpUnlinkObserver()
    }

    private fun displayButton() {
        // Buying is enabled only when the loaded product has a name; a missing product or a null
        // name disables it.
        itemDetails?.product?.productName?.let {
            enableButtonClick()
        } ?: kotlin.run {
            disableButtonClick()
        }
    }
    private fun enableButtonClick() {
        // Sets the enabled background and white text; it does nothing while the fragment is
        // detached.
        context?.let {
            ModelUtils.setButtonState(
                buttonPurchase,
                true,
                it,
                R.drawable.primary_button_background_rounded,
            )
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.colorWhite))
        }
    }

    private fun disableButtonClick() {
        // Sets the disabled background and gray text through the same helper as enableButtonClick.
        context?.let {
            ModelUtils.setButtonState(
                buttonPurchase,
                false,
                it,
                R.drawable.button_background_disabled,
            )
            buttonPurchase.setTextColor(ContextCompat.getColor(it, R.color.colorGray))
        }
    }
}

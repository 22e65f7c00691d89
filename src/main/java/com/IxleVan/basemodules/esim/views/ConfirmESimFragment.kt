/*
 * Shows the eSIM registration details passed in as arguments so the user can check them, then
 * submits them and opens the purchase screen with the result. onCreate reads the request back from
 * the arguments, and onViewCreated binds the views before filling them. Tapping confirm disables
 * the button, shows progress, creates the view model, calls ricaESim and then attaches observers
 * for the response, network failure and error streams. Both failure streams re-enable the button
 * and show the error in a shared bottom-sheet dialog. Tapping edit pops the back stack.
 */
package com.IxleVan.basemodules.esim.views

import androidx.core.content.ContextCompat
import extensions.setButtonState
import formatting.TextFormatter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.core.BalanceUIHelper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.esim.model.RicaESimRequest
import com.IxleVan.basemodules.esim.mvvm.rica.RicaESimViewModel
import com.IxleVan.basemodules.esim.mvvm.rica.RicaESimViewModelFactory
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

class ConfirmESimFragment: BaseFragment(), IGeneralView {

    private var eSimDetails: RicaESimRequest? = null
    private lateinit var tvCost: TextView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvCellphoneNumber: TextView
    private lateinit var tvIdNumber: TextView
    private lateinit var tvAddress: TextView
    private lateinit var tvIdType: TextView
    private lateinit var buttonConfirm: Button
    private lateinit var buttonEdit: Button
    /**
     * One progress dialog instance, shown by showLoadingUI and hidden by dismissLoadingUI.
     */
    private var progressBar = IxleVanProgressDialog()
    private val ixleVanDialog = IxleVanDialogs()
    private lateinit var ricaESimViewModel: RicaESimViewModel
    /**
     * Built in onViewCreated only when a context is available, then reused by both failure
     * observers.
     */
    private lateinit var customDialog: Dialog


    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            eSimDetails: RicaESimRequest
        ) : ConfirmESimFragment {
            val fragment = ConfirmESimFragment()
            // The details go into the arguments, so a fragment rebuilt by the system reads them
            // back in onCreate and still shows them and confirms them.
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.arguments = Bundle().apply { putSerializable("eSimDetails", eSimDetails) }
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eSimDetails = arguments?.getSerializable("eSimDetails") as RicaESimRequest?
    }

    /**
     * Returns 2 when no balance query is cached, and also when qassistTaken is 0.0. It returns 3
     * when qassistTaken is positive, for example 12.5.
     */
    override fun getBalanceViewType(): Int {
            val balanceQuery = BalanceUIHelper.balanceQuery
                ?: return 2
            return if (balanceQuery.qassistTaken > 0.0f) 3
            else 2
        }

    override fun handleEmptyResponse(fromCache: Boolean) {

    }

    override fun showLoadingUI() {
        context?.let { progressBar.showProgress(it) }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater!!.inflate(R.layout.fragment_confirm_esim, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Confirm details")
        BalanceUIHelper.showBalance(view, balanceViewType, false)

        // Starts the confirm button in its enabled style each time the view is created.
        enableButtonClick()

        context?.let {
            // The dialog is created once per view, with no title bar, and reused for every error
            // shown on this screen.
            customDialog = Dialog(it, R.style.Theme_Design_BottomSheetDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        eSimDetails?.let {
            displayDetails(it)
        }

        buttonConfirm.setOnClickListener {
            // A tap does nothing when no details were passed in.
            eSimDetails?.let {
                // Disabling first blocks a second submit while the request is running. Only the
                // failure observers turn the button back on.
                disableButtonClick()
                showLoadingUI()
                
                val factory = RicaESimViewModelFactory(ApiGateway.getAuthenticationKotlinApiService(activity))
                // The provider is scoped to this fragment, so repeat taps get the same view model,
                // and the factory is only used the first time.
                ricaESimViewModel = ViewModelProvider(this, factory)[RicaESimViewModel::class.java]
                ricaESimViewModel.ricaESim(it)
                // Observers are attached after the call, but LiveData hands its latest value to an
                // observer when it becomes active, so a result that is already posted is still
                // delivered.
                setUpRicaESimObserver()
            }
        }

        buttonEdit.setOnClickListener {
            goBack()
        }
    }

    private fun displayDetails(eSimDetails: RicaESimRequest) {
        // The cost is shown exactly as stored, prefixed with "R ", so a cost of 99 shows as "R
        // 99".
        val cost = "R ${eSimDetails.cost}"
        val name = TextFormatter.join(eSimDetails.firstname, " ", eSimDetails.lastname)
        // Any idType other than "N" is shown as Passport, including null.
        val idType = if(eSimDetails.idType == "N") {
            "South African ID"
        } else {
            "Passport"
        }
        // Fields are joined in a fixed order, for example "12 Main Rd, Suburb, City, Province,
        // 0001".
        val address = "${eSimDetails.streetNumber} ${eSimDetails.streetName}, ${eSimDetails.suburb}, " +
            "${eSimDetails.city}, ${eSimDetails.province}, ${eSimDetails.postalCode}"

        tvCost.text = cost
        tvCustomerName.text = name
        tvCellphoneNumber.text = eSimDetails.msisdn
        tvIdType.text = idType
        tvIdNumber.text = eSimDetails.idNumber
        tvAddress.text = address
    }

    //Initialise views
    private fun initialiseViews(view: View) {
        tvCost = view.findViewById(R.id.text_cost)
        tvCustomerName = view.findViewById(R.id.text_customer_name)
        tvCellphoneNumber = view.findViewById(R.id.text_cellphone_number)
        tvIdType = view.findViewById(R.id.text_id_type)
        tvIdNumber = view.findViewById(R.id.text_id_number)
        tvAddress = view.findViewById(R.id.text_address)
        buttonConfirm = view.findViewById(R.id.button_confirm)
        buttonEdit = view.findViewById(R.id.button_edit)
    }

    private fun setUpRicaESimObserver() {
        // On a response, the observer hides progress and builds the purchase screen from that
        // response. A null response throws at the !! operator.
        ricaESimViewModel.getRicaESimResponse().observe(viewLifecycleOwner) { response ->
            dismissLoadingUI()
            ricaESimViewModel.getRicaESimResponse().removeObservers(this)
            val fragment = PurchaseESimFragment.newInstance(
                fragmentSwitcher,
                response!!
            )
            fragmentSwitcher.openFragment(fragment)
        }
        ricaESimViewModel.getNetworkFailure().observe(viewLifecycleOwner){ error ->
            enableButtonClick()
            dismissLoadingUI()
            // Network failures and server errors get the same handling, so the user can retry from
            // this screen.
            ixleVanDialog.showChashOutDialog(customDialog, error)
        }
        ricaESimViewModel.getErrorLiveData().observe(viewLifecycleOwner) { error ->
            enableButtonClick()
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, error)
        }
    }

    private fun goBack() {
        // Returns to the previous screen so the details can be edited there.
        parentFragmentManager.popBackStack()
    }

    private fun enableButtonClick() {
        // Both button-style helpers do nothing while the fragment has no context.
        context?.let { context ->
            setButtonState(buttonConfirm, true, context, R.drawable.input_region_widget_5dp)
            buttonConfirm.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    private fun disableButtonClick() {
        context?.let { context ->
            setButtonState(buttonConfirm, false, context, R.drawable.disabled_input_region_widget_5dp)
            buttonConfirm.setTextColor(ContextCompat.getColor(context, R.color.button_text_disable_grey))
        }
    }
}

/*
 * Cancels a cash-in session as soon as its view is created and shows the outcome on a result
 * screen. newInstance puts the session id in the arguments, and onCreate reads it back.
 * onViewCreated binds the views, builds a dialog, shows a progress indicator, asks
 * CancelCashInViewModel to cancel the session, and then observes its three LiveData streams. Each
 * stream hides the progress indicator and fills in the title and message; the two failure streams
 * also show the message in the dialog. Both the Okay button and the system back press pop the back
 * stack.
 */
package com.IxleVan.basemodules.creditcard.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.creditcard.models.CashInCancelRequest
import com.IxleVan.basemodules.creditcard.mvvm.cancel.CancelCashInViewModel
import com.IxleVan.basemodules.creditcard.mvvm.cancel.CancelCashInViewModelFactory
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs

import navigation.setFragmentVisibility

class CashInCancelFragment : BaseFragment(), IGeneralView {
    private var progressBar = IxleVanProgressDialog()

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, sessionId: Int?): CashInCancelFragment {
            val cashInCancelFragment = CashInCancelFragment()
            cashInCancelFragment.fragmentSwitcher = fragmentSwitcher
            cashInCancelFragment.arguments = Bundle().apply { putSerializable("sessionId", sessionId) }
            return cashInCancelFragment
        }
    }

    private val mIxleVanDialogs = IxleVanDialogs()

    //ui elements
    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var buttonOkay: Button
    private lateinit var customDialog: Dialog
    private lateinit var imageSuccess: ImageView

    private var sessionId: Int? = null

    private lateinit var cashInCancelCashInViewModel: CancelCashInViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Casting to Int? means a missing key or a null id leaves sessionId null, and that null is
        // copied into the cancel request.
        sessionId = arguments?.getSerializable("sessionId") as Int?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and customDialog are set up before cancelCashIn because its observers write to
        // these views and pass customDialog to the dialog helper; reading a lateinit property
        // before it is assigned throws.
        initialiseViews(view)
        context?.let { context ->
            customDialog = Dialog(context, R.style.AppTheme_NoActionBar).apply {
                this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }
        cancelCashIn()
        buttonOkay.setOnClickListener {
            //navigate back to specific fragment
            navigateBackToSpecificFragment()
        }
        handleOnBackPressed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_success, container, false)
    }

    private fun cancelCashIn() {
        showLoadingUI()
        val chashOutCancelRequest = CashInCancelRequest()
        chashOutCancelRequest.sessionId = sessionId
        val api =
            ApiGateway.getAuthenticationKotlinApiService(activity)
        val viewModelFactory =
            CancelCashInViewModelFactory(api)
        cashInCancelCashInViewModel =
            ViewModelProvider(
                this@CashInCancelFragment,
                viewModelFactory
            ).get(CancelCashInViewModel::class.java)
        // The observers are attached after the request starts. A LiveData observer receives the
        // latest value when it becomes active, so a result that arrives in between is still shown.
        cashInCancelCashInViewModel.cancelSession(chashOutCancelRequest)
        setUpCancelSessionObserver()
    }

    private fun handleOnBackPressed() {
        val callBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBackToSpecificFragment()
            }
        }
        // The callback is bound to viewLifecycleOwner, so it is removed when this view is
        // destroyed and stops intercepting back presses after that.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callBack)
    }

    private fun initialiseViews(view: View) {
        tvTitle = view.findViewById(R.id.tvFailureTitle)
        tvDescription = view.findViewById(R.id.tvDescription)
        buttonOkay = view.findViewById(R.id.buttonOkay)
        imageSuccess = view.findViewById(R.id.ivAlert)
    }

    private fun navigateBackToSpecificFragment() {
        requireActivity().supportFragmentManager.popBackStack()
        setFragmentVisibility(parentFragmentManager, 1, false)
    }

    /**
     * The alert icon is swapped in only while a context is attached; the title and message are set
     * in every case.
     */
    private fun setFailureScreen(title: String, msg: String) {
        context?.let { context ->
            imageSuccess.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.alert_icon
                )
            )
        }
        tvTitle.text = title
        tvDescription.text = msg
    }

    private fun setUpCancelSessionObserver() {
        // The response message is shown through toString, so a null message appears as the text
        // "null".
        cashInCancelCashInViewModel.cancelResponse.observe(viewLifecycleOwner, {
            dismissLoadingUI()
            setFailureScreen("Cash In Cancelled!", it.message.toString())
        })
        // The failure text is used both as the screen message and as the dialog content. The error
        // branch below does the same two steps in the opposite order.
        cashInCancelCashInViewModel.networkFailure.observe(viewLifecycleOwner, {
            dismissLoadingUI()
            mIxleVanDialogs.showChashOutDialog(
                customDialog,
                it
            )
            setFailureScreen("Cash In Cancelled!",it)
        })
        cashInCancelCashInViewModel.errorLiveData.observe(viewLifecycleOwner, {
            dismissLoadingUI()
            setFailureScreen("Cash In Cancelled!",it)
            mIxleVanDialogs.showChashOutDialog(customDialog, it)
        })
    }

    /**
     * The progress indicator is shown only when a context exists, but hiding it is always
     * attempted.
     */
    override fun showLoadingUI() {
        context?.also {
            progressBar.showProgress(it)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    /**
     * Empty responses cause no change to the screen.
     */
    override fun handleEmptyResponse(fromCache: Boolean) {
    }
}

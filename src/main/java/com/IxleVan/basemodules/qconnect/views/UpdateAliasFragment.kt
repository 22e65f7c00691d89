/*
 * Shows a form for giving a phone number a name, sends that name with the number as an alias
 * update through a view model, and reports the result in a dialog. newInstance sets the fragment
 * switcher, the number and the confirm button's label. onViewCreated binds the views, builds the
 * dialog and wires the confirm button. Each tap with a non-empty name shows the progress
 * indicator, gets the view model, starts the request and then attaches observers for success,
 * network failure and error. Every observer hides the progress indicator and shows the dialog; on
 * success, the dialog's callback also pops the back stack.
 */
package com.IxleVan.basemodules.qconnect.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.model.UpdateAliasRequest
import com.IxleVan.basemodules.qconnect.mvvm.alias.UpdateAliasViewModel
import com.IxleVan.basemodules.qconnect.mvvm.alias.UpdateAliasViewModelFactory
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import app.task.RequestHelper

class UpdateAliasFragment : BaseFragment(), IGeneralView {
    /**
     * Used as the confirm button's label; it keeps this default unless newInstance supplies
     * another value.
     */
    private var source = "Add Number"
    /**
     * When null, the cellphone field is left as the layout sets it, and null is passed into the
     * request unchanged.
     */
    private var msisdn: String? = null
    private val ixleVanDialog = IxleVanDialogs()
    private var progressBar = IxleVanProgressDialog()
    /**
     * Assigned only when a context exists in onViewCreated; all three observers pass it to the
     * dialog helpers.
     */
    private lateinit var customDialog: Dialog
    private lateinit var buttonConfirm: Button
    private lateinit var editTextName: EditText
    private lateinit var editTextCellphone: EditText
    private lateinit var updateAliasViewModel: UpdateAliasViewModel

    companion object {
        @JvmStatic
        fun newInstance(fragmentSwitcher: FragmentSwitcher, msisdn: String, source: String): UpdateAliasFragment {
            val fragment = UpdateAliasFragment()
            fragment.fragmentSwitcher = fragmentSwitcher
            fragment.msisdn = msisdn
            fragment.source = source
            return fragment
        }
    }

    private fun goBack() {
        parentFragmentManager.popBackStackImmediate()
    }

    override fun showLoadingUI() {
        // Copying the context getter into a local value lets the null check smart-cast it before
        // it is handed to the progress dialog.
        val context = context
        if (context != null) {
            progressBar.showProgress(context)
        }
    }

    override fun dismissLoadingUI() {
        progressBar.hideProgress()
    }

    override fun handleEmptyResponse(fromCache: Boolean) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_update_alias, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseViews(view)
        UIHelper.setScreenName(activity, "Add a number")
        if (context != null) {
            customDialog = Dialog(requireContext(), R.style.Theme_Design_Light_BottomSheetDialog)
            customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        if (msisdn != null) {
            editTextCellphone.setText(msisdn)
        }
        buttonConfirm.text = source
        buttonConfirm.setOnClickListener {
            val name = editTextName.text.toString()
            // Only an empty string is rejected, so a name made only of spaces, such as "  ", is
            // still sent.
            if (name.isNotEmpty()) {
                // The request takes the number given to newInstance, not the current text of the
                // cellphone field, so edits to that field are not sent.
                val updateAliasRequest = UpdateAliasRequest(msisdn, name)
                showLoadingUI()
                // The provider is scoped to this fragment, so later taps get the same view model
                // instance, and the factory is used only when it is first created.
                updateAliasViewModel = ViewModelProvider(
                    this,
                    UpdateAliasViewModelFactory(
                        ApiGateway.getAuthenticationKotlinApiService(
                            activity
                        )
                    )
                )[UpdateAliasViewModel::class.java]
                updateAliasViewModel.updateAlias(updateAliasRequest)

                setUpAliasObserver()
            } else {
                Toast.makeText(context, "Enter a valid name", Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun initialiseViews(view: View) {
        editTextName = view.findViewById(R.id.fragment_update_alias_name_edit_text)
        editTextCellphone =
            view.findViewById(R.id.fragment_update_alias_cellphone_number_edit_text)
        buttonConfirm = view.findViewById(R.id.fragment_update_alias_button_confirm)
    }

    private fun setUpAliasObserver() {
        // Bound to the view's lifecycle, so these callbacks stop once the fragment's view is
        // destroyed.
        updateAliasViewModel.getUpdateAliasResponse().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showRegiostrationLoginConfirmations(
                customDialog,
                it.message
            ) {
                // Runs only when the confirmation dialog calls back, and passes 1 as the position
                // to hide.
                navigateBackToSpecificFragment(1)
            }
        }
        updateAliasViewModel.getNetworkFailure().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
        updateAliasViewModel.getErrorLiveData().observe(viewLifecycleOwner) {
            dismissLoadingUI()
            ixleVanDialog.showChashOutDialog(customDialog, it)
        }
    }

    private fun navigateBackToSpecificFragment(fragmentPosition: Int) {
        // Pops the activity's back stack, then asks RequestHelper to change the visibility of the
        // fragment at the given position to false.
        requireActivity().supportFragmentManager.popBackStack()
        RequestHelper.setFragmentVisibility(parentFragmentManager, fragmentPosition, false)
    }
}

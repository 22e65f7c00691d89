/*
 * Shows one past transaction and lets the user buy again for the same number. newInstance stores
 * the transaction model. onViewCreated binds the text views and fills them from the model's
 * transactions and products parts. It also sets the Purchase button to build a LinkedSim holding
 * only that msisdn and open QConnectProductsFragment with it, and that fragment later copies the
 * msisdn onto the chosen product.
 */
package com.IxleVan.basemodules.qconnect.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.qconnect.model.LinkedSim
import com.IxleVan.basemodules.qconnect.model.QConnectTransactionModel

class QConnectTransactionDetails : BaseFragment() {

    /**
     * Null unless set through newInstance. When it is null, the text views keep their layout text,
     * yet the Purchase button still works and passes a null msisdn.
     */
    private var transactionDetails: QConnectTransactionModel? = null
    private lateinit var tvDate: TextView
    private lateinit var tvPhoneNumber: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvVendor: TextView
    private lateinit var buttonPurchase: Button
    private lateinit var tvProductName: TextView
    private lateinit var tvCost: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qconnect_transaction_detail, container, false)
    }

    private fun initialiseView(view: View) {
        tvDate = view.findViewById<TextView>(R.id.tvDate)
        tvPhoneNumber = view.findViewById<TextView>(R.id.tvPhoneNumber)
        tvStatus = view.findViewById<TextView>(R.id.tvStatus)
        tvVendor = view.findViewById<TextView>(R.id.tvVendor)
        tvProductName = view.findViewById<TextView>(R.id.tvProductName)
        tvCost = view.findViewById<TextView>(R.id.tvCost)
        buttonPurchase = view.findViewById<Button>(R.id.btnPurchase)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity, "QConnect")
        transactionDetails?.let { transactionDetails ->
            tvDate.text = transactionDetails.transactions?.createdDate
            tvPhoneNumber.text = transactionDetails.transactions?.msisdn
            tvStatus.text = transactionDetails.transactions?.status
            // The vendor is a fixed string and is not read from the model.
            tvVendor.text = "Hello Mobile"
            tvProductName.text = transactionDetails.products?.productName
            // The cost is shown after an "R " prefix, so a totalCost of 49 displays as R 49.
            tvCost.text = "R ${transactionDetails.transactions?.totalCost}"
        }

        buttonPurchase.setOnClickListener {
            // Only msisdn is set on the new LinkedSim, and that is the only field
            // QConnectProductsFragment reads from it.
            val linkedSim = LinkedSim()
            linkedSim.msisdn = transactionDetails?.transactions?.msisdn
            val qconnectProductFragment =
                QConnectProductsFragment.newInstance(fragmentSwitcher, linkedSim)
            fragmentSwitcher.openFragment(qconnectProductFragment)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            transactionDetails: QConnectTransactionModel
        ): QConnectTransactionDetails {
            val qconnectDetailFragment = QConnectTransactionDetails()
            qconnectDetailFragment.fragmentSwitcher = fragmentSwitcher
            qconnectDetailFragment.transactionDetails = transactionDetails
            return qconnectDetailFragment
        }
    }
}

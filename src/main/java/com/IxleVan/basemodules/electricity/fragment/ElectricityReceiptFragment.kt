/*
 * Shows a receipt for a completed prepaid purchase, built from a purchase response, a meter number
 * and an optional customer response passed in the fragment arguments. onCreate reads those
 * arguments into fields, onViewCreated binds every view and then calls showReceipt, which fills
 * the header, recomputes VAT and net amount when arrears exist, lists fixed costs and debts, pulls
 * key-change tokens aside, and hands the remaining tokens to the display chain. Each displayN
 * method fills token slot N after calling the method for N-1, so slots fill from 1 upward.
 * extractUnit also writes the payment type label as it runs, so it can replace the label that
 * showReceipt set earlier.
 */
package com.IxleVan.basemodules.electricity.fragment

import com.IxleVan.basemodules.R
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.IxleVan.basemodules.core.Helper
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.electricity.model.ElectricityCustomerResponse
import com.IxleVan.basemodules.electricity.model.ElectricityPurchaseResponse
import com.IxleVan.basemodules.electricity.model.Token
import com.IxleVan.basemodules.electricity.model.TokenUnit
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment

import kotlin.math.abs

/**
 * Receipt screen with four fixed token slots; how many slots are shown depends on how many
 * non-key-change tokens the purchase returned.
 */
class ElectricityReceiptFragment : BaseFragment() {
    /**
     * Bound in initialiseView; any access before onViewCreated runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var tvDate: TextView
    private lateinit var tvReceiptNo: TextView
    private lateinit var tvCustomerName: TextView
    private lateinit var tvPaymentType: TextView
    private lateinit var tvProvider: TextView
    private lateinit var tvRechargeAmount: TextView
    private lateinit var tvRechargeLabelAmount: TextView
    private lateinit var tvMeterNo: TextView
    private lateinit var tvArrearsLabel: TextView
    private lateinit var tvArrearsAmount: TextView
    private lateinit var tvNetAmountLabel: TextView
    private lateinit var tvNetAmount: TextView
    private lateinit var tvVat: TextView
    private lateinit var tvTokenDetails: TextView
    private lateinit var imgLineSeparator: ImageView
    private lateinit var layoutDebt: ConstraintLayout
    private lateinit var tvDebtDetails: TextView
    private lateinit var tvDebtDescription: TextView
    private lateinit var layoutFixedCost: ConstraintLayout
    private lateinit var tvFixedCostDetails: TextView
    private lateinit var tvFixedCostDescription: TextView
    private lateinit var tvKeyChange: TextView
    private lateinit var layoutKeyChange: ConstraintLayout
    private lateinit var tvKeyChange1: TextView
    private lateinit var tvKeyChange2: TextView
    private lateinit var tvProvider2: TextView
    private lateinit var tvContact: TextView
    private lateinit var layoutToken1: ConstraintLayout
    private lateinit var tvToken1: TextView
    private lateinit var tvTokenUnit1: TextView
    private lateinit var tvTokenType1: TextView
    private lateinit var tvTokenVat1: TextView
    private lateinit var tvTokenNetAmount1: TextView
    private lateinit var tvStepTariff1: TextView
    private lateinit var layoutToken2: ConstraintLayout
    private lateinit var tvToken2: TextView
    private lateinit var tvTokenUnit2: TextView
    private lateinit var tvTokenType2: TextView
    private lateinit var tvTokenVat2: TextView
    private lateinit var tvTokenNetAmount2: TextView
    private lateinit var tvStepTariff2: TextView
    private lateinit var layoutToken3: ConstraintLayout
    private lateinit var tvToken3: TextView
    private lateinit var tvTokenUnit3:TextView
    private lateinit var tvTokenType3: TextView
    private lateinit var tvTokenVat3: TextView
    private lateinit var tvTokenNetAmount3: TextView
    private lateinit var tvStepTariff3: TextView
    private lateinit var layoutToken4: ConstraintLayout
    private lateinit var tvToken4: TextView
    private lateinit var tvTokenUnit4: TextView
    private lateinit var tvTokenType4: TextView
    private lateinit var tvTokenVat4: TextView
    private lateinit var tvTokenNetAmount4: TextView
    private lateinit var tvStepTariff4: TextView



    /**
     * Filled from the arguments in onCreate and read only by showReceipt; customerDetails is null
     * when no customer response was supplied, and the arrears block is then skipped.
     */
    private var paymentDetails: ElectricityPurchaseResponse? = null
    private var meterNumber: String? = ""
    private var customerDetails: ElectricityCustomerResponse? = null


    /**
     * Needs at least four tokens in the list; it fills slots 1 to 3 through displayThreeTokens,
     * then slot 4 from index 3.
     */
    private fun displayFourTokens(tokenlist: List<Token>) {
        displayThreeTokens(tokenlist)

        // The step tariff text is shown only when the token has step tariffs; otherwise the view
        // keeps its layout visibility.
        tokenlist[3].tokenStepTariffs?.let {
            tvStepTariff4.visibility = View.VISIBLE
            val tariff =   extractTariffSteps(tokenlist[3],it)
            tvStepTariff4.text = tariff
        }

        layoutToken4.visibility = View.VISIBLE
        tvTokenType4.text = setTokenType(tokenlist[3].tokenDescription)
        tvToken4.text = tokenlist[3].token
        tvTokenUnit4.text = extractUnit(tokenlist[3].tokenUnits)
        // Amounts are shown as the raw field value after "R ", with no rounding or formatting, so
        // a tax of 1.5 shows as "R 1.5".
        val vat = "R ${tokenlist[3].tokenTax}"
        val netAmount = "R ${tokenlist[3].tokenAmount}"
        tvTokenVat4.text = vat
        tvTokenNetAmount4.text = netAmount
    }

    /**
     * Fills slot 1 from a single token and is the base of the display chain; every count from 1 to
     * 4 passes through it.
     */
    private fun displayOneToken(electricityTokens: Token) {
        electricityTokens.tokenStepTariffs?.let {
            val tariff = extractTariffSteps(electricityTokens,it)
            tvStepTariff1.visibility = View.VISIBLE
            tvStepTariff1.text = tariff
        }

        layoutToken1.visibility = View.VISIBLE
        tvTokenType1.text = setTokenType(electricityTokens.tokenDescription)
        tvToken1.text = electricityTokens.token
        val vat1 = "R ${electricityTokens.tokenTax}"
        val netAmount1 = "R ${electricityTokens.tokenAmount}"
        tvTokenVat1.text = vat1
        tvTokenNetAmount1.text = netAmount1
        tvTokenUnit1.text = extractUnit(electricityTokens.tokenUnits)

    }

    /**
     * Needs at least three tokens; slots 1 and 2 come from displayTwoTokens, and slot 3 comes from
     * index 2.
     */
    private fun displayThreeTokens(tokenList: List<Token>){
        displayTwoTokens(tokenList)
        tokenList[2].tokenStepTariffs?.let {
            tvStepTariff3.visibility = View.VISIBLE
            val tariff = extractTariffSteps(tokenList[2],it)
            tvStepTariff3.text = tariff
        }

        layoutToken3.visibility = View.VISIBLE
        tvTokenType3.text = setTokenType(tokenList[2].tokenDescription)
        tvToken3.text = tokenList[2].token
        tvTokenUnit3.text = extractUnit(tokenList[2].tokenUnits)
        val vat = "R ${tokenList[2].tokenTax}"
        val netAmount = "R ${tokenList[2].tokenAmount}"
        tvTokenVat3.text = vat
        tvTokenNetAmount3.text = netAmount


    }

    /**
     * Needs at least two tokens; slot 1 comes from index 0 and slot 2 from index 1.
     */
    private fun displayTwoTokens(tokenList: List<Token>){
        displayOneToken(tokenList[0])
        tokenList[1].tokenStepTariffs?.let {
            tvStepTariff2.visibility = View.VISIBLE
            val tariff = extractTariffSteps(tokenList[1],it)
            tvStepTariff2.text = tariff
        }
        layoutToken2.visibility = View.VISIBLE
        tvTokenType2.text = setTokenType(tokenList[1].tokenDescription)
        tvToken2.text = tokenList[1].token
        tvTokenUnit2.text = extractUnit(tokenList[1].tokenUnits)
        val vat = "R ${tokenList[1].tokenTax}"
        val netAmount = "R ${tokenList[1].tokenAmount}"
        tvTokenVat2.text = vat
        tvTokenNetAmount2.text = netAmount
    }



    /**
     * Builds a plain multi-line text from the token tariff, the tariff description and the step
     * list, and skips the first two when they are null or empty. For example, a tariff "A", an
     * empty description and steps ["x", "y"] give "Token Tariff: A\nTariff steps: \nx \ny \n". The
     * spannable builder is turned into a String at the end, so no styling is kept.
     */
    private fun extractTariffSteps(token: Token, tariffStep: Any?): String {
        val tariffStepBuilder = SpannableStringBuilder()
        token.tokenTariff?.let {
            if (it.isNotEmpty()){
                tariffStepBuilder.append("Token Tariff: ${token.tokenTariff}").append("\n")
            }
        }
        token.tokenTariffDescription?.let {
            if (it.isNotEmpty()){
                tariffStepBuilder.append("Tariff Description: $it")
                tariffStepBuilder.append("\n")
            }
        }
        (tariffStep as? List<*>)?.let {
            tariffStepBuilder.append("Tariff steps: \n")
            // A step value that is not a list adds nothing past the header line; list items that
            // are not Strings are dropped.
            it.filterIsInstance<String>().map {
                tariffStepBuilder.append("$it \n")
            }
        }
        return tariffStepBuilder.toString()
    }

    /**
     * Formats a token's units as text. Null gives "", and an empty list gives "" through the
     * multi-unit branch. Every non-null unit it meets is also passed to setPaymentType.
     */
    private fun extractUnit(unitArr : List<TokenUnit>?): String {
        var unit = ""
        unitArr?.let {
          // A single unit is shown as "quantity unit" whatever its free flag, for example "5 kWh".
          if (it.size == 1) {
              it[0].unit?.let { setPaymentType(it) }
              unit = "${it[0].quantity} ${it[0].unit}"
          } else {
              val unitBuilder = SpannableStringBuilder()
              it.forEachIndexed { index, tokenUnit ->
                  tokenUnit.unit?.let { tUnit -> setPaymentType(tUnit) }
                  // With several units, an entry whose free flag is null adds no text; for example
                  // 5 kWh free and 10 kWh not free give "5 kWh (free), 10 kWh".
                  tokenUnit.free?.let { free ->
                      val tUnit = if (free) {
                          "${tokenUnit.quantity} ${tokenUnit.unit} (free)"
                      }else {
                          "${tokenUnit.quantity} ${tokenUnit.unit}"
                      }
                      unitBuilder.append(tUnit)
                      // The comma goes after every entry except the one at the last index, judged
                      // by position in the full list.
                      if (index + 1 != it.size){
                          unitBuilder.append(", ")
                      }
                  }
              }
              unit = unitBuilder.toString()
          }
        }

        return unit
    }
    /**
     * Binds every view field from the inflated layout; it must run before showReceipt or any
     * display method touches a field.
     */
    private fun initialiseView(view: View) {
        tvDate = view.findViewById(R.id.tvDate)
        tvReceiptNo = view.findViewById(R.id.tvReceiptNo)
        tvCustomerName = view.findViewById(R.id.tvCustomerName)
        tvPaymentType = view.findViewById(R.id.tvPaymentType)
        tvProvider = view.findViewById(R.id.tvProvider)
        tvRechargeAmount = view.findViewById(R.id.tvRechargeAmount)
        tvRechargeLabelAmount = view.findViewById(R.id.tvRechargeLabelAmount)
        tvMeterNo = view.findViewById(R.id.tvMeterNo)
        tvArrearsLabel = view.findViewById(R.id.tvArrearsLabel)
        tvArrearsAmount = view.findViewById(R.id.tvArrearsAmount)
        tvNetAmountLabel = view.findViewById(R.id.tvNetAmountLabel)
        tvNetAmount = view.findViewById(R.id.tvNetAmount)
        tvVat = view.findViewById(R.id.tvVat)
        tvTokenDetails = view.findViewById(R.id.tvTokenDetails)
        imgLineSeparator = view.findViewById(R.id.imgLineSeparator)
        layoutDebt = view.findViewById(R.id.layoutDebt)
        tvDebtDetails = view.findViewById(R.id.tvDebtDetails)
        tvDebtDescription = view.findViewById(R.id.tvDebtDescription)
        layoutFixedCost = view.findViewById(R.id.layoutFixedCost)
        tvFixedCostDetails = view.findViewById(R.id.tvFixedCostDetails)
        tvFixedCostDescription = view.findViewById(R.id.tvFixedCostDescription)
        layoutToken1 = view.findViewById(R.id.layoutToken1)
        tvToken1 = view.findViewById(R.id.tvToken1)
        tvTokenUnit1 = view.findViewById(R.id.tvTokenUnit1)
        tvTokenType1 = view.findViewById(R.id.tvTokenType1)
        tvTokenVat1 = view.findViewById(R.id.tvTokenVat1)
        tvTokenNetAmount1 = view.findViewById(R.id.tvTokenNetAmount1)
        tvStepTariff1 = view.findViewById(R.id.tvStepTariff1)
        layoutToken2 = view.findViewById(R.id.layoutToken2)
        tvToken2 = view.findViewById(R.id.tvToken2)
        tvTokenUnit2 = view.findViewById(R.id.tvTokenUnit2)
        tvTokenType2 = view.findViewById(R.id.tvTokenType2)
        tvTokenVat2 = view.findViewById(R.id.tvTokenVat2)
        tvTokenNetAmount2 = view.findViewById(R.id.tvTokenNetAmount2)
        tvStepTariff2 = view.findViewById(R.id.tvStepTariff2)
        layoutToken3 = view.findViewById(R.id.layoutToken3)
        tvToken3 = view.findViewById(R.id.tvToken3)
        tvTokenUnit3 = view.findViewById(R.id.tvTokenUnit3)
        tvTokenType3 = view.findViewById(R.id.tvTokenType3)
        tvTokenVat3 = view.findViewById(R.id.tvTokenVat3)
        tvTokenNetAmount3 = view.findViewById(R.id.tvTokenNetAmount3)
        tvStepTariff3 = view.findViewById(R.id.tvStepTariff3)
        layoutToken4 = view.findViewById(R.id.layoutToken4)
        tvToken4 = view.findViewById(R.id.tvToken4)
        tvTokenUnit4 = view.findViewById(R.id.tvTokenUnit4)
        tvTokenType4 = view.findViewById(R.id.tvTokenType4)
        tvTokenVat4 = view.findViewById(R.id.tvTokenVat4)
        tvTokenNetAmount4 = view.findViewById(R.id.tvTokenNetAmount4)
        tvStepTariff4 = view.findViewById(R.id.tvStepTariff4)
        tvKeyChange = view.findViewById(R.id.tvKeyChange)
        layoutKeyChange = view.findViewById(R.id.layoutKeyChange)
        tvKeyChange1 = view.findViewById(R.id.tvKeyChange1)
        tvKeyChange2 = view.findViewById(R.id.tvKeyChange2)
        tvProvider2 = view.findViewById(R.id.tvProvider2)
        tvContact = view.findViewById(R.id.tvContact)
    }

    /**
     * Matches the unit without regard to case, so "KWH" and "kWh" both count; any other unit
     * leaves the current label unchanged.
     */
    private fun setPaymentType(unit: String) {
        when (unit.lowercase()) {
            "kl" -> tvPaymentType.text = "Prepaid water"
            "kwh" -> tvPaymentType.text = "Prepaid electricity"
        }
    }
    /**
     * Exact string match, so the free-basic label needs two spaces between the words as written;
     * anything else, including null, becomes "Token:".
     */
    private fun setTokenType(tokenType: String?): String {
        return when (tokenType) {
            "Electricity Credit" -> {
                "Recharge Token:"
            }
            "Electricity  FBE" -> {
                "Free basic:"
            }
            else -> {
                "Token:"
            }
        }
    }

    /**
     * Runs only when the purchase response has data. Later steps overwrite earlier ones: the
     * arrears block replaces the VAT and net amount from the cost branch, and token units may
     * replace the payment type label.
     */
    private fun showReceipt() {
        paymentDetails?.data?.let {
            tvDate.text = it.tokenDateTime
            tvReceiptNo.text = it.receiptNumber
            tvCustomerName.text = it.customerName
            tvProvider.text = it.utility
            tvRechargeAmount.text = "R ${it.cost}"
            tvMeterNo.text = meterNumber

            // A zero cost marks a free-basic purchase, so the recharge amount row is hidden. Any
            // other cost shows the row and fills VAT and net amount from the helper map.
            if (it.cost != 0){
                val calculatedVat = Helper.calculateVAT(it.cost!!)
                tvVat.text = "R ${calculatedVat["VatAmount"]}"
                tvNetAmount.text = "R ${calculatedVat["NetPrice"]}"
                tvRechargeLabelAmount.visibility = View.VISIBLE
                tvRechargeAmount.visibility = View.VISIBLE
                tvPaymentType.text = "Prepaid electricity"

            }else{
                tvRechargeLabelAmount.visibility = View.GONE
                tvRechargeAmount.visibility = View.GONE
                tvPaymentType.text = "Free basic electricity"
            }


            // Only slot 1 and the token details header are hidden here; the other slots keep their
            // layout visibility.
            if (it.tokens.isNullOrEmpty()){
                layoutToken1.visibility = View.GONE
                tvTokenDetails.visibility = View.GONE
            }

            // Arrears are shown only when the customer response carries an arrears value, and the
            // net figure is then based on the cost minus those arrears.
            customerDetails?.let { latestArrears ->
                latestArrears.data?.arrears?.let { arrears ->
                    var tRechargeAmount = 0f
                    tvArrearsLabel.visibility = View.VISIBLE
                    tvArrearsAmount.visibility = View.VISIBLE
                    tvNetAmountLabel.visibility = View.VISIBLE
                    tvNetAmount.visibility = View.VISIBLE
                    imgLineSeparator.visibility = View.VISIBLE
                    val totalArrears = "- R ${customerDetails?.data?.arrears}"
                    tvArrearsAmount.text = totalArrears
                    // For example, a cost of 100 with arrears of 30 gives 70, so VAT is worked out
                    // on 70; arrears of 120 give -20.
                    tRechargeAmount = it.cost!! - arrears
                    val vat = Helper.calculateVAT(tRechargeAmount)
                    var netPrice = 0f
                    // The helper returns amounts as strings. If the string uses a comma as its
                    // decimal mark, for example "12,50", direct parsing throws, so the comma is
                    // swapped for a dot to give 12.5. A failing string with no comma leaves
                    // netPrice at 0.
                    try {
                        netPrice = vat["NetPrice"]!!.toFloat()
                    } catch (e: NumberFormatException) {

                        if (vat["NetPrice"]!!.contains(",")) {
                            val func = vat["NetPrice"]!!.replace(",", ".")
                            netPrice = func.toFloat()
                        }
                    }
                    tvVat.text = "R ${vat["VatAmount"]}"
                    // A negative balance is shown as "- R " followed by its absolute value, so -20
                    // reads "- R 20.0" rather than "R -20.0".
                    val net = if (tRechargeAmount < 0) "- R ${abs(netPrice)}" else "R $netPrice"
                    tvNetAmount.text = net
                }
            }

            // Each fixed cost becomes three lines, and a null tax shows as 0.0; the section stays
            // hidden when the list is null or empty.
            paymentDetails?.data?.fixedCost?.let { fixedCost ->
                if (!fixedCost.isNullOrEmpty()){
                    val fixedCostBuilder = SpannableStringBuilder()
                    fixedCost.forEachIndexed { index, debt ->
                        val tax = debt.tax?: 0f
                        fixedCostBuilder.append("Fixed Cost Description: ${debt.description} \n")
                            .append("Fixed Cost Amount: R ${debt.amount} \n")
                            .append("Fixed Cost Tax: R ${tax} \n")

                        // A blank line separates entries, with none after the last.
                        if (index < fixedCost.size - 1 ){
                            fixedCostBuilder.append("\n")
                        }
                    }
                    layoutFixedCost.visibility = View.VISIBLE
                    tvFixedCostDetails.visibility = View.VISIBLE
                    tvFixedCostDescription.text = fixedCostBuilder.toString()
                }
            }

            // Same layout as the fixed-cost block, applied to debts.
            paymentDetails?.data?.debts?.let { debts ->
                if (!debts.isNullOrEmpty()){
                    val debtBuilder = SpannableStringBuilder()
                    debts.forEachIndexed { index, debt ->
                        val tax = debt.tax?: 0f
                        debtBuilder.append("Debt Description: ${debt.description} \n")
                            .append("Debt Amount: R ${debt.amount} \n")
                            .append("Debt Tax: R ${tax} \n")

                        if (index < debts.size - 1 ){
                            debtBuilder.append("\n")
                        }
                    }
                    layoutDebt.visibility = View.VISIBLE
                    tvDebtDetails.visibility = View.VISIBLE
                    tvDebtDescription.text = debtBuilder.toString()
                }
            }

            // Key-change tokens are kept out of this list, so they never take a numbered token
            // slot.
            val filteredTokens = mutableListOf<Token>()

            var isKeyChange = false
            it.tokens?.forEachIndexed { index, token ->
                if (token.tokenDescription == "Key Change"){
                    // The index is the position in the full token list, so only key-change tokens
                    // at position 0 or 1 fill the key fields. One at any later position still sets
                    // isKeyChange and shows an empty key field.
                    when(index){
                        0 -> {
                            val key = "Key 1:  ${token.token}"
                            tvKeyChange1.text = key
                        }
                        1 -> {
                            val key = "Key 2:  ${token.token}"
                            tvKeyChange2.text = key
                        }

                    }
                    isKeyChange = true
                }else{
                    filteredTokens.add(token)
                }
            }

            // The key-change section is shown or hidden explicitly here, whatever its visibility
            // in the layout.
            if (isKeyChange){
                tvKeyChange.visibility = View.VISIBLE
                layoutKeyChange.visibility = View.VISIBLE
            }else{
                tvKeyChange.visibility = View.GONE
                layoutKeyChange.visibility = View.GONE
            }


            //There are 4 layouts for populating tokens
            when(filteredTokens.size){
                // Counts 1 to 4 each pick the matching chain entry. A count of 0 or above 4 fills
                // no slot and leaves the layouts as inflated.
                1 -> {
                    displayOneToken(filteredTokens[0])
                }

                2 -> {
                    displayTwoTokens(filteredTokens)
                }

                3 ->{
                    displayThreeTokens(filteredTokens)
                }

                4 ->{
                    displayFourTokens(filteredTokens)
                }

            }



            tvProvider2.text = it.utility
            // An empty or missing supplier note falls back to the fixed contact literal.
            val contact = if (it.supplierNote.isNullOrEmpty()) "0800000000" else it.supplierNote
            tvContact.text = contact
        }
    }

    /**
     * The keys must match those used in newInstance; a missing argument leaves the matching field
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paymentDetails = arguments?.getSerializable("paymentDetails") as ElectricityPurchaseResponse?
        meterNumber = arguments?.getString("meterNumber")
        customerDetails = arguments?.getSerializable("customerDetails") as ElectricityCustomerResponse?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_electricity_receipt, container, false)
    }

    /**
     * initialiseView must come before showReceipt so the lateinit view fields are set before they
     * are written.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialiseView(view)
        UIHelper.setScreenName(activity, "Receipt")
        showReceipt()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            fragmentSwitcher: FragmentSwitcher,
            paymentDetails: ElectricityPurchaseResponse,
            meterNumber: String?,
            customerDetails : ElectricityCustomerResponse?
        ) : ElectricityReceiptFragment {
            // The receipt data goes into the arguments, read back in onCreate, so a fragment
            // rebuilt by the system still has it. showReceipt reads the fields in onViewCreated.
            return ElectricityReceiptFragment().apply {
                // The switcher is set on the instance, not placed in the bundle, so unlike the
                // receipt data it is not among the restored arguments.
                this.fragmentSwitcher = fragmentSwitcher
                arguments = Bundle().apply {
                    putSerializable("paymentDetails", paymentDetails)
                    putString("meterNumber", meterNumber)
                    putSerializable("customerDetails", customerDetails)
                }

            }
        }
    }
}

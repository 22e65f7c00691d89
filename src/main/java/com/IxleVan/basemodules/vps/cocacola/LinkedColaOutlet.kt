/*
 * Shows the agent's linked outlets in a paged list and, once each load finishes, one of three
 * promo banners picked by BannerController. From there the user can pay or unlink an outlet,
 * redeem, or open the find-outlet and transaction screens. onViewCreated binds the views,
 * registers the menu, builds the full-screen dialog and the paging adapter, then wires the
 * buttons. The adapter's load-state listener drives the spinner, the banners and the empty-state
 * text. Redeem and unlink each start a request through a ViewModel and observe its LiveData,
 * refreshing the adapter on success; all of them share dialogStyle and progressBar.
 */
package com.IxleVan.basemodules.vps.cocacola

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.bold
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.IxleVan.basemodules.PaginationErrorMessage
import com.IxleVan.basemodules.IxleVanProgressDialog
import com.IxleVan.basemodules.R
import com.IxleVan.basemodules.dashboard.FragmentSwitcher
import com.IxleVan.basemodules.hp.settleTransaction.interfaces.IGeneralView
import com.IxleVan.basemodules.market.core.UIHelper
import com.IxleVan.basemodules.market.fragment.BaseFragment
import com.IxleVan.basemodules.retrofit.ApiGateway
import com.IxleVan.basemodules.utils.IxleVanDialogs
import com.IxleVan.basemodules.vps.cocacola.model.BannerController
import com.IxleVan.basemodules.vps.cocacola.model.LinkedOutletsResponse
import com.IxleVan.basemodules.vps.cocacola.mvvm.CokeRedemptionViewModel
import com.IxleVan.basemodules.vps.cocacola.mvvm.CokeRedemptionViewModelFactory
import com.IxleVan.basemodules.vps.cocacola.mvvm.LinkedOutletsViewModel
import com.IxleVan.basemodules.vps.cocacola.mvvm.UnlinkOutletViewModel
import com.IxleVan.basemodules.vps.cocacola.mvvm.UnlinkOutletViewModelFactory

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Implements LinkedOutletListener so the adapter's rows call back into paymentSelected and
 * unlinkedSelected, and IGeneralView for the spinner methods.
 */
class LinkedColaOutlet : BaseFragment(), LinkedOutletListener, IGeneralView {

	private var progressBar = IxleVanProgressDialog()
	private val mIxleVanDialogs = IxleVanDialogs()
	private lateinit var unlinkOutletViewModel: UnlinkOutletViewModel
	/**
	 * Assigned in onViewCreated only when a context is present; every dialog in unlinkedSelected
	 * and the observers reads it, so they rely on that having happened.
	 */
	private lateinit var dialogStyle: Dialog
	private lateinit var unlinkedBanner: ConstraintLayout
	private lateinit var initialBannerLayout: ConstraintLayout
	private lateinit var addNewOutlet: Button
	private lateinit var bannerLayout: ConstraintLayout
	private lateinit var buttonRedeem: Button
	private lateinit var textViewAddOutlet: TextView
	private lateinit var qualifiedBannerLayout: ConstraintLayout
	private lateinit var recyclerViewLinkedOutlets: RecyclerView
	private lateinit var linkedOutletsViewModel: LinkedOutletsViewModel
	private lateinit var textViewQualifiedRedeemLimit: TextView
	private lateinit var textViewRedeemLimitPeriod: TextView
	private lateinit var redeemViewModel: CokeRedemptionViewModel

	/**
	 * Assigned in fetchListOfLinkedOutlets; the success callbacks after redeem and unlink call
	 * refresh on it.
	 */
	lateinit var linkedOutletsAdapter: LinkedOutletsAdapter

	companion object {
		@JvmStatic
		fun newInstance(fragmentSwitcher: FragmentSwitcher): LinkedColaOutlet {
			// fragmentSwitcher is set here, before the fragment is shown, because the navigation
			// in the click handlers and menu uses it.
			val fragment = LinkedColaOutlet()
			fragment.fragmentSwitcher = fragmentSwitcher
			return fragment
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return inflater.inflate(R.layout.fragment_linked_cola_storefront, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Must run first: every later step touches the lateinit views bound here.
		initializeView(view)

		showOptionMenu()

		UIHelper.setScreenName(activity, "Linked Outlets")

		// Clears any earlier message so the error branch in the load-state listener does not read
		// a stale one.
		PaginationErrorMessage.clearErrorMessage()

		context?.let {
			dialogStyle = Dialog(it, R.style.FullScreenDialog)
			dialogStyle.requestWindowFeature(Window.FEATURE_NO_TITLE)

			fetchListOfLinkedOutlets(it)
		}

		findAndAddOutlet()
		redeemVoucher()
	}


	private fun fetchListOfLinkedOutlets(context: Context) {
		// The ViewModel is built directly rather than through ViewModelProvider, so each new view
		// gets a fresh one and a fresh paging flow.
		val authKotlinApiService = ApiGateway.getAuthenticationKotlinApiService(activity)

		// Initialize ViewModel with AuthenticationKotlinApiService
		linkedOutletsViewModel = LinkedOutletsViewModel(authKotlinApiService)

		// Set up adapter
		linkedOutletsAdapter = LinkedOutletsAdapter(context, this)
		val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
		recyclerViewLinkedOutlets.apply {
			setLayoutManager(layoutManager)
			setHasFixedSize(true)
			adapter = linkedOutletsAdapter
		}

		// Show loading spinner while data is being fetched
		linkedOutletsAdapter.addLoadStateListener { loadState ->
			if (loadState.source.refresh is LoadState.Loading) {
				showLoadingUI() // Show spinner
			} else {
				if (BannerController.showPromoUnlinkedAvailable()) {
					bannerLayout.visibility = View.VISIBLE
					unlinkedBanner.visibility = View.VISIBLE
					initialBannerLayout.visibility = View.GONE
					qualifiedBannerLayout.visibility = View.GONE
				} else if (BannerController.showPromoAvailable()) {
					bannerLayout.visibility = View.VISIBLE
					unlinkedBanner.visibility = View.GONE
					initialBannerLayout.visibility = View.VISIBLE
					qualifiedBannerLayout.visibility = View.GONE

					// For example, validUntil of 5 gives "Make your payment within 5 days to
					// qualify", with "5 days " in bold.
					val daysLeft = BannerController.validUntil().toString()
					val text = SpannableStringBuilder()
						.append("Make your payment within ")
						.bold {
							append("$daysLeft days ")
						}
						.append("to qualify")

					textViewRedeemLimitPeriod.text = text

				} else if (BannerController.showRedeemAvailable()) {
					bannerLayout.visibility = View.VISIBLE
					unlinkedBanner.visibility = View.GONE
					initialBannerLayout.visibility = View.GONE
					qualifiedBannerLayout.visibility = View.VISIBLE

					val daysLeft = BannerController.validUntil().toString()
					val text = SpannableStringBuilder()
						.append("Redeem your money now to\n")
						.append("your QWallet?\n")
						.append("Remember you have ")
						.bold {
							append("$daysLeft days ")
						}
						.append("left.")
					textViewQualifiedRedeemLimit.text = text
				} else {
					bannerLayout.visibility = View.GONE
				}

				// Reached for any refresh state other than Loading, including Error, so the
				// spinner also stops on failure.
				dismissLoadingUI() // Stop spinner when data is loaded
			}

			// Handle error cases
			loadState.source.refresh.let {
				// Only these two exact messages are treated as an empty list, which shows the
				// add-outlet hint instead of the list. Any other error message is shown as a
				// toast, and non-error states restore the list.
				if (it is LoadState.Error) {
					val errorMessage = PaginationErrorMessage.getErrorMessage()
					if (errorMessage == "No data" || errorMessage == "There are no merchant's linked with the QAgent!") {
						textViewAddOutlet.visibility = View.VISIBLE
						recyclerViewLinkedOutlets.visibility = View.GONE
					} else {
						Toast.makeText(context, PaginationErrorMessage.getErrorMessage(), Toast.LENGTH_SHORT).show()
					}
				} else {
					textViewAddOutlet.visibility = View.GONE
					recyclerViewLinkedOutlets.visibility = View.VISIBLE
				}
			}
		}

		// Fetch data from the ViewModel
		viewLifecycleOwner.lifecycleScope.launch {
			// collectLatest drops an older PagingData when a newer one arrives, and the
			// view-lifecycle scope stops collection when the view is destroyed.
			linkedOutletsViewModel.linkedOutlets.collectLatest { pagingData ->
				linkedOutletsAdapter.submitData(pagingData)
			}
		}
	}

	private fun findAndAddOutlet() {
		addNewOutlet.setOnClickListener {
			// Opens the search screen where a new outlet can be found and added.
			fragmentSwitcher.openFragment(FindColaOutlet.newInstance(fragmentSwitcher))
		}
	}

	override fun paymentSelected(item: LinkedOutletsResponse) {
		// Row callback: opens the payment screen for the tapped outlet.
		fragmentSwitcher.openFragment(PayCocaCola.newInstance(fragmentSwitcher, item))
	}

	private fun initializeView(view: View) {
		recyclerViewLinkedOutlets = view.findViewById(R.id.linkedMerchantsList)
		addNewOutlet = view.findViewById(R.id.addNewOutlet)
		textViewAddOutlet = view.findViewById(R.id.textView_addOutlet)
		bannerLayout = view.findViewById(R.id.bannerLayout)
		unlinkedBanner = view.findViewById(R.id.unlinkedBanner)
		initialBannerLayout = view.findViewById(R.id.initialBanner)
		qualifiedBannerLayout = view.findViewById(R.id.qualifiedBanner)
		buttonRedeem = view.findViewById(R.id.button_redeem)
		textViewRedeemLimitPeriod = view.findViewById(R.id.textView_redeemLimitPeriod)
		textViewQualifiedRedeemLimit = view.findViewById(R.id.textView_qualifiedRedeemLimit)
	}

	private fun redeemVoucher() {
		// On each tap a ViewModel is fetched from this fragment's viewModelStore, so later taps
		// reuse the same instance. The spinner is shown before the request starts.
		buttonRedeem.setOnClickListener {
			val retrofitBuilder = ApiGateway.getAuthenticationKotlinApiService(activity)
			val viewModelProvider = CokeRedemptionViewModelFactory(retrofitBuilder)

			redeemViewModel = ViewModelProvider(
				viewModelStore,
				viewModelProvider,
				defaultViewModelCreationExtras,
			)[CokeRedemptionViewModel::class.java]

			showLoadingUI()
			redeemViewModel.clearDown()
			redeemViewModel.redeem()
			setUpRedeemObserver()
		}
	}

	private fun setUpRedeemObserver() {
		// Each of the three outcomes stops the spinner and shows a dialog. Only the success
		// dialog's callback refreshes the adapter, which reloads the list and re-evaluates the
		// banners.
		redeemViewModel.redeemResponse.observe(viewLifecycleOwner) { response ->
			dismissLoadingUI()
			mIxleVanDialogs.showChashOutDialog(dialogStyle, response.message) {
				linkedOutletsAdapter.refresh()
			}
		}
		redeemViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMessage ->
			dismissLoadingUI()
			mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
		}
		redeemViewModel.networkFailure.observe(viewLifecycleOwner) { failureMessage ->
			dismissLoadingUI()
			mIxleVanDialogs.showChashOutDialog(dialogStyle, failureMessage)
		}
	}

	override fun unlinkedSelected(item: LinkedOutletsResponse) {
		// A confirmation dialog is shown first. The unlink starts only if the user confirms and
		// merchantCode is non-null; otherwise nothing further happens and no spinner appears.
		val message = "Outlet: ${item.merchantName}\n\nDo you want to unlink this outlet?"

		mIxleVanDialogs.showCustomDialog(dialogStyle, message) {
			item.merchantCode?.let {
				showLoadingUI()
				// Unlink goes through getAuthenticationWebService, unlike the list and redeem,
				// which use getAuthenticationKotlinApiService.
				val retrofitBuilder = ApiGateway.getAuthenticationWebService(activity)
				val viewModelProvider = UnlinkOutletViewModelFactory(retrofitBuilder)

				unlinkOutletViewModel = ViewModelProvider(
					viewModelStore,
					viewModelProvider,
					defaultViewModelCreationExtras,
				)[UnlinkOutletViewModel::class.java]

				unlinkOutletViewModel.unlinkAnOutlet(it)
				setUpUnlinkObserver()
			}
		}
	}

	private fun setUpUnlinkObserver() {
		unlinkOutletViewModel.unlinkResponse.observe(viewLifecycleOwner) { response ->
			dismissLoadingUI()
			// Rewords the server message for this screen, e.g. "Merchant unlinked" becomes "Outlet
			// unlinked". If data or message is null, null is passed to the dialog.
			val formattedMessage = response.data?.message?.replace("Merchant", "Outlet")
			mIxleVanDialogs.showChashOutDialog(dialogStyle, formattedMessage) {
				linkedOutletsAdapter.refresh()
			}
		}
		unlinkOutletViewModel.errorLiveData.observe(viewLifecycleOwner) { errorMessage ->
			dismissLoadingUI()
			mIxleVanDialogs.showChashOutDialog(dialogStyle, errorMessage)
		}
		unlinkOutletViewModel.networkFailure.observe(viewLifecycleOwner) { failureMessage ->
			dismissLoadingUI()
			mIxleVanDialogs.showChashOutDialog(dialogStyle, failureMessage)
		}
	}

	private fun showOptionMenu() {
		// The provider is tied to viewLifecycleOwner, so the menu entry is removed when this view
		// is destroyed.
		requireActivity().addMenuProvider(object : MenuProvider {
			override fun onPrepareMenu(menu: Menu) {
			}

			override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
				menuInflater.inflate(R.menu.menu_tips_view, menu)
				val item: MenuItem = menu.findItem(R.id.trx)
				// The trx item is forced visible here, since the inflated menu may be shared with
				// other screens.
				item.isVisible = true
			}

			override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
				// Returning true consumes the selection; false lets other menu providers handle
				// items this screen does not own.
				return if (menuItem.itemId == R.id.trx) {
					// Navigate to the Transaction fragment
					fragmentSwitcher.openFragment(ColaPaymentTransaction.newInstance(fragmentSwitcher))
					true
				} else {
					false
				}
			}

			override fun onMenuClosed(menu: Menu) {
			}
		}, viewLifecycleOwner)
	}

	override fun showLoadingUI() {
		// The spinner is shown only while the fragment has a context; hideProgress is called
		// unconditionally.
		context?.let { progressBar.showProgress(it) }
	}

	override fun dismissLoadingUI() {
		progressBar.hideProgress()
	}

	/**
	 * Left empty: this screen handles the empty state in the load-state listener instead.
	 */
	override fun handleEmptyResponse(fromCache: Boolean) {
	}
}

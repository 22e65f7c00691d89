/*
 * Runs a cash-out screen whose list shows a form header (minimum, maximum and cash-out buttons,
 * amount field, fee text) above recent transactions fetched in the background. onCreateView builds
 * the list, header, message panel, prefs and dialog, and onViewCreated then starts the first
 * transaction fetch. That fetch reports back through afterGettingLastTenTransactionSuccess or
 * afterGettingLastTenTransactionFailed, which update the shared transactionItems list and the
 * message panel. A cash-out click validates the amount against the saved minimum, maximum and
 * balance and opens a confirmation dialog. That dialog's dismiss callback, afterDialogDismiss,
 * sends the cash-out request, and a success triggers another transaction fetch.
 */
package com.IxleVan.basemodules.wallet.CashOut;

import analytics.AnalyticsTracker;

import logging.AppLogger;

import org.greenrobot.eventbus.EventBus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.core.IxleVanMessageEvent;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.BalanceValidator;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.ErrorCodes;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.utils.IxleVanDialogs;
import com.IxleVan.basemodules.utils.onDialogDismiss;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Interface.onGettingLastTenTransaction;
import com.IxleVan.basemodules.wallet.Base.Linksubwallet.Parser.LastTenTransactionsSetGet;
import com.IxleVan.basemodules.wallet.CashOut.Async.AsyncCashoutPartnerTransactions;
import com.IxleVan.basemodules.wallet.CashOut.Async.AsyncCashoutProduct;
import com.IxleVan.basemodules.wallet.CashOut.Interfaces.InterfaceCashoutProduct;
import com.IxleVan.basemodules.wallet.CashOut.transaction.StandardBankTransactionAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/*
 * Show all the last 10 transactions from service
 * using asynctasks and the responses are set into source class
 * and all the transactions are shown in a view 
 */

public class StandardBankFragment extends Fragment implements onGettingLastTenTransaction, onDialogDismiss {

	/**
	 * Message panel placed between the form and the rows; it is faded in to show status text and
	 * faded out once rows arrive.
	 */
	private View emptyView;
	private Prefs pref;
	private ListView mainListView;
	private IxleVanDialogs mIxleVanDialogs;
	/**
	 * Handed to the adapter once and then refilled in place, so the adapter always reads this same
	 * list object.
	 */
	private ArrayList<LastTenTransactionsSetGet> transactionItems = new ArrayList<LastTenTransactionsSetGet>();

	private AsyncCashoutPartnerTransactions asyncTransactions;

	private StandardBankTransactionAdapter adapter;
	private AppCompatImageButton refreshBtn;

	private EditText ownAmount;
	private Button btnMaxAmount;
	private Button btnMinAmount;
	private Button btnCashOut;
	private TextView tvTransactionFee;

	private AsyncCashoutProduct mAsyncCashoutProduct;
	/**
	 * Created once in onCreateView and reused for the confirmation dialog and for the success and
	 * failure dialogs.
	 */
	private Dialog customDilaog = null;
	/**
	 * Backs getInstance; onDestroy clears it.
	 */
	private static StandardBankFragment _self;

	/**
	 * Starts the refresh icon spinning; stopRefreshAnimation is the only place here that ends it.
	 */
	private void animateRefreshBtn() {
		Animation refreshAnimation = AnimationUtils.loadAnimation(
				getActivity(), R.anim.rotate_refresh);
		// A repeat count of -1 is Animation.INFINITE, so the rotation keeps going until
		// clearAnimation is called.
		refreshAnimation.setRepeatCount(-1);
		refreshBtn.startAnimation(refreshAnimation);
	}

	/**
	 * Returns one shared instance kept in a static field. It is created on the first call and the
	 * same object is handed back until that instance is destroyed.
	 */
	public static StandardBankFragment getInstance() {
		if (_self == null)
			_self = new StandardBankFragment();
		return _self;
	}

	/**
	 * Fades the message panel out over 500 ms and then removes it from layout; the null check lets
	 * it be called before the view exists.
	 */
	private void hideInformationView() {
		if (emptyView == null)
			return;

		// Any running fade is cancelled and the panel reset to fully visible, so the fade-out
		// always starts from a known state.
		emptyView.clearAnimation();
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setAlpha(1F);

		emptyView
				.animate()
				.alpha(0F).setDuration(500)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animation) {

						emptyView.setAlpha(0F);
						emptyView.setOnClickListener(null);
						emptyView.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Binds the header controls and their click listeners; it must run on the inflated header view
	 * before any of those fields are read.
	 */
	private void initHeaderView(View view) {

		btnMinAmount = ((Button) view
				.findViewById(R.id.min_amount_cashout));
		btnMaxAmount = ((Button) view
				.findViewById(R.id.max_amount_cashout));
		btnCashOut = ((Button) view
				.findViewById(R.id.cashout));
		ownAmount = ((EditText) view
				.findViewById(R.id.whatever_amount));
		tvTransactionFee = ((TextView) view
				.findViewById(R.id.text11));

		btnMinAmount.setOnClickListener(clickMinAmount);
		btnMaxAmount.setOnClickListener(clickMaxAmount);
		btnCashOut.setOnClickListener(clickCashout);

		refreshBtn = view.findViewById(R.id.txnsViewHeaderRefreshBtn);
		refreshBtn.setOnClickListener(clickRefreshButton);

	}


	/**
	 * Fills in the saved minimum, unless the whole-number part of the balance is below that
	 * minimum; then it fills in the raw balance string and shows a not-enough-balance toast.
	 */
	private View.OnClickListener clickMinAmount = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			String AgentBal = pref.getBalance();
			int agentBalanceInt = 0;
			// The fractional part is cut off before parsing, so "150.75" splits on the dot to
			// "150" and becomes 150. Null, empty or "0" leave 0, and text that fails to parse
			// (including values past the int range) is logged and also leaves 0.
			try {
				if (AgentBal != null && !AgentBal.equalsIgnoreCase("")
						&& !(AgentBal.equalsIgnoreCase("0"))) {
					if (AgentBal.contains(".")) {
						String[] splitarr = AgentBal.split("[.]");
						AgentBal = splitarr[0];
						agentBalanceInt = Integer.parseInt(AgentBal);
					} else {
						agentBalanceInt = Integer.parseInt(AgentBal);
					}
				}
			} catch (NumberFormatException e) {
				AppLogger.d(getClass().getName(), e.toString());
			}

			String minValue = pref.getcashOutMin();
			// An empty saved minimum skips the balance check and still writes that empty value
			// into the field.
			if (!minValue.equalsIgnoreCase("")) {
				if (agentBalanceInt < Float.parseFloat(minValue)) {
					ownAmount.setText(pref.getBalance());
					AppData.showToast(
							getResources().getString(
									R.string.NotEnoughBalanceMessage),
							getActivity());
					return;
				}
			}
			ownAmount.setText(pref.getcashOutMin());

			Tracker defaultTracker = Helper.getTracker(getActivity().getApplication());
			HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
					.setCategory(
							getResources().getString(R.string.buySellText)
									+ " - UI/UX")
					.setAction("Minimum Amount Click");

			AnalyticsTracker.sendEvent(new Prefs(getActivity()), event, defaultTracker);

		}
	};

	/**
	 * Logs an analytics event first, then fills in the maximum allowed amount from the saved
	 * maximum and the balance.
	 */
	private View.OnClickListener clickMaxAmount = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Tracker defaultTracker = Helper.getTracker(getActivity().getApplication());
			HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
					.setCategory(
							getResources().getString(R.string.buySellText)
									+ " - UI/UX")
					.setAction("Maximum Amount Click");

			AnalyticsTracker.sendEvent(new Prefs(getActivity()), event, defaultTracker);

			try {
				String cashOutMaxValue = pref.getcashOutMax();
				String balance_amount = pref.getBalance();
				float decMaxValue = Float.parseFloat(cashOutMaxValue);
				float decBalanceValue = Float.parseFloat(balance_amount);
				// The limit is truncated to a whole number by the long cast, so 249.9 would show
				// as 249; a blank or malformed saved value is logged and leaves the field
				// unchanged.
				long maxAmount = (long) BalanceValidator.getMaxLimitForCashout(
						decMaxValue, decBalanceValue);
				ownAmount.setText(String.valueOf(maxAmount));
			} catch (NumberFormatException e) {
				AppLogger.d("Error", " " + e.getMessage());
			}
		}


	};

	/**
	 * Validates the typed amount in a fixed order and stops at the first failing rule with a
	 * toast; only input that passes every rule reaches the confirmation dialog.
	 */
	private View.OnClickListener clickCashout = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Same balance parsing as the minimum button: only the whole-number part counts, and
			// empty or unparsable values give 0.
			String AgentBal = pref.getBalance();
			int agentBalanceInt = 0;
			try {
				if (AgentBal != null && !AgentBal.equalsIgnoreCase("")
						&& !(AgentBal.equalsIgnoreCase("0"))) {
					if (AgentBal.contains(".")) {
						String[] splitarr = AgentBal.split("[.]");
						AgentBal = splitarr[0];
						agentBalanceInt = Integer.parseInt(AgentBal);
					} else {
						agentBalanceInt = Integer.parseInt(AgentBal);
					}
				}
			} catch (NumberFormatException e) {
				AppLogger.d(getClass().getName(), e.toString());
			}

			String minValue = pref.getcashOutMin();
			String maxValue = pref.getcashOutMax();
			String amount = ownAmount.getText().toString().trim();

			// A saved minimum or maximum that is missing, empty or "0" blocks cash-out before the
			// amount is looked at.
			if (minValue == null || minValue.equalsIgnoreCase("")
					|| minValue.equalsIgnoreCase("0")) {
				AppData.showToast(
						getResources().getString(
								R.string.CashOutMinMaxMessage),
						getActivity());
				return;
			}
			if (maxValue == null || maxValue.equalsIgnoreCase("")
					|| maxValue.equalsIgnoreCase("0")) {
				AppData.showToast(
						getResources().getString(
								R.string.CashOutMinMaxMessage),
						getActivity());
				return;
			}
			// Empty and "0" are rejected here, so the digit-only pattern below, which also matches
			// an empty string, never sees one.
			if (amount.equalsIgnoreCase("") || amount.equalsIgnoreCase("0")) {
				AppData.showToast(
						getResources().getString(R.string.CashOutMessage),
						getActivity());
				return;
			}
			// Only plain digits pass, so "12.5" or "-10" are refused with the general cash-out
			// message.
			if (!amount.matches("[0-9]*")) {
				AppData.showToast(getResources().getString(R.string.Cash_out),
						getActivity());
				return;
			} else {
				// Example: minimum 50, maximum 1000, balance "300.40" (read as 300). An amount of
				// 250 passes the range and balance checks and 250 % 50 = 0, so it is accepted; 260
				// leaves 10 and is rejected below.
				if (Float.parseFloat(amount) < Float.parseFloat(minValue)) {
					AppData.showToast(
							getResources().getString(R.string.CashoutmsgFail)
									+ pref.getcashOutMin(), getActivity());
					return;
				}
				if (Float.parseFloat(amount) > Float.parseFloat(maxValue)) {
					AppData.showToast(
							getResources().getString(R.string.CashoutmsgFail1)
									+ pref.getcashOutMax(), getActivity());
					return;
				}
				if (Float.parseFloat(amount) > agentBalanceInt) {
					AppData.showToast(
							getResources().getString(
									R.string.NotEnoughBalanceMessage),
							getActivity());
					return;
				}

				// The amount must be a whole multiple of the minimum.
				if (Float.parseFloat(amount) % Float.parseFloat(minValue) != 0) {
					AppData.showToast(getResources().getString(R.string.Cash_out), getActivity());
					return;
				}
			}

			// The amount is shown with an "R " prefix, followed by a second resource message after
			// a blank line.
			String dialogMessage = getActivity().getResources().getString(R.string.CashoutmsgProceed) + " R "
					+ ownAmount.getText().toString() + " \n\n" + getActivity().getResources().getString(R.string.CashoutmsgInfo);
			try{
				// This fragment is passed as the onDialogDismiss listener, and its
				// afterDialogDismiss sends the actual cash-out request.
				mIxleVanDialogs.showCustomDialog(customDilaog, dialogMessage, StandardBankFragment.this);
			}catch (Exception e){
				AppLogger.d(this.getClass().getName(), e.toString());
			}

		}

	};

	private View.OnClickListener clickRefreshButton = this::onRefreshClick;

	private void onRefreshClick(View view) {
		refreshLatestTransactions();
	}

	/**
	 * Shared by the refresh button, onViewCreated and a successful cash-out to reload the
	 * transaction list.
	 */
	private void refreshLatestTransactions() {

		// The adapter only exists after onCreateView, so a call made before then does nothing.
		if (adapter == null)
			return;
		adapter.notifyDataSetInvalidated();
		showInformationView("Please wait while we fetch the latest transactions...");
		animateRefreshBtn();
		// The button stays disabled while a fetch is running; both fetch callbacks turn it back on
		// and stop the spin.
		refreshBtn.setEnabled(false);
		try {
			// A new request object is built on every refresh rather than reusing the previous one.
			asyncTransactions = new AsyncCashoutPartnerTransactions(getActivity(), "transactions/standardbank", this);
			asyncTransactions.execute();
		} catch (Exception e) {
			AppLogger.d(this.getClass().getName(), e.toString());
		}
	}

	/**
	 * Shows the saved fee formatted by Helper.getFormattedPrice; if the saved value does not parse
	 * as a number, the fee text keeps its layout content.
	 */
	private void setStdCashOutFee(Prefs prefs) {
		if(prefs!=null){
			try{
				double  incomingVAlue = Double.parseDouble(prefs.getSTDCashOutFee());
				String transactionFee= "Please note that a transaction fee of R "+ Helper.getFormattedPrice(incomingVAlue) +" is payable";

				tvTransactionFee.setText(transactionFee);
			}catch(NumberFormatException e){
				getTag();
			}

		}
	}

	/**
	 * Fades the panel out over 500 ms, swaps in the new message while it is invisible, then fades
	 * it back in, so the text never changes while it can be seen.
	 */
	private void showInformationView(String message) {

		emptyView.clearAnimation();
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setAlpha(1F);
		final String message2Show = message;
		emptyView
				.animate()
				.alpha(0F).setDuration(500)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(final Animator animation) {
						TextView tv_message = (TextView) emptyView
								.findViewById(R.id.txtNoListMessage);
						tv_message.setText(message2Show);

						emptyView.animate().alpha(1F).setDuration(500)
								.setListener(null);

					}
				});

	}

	/**
	 * Clearing the animation ends the repeating rotation started in animateRefreshBtn.
	 */
	private void stopRefreshAnimation() {
		refreshBtn.clearAnimation();
	}

	/**
	 * Called after the confirmation dialog closes; it sends the cash-out for the trimmed amount
	 * using the saved agent id, the app version and the access token.
	 */
	@Override
	public void afterDialogDismiss() {
		// When offline, only a toast is shown; the request below is still created and run.
		if(!FlieldsValidationHelper.isOnline(getActivity())) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.DataMessage),
					Toast.LENGTH_LONG).show();
		}

		String pushId = pref.getQAgentId();
		final String amount = ownAmount.getText().toString().trim();
		String appversion = CommonHelper.getAppVersion(getActivity());
		// The amount is captured once here, so the analytics events in the callbacks report what
		// was sent even if the field is edited later.
		mAsyncCashoutProduct = new AsyncCashoutProduct(getActivity(), pushId,
				amount, appversion, pref.getaccessToken(),
				new InterfaceCashoutProduct() {

					@Override
					public void failcashOut() {

						// The toast appears only when the shared connection-refused flag is set,
						// and the flag is reset so later checks start from false.
						if(AppData.httpConnectionRefused) {
							AppData.httpConnectionRefused = false;
							AppData.showToast(
									getResources().getString(R.string.NoNetworkError),
									getActivity());
						}
					}

					@Override
					public void cashOutSuccess(String[] Result) {
                        // On success the cached balance is cleared, listeners are told through
                        // EventBus with true, and the list is reloaded; Result[2] holds the new
                        // balance and Result[1] the message for the dialog.
                        BalanceUIHelper.clearBalanceCache();
						IxleVanDialogs mDialogs = new IxleVanDialogs();
						EventBus.getDefault().post(new IxleVanMessageEvent(true));
						refreshLatestTransactions();

						if (Result[2] != null && !Result[2].equalsIgnoreCase("")) {
							pref.setBalance(Result[2]);
						}

						Tracker defaultTracker = Helper.getTracker(getActivity()
								.getApplication());
						HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
								.setCategory(
										getResources().getString(
												R.string.buySellText))
								.setAction("Success")
								.setLabel(new Prefs(getActivity()).getQAgentId())
								.setCustomDimension(4, "R" + amount);
						defaultTracker.send(event.build());
						mDialogs.showChashOutDialog(customDilaog, Result[1]);


					}

					@Override
					public void cashOutFail(String[] Result) {
						EventBus.getDefault().post(new IxleVanMessageEvent(false));
						// Listeners get a false event every time, but the error dialog and failure
						// analytics appear only when both Result[0] and Result[1] are non-null;
						// those two values are turned into text by ErrorCodes.getErrorMessage.
						if (!(Result[0] == null || Result[1] == null)) {
							ErrorCodes codes = new ErrorCodes();
							IxleVanDialogs mDialogs = new IxleVanDialogs();

							mDialogs.showChashOutDialog(customDilaog,
									codes.getErrorMessage(Result[0], Result[1]));

							Tracker defaultTracker = Helper
									.getTracker(getActivity().getApplication());
							HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
									.setCategory(
											getResources().getString(
													R.string.buySellText))
									.setAction("Fail")
									.setLabel(
											new Prefs(getActivity())
													.getQAgentId())
									.setCustomDimension(4, "R" + amount)
									.setCustomDimension(
											2,
											codes.getErrorMessage(Result[0],
													Result[1]));

							defaultTracker.send(event.build());
						}
					}
				});
		mAsyncCashoutProduct.execute();

	}

	/**
	 * Fetch failure: re-enables refresh, stops the spin, shows the message if one was given, and
	 * always leaves a no-transactions message in the panel.
	 */
	@Override
	public void afterGettingLastTenTransactionFailed(String Message,
                                                     String title) {
		refreshBtn.setEnabled(true);
		stopRefreshAnimation();
		if (Message != null && !Message.equalsIgnoreCase("")) {
			FlieldsValidationHelper validationhelper = new FlieldsValidationHelper(
					getActivity());
			validationhelper.ShowValidatedError(Message, title);
		} else {
			// With no message, this only resets the connection-refused flag.
			if (AppData.httpConnectionRefused) {
				AppData.httpConnectionRefused = false;
			}
		}
		// The text is set directly and faded to full opacity without the fade-out step that
		// showInformationView uses.
		TextView tv_message = (TextView) emptyView
				.findViewById(R.id.txtNoListMessage);
		tv_message.setText("No Transactions found for this product/s");
		emptyView.animate().alpha(1F).setDuration(500).setListener(null);

	}

	/**
	 * Fetch success: re-enables refresh and stops the spin, then shows the rows or a
	 * no-transactions message; the analytics event is sent either way.
	 */
	@Override
	public void afterGettingLastTenTransactionSuccess(
			ArrayList<LastTenTransactionsSetGet> lastTenTransactionsSetGet) {
		refreshBtn.setEnabled(true);
		stopRefreshAnimation();

		try {
			// An empty result keeps the previous rows in the list and only updates the message
			// panel.
			if (!lastTenTransactionsSetGet.isEmpty()) {
				hideInformationView();
				adapter.notifyDataSetInvalidated();
				// The shared list is cleared and refilled in place instead of replaced, because
				// the adapter holds a reference to this exact list.
				transactionItems.clear();
				transactionItems.addAll(lastTenTransactionsSetGet);
				adapter.notifyDataSetChanged();
			} else {
				showInformationView("No Transactions found for this product/s");
			}
		} catch (Exception e) {
			AppLogger.d(getClass().getName(), e.toString());
		}
		Tracker defaultTracker = Helper.getTracker(getActivity().getApplication());
		HitBuilders.EventBuilder event = new HitBuilders.EventBuilder()
				.setCategory(getResources().getString(R.string.buySellText))
				.setAction("Last 10 Transactions");
		AnalyticsTracker.sendEvent(new Prefs(getActivity()), event, defaultTracker);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.lastn_transactions, container, false);
		mainListView = view.findViewById(R.id.fragmentListView);



		// The form and message panel are wrapped in one vertical layout with list-view layout
		// params, so both scroll with the rows as a single header.
		LinearLayout root = new LinearLayout(getActivity());
		root.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		root.setOrientation(LinearLayout.VERTICAL);

		View headerView = (View) inflater
				.inflate(R.layout.layout_cashout_header, mainListView, false);
		emptyView = inflater.inflate(R.layout.list_message_template,
				mainListView, false);

		initHeaderView(headerView);

		// The header is added before setAdapter, which older Android list views require for
		// headers.
		mainListView.addHeaderView(root);
		root.addView(headerView);

		root.addView(emptyView);

		adapter = new StandardBankTransactionAdapter(
				transactionItems, getActivity());
		mainListView.setAdapter(adapter);

		// Prefs and the dialog are created here after the header listeners are set; those
		// listeners read pref only when clicked, by which time it is set.
		pref = new Prefs(getActivity());
		mIxleVanDialogs = new IxleVanDialogs();
		customDilaog = new Dialog(getActivity(), R.style.Theme_MyDialog);
		customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setStdCashOutFee(pref);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		refreshLatestTransactions();
	}

	@Override
	public void onDestroy() {
		// The static reference is cleared only when it points to this object, so a newer instance
		// stored there is kept.
		if (_self == this)
			_self = null;
		super.onDestroy();
	}
}

/*
 * Lists stored voucher purchases and lets the user ask the server for the status of one of them.
 * On create, the layout is set and, if the phone-state permission is held, a background task loads
 * the transactions; handleTransactions then shows either the list or an empty message. Selecting a
 * row calls afterTransactionSelected, which starts a query task and sends its success or failure
 * to a status dialog, a toast or the validation error display. Pausing cancels both tasks and
 * finishes the activity, so it never stays in the background.
 */
package com.IxleVan.basemodules.Airtime;

import logging.AppLogger;

import logging.BarcodeLogger;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.Airtime.adapters.QueryTransactionsAdapter;
import com.IxleVan.basemodules.Airtime.interfaces.onQueryingTransaction;
import com.IxleVan.basemodules.Airtime.interfaces.onTransactionSelected;
import com.IxleVan.basemodules.Airtime.threads.AsyncTaskForGetAllDBTransactions;
import com.IxleVan.basemodules.Airtime.threads.AsyncTaskForQueryTransaction;
import com.IxleVan.basemodules.BaseActivity;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.utils.AppData;
import com.IxleVan.basemodules.utils.FlieldsValidationHelper;
import com.IxleVan.basemodules.utils.IxleVanDialogs;

import java.util.ArrayList;

public class QuesryTransactionActivity extends BaseActivity implements View.OnClickListener, onTransactionSelected
{

	private AsyncTaskForGetAllDBTransactions mAsyncTaskForGetAllDBTransactions;

	private Button btn_cross;
	private TextView textView_no_transaction_found;
	private ListView lv_transactions;
	private AsyncTaskForQueryTransaction mAsyncTaskForQueryTransaction;
	private QueryTransactionsAdapter mQueryTransactionsAdapter;
	private IxleVanDialogs mIxleVanDialogs;

	Dialog customDilaog = null;

	/**
	 * Row positions reported by the adapter index into this list, so it must be the same list the
	 * adapter was built from.
	 */
	private ArrayList<SetGetVoucherPurchase> arrVoucherPurchases = null;

	private void getAllTransactions() {
		try
		{
			// The callback hands the loaded list to handleTransactions.
			mAsyncTaskForGetAllDBTransactions = new AsyncTaskForGetAllDBTransactions(this, transactions -> handleTransactions(transactions));
			mAsyncTaskForGetAllDBTransactions.execute();
		}
		catch (Exception e)
		{
			BarcodeLogger.logException(e, "", "QueryTransaction");
		}
	}

	private void handleTransactions(ArrayList<SetGetVoucherPurchase> transactions) {

		// A null result and an empty one both show the empty-state text in place of the list.
		if (transactions == null || transactions.isEmpty())
		{
			lv_transactions.setVisibility(View.GONE);
			textView_no_transaction_found.setVisibility(View.VISIBLE);

		}
		else
		{
			arrVoucherPurchases = transactions;

			try
			{
				// The activity is passed as the onTransactionSelected listener, so row selections
				// come back to afterTransactionSelected.
				mQueryTransactionsAdapter = new QueryTransactionsAdapter(this, arrVoucherPurchases, this);
				lv_transactions.setVisibility(View.VISIBLE);
				textView_no_transaction_found.setVisibility(View.GONE);
				lv_transactions.setAdapter(mQueryTransactionsAdapter);
			}
			catch (Exception e)
			{
				BarcodeLogger.logException(e, "", "QueryTransaction");
			}

		}
	}

	private void initialize() {

		btn_cross = (Button) findViewById(R.id.btn_cross);
		btn_cross.setOnClickListener(this);
		textView_no_transaction_found = (TextView) findViewById(R.id.tv_no_transaction_found);
		lv_transactions = (ListView) findViewById(R.id.lv_transactions);

		mIxleVanDialogs = new IxleVanDialogs();

		arrVoucherPurchases = new ArrayList<>();
		// Without the permission no load starts, and the list and empty text keep the visibility
		// the layout gives them.
		if (Helper.hasCallPhoneStatePermission(this))
		{
			getAllTransactions();
		}

	}

	private void showTransactionStatus(String message) {

		try
		{
			customDilaog = new Dialog(this, R.style.Theme_Transparent);
			customDilaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The message is prefixed with a string resource and a space; the empty lambda means
			// closing the dialog triggers nothing more.
			mIxleVanDialogs.showRegiostrationLoginConfirmations(customDilaog, getResources().getString(R.string.str_query_transaction_status) + " " + message, () -> {});
		}
		catch (Resources.NotFoundException e)
		{
			AppLogger.logError("QueryTransaction", "" + e);
		}

	}

	@Override
	public void afterTransactionSelected(final int pTransactionIndex) {

		// When offline, only a toast is shown and no task starts.
		if (FlieldsValidationHelper.isOnline(QuesryTransactionActivity.this))
		{
			try
			{

				String productId = "";
				productId = arrVoucherPurchases.get(pTransactionIndex).getVoucher_id();
				// Removes the "PROD_" prefix, so "PROD_42" is sent as "42"; an id without the
				// prefix is sent unchanged.
				productId = productId.replace("PROD_", "");

				mAsyncTaskForQueryTransaction = new AsyncTaskForQueryTransaction(QuesryTransactionActivity.this, productId, arrVoucherPurchases.get(pTransactionIndex).getDevice_tran_id(), new onQueryingTransaction() {

					@Override
					public void afterQueryingTransactionSuccess(String message) {

						showTransactionStatus(message);
					}

					@Override
					public void afterQueryingTransactionFailure(String responseCode, String message) {

						try
						{
							// Null, empty and "50" codes are handled here instead of by
							// ShowValidatedError: a toast if the shared refused-connection flag is
							// set, otherwise the message as a status dialog.
							if (responseCode == null || responseCode.equalsIgnoreCase("") || responseCode.equalsIgnoreCase("50"))
							{
								if (AppData.httpConnectionRefused)
								{
									// Clearing the shared static flag makes the refusal toast
									// appear only once for each time the flag is set.
									AppData.httpConnectionRefused = false;
									AppData.showToast(getResources().getString(R.string.str_http_connection_refused), QuesryTransactionActivity.this);

								}
								else
								{
									showTransactionStatus(message);
								}

							}
							else
							{
								FlieldsValidationHelper mFlieldsValidationHelper = new FlieldsValidationHelper(QuesryTransactionActivity.this);
								mFlieldsValidationHelper.ShowValidatedError(responseCode, message);
							}
						}
						catch (Exception e)
						{
							BarcodeLogger.logException(e, "", "QueryTransaction");
						}

					}
				});
				mAsyncTaskForQueryTransaction.execute();
			}
			catch (Exception e)
			{
				BarcodeLogger.logException(e, "", "QueryTransaction");
			}
		}
		else
		{
			AppData.showToast(getResources().getString(R.string.strNoInternet), QuesryTransactionActivity.this);
		}

	}

	@Override
	public void onClick(View pView) {

		switch (pView.getId())
		{
			case R.id.btn_cross:
				finish();
				break;

			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_transactions);
		initialize();
	}

	@Override
	public void onPause() {

		super.onPause();
		try
		{
			// cancel(true) may interrupt the running task, and nulling the field lets a later
			// pause skip it.
			if (mAsyncTaskForQueryTransaction != null)
			{
				mAsyncTaskForQueryTransaction.cancel(true);
				mAsyncTaskForQueryTransaction = null;
			}
		}
		catch (Exception e)
		{

			BarcodeLogger.logException(e, "", "QueryTransaction");
		}

		try
		{
			if (mAsyncTaskForGetAllDBTransactions != null)
			{
				mAsyncTaskForGetAllDBTransactions.cancel(true);
				mAsyncTaskForGetAllDBTransactions = null;
			}
		}
		catch (Exception e)
		{
			BarcodeLogger.logException(e, "", "QueryTransaction");
		}

		// Finishing on every pause closes the screen when the user switches away, so the list is
		// loaded again from scratch the next time the activity is started.
		finish();
	}
}

/*
 * Loads the agent's bill-payment transactions off the UI thread and reports them to a listener.
 * onPreExecute calls preconfigure(10) on the given task hook. doInBackground posts the agent id,
 * app version and access token from Prefs to the bill-payment endpoint and parses the reply.
 * onPostExecute calls updateUI(10), then one of the two listener callbacks.
 */
package com.IxleVan.basemodules.vps.Async;

import logging.AppLogger;

import android.content.Context;
import android.os.AsyncTask;

import com.IxleVan.basemodules.core.threads.AsyncUITask;
import com.IxleVan.basemodules.restClient.IxleVanRestClient;
import com.IxleVan.basemodules.utils.CommonHelper;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.vps.models.TransactionItemforBillPayment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class AsyncFetchBillPaymentTransactions extends AsyncTask<Void, Void, ArrayList<TransactionItemforBillPayment>>
{

	public interface IBillPaymentTransactions
	{
		public void onTransactionReceived(ArrayList<TransactionItemforBillPayment> list);

		public void onTransactionFail();
	}

	private Context ctx;
	private IBillPaymentTransactions listener;
	private AsyncUITask.IUIExpensiveTask iuiExpensiveTask;

	public AsyncFetchBillPaymentTransactions(Context ctx, IBillPaymentTransactions listener, AsyncUITask.IUIExpensiveTask task)
	{
		this.ctx = ctx;
		this.listener = listener;
		this.iuiExpensiveTask = task;
	}

	@Override
	public void onPreExecute()
	{
		super.onPreExecute();
		// Same argument, 10, as the later updateUI call in onPostExecute.
		this.iuiExpensiveTask.preconfigure(10);

	}

	@Override
	public ArrayList<TransactionItemforBillPayment> doInBackground(Void... vos)
	{
		Prefs prefs = new Prefs(ctx);
		HashMap<String, String> params = new HashMap<>();
		params.put("qagentid", prefs.getQAgentId());
		params.put("appVersion", CommonHelper.getAppVersion(ctx));
		params.put("AccessToken", prefs.getaccessToken());

		IxleVanRestClient client = new IxleVanRestClient("https://api.vendor.example/api/v1/vps/transactions/billpayment");
		try
		{
			// A JSONException is logged and turned into a null result rather than thrown.
			return TransactionItemforBillPayment.parseJson(client.executePostRequest(params, ctx));
		}
		catch (JSONException e)
		{
			AppLogger.d("doInBackground ", e.getMessage());
			return null;
		}
	}

	@Override
	public void onPostExecute(ArrayList<TransactionItemforBillPayment> list)
	{
		this.iuiExpensiveTask.updateUI(10);
		// A null and an empty list both go to onTransactionFail, so onTransactionReceived only
		// ever gets a non-empty list.
		if (list != null && !list.isEmpty())
			listener.onTransactionReceived(list);
		else
			listener.onTransactionFail();
	}

}

package com.ixlevan;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtator.ZdsApp;
import com.evtator.net.UriHelper;
import com.evtator.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The account: the user name this device is bound to, which the day check-in sends and the
 * channel falls back to (SharedPreferences "username"). Saving stores it and binds it on the server.
 */
public class AccoubtActivity extends SimpleActivity {

	private EditText name;

	@Override
	protected View getDetailView() {
		final SharedPreferences prefs = getSharedPreferences("username", Context.MODE_PRIVATE);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		name = new EditText(this);
		name.setSingleLine();
		name.setHint(R.string.store_account_name_hint);
		name.setText(prefs.getString("username", ""));
		Button save = new Button(this);
		save.setText(android.R.string.ok);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String userName = name.getText().toString().trim();
				prefs.edit().putString("username", userName).commit();
				Map<String, String> params = new HashMap<String, String>();
				params.put(UriHelper.PARAM_NAME, userName);
				ZdsApp.get().getDfeApi().getPostRequest(UriHelper.getBindingUri().toString(), params,
						new Response.Listener() {
							@Override
							public void onResponse(Object response) {
								ToastUtil.getInstance(ZdsApp.get()).makeText(userName);
								finish();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								ToastUtil.getInstance(ZdsApp.get()).makeText(R.string.zds_dialog_no_network_title);
							}
						});
			}
		});
		layout.addView(name);
		layout.addView(save);
		return layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setTitle(getString(R.string.app_name));
	}
}

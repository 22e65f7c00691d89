/*
 * Hub screen that loads the single local User through UserDao, creating and saving a default one
 * if none exists, shows its name, and routes each button to the share, receive, invite, history or
 * rename screens. The User sits in a public static field so WiFiMotifyUserNameActivity edits the
 * same object, and onActivityResult rereads the name when that screen returns. The daily-check
 * button starts UploadDayCheck on a worker thread and opens a loading screen at once. The worker
 * posts a random flow amount, keyed by the stored username, to the day-check URI.
 */
package com.ixlevan;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alsabex.zeroflowshare.db.UserDao;
import com.alsabex.zeroflowshare.domain.User;
import com.evtator.ZdsApp;
import com.evtator.net.UriHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WiFiMainActivity extends Activity {
	/**
	 * Request code for the rename screen, matched in onActivityResult.
	 */
	protected static final int MOTIFY_USERINFO_REQUEST = 0;
	public Button back;
	public Button wifi_image_name;
	public Button notes;
	public Button iwt_share;// 我要分享
	public Button iwt_receive;// 我要接收
	public Button invite_friend;// 邀请朋友
	public Button check;// 天天签到
	public Button revise_name;
	/**
	 * Set in initial(); the rename screen reads it directly, so it stays null until this activity
	 * has been created.
	 */
	public static User user;
	/**
	 * Taken from the "type" intent extra; any non-null value makes the back button open
	 * Zds_MainActivity before finishing.
	 */
	private String type=null;
	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zds_wifi_titlebar_back_btn:
				if(type!=null){
			    Intent intent = new Intent(WiFiMainActivity.this,
                        Zds_MainActivity.class);
                 startActivity(intent);
				}
                 
				
				finish();
				break;
			case R.id.wifi_invite_but:
				Intent intent = new Intent(WiFiMainActivity.this,
						WiFiCreateApActivity.class);
				startActivity(intent);
				break;
			case R.id.wifi_share_but:
				intent = new Intent(WiFiMainActivity.this,
						Zds_WiFiActivity.class);
				startActivity(intent);
				break;
			case R.id.wifi_notes_but:
				intent = new Intent(WiFiMainActivity.this,
						WiFiHistoryActivity.class);
				startActivity(intent);
				break;
			case R.id.wifi_receive_but:
				intent = new Intent(WiFiMainActivity.this,
						WiFiReceiveActivity.class);
				startActivity(intent);
				break;
			case R.id.wifi_day_check:
				UploadDayCheck runable=new UploadDayCheck();
				new Thread(runable).start();
				// The loading screen starts right away and does not wait for the upload thread.
				Intent loadingIntent = new Intent(WiFiMainActivity.this,
						BindingLoadingActivity.class);
				startActivity(loadingIntent);
				break;
			case R.id.wifi_revise_but:
				Intent editNameIntent = new Intent(WiFiMainActivity.this,
						WiFiMotifyUserNameActivity.class);
				startActivityForResult(editNameIntent, MOTIFY_USERINFO_REQUEST);
				break;
			default:
				break;
			}

		}


	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zds_wifimain);
		type=getIntent().getStringExtra("type");
		initial();
	}

	public void initial() {
		back = (Button) findViewById(R.id.zds_wifi_titlebar_back_btn);
		back.setOnClickListener(l);
		wifi_image_name = (Button) findViewById(R.id.wifi_image_name);

		notes = (Button) findViewById(R.id.wifi_notes_but);
		notes.setOnClickListener(l);

		revise_name = (Button) findViewById(R.id.wifi_revise_but);
		revise_name.setOnClickListener(l);

		UserDao dao = new UserDao(this);
		user = dao.selectUser();
		// First run: a user with the default name is created and saved so later screens always
		// find one.
		if (user == null) {
			user = new User();
			user.setName(User.getDefaultName());
			dao.insertUser(user);
			wifi_image_name.setText(user.getName());
		} else {
			wifi_image_name.setText(user.getName());
		}

		invite_friend = (Button) findViewById(R.id.wifi_invite_but);
		invite_friend.setOnClickListener(l);

		iwt_share = (Button) findViewById(R.id.wifi_share_but);
		iwt_share.setOnClickListener(l);
		
		check=(Button) findViewById(R.id.wifi_day_check);
		check.setOnClickListener(l);

		iwt_receive = (Button) findViewById(R.id.wifi_receive_but);
		iwt_receive.setOnClickListener(l);


	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
        case MOTIFY_USERINFO_REQUEST:
          // Refreshes for any result code, because the rename screen changes the shared static
          // User in place; returning through back just shows the unchanged name.
          wifi_image_name.setText(user.getName());
          break;
        default:
          break;
      }
    }
private class UploadDayCheck implements Runnable{

	@Override
	public void run() {
		// Username comes from the private preferences file "username", key "username".
		SharedPreferences preferences = getSharedPreferences("username",
				Activity.MODE_PRIVATE);
		String username = preferences.getString("username", "");
		SharedPreferences.Editor edit = preferences.edit() ;
		edit.clear();
		
		// Without a network the worker only shows a toast, posted to the UI thread, and returns
		// before anything is sent.
		boolean ishas=ZdsApp.get().hasConnectedNetwork();
		if(!ishas){
			// runs on a worker thread, so the toast has to be posted to the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), getString(R.string.wifi_check_network), Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		// Math.random() is in [0, 1), so the value before truncation is in [2, 8) and the int is 2
		// to 7; for example 0.5 gives 5.0, then 5.
		int flow=(int) ((Math.random() * 6) + 2);
		JSONObject singleRecord = null;
		try {
			singleRecord = new JSONObject();
			// Produces a one-entry object mapping the username to the flow amount, e.g. 5 for the
			// example above.
			singleRecord.put(username,flow);
		} catch (JSONException e1) {
			// A null record makes the check below skip the upload.
			singleRecord = null;
		}

		if (singleRecord != null) {
			Map<String, String> params = new HashMap<String, String>();
			// The whole JSON text travels as the single form parameter "p".
			params.put("p", singleRecord.toString());
			String uploadInstalledAppUri = UriHelper.getDayCheck().toString();
			ZdsApp.get().getDfeApi()
					.getPostRequest(uploadInstalledAppUri, params, new Response.Listener() {

						@Override
						public void onResponse(Object response) {
							
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							
						}
					});
		}

		
		
		
		
	}
	
}

}

package com.ixlevan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alsabex.zeroflowshare.db.UserDao;

/**
 * Edits the nickname of the User held in WiFiMainActivity.user, so WiFiMainActivity must have set
 * that static field first. The EditText is prefilled with the current name. Saving writes the
 * entered text into the shared object, persists it with UserDao, shows a toast and finishes with
 * result code 1. The text is stored as typed, with no checks.
 */
public class WiFiMotifyUserNameActivity extends Activity {
	private EditText name;
	private Button btn;
	private Button back;
	private UserDao dao;

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button1:
				dao = new UserDao(WiFiMotifyUserNameActivity.this);
				// Changing the shared object means WiFiMainActivity sees the new name when it
				// returns, independent of the result code.
				WiFiMainActivity.user.setName(name.getText().toString());
				dao.updateUser(WiFiMainActivity.user);
				Toast.makeText(  
						WiFiMotifyUserNameActivity.this, getString(R.string.wifi_nickname_change),
						Toast.LENGTH_LONG).show();
				WiFiMotifyUserNameActivity.this.setResult(1);
				WiFiMotifyUserNameActivity.this.finish();
				break;
              
			// Falls through into default, which only breaks.
			case R.id.wifi_share_next_back_btn:
			    finish();
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_motify_userinfo);
		initView();
	}

	private void initView() {
		name = (EditText) findViewById(R.id.editText1);
		name.setText(WiFiMainActivity.user.getName());
		btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(l);
		back = (Button) findViewById(R.id.wifi_share_next_back_btn);
		back.setOnClickListener(l);
	}

}

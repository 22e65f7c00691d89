package com.ixlevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;
import com.alsabex.zeroflowshare.utils.SelectFiles;

import java.io.File;
import java.util.List;

/**
 * Summary step before searching for friends: it shows how many files SelectFiles currently holds
 * and their combined size. The next button opens WiFiSearchFriendActivity and finishes this
 * screen, so going back from the search skips it. The back button just finishes.
 */
public class WiFiNextActivity extends Activity {
	public Button next;
	public TextView textview_num, textview_size, textview_no_zds;
	private Button back;
	private List<ShareHistoryBean> beans;

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.wifi_next_but:
				Intent intent = new Intent(WiFiNextActivity.this,
						WiFiSearchFriendActivity.class);
				startActivity(intent);
				// Finishing after starting the next screen removes this one from the back stack.
				finish();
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
		setContentView(R.layout.wifi_share_nextstep);
		initial();

		beans = SelectFiles.getInstance().selectAll();
		textview_num.setText(beans.size() + "");
		// Sums each file's length in bytes; java.io.File.length() returns 0 for a path that does
		// not exist, so missing files add nothing.
		int size = 0;
		for (ShareHistoryBean temp : beans) {
			File file = new File(temp.getPath());
			size += file.length();
		}
		// The formatted byte count from ResourceUtil.byte2Str gets "Kb" appended after it.
		textview_size
				.setText(ResourceUtil.byte2Str(size) + "Kb");

	}

	public void initial() {
		next = (Button) findViewById(R.id.wifi_next_but);
		next.setOnClickListener(l);

		back = (Button) findViewById(R.id.wifi_share_next_back_btn);
		back.setOnClickListener(l);

		textview_num = (TextView) findViewById(R.id.wifi_file_num);
		textview_size = (TextView) findViewById(R.id.wifi_file_size);
		textview_no_zds = (TextView) findViewById(R.id.wifi_textview_five);
	}
}

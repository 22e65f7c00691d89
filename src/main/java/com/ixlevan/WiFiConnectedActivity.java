/*
 * Shows the name of the current access point and starts two ShareServerRunnable threads on
 * separate ports in onCreate. onDestroy clears the static ShareServerRunnable.isRunning flag and
 * closes the hotspot through WifiHotManager. The next button only swaps itself for a text view;
 * the back button finishes the activity. dialog() builds a two-button prompt about closing the
 * connection.
 */
package com.ixlevan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.wifihotinterface.pack.WifiHotManager;
import com.alsabex.zeroflowshare.net.OpenApRunnable;
import com.alsabex.zeroflowshare.net.ShareServerRunnable;
import com.alsabex.zeroflowshare.utils.Contants;

public class WiFiConnectedActivity extends Activity {
	public Button back;
	public Button connected_next;
	public TextView textView;
	private TextView textView1;
	private WifiHotManager wifiHotManager;

	private View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			case R.id.wifi_connected_next_back_but:
				
				finish();
				break;
			case R.id.wifi_connected_next_but:
				// One-way switch: nothing in this class makes the next button visible again or
				// hides the text view.
				connected_next.setVisibility(View.GONE);
				textView.setVisibility(View.VISIBLE);
				
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_connected_next);
		initial();
		wifiHotManager = WifiHotManager.getInstance(this, null);
		// Each server gets its own thread; the two differ only in port constant and the final
		// argument (2 here, 1 below).
		new Thread(new ShareServerRunnable(this,Contants.PORT_INVITE_ZDSINSTALL,2)).start();  
		new Thread(new ShareServerRunnable(this,Contants.PORT_INVITE_HELPER,1)).start();  
		
		
		
	}

	
	public void initial() {
		back = (Button) findViewById(R.id.wifi_connected_next_back_but);
		back.setOnClickListener(l);
		connected_next=(Button)findViewById(R.id.wifi_connected_next_but);
		connected_next.setOnClickListener(l);
		textView=(TextView)findViewById(R.id.www);
		textView1=(TextView)findViewById(R.id.textView1);
		// The message is two string resources joined around the static OpenApRunnable.WIFI_NAME,
		// so it reflects whatever that field holds when the screen is created.
		textView1.setText(getString(R.string.wifi_friend_connect)+OpenApRunnable.WIFI_NAME+getString(R.string.wifi_free_network));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isRunning is static, so this one assignment is seen by both server instances started in
		// onCreate.
		ShareServerRunnable.isRunning=false;
		wifiHotManager.closeAWifiHot();
		
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.wifi_close_connection)); // 设置提示的内容
          builder.setTitle(getString(R.string.wifi_prompt)); // 设置提示框的标题
			builder.setNegativeButton(getString(R.string.wifi_confirm), // 设置确定按钮
			         new DialogInterface.OnClickListener() {
			             @Override
			             public void onClick(DialogInterface dialog, int which) {
			                 
			             }
			         });
			
			        builder.setPositiveButton(getString(R.string.cancel),
			         new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int which) {
			            	
			             }
			          });
		
		        builder.create().show();
		


	}
	
	
}

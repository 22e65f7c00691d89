/*
 * Shows a fixed-size popup menu whose entries open other screens, view an update address or
 * request the exit dialog. init inflates the menu layout, binds one click listener per entry and
 * sets the popup up to close on a touch outside it. Most listeners dismiss the popup after acting.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixlevan.AccoubtActivity;
import com.ixlevan.CleanCacheActivity;
import com.ixlevan.R;
import com.ixlevan.TaskManagerActivity;
import com.ixlevan.WiFiMainActivity;
import com.ixlevan.Zds_AboutActivity;
import com.ixlevan.Zds_FeedbackActivity;
import com.ixlevan.Zds_SettingActivity;
import com.evtator.ZdsApp;
import com.evtator.broadcast.BroadcastHelper;
import com.evtator.data.api.Api;

public class Zds_MainMenu extends PopupWindow {

	Context mContext;

	public Zds_MainMenu(Context _context) {
		super(_context);
		mContext = _context;
		init();
	}

	/**
	 * The listener fields are assigned by their initializers before the constructor body calls
	 * init, so none of them is null here.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.zds_mainmenu, null);
		View settingBtn = contentView.findViewById(R.id.zds_mainmenu_setting);
		settingBtn.setOnClickListener(SettingBtnListener);

		View connectivityBtn = contentView
				.findViewById(R.id.zds_mainmenu_connectivity);
		connectivityBtn.setOnClickListener(ConnectivityBtnListener);

		// Variable names do not follow the ids: the feedback id gets the feedback listener, the
		// update id gets the account listener and the about id gets the update listener.
		View AboutBtn = contentView.findViewById(R.id.zds_mainmenu_feedback);
		AboutBtn.setOnClickListener(FeedbackBtnListener);

		View Account = contentView
				.findViewById(R.id.zds_mainmenu_update);
		Account.setOnClickListener(AccountBtnListener);

		View UpdateBtn = contentView.findViewById(R.id.zds_mainmenu_about);
		UpdateBtn.setOnClickListener(UpdateBtnListener);

		View ExitBtn = contentView.findViewById(R.id.zds_mainmenu_exit);
		ExitBtn.setOnClickListener(ExitBtnListener);

		View progressBtn = contentView.findViewById(R.id.zds_mainmenu_progress);
		progressBtn.setOnClickListener(CleanProgress);
		
		View cacheBtn = contentView.findViewById(R.id.zds_mainmenu_cache);
		cacheBtn.setOnClickListener(CleanCache);
		
		// menu size: 299 x 134 dp
		float density = ZdsApp.DENSITY;
		// Truncated to whole pixels; at density 2 the popup is 598 x 268 px.
		int width = (int) (299 * density);
		int hegiht = (int) (134 * density);

		this.setWidth(width);
		this.setHeight(hegiht);

		// Focusable lets the popup take key and touch focus; outside touch plus the interceptor
		// below make a tap outside the window dismiss it.
		setFocusable(true);
		setAnimationStyle(R.style.zds_popup_style);
		this.setBackgroundDrawable(mContext.getResources().getDrawable(
				R.drawable.transparent));
		setTouchable(true);
		setOutsideTouchable(true);
		this.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming ACTION_OUTSIDE after dismissing stops further handling of that touch;
				// every other event returns false and is handled normally.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});
		setContentView(contentView);
	}

	private android.view.View.OnClickListener SettingBtnListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goToSetting();
		}
	};

	private android.view.View.OnClickListener ConnectivityBtnListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// REORDER_TO_FRONT brings an existing instance of the Wi-Fi screen forward instead of
			// stacking a new one, and the "type" extra is set to "normal".
			Intent intent = new Intent(mContext, WiFiMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			Bundle b = new Bundle();
			b.putString("type", "normal");
			intent.putExtras(b);
			mContext.startActivity(intent);
			Zds_MainMenu.this.dismiss();

		}
	};
	
	private android.view.View.OnClickListener CleanCache = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, CleanCacheActivity.class);
			mContext.startActivity(intent);
			Zds_MainMenu.this.dismiss();
		}
	};
	
	private android.view.View.OnClickListener CleanProgress = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, TaskManagerActivity.class);
			mContext.startActivity(intent);
			Zds_MainMenu.this.dismiss();
		}
	};

	private android.view.View.OnClickListener FeedbackBtnListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, Zds_FeedbackActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			mContext.startActivity(intent);
			Zds_MainMenu.this.dismiss();
		}
	};

	private android.view.View.OnClickListener AccountBtnListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, AccoubtActivity.class);
			mContext.startActivity(intent);
			Zds_MainMenu.this.dismiss();
		}
	};

	private android.view.View.OnClickListener UpdateBtnListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens Api.UPDATE_URI with the generic view action, leaving the system to choose the
			// handling app; this listener does not dismiss the popup.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Api.UPDATE_URI;
			intent.setData(content_url);
			mContext.startActivity(intent);
		}
	};

	private android.view.View.OnClickListener ExitBtnListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Exit only sends a request through BroadcastHelper; the popup itself just closes.
			BroadcastHelper.sendExitDialog();
			Zds_MainMenu.this.dismiss();
		}
	};

	/**
	 * Both helpers bring their screen to the front if an instance already exists and then close
	 * the popup.
	 */
	private void goToAbout() {
		Intent intent = new Intent(mContext, Zds_AboutActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		mContext.startActivity(intent);
		this.dismiss();
	}

	private void goToSetting() {
		Intent intent = new Intent(mContext, Zds_SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		mContext.startActivity(intent);
		this.dismiss();
	}

}

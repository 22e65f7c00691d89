/*
 * Shows an inflated empty-state message with a button that opens the search screen. init binds the
 * text view and button once, after which setText only changes the message; btnListener is already
 * assigned by its initializer when the constructor calls init.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.ixlevan.Zds_SearchActivity;

public class Zds_NoApplication_Layout extends RelativeLayout {
	private Context mContext;
	private TextView textview;
	private Button button;

	public Zds_NoApplication_Layout(Context activity) {
		super(activity);
		mContext = activity;
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zds_noapplication_layout, null);
		addView(view);
		button = (Button) view
				.findViewById(R.id.zds_noapplication_button);
		textview = (TextView) view.findViewById(R.id.zds_noapplication_tv);
		button.setOnClickListener(btnListener);
	}

	public void setText(String str) {
		textview.setText(str);
	}

	private OnClickListener btnListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, Zds_SearchActivity.class);
			// REORDER_TO_FRONT reuses an existing search screen rather than starting another copy
			// on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			mContext.startActivity(intent);
		}
	};

}

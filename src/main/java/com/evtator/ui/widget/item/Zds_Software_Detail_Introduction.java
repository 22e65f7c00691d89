/*
 * Wraps an already-inflated view holding an introduction TextView and two buttons, and toggles the
 * text between a seven-line preview and its full length. setInfoText sets the text, then
 * getTextCount polls on a background thread every 150 ms until the TextView reports a line count.
 * It then posts to the handler, which runs setButtonVisible on the thread that built this object.
 * The expand button shows only when the text needs more than seven lines. onConfigChange repeats
 * that check ten times so the button follows a relayout.
 */
package com.evtator.ui.widget.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlevan.R;

public class Zds_Software_Detail_Introduction {
	
	/**
	 * Expects a view that already contains the intro TextView and both buttons, because init looks
	 * them up by id.
	 */
	public Zds_Software_Detail_Introduction(View context){
		mContext = context;
		
		Resources res = context.getContext().getResources();
		img_arrow_down = res.getDrawable(R.drawable.ufo_arrow_down);
		img_arrow_top = res.getDrawable(R.drawable.ufo_arrow_top);
		
		init();
	}
	
	View mContext;
	
	TextView tv;
	Button button;
	Button smallButton;
	Drawable img_arrow_down;
	Drawable img_arrow_top;
	
	/**
	 * One listener serves both buttons, and flag holds whether the text is expanded. Expanding
	 * hides the main button with INVISIBLE, so it keeps its layout space. Collapsing returns to 7
	 * lines, the same limit setButtonVisible tests.
	 */
	View.OnClickListener buttonClickListener = new View.OnClickListener() {
		
		private boolean flag = false;
		
		@Override
		public void onClick(View v) {
			// With empty text a click changes nothing, so flag and both buttons stay as they are.
			if(tv.getText().toString().equals(""))return;
			if(!flag){
				tv.setMaxLines(Integer.MAX_VALUE);
				flag = true;
				smallButton.setVisibility(View.VISIBLE);
				button.setVisibility(View.INVISIBLE);
			}else{
				tv.setMaxLines(7);
				flag = false;
				button.setVisibility(View.VISIBLE);
				smallButton.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	private void init() {
		tv = (TextView)mContext.findViewById(R.id.zds_software_detail_intro_tv);
		
		button = (Button)mContext.findViewById(R.id.zds_software_detail_more_button);
		button.setOnClickListener(buttonClickListener);
		smallButton = (Button)mContext.findViewById(R.id.zds_software_detail_small_button);
		smallButton.setOnClickListener(buttonClickListener);
	}
	
	public void setInfoText(String info){
		// The leading spaces indent the first line, and the new text is then re-measured.
		tv.setText("       " + info);
		getTextCount();
	}
	
	Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			setButtonVisible();
			return false;
		}
	});
	
	public void getTextCount() {
		new Thread(){
			int lineCount = 0;
			@Override
			public void run() {
				// poll until the text has been laid out
				while (true) {
					lineCount = tv.getLineCount();
					// A count of zero means the text has not been laid out yet.
					if(lineCount != 0){
						handler.sendEmptyMessage(0);
						return;
					}
					try {
						Thread.sleep(150);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		
	}
	
	public void onConfigChange() {
		new Thread(){
			@Override
			public void run() {
				// Ten checks 200 ms apart cover about two seconds after a configuration change.
				for (int i = 0; i < 10; i++) {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}
	
	public void setButtonVisible(){
		if(tv.getLineCount() > 7){
			button.setVisibility(View.VISIBLE);
		}else{
			button.setVisibility(View.GONE);
		}
	}
}

/*
 * Builds an upgrade prompt with four parts: a full-size background image, a header with the app
 * icon and a title, an HTML body in a web view, and a centered row at the bottom with an update
 * button and a cancel button. RelativeLayout rules on ID_TOP and ID_BTN hold the body between the
 * header and the buttons, so it grows or shrinks with the space left. Callers fill the body with
 * setUpgradeInfo and attach the two click listeners. The outer padding and the title size depend
 * on UiUtil.isGreater800x480().
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.evtator.util.UiUtil;

public class UpgradeDialog extends Component_RelativeLayout{
	
	RelativeLayout.LayoutParams bgPortLP;
	ImageView bg;
	RelativeLayout.LayoutParams topLayoutPortLP;
	LinearLayout topLayout;
	LinearLayout.LayoutParams imageLP;
	ImageView image;
	LinearLayout.LayoutParams titleLP;
	TextView title;
	RelativeLayout.LayoutParams webViewPortLP;
	Component_WebView webView;
	LinearLayout bottomLayout;
	LinearLayout.LayoutParams btnLP;
	RelativeLayout.LayoutParams bottomPortLP;
	Button upgrade,cancel;
	private static final int ID_TOP = 20000;
	private static final int ID_WEB = 20001;
	private static final int ID_BTN = 20003;
	
	public UpgradeDialog(Context context) {
		super(context);
		init();
		setGravity(Gravity.CENTER_HORIZONTAL);
		// When the check is true, the side padding is 20*scalX instead of 40*scalX, and the top
		// and bottom padding are 100 and 80 instead of 120 and 100, all times scalX.
		if(UiUtil.isGreater800x480()){
			setPadding(getIntForScalX(20), getIntForScalX(100),getIntForScalX(20), getIntForScalX(80));
		}else{
			setPadding(getIntForScalX(40), getIntForScalX(120), getIntForScalX(40), getIntForScalX(100));
		}
	}
	
	/**
	 * The body is added before the header and buttons it refers to. RelativeLayout resolves the id
	 * rules when it lays out the views, so this order sets drawing order, not placement. The
	 * background, added first, sits under every other view.
	 */
	private void init(){
		initBG();
		initBody();
		initTopLayout();
		initBottomLayout();
	}
	
	private void initBG(){
		bgPortLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		bg = new ImageView(context);
		bg.setBackgroundResource(R.drawable.zds_dialog_bg);
		bg.setLayoutParams(bgPortLP);
		addView(bg);
	}
	
	private void initTopLayout(){
		// A fixed 96*scalX high; the web view starts below it.
		topLayoutPortLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(96*scalX));
		topLayout = new LinearLayout(context);
		topLayout.setId(ID_TOP);
		topLayout.setLayoutParams(topLayoutPortLP);
		
		imageLP = new LinearLayout.LayoutParams((int)(48*scalX), (int)(48*scalX));
		imageLP.setMargins((int)(45*scalX), (int)(30*scalX), 0, 0);
		image = new ImageView(context);
		image.setBackgroundResource(R.drawable.icon);
		image.setLayoutParams(imageLP);
		
		titleLP = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		title = new TextView(context);
		title.setText(R.string.upgrade_title);
		title.setTextColor(0xFF000000);
		// When the check is true, the title gets the smaller size 22 with a 15*scalX gap;
		// otherwise it gets size 24 with a 35*scalX gap.
		if(UiUtil.isGreater800x480()){
			title.setTextSize((22*scalX/density));
			titleLP.setMargins((int)(15*scalX), (int)(30*scalX), 0, 0);
		}else{
			title.setTextSize((24*scalX/density));
			titleLP.setMargins((int)(35*scalX), (int)(30*scalX), 0, 0);
		}
		
		title.setLayoutParams(titleLP);
		
		topLayout.addView(image);
		topLayout.addView(title);
		
		addView(topLayout);
	}
	
	private void initBody(){
		webViewPortLP = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webViewPortLP.setMargins((int)(30*scalX), 0, (int)(30*scalX), 0);
		webViewPortLP.addRule(RelativeLayout.BELOW,ID_TOP);
		webViewPortLP.addRule(RelativeLayout.ABOVE,ID_BTN);
		
		webView = new Component_WebView(context);
		webView.setId(ID_WEB);
		webView.setScrollContainer(true);
		webView.getSettings().setSupportZoom(false);
		webView.setLayoutParams(webViewPortLP);
		// Transparent, so the dialog background image shows through behind the HTML.
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(15);
		
		addView(webView);
	}
	
	private void initBottomLayout(){
		btnLP = new LinearLayout.LayoutParams((int)(150*scalX), (int)(55*scalX));
		btnLP.setMargins((int)(20*scalX),0, (int)(20*scalX), 0);
		upgrade = new Button(context);
		upgrade.setText(R.string.update);
		upgrade.setTextColor(0xFFFFFFFF);
		upgrade.setTextSize((18*scalX/density));
		upgrade.setBackgroundResource(R.drawable.ufo_common_button);
		
		cancel = new Button(context);
		cancel.setText(R.string.cancel);
		cancel.setTextColor(0xFFFFFFFF);
		cancel.setTextSize((18*scalX/density));
		cancel.setBackgroundResource(R.drawable.ufo_common_button);
		
		bottomPortLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomPortLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomPortLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		bottomLayout = new LinearLayout(context);
		// The 32*scalX bottom padding lifts the buttons off the dialog's bottom edge.
		bottomLayout.setPadding(0, 0, 0, getIntForScalX(32));
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setId(ID_BTN);
		// Both buttons share btnLP, so each is 150x55 times scalX with 20*scalX on each side.
		bottomLayout.addView(upgrade,btnLP);
		bottomLayout.addView(cancel,btnLP);
		addView(bottomLayout,bottomPortLP);
	}
	
	public void setUpgradeInfo(String text){
		// The text is loaded as UTF-8 HTML with no base URL and replaces any earlier content.
		webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
	}
	
	public void setUpgradeOnClick(View.OnClickListener listener){
		upgrade.setOnClickListener(listener);
	}
	
	public void setCancelOnClick(View.OnClickListener listener){
		cancel.setOnClickListener(listener);
	}
}

/*
 * Builds a full-screen panel in code. It has a white background, a 45dp colored title bar at the
 * top, a web view showing caller-supplied HTML, and a 45dp bottom strip holding a single "OK"
 * button. The web view is placed between the bars by RelativeLayout rules that refer to fixed ids.
 * Callers load the HTML with setUpgradeInfo and attach the button handler with setUpgradeOnClick.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;

public class DisclaimerDialog extends Component_RelativeLayout {
	/**
	 * Fixed ids that the web view's BELOW and ABOVE rules refer to. They must stay distinct among
	 * this layout's children.
	 */
	private static final int ID_TOP = 20000;
	private static final int ID_WEB = 20001;
	private static final int ID_BTN = 20003;

	ImageView bg;
	RelativeLayout.LayoutParams bgPortLP;
	LinearLayout topLayout;
	RelativeLayout.LayoutParams topLayoutPortLP;
	TextView title;
	LinearLayout.LayoutParams titleLP;
	Component_WebView webView;
	RelativeLayout.LayoutParams webViewPortLP;
	LinearLayout bottomLayout;
	Button cancel;
	LinearLayout.LayoutParams btnLP;
	Button upgrade;
	RelativeLayout.LayoutParams bottomPortLP;
	ImageView image;
	LinearLayout.LayoutParams imageLP;

	public DisclaimerDialog(Context context) {
		super(context);
		init();
		// Example: density 2 gives 100 pixels of padding at the top and the bottom.
		setGravity(Gravity.CENTER_HORIZONTAL);
		setPadding(0, (int) (50 * density), 0,
				(int) (50 * density));
	}

	/**
	 * The background is added first so it is drawn under everything. The web view's rules refer to
	 * the bar ids before those bars exist, which works because RelativeLayout resolves ids at
	 * layout time. Add order only decides that the bars draw over the web view.
	 */
	private void init() {
		initBG();
		initBody();
		initTopLayout();
		initBottomLayout();
	}

	private void initBG() {
		bgPortLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		bg = new ImageView(context);
		bg.setBackgroundResource(R.color.zds_text_color_white);
		bg.setLayoutParams(bgPortLP);
		addView(bg);
	}

	private void initTopLayout() {
		topLayoutPortLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (45 * (density)));
		topLayout = new LinearLayout(context);
		topLayout.setId(ID_TOP);
		topLayout.setLayoutParams(topLayoutPortLP);
		topLayout.setBackgroundColor(getResources().getColor(R.color.ufo_common_color));

		titleLP = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setText(R.string.qpp_disclaimer);
		title.setTextColor(Color.WHITE);
		title.setLayoutParams(titleLP);

		topLayout.addView(title);
		addView(topLayout);
	}

	private void initBody() {
		webViewPortLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Together these rules stretch the web view from under the title bar to above the button
		// strip. Without them it would fill the panel behind both bars.
		webViewPortLP.addRule(RelativeLayout.BELOW, ID_TOP);
		webViewPortLP.addRule(RelativeLayout.ABOVE, ID_BTN);
		webView = new Component_WebView(context);
		webView.setId(ID_WEB);
		// Adds 10dp of horizontal inset so the HTML text does not touch the panel's edges.
		webView.setPadding((int) (10 * (density)), 0,
				(int)(10 * (density)), 0);
		webView.setScrollContainer(true);
		webView.getSettings().setSupportZoom(false);
		webView.setLayoutParams(webViewPortLP);
		// A transparent background lets the white ImageView show through behind the page.
		webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Scripts in the loaded HTML are allowed to run.
		webView.getSettings().setJavaScriptEnabled(true);
		addView(webView);
	}

	private void initBottomLayout() {
	    btnLP = new LinearLayout.LayoutParams(
	    	(int)(150 * (scalX)),
	    	ViewGroup.LayoutParams.WRAP_CONTENT);
	    btnLP.gravity = Gravity.CENTER;
		btnLP.setMargins(0, (int)(5 * (density)), 0, (int)(5 * (density)));

		upgrade = new Button(context);
		upgrade.setText("OK");
		upgrade.setGravity(Gravity.CENTER);
		upgrade.setTextColor(Color.WHITE);
		upgrade.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		upgrade.setBackgroundResource(R.drawable.ufo_common_button);

		bottomPortLP = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (45 * (density)));
		// The strip is pinned to the bottom edge and carries ID_BTN, which the web view's ABOVE
		// rule refers to.
		bottomPortLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomPortLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottomLayout = new LinearLayout(context);
		bottomLayout.setGravity(Gravity.CENTER);
		bottomLayout.setId(ID_BTN);
		bottomLayout.addView(upgrade, btnLP);
		// The strip's params are passed to addView instead of being set beforehand.
		addView(bottomLayout, bottomPortLP);
	}
	
	public void setUpgradeInfo(String info) {
		// Loads the string as UTF-8 HTML, with no base URL and no history URL.
		webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
	}
	
	public void setUpgradeOnClick(View.OnClickListener listener) {
		upgrade.setOnClickListener(listener);
	}
	
	public void setCancelOnClick(View.OnClickListener listener) {
		// While cancel is null, the listener is dropped without error.
		if (cancel != null) {
			cancel.setOnClickListener(listener);
		}
	}
}

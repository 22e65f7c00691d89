/*
 * Fills its parent with the inflated splash layout on the activity background color.
 * onConfigurationChanged replaces the children with a freshly inflated copy of the same layout,
 * and the portrait and landscape branches run identical steps, so the result depends only on the
 * resources the context resolves at that moment.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixlevan.R;
import com.evtator.ZdsApp;

public class Zds_Splash_Layout extends Component_RelativeLayout {

	private Context mContext;
	private ProgressBar progressbar;

	public Zds_Splash_Layout(Context context) {
		super(context);
		mContext = context;
		init();
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		setBackgroundColor(getColor(R.color.zds_activity_color_bg));

	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View linearLayout = inflater.inflate(R.layout.zds_splash, null);
		addView(linearLayout);

	}

	public void drawWaiting() {

	}

	public void onConfigurationChanged() {
		if (ZdsApp.get().isPortMode()) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View linearLayout = inflater.inflate(R.layout.zds_splash, null);
			// Children are removed only after inflating, so the old splash view stays attached
			// until the new one is ready, and exactly one copy remains afterwards.
			removeAllViews();
			addView(linearLayout);
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View linearLayout = inflater.inflate(R.layout.zds_splash, null);
			removeAllViews();
			addView(linearLayout);
		}
	}

	public void destroy() {

	}

}

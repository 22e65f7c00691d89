/*
 * Builds one row of the upgrade list: a game icon, a bold single-line name to its right, and a
 * version badge below the name. RelativeLayout rules tie the name and the badge to the icon and
 * name through the fixed ids 71 and 72, so those ids must stay distinct within the row. Every size
 * and margin is a base value times scalX. Landscape params objects are built next to the portrait
 * ones, and the views start with the portrait ones.
 */
package com.evtator.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;

public class MutiUpgradeItem extends Component_RelativeLayout {
	protected RelativeLayout.LayoutParams namePortLP;
	protected RelativeLayout.LayoutParams iconPortLP;
	protected RelativeLayout.LayoutParams versionInfoPortLP;
	protected RelativeLayout.LayoutParams iconLandLP;
	protected RelativeLayout.LayoutParams nameLandLP;
	protected RelativeLayout.LayoutParams versionInfoLandLP;
	
	protected AnimationImageView gameIcon;
	protected TextView gameName;
	LinearLayout newVersionLayout;
	TextView newVersion,newVersionNum;
	public static final int ID_GAME_ICON = 71;
	public static final int ID_GAME_NAME = 72;
	RelativeLayout.LayoutParams newVersionLayoutPortLP;
	RelativeLayout.LayoutParams newVersionLayoutLandLP;
	protected Context mContext;

	public MutiUpgradeItem(Context context) {
		super(context);
	    // Assigned before init() because initGameName reads mContext to load the placeholder name;
	    // assigning it after init() would leave that call with a null context.
	    mContext=context;
		init();
	}

	protected void init() {
		initGameIcon();
		initGameName();
		initVersion();
	}
	

	protected void initGameIcon() {
		iconPortLP = new RelativeLayout.LayoutParams(
				(int) (78 * scalX), (int) (78 * scalX));
		iconPortLP.setMargins((int) (scalX * 15), (int) (scalX * 14), 0,(int) (scalX * 14));

		iconLandLP = new RelativeLayout.LayoutParams((int) (78 * scalX),
				(int) (78 * scalX));
		iconLandLP.setMargins((int) (scalX * 20), (int) (scalX * 14), 0,(int) (scalX * 14));
		
		gameIcon = new AnimationImageView(context);
		// The padding keeps the bitmap 6*scalX inside the 78*scalX box, so a background set
		// through setGameIcon(int) shows around the image.
		gameIcon.setPadding((int) (scalX * 6), (int) (scalX * 6), (int) (scalX * 6),(int) (scalX * 6));
		gameIcon.setId(ID_GAME_ICON);
		gameIcon.setLayoutParams(iconPortLP);
		addView(gameIcon);
	}
	
	public AnimationImageView getImageView(){
		return gameIcon;
	}

	/**
	 * Sets the view's background, not its image, so it can be combined with the Bitmap overload.
	 */
	public void setGameIcon(int resid) {
		gameIcon.setBackgroundResource(resid);
	}
	
	public void setGameIcon(Bitmap bitmap) {
		gameIcon.setImageBitmap(bitmap);
	}


	protected void initGameName() {
		namePortLP = new RelativeLayout.LayoutParams((int) (200 * scalX),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		namePortLP.setMargins((int) (scalX * 20), (int) (scalX * 15), 0, 0);
		namePortLP.addRule(RelativeLayout.RIGHT_OF, ID_GAME_ICON);

		nameLandLP = new RelativeLayout.LayoutParams((int) (470 * scalX),
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		nameLandLP.setMargins((int) (scalX * 20), (int) (scalX * 20), 0, 0);
		nameLandLP.addRule(RelativeLayout.RIGHT_OF, ID_GAME_ICON);

		gameName = new Component_TextView(context);
		gameName.setId(ID_GAME_NAME);
		gameName.setSingleLine(true);
		gameName.setEllipsize(TextUtils.TruncateAt.END);
		// setTextSize takes sp, and the value passed is 24*scalX/density; for example, scalX 1.5
		// and density 2 give 18.
		gameName.setTextSize((24 * scalX / density));
		gameName.setTypeface(Typeface.DEFAULT_BOLD);
		gameName.setTextColor(getColor(R.color.zds_text_color_black));
		gameName.setLayoutParams(namePortLP);
		// Placeholder text until setGameName is called.
		gameName.setText(mContext.getString(R.string.test_game));
		addView(gameName);
	}

	public void setGameName(String text) {
		gameName.setText(text);
	}
	

	private void initVersion() {
		newVersionLayoutPortLP = new RelativeLayout.LayoutParams(
				(int) (115 * scalX),LayoutParams.WRAP_CONTENT);
		newVersionLayoutPortLP.setMargins((int) (scalX * 60), (int) (scalX * 0), (int) (scalX * 0),
				(int) (scalX * 0));
		newVersionLayoutPortLP.addRule(RelativeLayout.RIGHT_OF,ID_GAME_ICON);
		// Placed right of the icon and below the name; the 60*scalX left margin pushes it further
		// from the icon.
		newVersionLayoutPortLP.addRule(RelativeLayout.BELOW, ID_GAME_NAME);

		newVersionLayoutLandLP = new RelativeLayout.LayoutParams(
				(int) (105 * scalX),LayoutParams.WRAP_CONTENT);
		newVersionLayoutLandLP.addRule(RelativeLayout.CENTER_VERTICAL);
		newVersionLayoutLandLP.setMargins((int) (scalX * 60), 0, (int) (scalX * 0), 0);

		newVersionLayout = new LinearLayout(context);
		newVersionLayout.setLayoutParams(newVersionLayoutPortLP);
		// One pixel of padding lets the red background show as a thin frame around the white
		// number cell.
		newVersionLayout.setPadding(1, 1, 1, 1);
		newVersionLayout.setBackgroundColor(getColor(R.color.zds_text_color_red));

		newVersion = new TextView(context);
		newVersion.setText(R.string.newest);
		newVersion.setTextColor(getColor(R.color.zds_text_color_write));
		newVersion.setTextSize((16 * scalX) / density);

		newVersionNum = new TextView(context);
		newVersionNum.setGravity(Gravity.CENTER);
		// Fills the width the label leaves, so the number is centered in the rest of the 115*scalX
		// badge.
		newVersionNum.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		newVersionNum.setSingleLine(true);
		newVersionNum.setTextColor(getColor(R.color.zds_text_color_red));
		newVersionNum.setTextSize((16 * scalX) / density);
		newVersionNum.setBackgroundColor(getColor(R.color.zds_text_color_write));

		newVersionLayout.addView(newVersion);
		newVersionLayout.addView(newVersionNum);
		addView(newVersionLayout);
	}
	
	public void setVersion(String text) {
		newVersionNum.setText(text);
	}
}

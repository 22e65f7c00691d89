/*
 * Builds one installed-app management row from zds_installed_manage_listitem, with an icon, a
 * name, the installed version, the size, a checkbox and an action button first labelled with
 * item_install. init hides the progress bar, the upgrading text, the new-version text and the
 * divider. setLoading later shows the upgrading text and an indeterminate progress bar in place of
 * the version and size text, and swaps them back when loading ends. Adapters fill the row through
 * the setters, record which data entry it shows with setDataPosition, and can pass data to the
 * button's listener through the button tag.
 */
package com.evtator.ui.widget.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlevan.R;
import com.evtator.ZdsApp;

public class DownloadedItem extends ManagePageItem {

	protected Button button;
	protected TextView name;
	protected CheckBox checkBox;
	protected ImageView icon; // 最左边的icon
	protected ImageView divide;
	protected TextView upgradeIng;  //正在升级...
	protected ProgressBar progressBar; // 升级进度条
	protected TextView installedVersionNum;
	protected TextView newVersionNum;
	protected TextView size;

	protected Context mContext;

	private int dataPosition;
	
	public DownloadedItem(Context context) {
		super(context);
		mContext = context;
		init();
		setBackgroundResource(R.drawable.zds_common_listitem_bg);
		float scaleX = ZdsApp.DENSITY;
		// The height is 65 times ZdsApp.DENSITY, truncated to an int, and the row spans the full
		// width as an AbsListView row.
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int)(scaleX*65)));
	}

	protected void init() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.zds_installed_manage_listitem, null);
		this.addView(view);
		icon = (ImageView) view.findViewById(R.id.zds_installed_manage_listitem_icon_iv);
		divide = (ImageView) view.findViewById(R.id.zds_installed_manage_listitem_divide_iv);
		checkBox = (CheckBox) view.findViewById(R.id.zds_installed_manage_checkbox);
		progressBar = (ProgressBar) view.findViewById(R.id.zds_download_manage_listitem_progressbar);
		button = (Button) view.findViewById(R.id.zds_installed_manage_listitem_button);
		button.setText(mContext.getString(R.string.item_install));
		installedVersionNum = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_ver_tv);
		newVersionNum = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_latestver_tv);
		upgradeIng = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_updating_tv);
		size = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_filesize_tv);
		name = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_name_tv);

		progressBar.setVisibility(View.INVISIBLE);
		upgradeIng.setVisibility(View.INVISIBLE);
		newVersionNum.setVisibility(View.INVISIBLE);
		divide.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public ImageView getIconView(){
		return icon;
	}

	public void setGameIcon(int resId) {
		icon.setImageResource(resId);
	}

	public void setIcon(Drawable image) {
		icon.setImageDrawable(image);
	}

	public Drawable getIcon() {
		return icon.getDrawable();
	}

	public void setBtnText(String text) {
		button.setText(text);
	}

	public void setUpgradeState(String state) {
		this.upgradeIng.setText(state);
	}

	/**
	 * Returns null when the name view has no text object; otherwise it returns that text as a
	 * String.
	 */
	public String getGameNameString() {
		String name = null;
		CharSequence cs = this.name.getText();
		if (cs != null) {
			name = cs.toString();
		}
		return name;
	}

	public void setName(String text) {
		name.setText(text);
	}

	public void setNowVersion(String text) {
		// The version text is placed into the version_format string resource instead of being
		// shown as it is.
		String version = String.format(mContext.getString(R.string.version_format), text);
		installedVersionNum.setText(version);
	}

	public void setSize(String text) {
		size.setText(text);
	}

	public void setChecked(boolean is) {
		checkBox.setChecked(is);
	}

	public void setCheckedToggle() {
		// Flips the checkbox from its current state. Neither this nor setChecked runs the
		// checkbox's click listener.
		this.checkBox.setChecked(!this.isChecked());
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	/**
	 * Despite its name, this registers a click listener in the same slot that
	 * setCheckBoxOnClickListener fills, so whichever runs last wins. The listener fires on taps,
	 * but not on setChecked or setCheckedToggle.
	 */
	public void setOnCheckedChangeListener(OnClickListener listener) {
		checkBox.setOnClickListener(listener);
	}

	public void setLoading(boolean on) {
		// This is set before either branch, so whenever the bar is visible it shows the
		// indeterminate animation and no progress value.
		progressBar.setIndeterminate(true);
		if (on) {
			upgradeIng.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setFocusable(false);
			installedVersionNum.setVisibility(View.INVISIBLE);
			size.setVisibility(View.INVISIBLE);
		} else {
			upgradeIng.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			progressBar.setFocusable(false);
			installedVersionNum.setVisibility(View.VISIBLE);
			size.setVisibility(View.VISIBLE);
		}
	}

	
	public void changeToLandMode() {
	}

	public void changeToPortMode() {
	}
	
	public void setInstallState(String str){
		
	}

	public void setInstallState(int resId){
		
	}
	
	public void hideInstallStateText() {
		
	}
	
	public void setInstalledersion(String version) {
	}

	public void setListitemBtnOnClickListener(OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	public void setCheckBoxOnClickListener(OnClickListener listener) {
		checkBox.setOnClickListener(listener);
	}
	

	public void setListitemBtnTag(Object obj) {
		// The listener set by setListitemBtnOnClickListener receives the button as its view and
		// can read this object back with getTag.
		button.setTag(obj);
	}

	public int getDataPosition() {
		// This is 0 until setDataPosition is called, and a reused row keeps its earlier position
		// until it is set again.
		return dataPosition;
	}

	public void setDataPosition(int dataPosition) {
		this.dataPosition = dataPosition;
	}
	
}

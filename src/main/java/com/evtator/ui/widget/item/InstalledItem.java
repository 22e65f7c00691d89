/*
 * Renders one row of an installed-apps list. The constructor inflates a row layout, binds its
 * views and fixes the row height, and owners then fill the name, icon, size and version texts
 * through setters. The spinner and the upgrading label start hidden. setLoading swaps them with
 * the version, size and divider views while an upgrade runs. Checking goes through the check box,
 * and the right-hand button carries a tag and a click listener set by the owner.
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
import com.evtator.data.type.InstallLocation;

/**
 * @class InstalledItem
 * 
 */
public class InstalledItem extends ManagePageItem {

    protected Context mContext;
    protected ImageView icon; // 游戏图标
    protected ImageView divide; // 分割线
    protected TextView size; // 大小
    protected TextView name; // 名称
    protected TextView newVersionNum; // 最新版本
    protected TextView installedVersionNum; // 已安装版本
    protected Button button; // ListItem 右边按钮
    protected ProgressBar progressBar;
    protected TextView upgradeIng;
    protected CheckBox checkBox; // 多选框
    protected TextView recordInMarket;

    public InstalledItem(Context context) {
        super(context);
        mContext = context;
        init();
        setBackgroundResource(R.drawable.zds_common_listitem_bg);
        // Row height is 65 times ZdsApp.DENSITY pixels, truncated; density 1.5 gives 97 px.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) (65 * ZdsApp.DENSITY)));
    }

    protected void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.zds_installed_manage_listitem, null);
        addView(view);
        recordInMarket = null;
        icon = (ImageView) view.findViewById(R.id.zds_installed_manage_listitem_icon_iv);
        divide = (ImageView) view.findViewById(R.id.zds_installed_manage_listitem_divide_iv);
        checkBox = (CheckBox) view.findViewById(R.id.zds_installed_manage_checkbox);
        progressBar = (ProgressBar) view.findViewById(R.id.zds_download_manage_listitem_progressbar);
        button = (Button) view.findViewById(R.id.zds_installed_manage_listitem_button);
        installedVersionNum = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_ver_tv);
        newVersionNum = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_latestver_tv);
        upgradeIng = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_updating_tv);
        size = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_filesize_tv);
        name = (TextView) view.findViewById(R.id.zds_installed_manage_listitem_name_tv);
        // Both start hidden, so a new row shows its version and size texts until setLoading(true)
        // is called.
        progressBar.setVisibility(View.INVISIBLE);
        upgradeIng.setVisibility(View.INVISIBLE);
    }

    @Override
    public ImageView getIconView() {
        return icon;
    }

    public void setGameIcon(int image) {
        // Sets the image content, not the background as DownloadingItem.setGameIcon does.
        icon.setImageResource(image);
    }

    @Override
    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public String getGameNameString() {
        CharSequence cs = name.getText();
        return cs != null ? cs.toString() : null;
    }

    @Override
    public void setName(String name) {
        this.name.setText(name);
    }

    public void setInstalledVersion(String version) {
        // A null version is formatted as the text null.
        String strVer = String.format(mContext.getString(R.string.version_format), version);
        installedVersionNum.setText(strVer);
    }

    public void setUpgradableVersion(String version) {
        // An empty version hides the new-version text and the divider. The formatted text is still
        // set, so a later setLoading(false) reveals it.
        if (version.length() == 0) {
            newVersionNum.setVisibility(View.INVISIBLE);
            divide.setVisibility(View.INVISIBLE);
        } else {
            newVersionNum.setVisibility(View.VISIBLE);
            divide.setVisibility(View.VISIBLE);
        }

        String strVer = String.format(mContext.getString(R.string.new_version_format), version);
        newVersionNum.setText(strVer);
    }

    public void setNewVersionGone() {
        newVersionNum.setVisibility(View.INVISIBLE);
        divide.setVisibility(View.INVISIBLE);
    }

    public void setSize(String size) {
        this.size.setText(size);
    }

    public void setAppInstallLocation(InstallLocation l) {
        switch (l) {
            default:
                break;
        }
    }

    public void showAppPosition() {
    }

    public void hideAppPosition() {
    }

    public void showRecord() {
    }

    public void hideRecord() {
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    public void setCheckedToggle() {
        // Flips the state read through isChecked; setChecked updates the box without going through
        // the click listener.
        checkBox.setChecked(!isChecked());
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setOnCheckedChangeListener(android.view.View.OnClickListener l) {
        // This is a click listener, so taps fire it but setChecked and setCheckedToggle do not.
        checkBox.setOnClickListener(l);
    }

    @Override
    public void setListitemBtnOnClickListener(android.view.View.OnClickListener l) {
        button.setOnClickListener(l);
    }

    @Override
    public void setListitemBtnTag(Object object) {
        button.setTag(object);
    }

    public void setLoading(boolean b) {

        // Indeterminate mode is set on every call, so the bar only ever shows as a spinner here.
        progressBar.setIndeterminate(true);
        if (b) {
            upgradeIng.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setFocusable(false);

            // Hides the version, size and divider views so the upgrading label and spinner take
            // their place.
            installedVersionNum.setVisibility(View.INVISIBLE);
            newVersionNum.setVisibility(View.INVISIBLE);
            size.setVisibility(View.INVISIBLE);
            divide.setVisibility(View.INVISIBLE);
        } else {
            upgradeIng.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setFocusable(false);
            // Shows all four views unconditionally. This undoes an earlier setNewVersionGone or
            // empty setUpgradableVersion, which must be reapplied afterwards to keep the new
            // version hidden.
            installedVersionNum.setVisibility(View.VISIBLE);
            newVersionNum.setVisibility(View.VISIBLE);
            size.setVisibility(View.VISIBLE);
            divide.setVisibility(View.VISIBLE);
        }
    }

    public void changeToLandMode() {
    }

    public void changeToPortMode() {
    }
}

/*
 * Shows the settings screen. onCreate inflates the layout, binds the inherited title bar in about
 * style and hands the activity to Zds_Setting_Handle_Function. Each resume switches the navigation
 * bar to the settings style and title.
 */
package com.ixlevan;

import android.os.Bundle;

import com.evtator.ui.widget.Zds_Setting_Handle_Function;
import com.evtator.ui.widget.Zds_TitleBar;

public class Zds_SettingActivity extends TitlebarActivity{

	private Zds_Setting_Handle_Function mSettingLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zds_setting);
		bar = (Zds_TitleBar) findViewById(R.id.titlebar);
		bar.setAboutStyle();
		mSettingLayout = new Zds_Setting_Handle_Function(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setSettingStyle();
        getNavigationBar().setTitle(getString(R.string.zds_setting));
	}
	
}

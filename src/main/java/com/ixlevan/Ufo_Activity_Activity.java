/*
 * Shows the activity layout with its title bar set to the about style and the activity title.
 */
package com.ixlevan;

import android.os.Bundle;

import com.evtator.ui.widget.Zds_TitleBar;

public class Ufo_Activity_Activity extends TitlebarActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ufo_activity_layout);
		bar = (Zds_TitleBar) findViewById(R.id.titlebar);
		bar.setAboutStyle();
		bar.setTitle(getResources().getString(R.string.activity));
	}

}

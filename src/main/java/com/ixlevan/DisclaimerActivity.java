/*
 * Shows the disclaimer text from a string resource as HTML in a WebView and sets the title bar's
 * style and title each time the screen resumes.
 */
package com.ixlevan;

import android.os.Bundle;
import android.webkit.WebView;

import com.evtator.ui.widget.Zds_TitleBar;

public class DisclaimerActivity extends TitlebarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer_layout);
		bar=(Zds_TitleBar) findViewById(R.id.titlebar);
		bar.setAboutStyle();
		WebView content=(WebView) findViewById(R.id.discontent);
		// The resource string is rendered as HTML in UTF-8, with empty base and history URLs.
		content.loadDataWithBaseURL("", getString(R.string.qapp_disclaimer_content), "text/html", "utf-8", "");
	}
	@Override
	protected void onResume() {
		super.onResume();
		getNavigationBar().setAboutStyle();
		getNavigationBar().setTitle(getString(R.string.qpp_disclaimer));
	}
}

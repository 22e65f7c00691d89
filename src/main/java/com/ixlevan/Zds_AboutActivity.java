/*
 * About screen whose share button opens the system chooser for a plain-text ACTION_SEND intent,
 * with subject and body taken from string resources.
 */
package com.ixlevan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evtator.ui.widget.Zds_TitleBar;

/**
 * 应用的关于界面
 */
public class Zds_AboutActivity extends TitlebarActivity {
	/**
	 * Guards share so that a second tap while the starter thread is still running starts no second
	 * thread; the finally block resets it even if starting fails.
	 */
	private boolean isShareThreadRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zds_about);
		bar = (Zds_TitleBar) findViewById(R.id.titlebar);
	    bar.setAboutStyle();
		findViewById(R.id.zds_about_share_button).setOnClickListener(shareBtnListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Title bar style and text are set again on each resume.
		getNavigationBar().setAboutStyle();
		getNavigationBar().setTitle(getString(R.string.about));
	}

	private void share() {
		if (!isShareThreadRunning) {
			isShareThreadRunning = true;
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.about_share));
						String content = getString(R.string.about_use_ufo);
						intent.putExtra(Intent.EXTRA_TEXT, content);
						intent = Intent.createChooser(intent, getString(R.string.about_share_way));
						// NEW_TASK goes on the chooser intent, which createChooser has wrapped
						// around the send intent.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} finally {
						isShareThreadRunning = false;
					}
				}
			}).start();
		}
	}

	private View.OnClickListener shareBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			share();
		}
	};
}

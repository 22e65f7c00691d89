/*
 * Binds the controls of an already inflated settings screen to stored preferences. The constructor
 * looks up every checkbox and row in the activity's view tree, so setContentView must have run
 * first. It wires the update, feedback and disclaimer rows, then for each checkbox loads the value
 * from SettingManager before attaching a listener that writes each change back. Silent install is
 * stored as on only after a root check returns 0.
 */
package com.evtator.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.ixlevan.DisclaimerActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_FeedbackActivity;
import com.evtator.ZdsApp;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.softcontrol.util.AutoInstallHelper;
import com.evtator.util.ToastUtil;
import com.evtator.util.VersionManager;

public class Zds_Setting_Handle_Function {

	Activity mActivity;

	CheckBox downloadimage_checkBox;
	CheckBox autoretry_checkBox;
	CheckBox immersetup_checkBox;
	CheckBox deleteaftersetup_checkBox;
	CheckBox rootsetup_checkBox;
	CheckBox updateprompt_checkBox;
	CheckBox promptsound_checkBox;

	private RelativeLayout app_update;
	private RelativeLayout app_advise;
	private RelativeLayout app_disclaimer;

	public Zds_Setting_Handle_Function(Activity activity) {
		mActivity = activity;

		// Precondition: each of these ids must be present in the activity's current layout, since
		// the results are used without null checks.
		downloadimage_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_downloadimage_checkBox);
		autoretry_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_autoretry_checkBox);
		immersetup_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_immersetup_checkBox);
		deleteaftersetup_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_deleteaftersetup_checkBox);
		rootsetup_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_rootsetup_checkBox);
		updateprompt_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_updateprompt_checkBox);
		promptsound_checkBox = (CheckBox) mActivity
				.findViewById(R.id.zds_setting_promptsound_checkBox);

		app_update = (RelativeLayout) mActivity.findViewById(R.id.update);
		app_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VersionManager.getInstance().tryCheck(true);
			}
		});

		// Feedback and disclaimer rows each start their screen, bringing an existing instance to
		// the front.
		app_advise = (RelativeLayout) mActivity.findViewById(R.id.advise);
		app_advise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						Zds_FeedbackActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mActivity.startActivity(intent);
			}
		});

		app_disclaimer = (RelativeLayout) mActivity
				.findViewById(R.id.disclaimer);
		app_disclaimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, DisclaimerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				mActivity.startActivity(intent);
			}
		});

		// Index 0 pairs with the download-image box and index 1 with the auto-retry box, and the
		// listener at the same index writes the matching setting.
		Boolean[] netBbooleans = { SettingManager.isAutoLoadIcon(),
				SettingManager.noRetryCntLimit() };

		CompoundButton.OnCheckedChangeListener netListener[] = {
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {
						// Reads the box state rather than isChecked; both hold the same value when
						// the listener fires.
						if (dgCheckBox.isChecked()) {
							SettingManager.setAutoLoadIcon(true);
						} else {
							SettingManager.setAutoLoadIcon(false);
						}
					}
				},
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {
						if (dgCheckBox.isChecked()) {
							SettingManager.setDownRetry(true);
						} else {
							SettingManager.setDownRetry(false);
						}
					}
				} };
		// The stored value is applied before the listener is attached, so loading the screen never
		// writes the settings back.
		downloadimage_checkBox.setChecked(netBbooleans[0]);
		downloadimage_checkBox.setOnCheckedChangeListener(netListener[0]);
		autoretry_checkBox.setChecked(netBbooleans[1]);
		autoretry_checkBox.setOnCheckedChangeListener(netListener[1]);

		Boolean[] installBbooleans = { SettingManager.isAutoInstall(),
				SettingManager.isSilentInstall() };
		CompoundButton.OnCheckedChangeListener installListener[] = {
				new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {

						if (dgCheckBox.isChecked()) {
							SettingManager.setAutoInstall(true);
						} else {
							SettingManager.setAutoInstall(false);
						}
					}
				},
				new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {
						if (dgCheckBox.isChecked()) {
							// hasRooted is treated as a status code: 0 enables silent install, and
							// any other value turns the box back off and stores false.
							int code = checkSilentInstall();
							if (code == 0) {
								SettingManager.setSilentInstall(true);
							} else {
								// Unchecking here fires this listener again with the box off,
								// which takes the else branch and stores false a second time; the
								// outcome is unchanged.
								dgCheckBox.setChecked(false);
								SettingManager.setSilentInstall(false);
								// The toast is posted through the app object rather than shown
								// inline, and appears only for code -1; other nonzero codes reset
								// the box without a message.
								ZdsApp.get().post(new Runnable() {
									@Override
									public void run() {
										if(code==-1){
										ToastUtil.getInstance(mActivity).makeText(mActivity.getString(R.string.mobile_no_root));
											}
									}}
									);

							}

						} else {
							SettingManager.setSilentInstall(false);
						}
					}
				} };
		immersetup_checkBox.setChecked(installBbooleans[0]);
		immersetup_checkBox.setOnCheckedChangeListener(installListener[0]);
		rootsetup_checkBox.setChecked(installBbooleans[1]);
		rootsetup_checkBox.setOnCheckedChangeListener(installListener[1]);

		// Same load-then-listen order as above for the update-prompt, sound and
		// delete-after-install boxes, each mapping its checked state straight to one setting.
		updateprompt_checkBox.setChecked(SettingManager.isNotifyUpgradable());
		updateprompt_checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {
						if (dgCheckBox.isChecked()) {
							SettingManager.setNotifyUpgradable(true);
						} else {
							SettingManager.setNotifyUpgradable(false);
						}
					}
				});

		promptsound_checkBox.setChecked(SettingManager.isSound());
		promptsound_checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {
						if (dgCheckBox.isChecked()) {
							SettingManager.setSound(true);
						} else {
							SettingManager.setSound(false);
						}
					}
				});
		deleteaftersetup_checkBox.setChecked(SettingManager.isAutoDelete());
		deleteaftersetup_checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton dgCheckBox,
							boolean isChecked) {
						if (dgCheckBox.isChecked()) {
							SettingManager.setAutoDelete(true);
						} else {
							SettingManager.setAutoDelete(false);
						}
					}
				});
	}

	/**
	 * Unchecks the box before showing the dialog; if the box has a listener, that call already
	 * fires it. OK stores whatever the box shows when pressed, which is off unless it was checked
	 * again meanwhile, while Cancel resets the box from the stored auto-delete value and writes
	 * that same value back.
	 */
	private void showAutoDeleteDialog(final CheckBox dgCheckBox) {
		dgCheckBox.setChecked(false);
		AlertDialog build = new AlertDialog.Builder(mActivity)
				.setTitle(mActivity.getString(R.string.delete_setting))
				.setMessage(mActivity.getString(R.string.sure_to_delete_package))
				.setPositiveButton(mActivity.getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								if (dgCheckBox.isChecked()) {
									SettingManager.setAutoDelete(true);
								} else {
									SettingManager.setAutoDelete(false);
								}
							}
						})
				.setNegativeButton(mActivity.getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (SettingManager.isAutoDelete()) {
									dgCheckBox.setChecked(true);
									SettingManager.setAutoDelete(true);
								} else {
									dgCheckBox.setChecked(false);
									SettingManager.setAutoDelete(false);
								}
							}
						}).create();
		build.show();
	}

	private int checkSilentInstall() {
		// Returns the helper's code unchanged; the silent-install listener reads 0 as the value
		// that allows silent install and -1 as the case that shows the no-root toast.
		return AutoInstallHelper.hasRooted(mActivity);


	}

}

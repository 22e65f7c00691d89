/*
 * Checks the server for a newer client version, shows an upgrade dialog and starts or resumes the
 * download of the new package. automaticCheck throttles checks to one per three days using a
 * timestamp in preferences, then calls tryCheck, which loads client info asynchronously. The load
 * listener stores the result in the static zds, which upgrade later reads on a background task, so
 * upgrade always acts on the last completed check. The timestamp is saved only from the dialog
 * buttons, so an automatic check repeats until the user answers a dialog.
 */
package com.evtator.util;

import android.os.AsyncTask;
import android.view.View;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.data.model.ItemDetail;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.to.SoftwareTO;
import com.evtator.net.UriHelper;
import com.evtator.provider.ProviderHelper;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.ui.widget.UpgradeDialog;

/**
 * 版本管理类
 */
public class VersionManager {
	private static final String TAG = "VersionManager";

	private static VersionManager instance;
	/**
	 * Static, so the last loaded version info is shared by every caller and read by upgrade after
	 * the dialog closes.
	 */
	private static SoftwareTO zds;

	private VersionManager() {

	}

	public static VersionManager getInstance() {
		if (instance == null)
			instance = new VersionManager();
		return instance;
	}

	public void automaticCheck() {
		LOG.dev(TAG, "automaticCheck");
		// 定期更新版本
		PreferenceUitl preferenceUitl = PreferenceUitl.getInstance(ZdsApp.get());
		long timeNow = System.currentTimeMillis();
		long checkLastTime = preferenceUitl.getLong("KEY_CHACK_VERSION_TIME_LAST", 0);
		// Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
		long interval = 3L * 24 * 60 * 60 * 1000;
		// The default 0 means a check runs on first use; after that it runs once more than three
		// days have passed.
		if (timeNow - checkLastTime > interval) {
			tryCheck(false);
		}
	}

	public void tryCheck(final boolean fromUpdate) {
		// fromUpdate marks a check the user started, which gets progress and result toasts;
		// automatic checks stay silent unless an update exists or there is no network.
		if (fromUpdate) {
			ToastUtil.getInstance(ZdsApp.get().getActivity()).
			makeText(ZdsApp.get().getActivity().getString(R.string.ufo_check_new_version));
		}
		if (ZdsApp.get().hasConnectedNetwork()) {
			final ItemDetail data = new ItemDetail(ZdsApp.get().getDfeApi(), UriHelper.getClientInfoUri(fromUpdate).toString());
			data.addDataChangedListener(new OnDataChangedListener() {
				@Override
				public void onDataChanged() {
					zds = (SoftwareTO) data.getItem();
					// Only versionCode above 110 counts as newer; the dialog also needs a current
					// activity.
					if (ZdsApp.get().getActivity() != null && zds != null && zds.versionCode > 110) {
						UpgradeDialog upgradeViewGroup = new UpgradeDialog(ZdsApp.get());
						upgradeViewGroup.setUpgradeInfo(zds.desc);
						upgradeViewGroup.setUpgradeOnClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogHelper.dismissUpgradeDialog();
								upgrade();
								// Accepting records the check time, which postpones the next
								// automatic check by three days.
								PreferenceUitl.getInstance(ZdsApp.get()).saveLong("KEY_CHACK_VERSION_TIME_LAST", System.currentTimeMillis());
							}
						});
						upgradeViewGroup.setCancelOnClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogHelper.dismissUpgradeDialog();
								// Cancelling a user-started check does not touch the timestamp, so
								// only automatic checks are postponed by a cancel.
								if (!fromUpdate) {
									PreferenceUitl.getInstance(ZdsApp.get()).saveLong("KEY_CHACK_VERSION_TIME_LAST", System.currentTimeMillis());
								}
							}
						});
						DialogHelper.showUpgradeDialog(ZdsApp.get().getActivity(), upgradeViewGroup);
					} else if (zds != null && zds.versionCode <= 110 & fromUpdate) {
						ToastUtil.getInstance(ZdsApp.get().getActivity()).makeText(ZdsApp.get().getActivity().getString(R.string.ufo_update_latest));
					}
				}
			});
			data.startLoad();
		} else {
			ToastUtil.getInstance(ZdsApp.get().getActivity()).makeText(ZdsApp.get().getActivity().getString(R.string.zds_dialog_no_network_title));
		}

	}

	private void upgrade() {
		if (zds != null) {
			new AsyncTask<Void, Void, Void>() {
	
				@Override
				protected Void doInBackground(Void... params) {
					// If the service instance is null, nothing is downloaded.
					if (ZdsService.getInstance() != null) {
						// Only the first entry of downUrls is used; a download already in progress
						// is resumed instead of started again.
						if (ZdsService.getInstance().isDownloading(zds.downUrls.get(0))) {
							ZdsService.getInstance().resumeTask(zds.downUrls.get(0));
						} else {
							ProviderHelper.download(ZdsApp.get().getContext(), zds.downUrls.get(0), zds.urls.get(0), zds.resourceTypeId, zds.softwareId, zds.softwareId,
									zds.name, zds.sfIcon, zds.packageName, zds.fileSize, zds.versionName, zds.versionCode, zds.publishDate, true, false);
						}
					}
					return null;
				}
	
			}.execute();
		}
	}
}

/*
 * Shows the detail page for the one resource passed as a Parcelable under "KEY_ITEM" in the
 * fragment arguments. onCreateView stacks a GameContent view under a loading view, and
 * onActivityCreated calls loadData, which creates a single ItemDetail for the item's URI. Each
 * time that ItemDetail reports data, notifyDetail binds the resource into GameContent, copies its
 * fields into instance and static fields, broadcasts the comment count and wires the share and
 * comment buttons. The title-bar refresh, a tap on the loading view and a connection change all
 * reload that same ItemDetail. Between onResume and onPause a local receiver rebinds the current
 * item whenever a download or management broadcast arrives.
 */
package com.evtator.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.volley.Cache;
import com.ixlevan.BasePagerActivity;
import com.ixlevan.R;
import com.ixlevan.Zds_Snapshot_Activity;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.DetailBinderFactory;
import com.evtator.data.model.ItemDetail;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.UgcModel;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.data.type.DataType;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.GameContent;
import com.evtator.ui.widget.Zds_Http_Loading;
import com.evtator.ui.widget.Zds_TitleBar;
import com.evtator.util.FileUtil;
import com.evtator.util.LOG;
import com.evtator.util.PreferenceUitl;

import java.io.File;
import java.util.ArrayList;

public class GameDetaiFragment extends BaseFragment {

	public final static String KEY_RATING_GOOD_NUM = "KEY_RATING_GOOD_NUM";

	public final static String KEY_RATING_BAD_NUM = "KEY_RATING_BAD_NUM";

	public final static String KEY_RATING_GOOD = "KEY_RATING_GOOD";

	public final static String KEY_RATING_BAD = "KEY_RATING_BAD";

	/**
	 * Prefix of the per-resource key built by getRatingAddedKey.
	 */
	public final static String KEY_IS_GAME_REPUTATIONED = "KEY_IS_GAME_REPUTATIONED";

	/**
	 * Comment count of the most recently bound resource. notifyDetail raises it to any larger
	 * stored value. Being static, it is shared by every instance of this fragment.
	 */
	public static int cnt = 0;

	/**
	 * Id and resource type id of the last bound resource, static and shared like cnt. notifyDetail
	 * uses them to build the "KEY_COUNT_<rid>_<gid>" preference key.
	 */
	public static long gid, rid = 0;

	private String enName;

	/**
	 * Position read from GameContent in onPause, kept static so it outlives this instance.
	 */
	public static int selection = 0;

	private GameContent gameContent;
	private Zds_Http_Loading loadingBar;

	/**
	 * Created at most once, in loadData, and set back to null in onDestroy. Every refresh path and
	 * callback checks it for null, so nothing reloads before loading starts or after destruction.
	 */
	private ItemDetail itemDetail;
	private String currentThumbsUrl;

	private UgcModel good;
	private UgcModel bad;
	private long channelId;

	private boolean isSending = false;

	private final String TAG = "GameDetaiFragment";

	/**
	 * Tag of the view returned by the detail binder; share() uses its toString() as the thumbnail
	 * URL.
	 */
	private Object tag;

	@Override
	public String getTagName() {
		return TAG;
	}

	@Override
	public void onShow() {

		// The hosting activity must be a BasePagerActivity, or this cast throws. The refresh
		// button clears the ItemDetail's transient state before reloading, unlike the loading-view
		// tap, which calls refresh().
		BasePagerActivity activity = (BasePagerActivity) getActivity();
		if (activity != null) {
			activity.getNavigationBar().setRefreshOnClick(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (itemDetail != null) {
						showLoadingBar();
						itemDetail.clearTransientState();
						itemDetail.startLoad();
					}

				}
			});
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		gameContent = new GameContent(getActivity());
		gameContent.setPhotoOnItemOnClick(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// photoUrls stays null until notifyDetail has run, so taps before the data arrives
				// do nothing.
				if (photoUrls != null) {
					Intent i = new Intent(getActivity(), Zds_Snapshot_Activity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("PHOTO_POSITION", position);
					bundle.putStringArrayList("PHOTO_URLS", photoUrls);
					i.putExtras(bundle);
					startActivity(i);
					Bundle arguments = getArguments();
					// The class loader is set before getParcelable so the Bundle can rebuild the
					// ResourceTO.
					arguments.setClassLoader(ResourceTO.class.getClassLoader());
					ResourceTO item = arguments.getParcelable("KEY_ITEM");
					ZdsApp.get().getAnalytics().logOnClick("PV", null, "SNAPSHOT_PAGER", UriHelper.getItemUri(item.id));
				}
			}
		});

		// The loading view is added after GameContent, so it is drawn on top of it; showLoadingBar
		// and hideLoadingBar switch between the two.
		RelativeLayout layout = new RelativeLayout(inflater.getContext());
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.addView(gameContent, layoutParams);

		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar = new Zds_Http_Loading(inflater.getContext());
		loadingBar.setLayoutParams(layoutParams);
		loadingBar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the loading view acts as a retry.
				if (itemDetail != null) {
					showLoadingBar();
					itemDetail.refresh();
				}
			}
		});
		layout.addView(loadingBar);
		return layout;
	}

	private void showLoadingBar() {
		if (gameContent != null) {
			gameContent.setVisibility(View.GONE);
		}
		if (loadingBar != null) {
			loadingBar.showLoadingBar();
		}
	}

	private void hideLoadingBar() {
		if (gameContent != null) {
			gameContent.setVisibility(View.VISIBLE);
		}
		if (loadingBar != null) {
			loadingBar.hideLoadingBar();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LOG.luofan(TAG, "onActivityCreated=" + savedInstanceState);
		// Loading starts here, after onCreateView, so gameContent already exists when the first
		// data callback binds into it.
		loadData();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LOG.luofan(TAG, "onSaveInstanceState=" + outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * ItemDetail is created only once, so a second call does not restart loading. If "KEY_ITEM" is
	 * missing, the loading bar is never shown.
	 */
	public void loadData() {
		Bundle arguments = getArguments();
		ResourceTO item = arguments.getParcelable("KEY_ITEM");
		if (item != null) {
			if (itemDetail == null) {
				showLoadingBar();
				itemDetail = new ItemDetail(ZdsApp.get().getDfeApi(), UriHelper.getItemUri(item.id));
				// The listener fires on every data change, including later reloads, so each reload
				// rebinds the view and hides the loading bar again.
				itemDetail.addDataChangedListener(new OnDataChangedListener() {

					@Override
					public void onDataChanged() {
						if (itemDetail != null) {
							notifyDetail(itemDetail.getItem());
							hideLoadingBar();
						}
					}
				});
				itemDetail.startLoad();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		registerLocalReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();

		unregisterLocalReceiver();

		if (gameContent != null) {
			// The position is saved on pause, so it survives when the view is rebuilt.
			selection = gameContent.getSelection();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (gameContent != null) {
			gameContent.onConfigChanged();
		}
	}

	@Override
	public void onDestroyView() {
		LOG.dev(TAG, "onDestroyView");
		ZdsApp.get().setOldVersion(null);
		super.onDestroyView();
		// Removes from the bitmap cache the URL that UriHelper.getPhotoUrl derives from the
		// snapshot list, if any snapshots were loaded.
		if (photoUrls != null && photoUrls.size() > 0) {
			LOG.dev(TAG, "onDestroyView,invalidateImageCache");
			String photoUrl = UriHelper.getPhotoUrl(photoUrls);
			ZdsApp.get().getBitmapLoader().dropoutFromCache(photoUrl);
		}
	}

	@Override
	public void onDestroy() {
		LOG.dev(TAG, "onDestroy");
		// Listeners are unregistered before the reference is dropped, so no later callback reaches
		// this fragment.
		if (itemDetail != null) {
			itemDetail.unregisterAll();
			itemDetail = null;
		}
		super.onDestroy();
	}

	private void notifyDetail(ResourceTO res) {

		if (res != null) {
			// The binder fills GameContent before the type-specific fields are copied below. The
			// tag of the view it returns is kept for share().
			tag = DetailBinderFactory.getBinder(res).bind(gameContent, res, 0, false).getTag();
		}

		if (res == null) {
			return;
		}

		// Each branch copies the same fields from its concrete type and differs only in the id
		// field used for gid (gameId, softwareId or netgameId) and in typeName.
		switch (res.dataType) {
		case Game:
			GameTO game = (GameTO) res;
			cnt = game.comments;
			photoUrls = (ArrayList<String>) game.snapshots;
			downUrls = (ArrayList<String>) game.downUrls;
			name = game.name;
			gid = game.gameId;
			rid = game.resourceTypeId;
			enName = game.enName;
			typeName = "game";
			break;
		case Software:
			SoftwareTO software = (SoftwareTO) res;
			cnt = software.comments;
			photoUrls = (ArrayList<String>) software.snapshots;
			downUrls = (ArrayList<String>) software.downUrls;
			name = software.name;
			enName = software.enName;
			gid = software.softwareId;
			rid = software.resourceTypeId;
			typeName = "software";
			break;
		case Netgame:
			NetgameTO netgame = (NetgameTO) res;
			cnt = netgame.comments;
			photoUrls = (ArrayList<String>) netgame.snapshots;
			downUrls = (ArrayList<String>) netgame.downUrls;
			name = netgame.name;
			enName = netgame.enName;
			gid = netgame.netgameId;
			rid = netgame.resourceTypeId;
			typeName = "netgame";
			break;
		default:
			GameTO gameTO = (GameTO) res;
			cnt = gameTO.comments;
			photoUrls = (ArrayList<String>) gameTO.snapshots;
			photoUrls = (ArrayList<String>) gameTO.snapshots;
			downUrls = (ArrayList<String>) gameTO.downUrls;
			enName = gameTO.enName;
			name = gameTO.name;
			gid = gameTO.gameId;
			rid = gameTO.resourceTypeId;
			typeName = "game";
			break;
		}

		// The larger of the server count and the stored count wins. Example: with rid 2 and gid
		// 105 the key is "KEY_COUNT_2_105"; a stored 12 against a server count of 10 gives cnt 12.
		// A missing key reads -1, so the server count is kept.
		String ccKey = "KEY_COUNT_" + rid + "_" + gid;
		int pcnt = PreferenceUitl.getInstance(ZdsApp.get().getContext()).getInt(ccKey, -1);
		if (pcnt > cnt) {
			cnt = pcnt;
		}
		Intent intent = new Intent();
		intent.setAction("ZDS_COMMENT_CNT");
		intent.putExtra("ZDS_COMMENT_CNT", cnt);
		ZdsApp.get().sendBroadcast(intent);

		// The activity must still be attached here, since getActivity() is dereferenced without a
		// check.
		BasePagerActivity activity = (BasePagerActivity) getActivity();
		Zds_TitleBar navigation = activity.getNavigationBar();
		navigation.setGameName(name);
		gameContent.setName(name);

		gameContent.setShareBtnOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				share();
			}
		});

		// Sends an extra-free "ZDS_SWITCH_TO_COMMENT" broadcast; whatever listens for it does the
		// switch.
		gameContent.setCommentBtnOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("ZDS_SWITCH_TO_COMMENT");
				ZdsApp.get().sendBroadcast(intent);
			}
		});
	}

	/**
	 * get local broadcast
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (itemDetail != null) {

				if (itemDetail.getItem() != null) {

					DetailBinderFactory.getBinder(itemDetail.getItem()).bind(gameContent, itemDetail.getItem(), 0, false);
				}

			}

		}
	};

	/**
	 * Registered in onResume and unregistered in onPause, so the view is updated only while the
	 * fragment is resumed.
	 */
	private void registerLocalReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.evtator.service.MANAGED_DATA_READY");
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_TASK");
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_APK");
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_APP");
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_INSTALLING");
		filter.addAction("MANAGED_ITEM_LIST_CHANGED_UPGRADABLE");
		filter.addAction("TASK_STATUS_CHANGED");
		ZdsApp.get().registerLocalReceiver(filter, receiver);
	}

	private void unregisterLocalReceiver() {
		ZdsApp.get().unregisterLocalReceiver(receiver);
	}

	/**
	 * Set while a share thread runs, so repeated taps start only one. It is cleared in finally,
	 * even when the thread throws.
	 */
	private boolean isShareThreadRunning;

	private ArrayList<String> photoUrls;

	private ArrayList<String> downUrls;

	private String typeName;

	private String name;

	private void share() {

		if (isShareThreadRunning == false) {
			isShareThreadRunning = true;

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, "Share");

						String formatString = ZdsApp.get().getString(R.string.format_string_info);
						String downUrl = "";
						// With no download URLs the text gets an empty string where the URL goes.
						if (downUrls.size() > 0) {
							downUrl = downUrls.get(0).toString();
						}
						String extra_text = String.format(formatString, name, downUrl);
						intent.putExtra(android.content.Intent.EXTRA_TEXT, extra_text);

						if (tag != null) {
							currentThumbsUrl = tag.toString();
							if (currentThumbsUrl != null) {
								int index = currentThumbsUrl.lastIndexOf(".");
								String start = currentThumbsUrl.substring(0, index);
								String end = currentThumbsUrl.substring(index);
								StringBuffer sb = new StringBuffer().append(start).append("_206x336").append(end);
								currentThumbsUrl = sb.toString();
							}
						}
						// An image is attached only when the bitmap cache holds an entry for that
						// thumbnail URL. The entry is written to a temporary file and the MIME
						// type becomes image/png. Any exception is swallowed, so sharing falls
						// back to text only.
						if (photoUrls != null) {
							try {
								if (!TextUtils.isEmpty(currentThumbsUrl)) {
									Cache.Entry entry = ZdsApp.get().getBitmapCache().get(currentThumbsUrl);
									if (entry != null) {
										String tmpPath = FileUtil.saveTempFile(entry.data);
										if (tmpPath != null) {
											Uri mUri = Uri.fromFile(new File(tmpPath));
											intent.putExtra(Intent.EXTRA_STREAM, mUri);
											intent.setType("image/png");
										}
									}
								}
							} catch (Exception e) {
							}
						}

						Intent shareIntent = Intent.createChooser(intent, "Share");
						// NEW_TASK is set on the chooser intent before it is started.
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivity().startActivity(shareIntent);
					} finally {
						isShareThreadRunning = false;
					}
				}
			}).start();
		}

	}

	/**
	 * Example: rid 2 and id 105 give "KEY_IS_GAME_REPUTATIONED_2_105".
	 */
	private String getRatingAddedKey(long rid, long id) {
		StringBuffer sb = new StringBuffer();
		sb.append(KEY_IS_GAME_REPUTATIONED).append("_").append(rid).append("_").append(id);
		return sb.toString();
	}

	@Override
	public void onConnectChange() {
		// Reloads the same way as the title-bar refresh, but without showing the loading bar.
		if (itemDetail != null) {
			itemDetail.clearTransientState();
			itemDetail.startLoad();
		}
	}

}

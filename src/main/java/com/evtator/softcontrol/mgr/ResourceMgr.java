package com.evtator.softcontrol.mgr;

import android.content.Context;

import com.evtator.ZdsApp;
import com.evtator.data.model.ItemDetail;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.SimpleResourceList;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceId;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.net.UriHelper;
import com.evtator.softcontrol.db.DatabaseUtil;
import com.evtator.softcontrol.domain.ManagedItemInfo;
import com.evtator.softcontrol.listener.ResourceListener;
import com.evtator.util.LOG;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 资源信息管理: the store's entries (ManagedItemInfo: name, icon, url, version) for the items being
 * managed, found by resource id or by package name. Entries come from the local resource table
 * first and then from the server; each result is stored in the table and handed to the
 * registered ResourceListeners.
 */
public class ResourceMgr {

	private static final String TAG = "ResourceMgr";
	private static ResourceMgr instance;

	private final List<ResourceListener> listeners = new CopyOnWriteArrayList<ResourceListener>();

	private ResourceMgr() {
	}

	public static synchronized ResourceMgr getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceMgr();
		}
		return instance;
	}

	public void registerResourceLinstener(ResourceListener l) {
		listeners.add(l);
	}

	public void destroy() {
		listeners.clear();
		instance = null;
	}

	private static void notifyByIds(Map<ResourceId, ManagedItemInfo> result, boolean allIsFinished) {
		ResourceMgr mgr = instance;
		if (mgr != null && !result.isEmpty()) {
			for (ResourceListener l : mgr.listeners) {
				l.onResourceLoadedByIds(result, allIsFinished);
			}
		}
	}

	private static void notifyByPkgNames(Map<String, List<ManagedItemInfo>> result, boolean allIsFinished) {
		ResourceMgr mgr = instance;
		if (mgr != null && !result.isEmpty()) {
			for (ResourceListener l : mgr.listeners) {
				l.onResourceLoadedByPkgNames(result, allIsFinished);
			}
		}
	}

	/** Stores info (known already, e.g. from the list it was downloaded from) and hands it on. */
	public static void loadManagedItemInfo(ManagedItemInfo info) {
		if (info == null) {
			return;
		}
		DatabaseUtil.getInstance(ZdsApp.get()).loadManagedItemInfo(info);
		Map<ResourceId, ManagedItemInfo> result = new HashMap<ResourceId, ManagedItemInfo>();
		result.put(info.getResourceId(), info);
		notifyByIds(result, true);
	}

	public static void asyncRequest(ResourceId resourceId, boolean loadFromServer) {
		asyncRequest(new ResourceId[] { resourceId }, loadFromServer);
	}

	/**
	 * Hands on the stored entries of ids; with loadFromServer, the ids with no stored entry are
	 * asked from the server (their item detail) one by one.
	 */
	public static void asyncRequest(ResourceId[] ids, final boolean loadFromServer) {
		final List<ResourceId> requested = new ArrayList<ResourceId>();
		if (ids != null) {
			for (ResourceId id : ids) {
				if (id != null) {
					requested.add(id);
				}
			}
		}
		if (requested.isEmpty()) {
			return;
		}
		final ResourceId[] resourceIds = requested.toArray(new ResourceId[requested.size()]);
		new Thread() {
			@Override
			public void run() {
				Map<ResourceId, ManagedItemInfo> cached = new HashMap<ResourceId, ManagedItemInfo>();
				List<ManagedItemInfo> infos = DatabaseUtil.getInstance(ZdsApp.get()).getManagedItemInfosByIds(resourceIds);
				if (infos != null) {
					for (ManagedItemInfo info : infos) {
						cached.put(info.getResourceId(), info);
					}
				}
				final List<ResourceId> missing = new ArrayList<ResourceId>();
				for (ResourceId id : resourceIds) {
					if (!cached.containsKey(id)) {
						missing.add(id);
					}
				}
				notifyByIds(cached, !loadFromServer || missing.isEmpty());
				if (loadFromServer && !missing.isEmpty() && ZdsApp.get().hasConnectedNetwork()) {
					ZdsApp.get().post(new Runnable() {
						@Override
						public void run() {
							for (ResourceId id : missing) {
								requestItem(id);
							}
						}
					});
				}
			}
		}.start();
	}

	private static void requestItem(final ResourceId id) {
		final ItemDetail detail = new ItemDetail(ZdsApp.get().getDfeApi(),
				UriHelper.getItemUri(id.getId() + "_" + id.getResTypeId()));
		detail.addDataChangedListener(new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				final ManagedItemInfo info = resourceTO2ManagedItemInfo(detail.getItem());
				if (info == null) {
					return;
				}
				new Thread() {
					@Override
					public void run() {
						DatabaseUtil.getInstance(ZdsApp.get()).loadManagedItemInfo(info);
						Map<ResourceId, ManagedItemInfo> result = new HashMap<ResourceId, ManagedItemInfo>();
						result.put(id, info);
						notifyByIds(result, true);
					}
				}.start();
			}
		});
		detail.startLoad();
	}

	/**
	 * Hands on the stored entries of the packages (package name to app label), then asks the
	 * server for the packages' entries and hands those on (allIsFinished true).
	 */
	public static void asyncRequestByPkgNames(final Map<String, String> pkgNameToLabel) {
		if (pkgNameToLabel == null || pkgNameToLabel.isEmpty()) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				String[] pkgNames = pkgNameToLabel.keySet().toArray(new String[0]);
				List<ManagedItemInfo> infos = DatabaseUtil.getInstance(ZdsApp.get()).getManagedItemInfosByPkgNames(pkgNames);
				notifyByPkgNames(groupByPkgName(infos), false);
				if (!ZdsApp.get().hasConnectedNetwork()) {
					return;
				}
				ZdsApp.get().post(new Runnable() {
					@Override
					public void run() {
						requestByPkgNames(pkgNameToLabel);
					}
				});
			}
		}.start();
	}

	private static void requestByPkgNames(Map<String, String> pkgNameToLabel) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("p", new JSONObject(pkgNameToLabel).toString());
		final SimpleResourceList list = new SimpleResourceList(UriHelper.getMyInstalledAppUri().toString(),
				ZdsApp.get().getDfeApi(), params, null);
		list.addDataChangedListener(new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				final List<ManagedItemInfo> infos = new ArrayList<ManagedItemInfo>();
				for (ResourceTO to : list.getItems()) {
					ManagedItemInfo info = resourceTO2ManagedItemInfo(to);
					if (info != null) {
						infos.add(info);
					}
				}
				new Thread() {
					@Override
					public void run() {
						DatabaseUtil.getInstance(ZdsApp.get()).loadManagedItemInfoByPkgNames(infos);
						notifyByPkgNames(groupByPkgName(infos), true);
					}
				}.start();
			}
		});
		list.startLoad();
	}

	private static Map<String, List<ManagedItemInfo>> groupByPkgName(List<ManagedItemInfo> infos) {
		Map<String, List<ManagedItemInfo>> result = new HashMap<String, List<ManagedItemInfo>>();
		if (infos != null) {
			for (ManagedItemInfo info : infos) {
				List<ManagedItemInfo> list = result.get(info.getPkgName());
				if (list == null) {
					list = new ArrayList<ManagedItemInfo>();
					result.put(info.getPkgName(), list);
				}
				list.add(info);
			}
		}
		return result;
	}

	private static long value(Long l) {
		return l == null ? 0 : l;
	}

	private static String first(List<String> urls) {
		return urls == null || urls.isEmpty() ? null : urls.get(0);
	}

	/**
	 * The entry of a game, software or online game; null for other kinds. The url is the first
	 * download url.
	 */
	public static ManagedItemInfo resourceTO2ManagedItemInfo(ResourceTO resource) {
		if (resource == null || resource.dataType == null) {
			return null;
		}
		switch (resource.dataType) {
		case Game:
			GameTO g = (GameTO) resource;
			return new ManagedItemInfo(value(g.resourceTypeId), value(g.gameId), value(g.packageId), g.name,
					g.gameIcon, g.packageName, first(g.downUrls), value(g.fileSize), g.versionName, g.versionCode,
					g.publishDate == null ? new Date() : g.publishDate);
		case Software:
			SoftwareTO s = (SoftwareTO) resource;
			return new ManagedItemInfo(value(s.resourceTypeId), value(s.softwareId), value(s.packageId), s.name,
					s.sfIcon, s.packageName, first(s.downUrls), value(s.fileSize), s.versionName, s.versionCode,
					s.publishDate == null ? new Date() : s.publishDate);
		case Netgame:
			NetgameTO n = (NetgameTO) resource;
			return new ManagedItemInfo(value(n.resourceTypeId), value(n.netgameId), value(n.packageId), n.name,
					n.ngIcon, n.packageName, first(n.downUrls), value(n.fileSize), n.versionName, n.versionCode,
					n.publishDate == null ? new Date() : n.publishDate);
		default:
			LOG.dev(TAG, "no entry for " + resource.dataType);
			return null;
		}
	}
}

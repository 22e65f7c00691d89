/*
 * Shows a paged list of comments for one resource taken from the fragment arguments, with a fixed
 * button below it that opens a comment dialog and a loading or error overlay on top. onCreateView
 * builds the views in code and starts in the loading state. onStart then reads the resource,
 * builds the comments URL, creates the ResourcePaginatedList, connects it to the adapter and
 * listeners, and starts loading. The shared data field is used by the navigation refresh button,
 * network changes, retry clicks and the post-comment callback, and each of them checks it for null
 * because onDestroy clears it.
 */
package com.evtator.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixlevan.BasePagerActivity;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.ResourceListAdapter;
import com.evtator.data.api.Api;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ExtensionTO;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.net.UriHelper;
import com.evtator.ui.widget.CommentDialog;
import com.evtator.ui.widget.Component_ListView;
import com.evtator.ui.widget.Zds_Comment_Bottom_Button;
import com.evtator.ui.widget.Zds_Http_Loading;
import com.evtator.util.DialogHelper;
import com.evtator.util.ToastUtil;

/**
 * 评论界面
 */
public class GameCommentFragment extends BaseFragment implements
		OnDataChangedListener, Response.ErrorListener {
	public static final String KEY_COUNT="KEY_COUNT";
	public static final String GAMEID="gameId";
	public static final String RESOURCETYPEID="resourceTypeId";
	protected static final String TAG = "GameCommentFragment";
	private Component_ListView Component_ListView;
	private ResourcePaginatedList data = null;
	private ResourceListAdapter adapter;
	/**
	 * Becomes true the first time a non-empty list is seen; after that the empty-state background
	 * is no longer switched.
	 */
	private boolean hasCommended=false;
	/**
	 * Comments URL built in onStart; after a post, the same string is used as the key of the cache
	 * to invalidate.
	 */
	private String url;
	private Zds_Comment_Bottom_Button commentBtn;

	protected Zds_Http_Loading loadingBar;
	/**
	 * Filled by updateCommentDialog at the end of onStart and passed to the comment dialog, so it
	 * stays null until then.
	 */
	private String resourceTypeId;
	private String gameId;
	/**
	 * After a comment is posted, drops the cached reviews for url before refreshing, so the
	 * refresh fetches the list again with the new comment in it.
	 */
	private CommentDialog.AfterPostCommentCallback commentCallback=new CommentDialog.AfterPostCommentCallback() {
		public void afterPostComment() {
			ZdsApp.get().getDfeApi().invalidateReviewsCache(url,true);
			if (data != null) {
				data.refresh();
			}
		}
	};

	public String getTagName() {
		return TAG;
	}
	/**
	 * Installed each time the fragment is shown, so the shared navigation bar refresh button acts
	 * on this fragment's list; nothing happens while detached.
	 */
	@Override
	public void onShow() {
		BasePagerActivity activity = (BasePagerActivity) getActivity();
		if (activity != null) {
			activity.getNavigationBar().setRefreshOnClick(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (data != null) {
								data.refresh();
							}
						}
					});
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	/**
	 * Column that holds the list and the button; it is hidden whenever the loading or error
	 * overlay is showing.
	 */
	LinearLayout commentlayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A RelativeLayout lets the loading overlay sit on top of the whole column.
		RelativeLayout layoutParent = new RelativeLayout(getActivity());

		// The button height is 55 scaled by ZdsApp.DENSITY, so a density of 2.0 gives 110 pixels;
		// weight 0 keeps that height fixed.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (55 * ZdsApp.DENSITY));
		layoutparams.weight=0;
		layoutparams.gravity=Gravity.BOTTOM;
		commentBtn = new Zds_Comment_Bottom_Button(getActivity());
		commentBtn.setLayoutParams(layoutparams);

		LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 gives the list all the height left above the button.
		listParams.weight=1;
		listParams.gravity=Gravity.TOP;
		Component_ListView = new Component_ListView(getActivity());
		Component_ListView.setLayoutParams(listParams);
		Component_ListView.getListView().setSelector(R.drawable.reviews_listiem_bg);

		commentlayout=new LinearLayout(getActivity());
		commentlayout.setOrientation(LinearLayout.VERTICAL);
		commentlayout.addView(Component_ListView);
		commentlayout.addView(commentBtn);
		layoutParent.addView(commentlayout);

		RelativeLayout.LayoutParams loadingLayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		loadingLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingBar = new Zds_Http_Loading(getActivity());
		loadingBar.setLayoutParams(loadingLayout);

		// The overlay is added after the column, so it is drawn above it.
		layoutParent.addView(loadingBar);
		setLoadingbarOnClickListener(mRetryClickListener);
		// Stays visible until the list's first onDataChanged calls hideLoadingBar.
		loadingBar.showLoadingBar();
		return layoutParent;
	}

    /**
     * Copies the ids the comment dialog needs from the concrete resource type. Extension always
     * gets a type id of "0". Any other dataType leaves both fields unchanged. Each cast relies on
     * dataType matching the object's class.
     */
    private void updateCommentDialog(ResourceTO res){
        switch (res.dataType){
            case Game:
                GameTO game = (GameTO)res;
                resourceTypeId = String.valueOf(game.resourceTypeId);
                gameId = String.valueOf(game.gameId);
                break;
            case Netgame:
                NetgameTO netGame = (NetgameTO)res;
                resourceTypeId = String.valueOf(netGame.resourceTypeId);
                gameId = String.valueOf(netGame.netgameId);
                break;
            case Software:
                SoftwareTO soft = (SoftwareTO)res;
                resourceTypeId = String.valueOf(soft.resourceTypeId);
                gameId = String.valueOf(soft.softwareId);
                break;
            case Extension:
                ExtensionTO extension = (ExtensionTO)res;
                resourceTypeId = String.valueOf(0);
                gameId = String.valueOf(extension.extensionId);
                break;
            default:
                break;
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		Bundle args = getArguments();
		// Sets the class loader so the Parcelable ResourceTO subclass can be unmarshalled; the
		// fragment must be created with arguments that hold KEY_ITEM.
		args.setClassLoader(ResourceTO.class.getClassLoader());
		ResourceTO res = args.getParcelable("KEY_ITEM");
        url = UriHelper.getCommentsUri(UriHelper.getResourceId(res), UriHelper.getResourceTypeId(res), 1, 10);

		commentBtn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the dialog only while a network is connected; otherwise it shows a
						// no-network toast.
						if(ZdsApp.get().hasConnectedNetwork()){
                            DialogHelper.showCommentDialog(GameCommentFragment.this.getActivity(),resourceTypeId,gameId,commentCallback);
						}else {
							ToastUtil.getInstance(ZdsApp.get().getActivity()).makeText(R.string.zds_dialog_no_network_title);
						}
					}
				});



		// Bundle.getBoolean returns false when the key is absent.
		boolean autoLoadNextPage = args.getBoolean("KEY_AUTO_LOAD_NEXT_PAGE");

		Uri uri = Uri.parse(url);
		Api dfeApi = ZdsApp.get().getDfeApi();
		data = new ResourcePaginatedList(dfeApi, uri.toString(),
				autoLoadNextPage);
		// The fragment itself hides the overlay on every data change and handles load errors.
		data.addDataChangedListener(this);
		data.addErrorListener(this);

		// Empty-state handling: while the count is 0 it shows the comment background; the first
		// change with items hides it and sets hasCommended, but only if the list view still
		// exists.
		data.addDataChangedListener(new OnDataChangedListener() {
			@Override
			public void onDataChanged() {
				if(!hasCommended){
					if(data!=null&&data.getCount()==0){
						if(Component_ListView!=null){
							Component_ListView.showCommentBg();
						}
					}else{
						if(Component_ListView!=null){
							Component_ListView.hideCommentBg();
							hasCommended=true;
						}
					}
				}
			}
		});

		adapter = new ResourceListAdapter(data);
		Component_ListView.setAdapter(adapter);

		// Loading starts only after every listener and the adapter are attached, so the first
		// result reaches all of them.
		data.startLoadItems();
        updateCommentDialog(res);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Unregisters the list's listeners and drops every view; because data is set to null, later
	 * refresh, retry or callback calls do nothing.
	 */
	@Override
	public void onDestroy() {
		if (Component_ListView != null) {
			Component_ListView.removeAllViews();
		}
		if (data != null) {
			data.unregisterAll();
			data = null;
		}
		if (adapter != null) {
			adapter.destory();
			adapter = null;
		}
		Component_ListView = null;
		commentBtn = null;
		loadingBar = null;
		commentlayout = null;
		super.onDestroy();
	}

	@Override
	public void onConnectChange() {
		if (data != null) {
			data.refresh();
		}
	}

	protected void setLoadingbarOnClickListener(
			View.OnClickListener onClickListener) {
		loadingBar.setLoadingbarOnClickListener(onClickListener);
	}

	/**
	 * Attached to the loading bar in onCreateView. Without a network it only shows a toast;
	 * otherwise it brings the overlay back and asks the list to retry the failed load.
	 */
	protected View.OnClickListener mRetryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (!ZdsApp.get().hasConnectedNetwork()) {
				ToastUtil.getInstance(ZdsApp.get().getContext())
						.makeText(R.string.zds_dialog_no_network_title);
			} else {
				showLoadingBar();

				if (data != null) {
					Log.e(TAG, "---data.getCount():" + data.getCount());
					Log.e(TAG, "---data.getCount():" + data.getCount());
					data.retryLoadItems();
				}
			}
		}
	};

	@Override
	public void onDataChanged() {
		hideLoadingBar();
	}

	/**
	 * Shows the error bar only when nothing has loaded yet; if earlier pages are present, the
	 * error is ignored so they stay visible.
	 */
	@Override
	public void onErrorResponse(VolleyError volleyerror) {
		if (data != null && data.getCount() == 0) {
			showErrorbar();
		}
	}

	/**
	 * INVISIBLE keeps the column's layout space while the overlay covers it.
	 */
	protected void showLoadingBar() {
		if (commentlayout != null) {
			commentlayout.setVisibility(View.INVISIBLE);
		}
		if (loadingBar != null) {
			loadingBar.showLoadingBar();
		}
	}
	protected void hideLoadingBar() {
		if (loadingBar != null) {
			loadingBar.hideLoadingBar();
		}
		if (commentlayout != null) {
			commentlayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Hides the column and switches the overlay to its error state; the retry listener set on
	 * loadingBar then handles recovery.
	 */
	protected void showErrorbar() {
		if (commentlayout != null) {
			commentlayout.setVisibility(View.INVISIBLE);
		}
		if (loadingBar != null) {
			loadingBar.showErrorBar();
		}
	}
}

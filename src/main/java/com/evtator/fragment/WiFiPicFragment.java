/*
 * Collects image entries from both the external and the internal media store and shows them in a
 * checkable grid whose picks feed the shared Wi-Fi share selection. onCreateView starts
 * GetResource, which runs both queries in turn and then posts RESOURCE_LOAD_OVER. The handler
 * builds the adapter from the combined list, re-checks positions stored for this tab and attaches
 * the click listener. Clicks keep the adapter map, the SelectFiles singleton and
 * ResourcesCheckRecordUtil in agreement. The share button leads to WiFiNextActivity once any file
 * is selected.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlevan.R;
import com.ixlevan.WiFiNextActivity;
import com.alsabex.zeroflowshare.domain.PicGroupBean;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;
import com.alsabex.zeroflowshare.utils.ResourcesCheckRecordUtil;
import com.alsabex.zeroflowshare.utils.SelectFiles;
import com.evtator.adapter.WiFiAppAdapter;
import com.evtator.data.model.OnDataChangedListener;

import java.util.List;
import java.util.Set;

public class WiFiPicFragment extends BaseFragment implements
		OnDataChangedListener {
	protected static final String TAG = "WiFiAppFragment";
	private List<PicGroupBean> list = null;
	/**
	 * Null until the handler has processed the load message; onDataChanged and the cancel button
	 * rely on it being set.
	 */
	private WiFiAppAdapter adapter = null;
	private GridView gridView = null;
	public LinearLayout wifi_share;
	public Button shareBtn;
	private Button cancleBtn;
	/**
	 * Holds the images from both queries; a grid position is an index into this final list.
	 */
	private List<ShareHistoryBean> beans;

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share:
				List<ShareHistoryBean> selectFiles = SelectFiles.getInstance()
						.selectAll();
				// Checks the selection shared by every tab that uses SelectFiles, not just the
				// images picked here.
				if (selectFiles.size() <= 0) {
					Toast.makeText(
							getActivity(),
							getResources().getString(R.string.haveNotChoseFile),
							Toast.LENGTH_LONG).show();
					return;
				}
				Intent intent = new Intent(getActivity(), WiFiNextActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.cancle:
				// Resets the selection across all tabs, then clears the adapter's map before
				// notifying so no cell stays checked.
				SelectFiles.getInstance().removeAll();
				ResourcesCheckRecordUtil.getInstance().deleteAllItem();
				adapter.clearSelected();
				adapter.notifyDataSetChanged();
				Toast.makeText(
						getActivity(),
						getResources().getString(
								R.string.All_chosen_files_are_cancelled),
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Refreshes the grid cells from the adapter's in-memory state only.
	 */
	public void onDataChanged() {
		adapter.notifyDataSetChanged();
	}

	public void onConnectChange() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zds_wifiapp, null);
		gridView = (GridView) view.findViewById(R.id.brainheroall);
		wifi_share = (LinearLayout) view.findViewById(R.id.wifi_share);
		shareBtn = (Button) view.findViewById(R.id.share);
		shareBtn.setOnClickListener(buttonClickListener);
		cancleBtn = (Button) view.findViewById(R.id.cancle);
		cancleBtn.setOnClickListener(buttonClickListener);
		// Both media queries run on this worker thread; the returned view has an empty grid until
		// the handler attaches the adapter.
		new Thread(new GetResource()).start();
		System.out.println("===============================================pic");
		return view;
	}

	private void showBottom() {
		List<ShareHistoryBean> files = SelectFiles.getInstance()
				.selectAll();
		if (files.size() > 0) {
			shareBtn.setText(getResources().getString(R.string.share) + "("
					+ files.size() + ")");
			wifi_share.setVisibility(View.VISIBLE);
		} else {
			wifi_share.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onDataChanged();
	}

	private static final int RESOURCE_LOAD_OVER = 0;
	// check records of this tab are kept under category 1
	private Handler handler = new Handler() {
		// Executes on the Looper of the fragment's constructing thread; messages other than
		// RESOURCE_LOAD_OVER fall through with no effect.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESOURCE_LOAD_OVER:
				System.out
						.println("===============================================picdata");
				adapter = new WiFiAppAdapter(getActivity(), beans);
				// Reapplies positions saved earlier. They match the right images only if both
				// queries return entries in the same order on reload, since a shift in the
				// external results moves every later index.
				Set<Integer> checks = ResourcesCheckRecordUtil.getInstance()
						.getItem(1);
				for (Integer i : checks) {
					adapter.getIsSelected().put(i, true);
				}
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						WiFiAppAdapter.ViewHolder vh = (WiFiAppAdapter.ViewHolder) view.getTag();
						// The new checkbox state after the toggle decides whether the bean and
						// position are added or removed, so the adapter map, SelectFiles and the
						// category 1 record agree after each click.
						vh.checkBox.toggle();
						adapter.getIsSelected().put(position,
								vh.checkBox.isChecked());
						Log.i(TAG, "item is selected");
						if (vh.checkBox.isChecked()) {
							SelectFiles.getInstance().addFile(
									beans.get(position));
							ResourcesCheckRecordUtil.getInstance().addItem(
									1, position);
						} else {
							SelectFiles.getInstance().remove(
									beans.get(position));
							ResourcesCheckRecordUtil.getInstance().deleteItem(
									1, position);
						}
					}
				});
				break;
			}
		};
	};

	class GetResource implements Runnable {
		@Override
		public void run() {
			ResourceUtil resourceUtil = new ResourceUtil(getActivity());
			// The first query starts from beans, which is null on first load; its result is then
			// passed into the second query.
			beans = resourceUtil.getImageThumbnail(beans,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Receives the list built from the external query, and its return value becomes the
			// list whose positions the grid uses.
			beans = resourceUtil.getImageThumbnail(beans,
					MediaStore.Images.Media.INTERNAL_CONTENT_URI);
			// Signals the handler only after both queries have returned.
			handler.sendEmptyMessage(RESOURCE_LOAD_OVER);
		}
	}
}

/*
 * Shows audio entries from the external media store in a checkable grid and feeds the user's picks
 * into the shared selection used for Wi-Fi sharing. onCreateView binds the views and starts a
 * GetResource thread, which loads the list and then posts RESOURCE_LOAD_OVER. The handler then
 * builds the adapter, restores earlier checks and wires item clicks. Item clicks keep three stores
 * in step: the adapter's position map, the SelectFiles singleton holding chosen beans, and
 * ResourcesCheckRecordUtil holding checked positions for this tab. The share button opens
 * WiFiNextActivity only when SelectFiles is non-empty.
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
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;
import com.alsabex.zeroflowshare.utils.ResourcesCheckRecordUtil;
import com.alsabex.zeroflowshare.utils.SelectFiles;
import com.evtator.adapter.WiFiAppAdapter;
import com.evtator.data.model.OnDataChangedListener;

import java.util.List;
import java.util.Set;

public class WiFiAudioFragment extends BaseFragment implements
		OnDataChangedListener {
	protected static final String TAG = "WiFiAppFragment";
	/**
	 * Stays null until the load message is handled, so onDataChanged and the cancel button assume
	 * loading has finished.
	 */
	private WiFiAppAdapter adapter = null;
	private GridView gridView = null;
	public LinearLayout wifi_share;
	public Button shareBtn;
	private Button cancleBtn;
	/**
	 * Written by GetResource on a background thread and read by the handler afterwards; a grid
	 * position is used directly as an index into this list.
	 */
	private List<ShareHistoryBean> beans;

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share:
				List<ShareHistoryBean> selectFiles = SelectFiles.getInstance()
						.selectAll();
				// SelectFiles is a singleton that the other tabs also fill, so a file picked on
				// any tab lets sharing go ahead.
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
				// Clears everything, not just this tab: the whole shared selection and every
				// check-record category are emptied, then the adapter map is cleared before the
				// redraw so the checkboxes come up unchecked.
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
	 * Rebinds the visible cells from the adapter's current state without reloading the media list.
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
		// The view is returned at once with no adapter on the grid; the grid fills only when the
		// handler receives the load message.
		new Thread(new GetResource()).start();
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
	// check records of this tab are kept under category 2
	private Handler handler = new Handler() {
		// Runs on the Looper of the thread that constructed the fragment, so the adapter and grid
		// are set up there; any message other than RESOURCE_LOAD_OVER is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESOURCE_LOAD_OVER:
				adapter = new WiFiAppAdapter(getActivity(), beans);
				// Re-marks positions saved from an earlier load, for example 3 -> true. They point
				// at the same files only if the reload returns beans in the same order.
				Set<Integer> checks = ResourcesCheckRecordUtil.getInstance()
						.getItem(2);
				for (Integer i : checks) {
					adapter.getIsSelected().put(i, true);
				}
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						WiFiAppAdapter.ViewHolder vh = (WiFiAppAdapter.ViewHolder) view.getTag();
						// The checkbox is toggled first, and its new state decides the rest:
						// checked adds the bean and position, unchecked removes both, so tapping a
						// checked cell fully deselects it.
						vh.checkBox.toggle();
						adapter.getIsSelected().put(position,
								vh.checkBox.isChecked());
						Log.i(TAG, "item is selected");
						if (vh.checkBox.isChecked()) {
							SelectFiles.getInstance().addFile(
									beans.get(position));
							ResourcesCheckRecordUtil.getInstance().addItem(
									2, position);
						} else {
							SelectFiles.getInstance().remove(
									beans.get(position));
							ResourcesCheckRecordUtil.getInstance().deleteItem(
									2, position);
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
			// The current beans value goes in and the returned list replaces it; on the first load
			// that value is still null.
			beans = resourceUtil.getAudios(beans,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			// Hands control back to the handler's thread, where the adapter is created from the
			// finished list.
			handler.sendEmptyMessage(RESOURCE_LOAD_OVER);
		}
	}
}

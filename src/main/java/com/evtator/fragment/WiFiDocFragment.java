/*
 * Lists documents that ResourceUtil finds from the external storage root in a checkable grid and
 * records the user's picks for the Wi-Fi share flow. onCreateView starts a background GetResource
 * load, which signals the handler with RESOURCE_LOAD_OVER when the list is ready. The handler
 * creates the adapter, reapplies checks saved for this tab and installs the click handling. Each
 * click updates the adapter's position map, the shared SelectFiles selection and the
 * ResourcesCheckRecordUtil record together. Sharing moves to WiFiNextActivity and needs at least
 * one selected file across all tabs.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

public class WiFiDocFragment extends BaseFragment implements
		OnDataChangedListener {
	protected static final String TAG = "WiFiAppFragment";
	/**
	 * Only assigned inside the handler, so every use outside it needs the document list to have
	 * finished loading.
	 */
	private WiFiAppAdapter adapter = null;
	private GridView gridView = null;
	public LinearLayout wifi_share;
	public Button shareBtn;
	private Button cancleBtn;
	/**
	 * The document list, assigned off the main thread; click positions index into it, so its order
	 * must match the adapter's.
	 */
	private List<ShareHistoryBean> beans;

	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share:
				List<ShareHistoryBean> selectFiles = SelectFiles.getInstance()
						.selectAll();
				// A size of zero shows a toast and stops here, so WiFiNextActivity is never
				// started with an empty selection.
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
				// Cancels the picks of all tabs: the shared SelectFiles list and all check-record
				// categories are wiped along with this adapter's selection map.
				SelectFiles.getInstance().removeAll();
				ResourcesCheckRecordUtil.getInstance().deleteAllItem();
				adapter.notifyDataSetChanged();
				adapter.clearSelected();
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
	 * Redraws from existing adapter state; the document scan is not repeated.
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
		// The scan runs on its own thread so inflation is not held up; until the handler runs, the
		// grid has no adapter.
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
	// check records of this tab are kept under category 4
	private Handler handler = new Handler() {
		// Bound to the Looper current when the fragment was constructed; only RESOURCE_LOAD_OVER
		// triggers work.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case RESOURCE_LOAD_OVER:
				adapter = new WiFiAppAdapter(getActivity(), beans);
				// Positions checked during an earlier load come back from the record and are set
				// true in the new adapter. This holds only if the scan lists the documents in the
				// same order as before.
				Set<Integer> checks = ResourcesCheckRecordUtil.getInstance()
						.getItem(4);
				for (Integer i : checks) {
					adapter.getIsSelected().put(i, true);
				}
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						WiFiAppAdapter.ViewHolder vh = (WiFiAppAdapter.ViewHolder) view.getTag();
						// The toggled checkbox state is the single source for the update. For
						// example, unchecking position 5 removes beans.get(5) from SelectFiles and
						// 5 from category 4.
						vh.checkBox.toggle();
						adapter.getIsSelected().put(position,
								vh.checkBox.isChecked());
						Log.i(TAG, "item is selected");
						if (vh.checkBox.isChecked()) {
							SelectFiles.getInstance().addFile(
									beans.get(position));
							ResourcesCheckRecordUtil.getInstance().addItem(
									4, position);
						} else {
							SelectFiles.getInstance().remove(
									beans.get(position));
							ResourcesCheckRecordUtil.getInstance().deleteItem(
									4, position);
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
			// Gives ResourceUtil the external storage root path together with the current beans
			// value, which is null on first load, and keeps the list it returns.
			beans = resourceUtil.getAllDocument(beans, Environment
					.getExternalStorageDirectory().toString());
			// The empty message carries no data; the handler reads beans from the field.
			handler.sendEmptyMessage(RESOURCE_LOAD_OVER);
		}
	}
}

/*
 * Lists the device's videos in a grid and lets the user pick files to share over WiFi.
 * onCreateView wires the buttons and starts a background GetResource thread, which fills beans
 * from the external and then the internal video store and posts RESOURCE_LOAD_OVER to handler. The
 * handler builds the adapter on the handler's thread, restores earlier checks recorded under key
 * 3, and installs an item click listener. Each toggle updates both the SelectFiles selection and
 * the position record, so the two must be cleared together, as the cancel button does.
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

/**
 * WiFi Video Fragment
 */
public class WiFiVideoFragment extends BaseFragment implements OnDataChangedListener {

    /**
     * Log tag used when a grid item is toggled.
     */
    protected static final String TAG = "WiFiAppFragment";
    public Button shareBtn;
    public LinearLayout wifi_share;
    private WiFiAppAdapter adapter = null;
    private GridView gridView = null;
    private static final int RESOURCE_LOAD_OVER = 0;
    /**
     * Loaded video entries; the click listener indexes into this list by grid position, so it must
     * be the same list handed to the adapter.
     */
    private List<ShareHistoryBean> beans;

    private Button cancleBtn;

    @Override
    public void onDataChanged() {
        // Only redraws the grid; adapter is assigned in handleMessage, so this depends on loading
        // having finished.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConnectChange() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zds_wifiapp, null);
        gridView = (GridView) view.findViewById(R.id.brainheroall);
        wifi_share =  (LinearLayout) view.findViewById(R.id.wifi_share);

        shareBtn = (Button) view.findViewById(R.id.share);
        shareBtn.setOnClickListener(clickListener);

        cancleBtn = (Button) view.findViewById(R.id.cancle);
        cancleBtn.setOnClickListener(clickListener);
        // Loading runs off the calling thread; views are only touched later, inside handler.
        new Thread(new GetResource()).start();
        return view;
    }

    /**
     * Shows the share bar with the count appended to the share label, for example the label
     * followed by "(3)" when three files are selected, and hides it when none are.
     */
    private void showBottom(){
        List<ShareHistoryBean> beans = SelectFiles.getInstance().selectAll();
        if(beans.size() > 0) {
            shareBtn.setText(getResources().getString(R.string.share) + "(" + beans.size() + ")");
            wifi_share.setVisibility(View.VISIBLE);
        } else {
            wifi_share.setVisibility(View.GONE);
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Redraws the grid so the cells lay out for the new configuration.
		onDataChanged();
	}
	

    class GetResource implements Runnable {
        @Override
        public void run() {
            ResourceUtil resourceUtil = new ResourceUtil(getActivity());
            // beans starts null here and is passed back in, so the second call gets the list the
            // first call returned.
            beans = resourceUtil.getVideoThumbnail(beans, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            beans = resourceUtil.getVideoThumbnail(beans, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
            // Hands the result to handler rather than building the adapter on this worker thread.
            handler.sendEmptyMessage(RESOURCE_LOAD_OVER);
        }
    }


    private android.view.View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share:
                    List<ShareHistoryBean> beans = SelectFiles.getInstance().selectAll();
                    // The next screen opens only when at least one file is selected; otherwise a
                    // toast explains why nothing happened.
                    if (beans.size() > 0) {
                        Intent intent = new Intent(getActivity(), WiFiNextActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(),
                                getResources().getString(R.string.haveNotChoseFile), Toast.LENGTH_LONG).show();
                    }
                    break;

                case R.id.cancle:
                    // Clears the shared selection, the saved positions and the adapter's check
                    // map, so that no stale check survives a later reload.
                    SelectFiles.getInstance().removeAll();
                    ResourcesCheckRecordUtil.getInstance().deleteAllItem();
                    adapter.clearSelected();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(),
                            getResources().getString(R.string.All_chosen_files_are_cancelled), Toast.LENGTH_LONG)
                            .show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Created with no looper argument, so it binds to the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RESOURCE_LOAD_OVER:
                    adapter = new WiFiAppAdapter(getActivity(), beans);
                    // Positions saved under key 3 by earlier clicks are marked checked again
                    // before the adapter is attached.
                    Set<Integer> set = ResourcesCheckRecordUtil.getInstance().getItem(3);
                    for (Integer i : set) {
                        adapter.getIsSelected().put(i, true);
                    }
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row's ViewHolder is read from the view tag, so the adapter must
                            // set it on every cell.
                            WiFiAppAdapter.ViewHolder holder = (WiFiAppAdapter.ViewHolder) view.getTag();
                            holder.checkBox.toggle();
                            // Keeps the adapter's check map in step with the checkbox so that
                            // recycled cells redraw correctly.
                            adapter.getIsSelected().put(position, holder.checkBox.isChecked());
                            Log.i(TAG, "item is selected");
                            if (holder.checkBox.isChecked()) {
                                // The same position selects the bean in beans and the saved
                                // record, which assumes the list order is unchanged between loads.
                                SelectFiles.getInstance().addFile(beans.get(position));
                                ResourcesCheckRecordUtil.getInstance().addItem(3, position);
                            } else {
                                SelectFiles.getInstance().remove(beans.get(position));
                                ResourcesCheckRecordUtil.getInstance().deleteItem(3, position);
                            }

                        }
                    });
                    break;
            }
        }
    };
}

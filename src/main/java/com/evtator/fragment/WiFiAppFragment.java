/*
 * Shows the installed apps that can be shared in a grid and lets the user pick some. onCreateView
 * starts a worker thread that loads the app list into beans and then posts RESOURCE_LOAD_OVER. The
 * handler then builds the adapter, re-checks the positions recorded earlier and wires row taps.
 * Each selection is kept in three places: the adapter's isSelected map, the SelectFiles singleton
 * and the ResourcesCheckRecordUtil record under key 0. Tapping a row updates all three, and cancel
 * clears all three. adapter is null until the load message has been handled, so onDataChanged and
 * cancel depend on that message having run.
 */
package com.evtator.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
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

/**
 * 分享页
 */
public class WiFiAppFragment extends BaseFragment  implements OnDataChangedListener{

	protected static final String TAG = "WiFiAppFragment";
	
	  private static final int RESOURCE_LOAD_OVER = 0;
	  private List<ShareHistoryBean> beans;
	  private WiFiAppAdapter  adapter = null;
	  private GridView gridView = null;
	  public Button shareBtn;
	  private Button cancleBtn;
	  public LinearLayout wifi_share;
	  private View.OnClickListener clickListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share:
				// This local reads the selection held by SelectFiles, not the loaded app list.
				// WiFiNextActivity opens only when at least one file is selected.
				List<ShareHistoryBean> beans = SelectFiles.getInstance().selectAll();
				if(beans.size()>0){
					Intent localIntent = new Intent().setClass(
							getActivity(), WiFiNextActivity.class);
					getActivity().startActivity(localIntent);
				}else{
		    		Toast.makeText(getActivity(), getResources().getString(R.string.haveNotChoseFile), Toast.LENGTH_LONG).show();
		    	}
				break;
			case R.id.cancle:
				SelectFiles.getInstance().removeAll();
				ResourcesCheckRecordUtil.getInstance().deleteAllItem();
				adapter.clearSelected();
				adapter.notifyDataSetChanged();
				Toast.makeText(getActivity(), getResources().getString(R.string.All_chosen_files_are_cancelled), Toast.LENGTH_LONG).show();
					break;
			}
		}
	};

	/**
	 * Created without a looper argument, so it handles messages on the thread that creates the
	 * fragment. This is how the worker's result reaches the grid.
	 */
	private Handler handler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what) {
		  case RESOURCE_LOAD_OVER:
			  System.out.println("===============================================appdata");
			  adapter = new WiFiAppAdapter(getActivity(),beans);
			  // The saved selection is restored by index into beans. It matches the same apps only
			  // if getShareApps returns them in the same order.
			  Set<Integer> set = ResourcesCheckRecordUtil.getInstance().getItem(0);
			  for (Integer i : set) {
				  adapter.getIsSelected().put(i, true);
			  }
			  gridView.setAdapter(adapter);
			  gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					
					 // Flips the row's checkbox and then copies its new state into the adapter
					 // map, SelectFiles and the check record, so all three agree.
					 WiFiAppAdapter.ViewHolder holder = (WiFiAppAdapter.ViewHolder) view.getTag();
					 holder.checkBox.toggle();
					 adapter.getIsSelected().put(position, holder.checkBox.isChecked());
					 Log.i(TAG, "item is selected");
					 if(holder.checkBox.isChecked()){
						 SelectFiles.getInstance().addFile(beans.get(position));
						 ResourcesCheckRecordUtil.getInstance().addItem(0, position);
					 }else{
						 SelectFiles.getInstance().remove(beans.get(position));
						 ResourcesCheckRecordUtil.getInstance().deleteItem(0, position);
					 }
					
				}
			  });
			  break;
          }
      }
	  };

	  public void onDataChanged() {
		adapter.notifyDataSetChanged();
	  }

	  public void onConnectChange() {

	  }
	
	 
		  @Override
		  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                  View view = inflater.inflate(R.layout.zds_wifiapp, null);
                  gridView = (GridView)view.findViewById(R.id.brainheroall);  
                  wifi_share = (LinearLayout) view.findViewById(R.id.wifi_share);
                  shareBtn = (Button) view.findViewById(R.id.share);
                  shareBtn.setOnClickListener(clickListener);
                  cancleBtn = (Button) view.findViewById(R.id.cancle);
                  cancleBtn.setOnClickListener(clickListener);
                  
                  new Thread(new GetResource()).start();
			      System.out.println("===============================================app");
				  return view;
			 }


			
			 /**
			  * Shows the bottom share bar with the count in the button text, for example the share
			  * label followed by "(3)" for three selected files. It hides the bar when nothing is
			  * selected.
			  */
			 private void showBottom() {
				   List<ShareHistoryBean> beans = SelectFiles.getInstance().selectAll();
				   if(beans.size()>0){
					   shareBtn.setText(getResources().getString(R.string.share)+"("+beans.size()+")");
					   wifi_share.setVisibility(View.VISIBLE);
				   }else{
					   wifi_share.setVisibility(View.GONE);
				   }
			  }

			  @Override
			  public void onConfigurationChanged(Configuration newConfig) {
					super.onConfigurationChanged(newConfig);
					onDataChanged();
			  }
		  class GetResource implements Runnable{

		        public void run() {

		        	// Runs off the main thread. It reads getActivity() when it runs and hands the
		        	// result over only by sending the empty message.
		        	beans = new ResourceUtil(getActivity()).getShareApps();
		        	handler.sendEmptyMessage(RESOURCE_LOAD_OVER);
		        }
		    }
	
}

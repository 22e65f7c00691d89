/*
 * Shows running processes in a list split into a user section and a system section, lets the user
 * tick entries and kill the ticked ones, and keeps the free-memory and process-count labels in
 * step. onCreate reads the starting RAM and process figures, then fillData loads TaskInfo objects
 * from TaskInfoProvider and sorts them into userTaskInfos and systemTaskInfos before building
 * TaskAdapter. The adapter maps list positions onto those two lists with a header row before each.
 * The click listener, killAll and getView all work on the same TaskInfo checked flags. killAll
 * depends on fillData having finished, since it walks the two lists and calls the adapter.
 */
package com.ixlevan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtator.ZdsApp;
import com.evtator.provider.TaskInfoProvider;
import com.evtator.softcontrol.domain.TaskInfo;
import com.evtator.util.MyAsyncTask;
import com.evtator.util.ProcessStatusUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskManagerActivity extends Activity {

	private ListView lv_taskmanager;
	private TextView tv_taskmanger_mem;
	private TextView tv_taskmanger_count;
	/**
	 * Free RAM in bytes as shown in the memory label; read once in onCreate, then raised by each
	 * killAll by the summed sizes of the killed entries rather than measured again.
	 */
	private long availRam;
	/**
	 * Shown process count; lowered by the number of entries killAll removes.
	 */
	private int processCount;
	private ProgressBar pb_taskmanger;
	/**
	 * Full result of TaskInfoProvider; userTaskInfos and systemTaskInfos hold the same objects
	 * split by isUserTask, and the adapter and killAll work only on those two.
	 */
	private List<TaskInfo> taskInfos;
	private List<TaskInfo> userTaskInfos;
	private List<TaskInfo> systemTaskInfos;
	private CheckBox cb;
	private RelativeLayout rl;
	private ImageView divider;
	private SharedPreferences sp;
	private TaskAdapter adapter;
	/**
	 * What value sent to handler when this app's own process is found among the user tasks.
	 */
	private static final int OK = 1;
	private Button bt_clean;
	
	/**
	 * Created with the activity, so handleMessage runs on the thread that built it; fillData's
	 * background step posts here instead of touching views itself.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case OK:
				lv_taskmanager.setBackgroundColor(Color.WHITE);
				rl.setBackgroundColor(Color.WHITE);
				rl.setVisibility(View.GONE);	
				break;

			default:
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manager);
		tv_taskmanger_mem = (TextView) findViewById(R.id.tv_taskmanger_mem);
		tv_taskmanger_count = (TextView) findViewById(R.id.tv_taskmanger_count);
		bt_clean = (Button) findViewById(R.id.bt_clean);
		LinearLayout ll_task = (LinearLayout) findViewById(R.id.ll_task);
		Button bt = (Button) findViewById(R.id.zds_titlebar_back_btn);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// showsystem is committed as true before fillData, and TaskAdapter.getCount reads it to
		// decide whether the system section is counted at all.
		sp = getSharedPreferences("config", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("showsystem", true);
		ll_task.setContentDescription(getString(R.string.task_system_process));
		edit.commit();
		availRam = ProcessStatusUtils.getAvailRAM(this);
		processCount = ProcessStatusUtils.getProcessCount(this);
		lv_taskmanager = (ListView) findViewById(R.id.lv_taskmanager);
		pb_taskmanger = (ProgressBar) findViewById(R.id.pb_taskmanger);
		// Label reads free/total; for example, with 512 MB free of 2 GB, both sizes are formatted
		// by Formatter and joined with a slash.
		tv_taskmanger_mem.setText(new StringBuilder().append(getString(R.string.task_available_total_memory)).append(Formatter.formatFileSize(this, availRam)).append("/").append(Formatter.formatFileSize(getApplicationContext(), ProcessStatusUtils.getTotalRAM())).toString());
		tv_taskmanger_count.setText(new StringBuilder().append(getString(R.string.task_active_process_colon)).append(processCount).toString());
		// rl and divider come from a freshly inflated row that is not added to the list; the OK
		// message in handler changes rl.
		View inflate = View.inflate(this, R.layout.list_taskmanager_item, null);
		rl = (RelativeLayout) inflate.findViewById(R.id.rl_right);
		divider = (ImageView) inflate.findViewById(R.id.view);
		
		fillData();
		
		lv_taskmanager.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows give null from getItem, so taps on them do nothing.
				Object item = lv_taskmanager.getItemAtPosition(position);
				if (item != null) {
					cb = (CheckBox) view.findViewById(R.id.cb_taskmanager);
					TaskInfo taskInfo = (TaskInfo) item;
					// The app's own entry can't be toggled, matching getView, which hides its
					// checkbox.
					if(taskInfo.getPackname().equals(getPackageName())){
						
					}else{
					// Flips the model flag and the visible checkbox together so the row is right
					// without a refresh; a recycled row later takes its state from isChecked in
					// getView.
					if (taskInfo.isChecked()) {
						taskInfo.setChecked(false);
						cb.setChecked(false);
					} else {
						taskInfo.setChecked(true);
						cb.setChecked(true);
					}
					
					}
					
				}
			}
		});
	}

	private void fillData() {
		new MyAsyncTask() {

			// Hides the clean button while loading so killAll can't run before the lists and
			// adapter exist.
			@Override
			public void onPreExecute() {
				pb_taskmanger.setVisibility(View.VISIBLE);
				bt_clean.setVisibility(View.GONE);
			}

			// A new TaskAdapter is set each time, reading the lists just filled.
			@Override
			public void onPostExecute() {
				bt_clean.setVisibility(View.VISIBLE);
				 adapter = new TaskAdapter();
				lv_taskmanager.setAdapter(adapter);
			}

			@Override
			public void doInBackground() {
				taskInfos = TaskInfoProvider.getTaskInfos(getApplicationContext());
				userTaskInfos = new ArrayList<TaskInfo>();
				systemTaskInfos = new ArrayList<TaskInfo>();
				for (TaskInfo info : taskInfos) {
					if (info.isUserTask()) {
					
						// Finding this app's own package sends OK to handler; the entry is still
						// added to userTaskInfos.
						if(info.getPackname().equals(getPackageName())){
							Message msg = android.os.Message.obtain();
							msg.what = OK;
							handler.sendMessage(msg);
							
							
						}
						userTaskInfos.add(info);
					} else {
						
						systemTaskInfos.add(info);
					}
				}

			}
		}.execute();
	}

	/**
	 * Kills every checked background process, then drops the killed entries from the lists and
	 * updates the labels from the summed sizes.
	 */
	@SuppressLint("NewApi")
	public void killAll(View view) {

		
		if(pb_taskmanger.isFocused()){
			
			
		}
		List<TaskInfo> killedProcess = new ArrayList<TaskInfo>();
		long mem = 0;
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			for (TaskInfo info : userTaskInfos) {
				// User entries whose package equals ZdsApp.PACKAGENAME are skipped even when
				// checked; system entries have no such check.
				if (info.isChecked()&&!info.getPackname().equals(ZdsApp.PACKAGENAME)) {
					String packname = info.getPackname();
					am.killBackgroundProcesses(info.getPackname());
					killedProcess.add(info);
					mem += info.getMemsize();
				}
			}
			for (TaskInfo info : systemTaskInfos) {
				if (info.isChecked()) {
					am.killBackgroundProcesses(info.getPackname());
					killedProcess.add(info);
					mem += info.getMemsize();
				}
			}

	
		/***	//2重点,删除数据之后更新listview, 如果list里面的数据结构发生变化
		 * ,则需要手动更新listview的显示数据,本质即为调用getcount方法,
		 * 和getview方法,api提供了一个方法notifyDatasetChanged.
		 * */

		for (TaskInfo killed : killedProcess) {
			// Each killed entry is removed from the list it came from, chosen by isUserTask, since
			// that is how fillData split them.
			if (killed.isUserTask()) {
				userTaskInfos.remove(killed);
			} else {
				systemTaskInfos.remove(killed);
			}
		}
		// getCount and getView read the lists directly, so the list must be told the data changed
		// or it would keep showing the removed rows.
		adapter.notifyDataSetChanged();
		Toast.makeText(
				this,
				new StringBuilder().append(getString(R.string.task_killed)).append(killedProcess.size()).append(getString(R.string.task_process_release)).append(Formatter
								.formatFileSize(this, mem)).append(getString(R.string.task_memory)).toString(),
				Toast.LENGTH_LONG).show();
		// Example: killing 2 entries of 30 MB and 20 MB lowers the count by 2 and adds 50 MB to
		// availRam.
		processCount -= killedProcess.size();
		availRam += mem;
		tv_taskmanger_mem.setText(new StringBuilder().append(getString(R.string.task_available_total_memory)).append(Formatter.formatFileSize(this, availRam)).append("/").append(Formatter.formatFileSize(getApplicationContext(), ProcessStatusUtils.getTotalRAM()))
				.toString());
		tv_taskmanger_count.setText(new StringBuilder().append(getString(R.string.task_active_process_colon)).append(processCount).toString());

	}

	/**
	 * Puts a gray header TextView at position 0 and at userTaskInfos.size()+1, with user tasks
	 * between them and system tasks after the second header.
	 */
	private class TaskAdapter extends BaseAdapter {

		private TaskInfo taskinfo;

		@Override
		// 返回listview的总条目数
		public int getCount() {
			// Example: 3 user and 2 system tasks give 3+1+2+1 = 7 rows with showsystem true, or
			// 3+1 = 4 rows, only the user header and user rows, without it.
			boolean showsystem = sp.getBoolean("showsystem", false);
			return showsystem ? userTaskInfos.size() + 1 + systemTaskInfos
					.size() + 1 : userTaskInfos.size() + 1;
		}

		// 返回listview制定条目对应的数据

		@Override
		public Object getItem(int position) {
			// With 3 user tasks, positions 0 and 4 are headers, 1 to 3 map to user indices 0 to 2,
			// and 5 onward map to system tasks.
			if (position == 0 || position == userTaskInfos.size() + 1) {
				return null;
			} else if (position <= userTaskInfos.size()) {
				return userTaskInfos.get(position - 1);
			} else {
				// Subtracts the first header, the user rows and the second header: position 5 with
				// 3 user tasks gives system index 0.
				int newposition = position - 1 - userTaskInfos.size() - 1;
				return systemTaskInfos.get(newposition);
			}
		}

		// 返回listview中的条目id

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		// 返回每个条目对应的视图

		public View getView(int position, View convertView, ViewGroup parent) {
			// Cleared at the start of each call; only the two task-row branches below set it.
			taskinfo = null;
			if (position == 0) {
				TextView tv = new TextView(getApplicationContext());
				tv.setText(new StringBuilder().append(getString(R.string.task_user_process)).append(userTaskInfos.size()).toString());
				tv.setBackgroundColor(Color.GRAY);
				tv.setTextColor(Color.BLACK);
				return tv;

			} else if (position == userTaskInfos.size() + 1) {
				TextView tv = new TextView(getApplicationContext());
				tv.setText(new StringBuilder().append(getString(R.string.task_system_process_colon)).append(systemTaskInfos.size()).toString());
				tv.setBackgroundColor(Color.GRAY);
				tv.setTextColor(Color.BLACK);
				return tv;

			} else if (position <= userTaskInfos.size()) {

				taskinfo = userTaskInfos.get(position - 1);
				View view = View.inflate(getApplicationContext(),
						R.layout.list_taskmanager_item, null);
				CheckBox cb = (CheckBox) view
						.findViewById(R.id.cb_taskmanager);
				cb.setChecked(taskinfo.isChecked());
			} else {
				int newposition = position - 1 - userTaskInfos.size() - 1;
				taskinfo = systemTaskInfos.get(newposition);
			}

			ViewHolder holder;
			View view;
			// Only a RelativeLayout is reused, so a recycled header TextView is never taken as a
			// task row and a fresh row is inflated in its place.
			if (convertView != null && convertView instanceof RelativeLayout) {
				view = convertView;
				holder = (ViewHolder) view.getTag();

			} else {
				view = View.inflate(getApplicationContext(),
						R.layout.list_taskmanager_item, null);
				holder = new ViewHolder();
				holder.iv_icon = (ImageView) view
						.findViewById(R.id.iv_taskmanger_icon);
				holder.tv_mem = (TextView) view
						.findViewById(R.id.tv_taskmanager_mem);
				holder.tv_name = (TextView) view
						.findViewById(R.id.tv_taskmanager_name);
				holder.cb = (CheckBox) view.findViewById(R.id.cb_taskmanager);

				// The holder is stored on the row so a later reuse skips the findViewById lookups.
				view.setTag(holder);
			}

			// All four views are set on every call because a reused row still holds the previous
			// task's values.
			holder.cb.setChecked(taskinfo.isChecked());
			holder.iv_icon.setImageDrawable(taskinfo.getIcon());
			holder.tv_name.setText(taskinfo.getName());
			holder.tv_mem.setText(new StringBuilder().append(getString(R.string.task_memory_use)).append(Formatter.formatFileSize(getApplicationContext(),
							taskinfo.getMemsize())).toString());
			
			//让包含本人进程的chetbox 隐藏起来
			String packname = taskinfo.getPackname();
		
			// The app's own row has its checkbox made INVISIBLE, which keeps the row's layout;
			// other rows set VISIBLE explicitly because a recycled row may have been hidden.
			if(packname.equals(getPackageName())){
				
				holder.cb.setVisibility(View.INVISIBLE);
			}else{
				
				 holder.cb.setVisibility(View.VISIBLE);
			}
			return view;
		}

	}

	/**
	 * Caches a task row's child views; one is attached as the tag of each inflated row.
	 */
	static class ViewHolder {
		ImageView iv_icon;
		TextView tv_name;
		TextView tv_mem;
		CheckBox cb;
	}
}

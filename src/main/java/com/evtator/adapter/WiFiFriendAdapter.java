/*
 * Lists users as rows with a name and a share button. A click starts a new thread running
 * SendFileListRunnable for that user with the files currently chosen in SelectFiles, then disables
 * that row's button.
 */
package com.evtator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlevan.R;
import com.alsabex.zeroflowshare.domain.User;
import com.alsabex.zeroflowshare.net.SendFileListRunnable;
import com.alsabex.zeroflowshare.utils.SelectFiles;

import java.util.List;

public class WiFiFriendAdapter extends ApplicationAdapter {

	public WiFiFriendAdapter(Context context, List<? extends Object> objs) {
		super(context, objs);
	}
	
	@Override
	public View getView(final Context context, View convertView, int position, List<? extends Object> objs) {		
		ViewHolder holder = null;
		// Inflates and caches the child views only for new rows; recycled rows take them from the
		// tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.wifi_search_friends_item, null);
			holder = new ViewHolder();
			holder.textView = (TextView)convertView.findViewById(R.id.textView1);
			holder.share = (Button)convertView.findViewById(R.id.button1);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Final copies let the anonymous listener reach the holder and the user.
		final ViewHolder shareHolder = holder;
		final User bean = (User) objs.get(position);		
		// The listener is set again on every bind, so a recycled row sends to the user now bound
		// to it.
		holder.share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The file selection is read at click time, not when the row was bound.
				new Thread(new SendFileListRunnable(context, bean, SelectFiles.getInstance().selectFiles())).start();
				shareHolder.share.setEnabled(false);
			}
		});
		
		holder.textView.setText(bean.getName());
		
		return convertView;
	}

	public static class ViewHolder {
		public Button share;
		public TextView textView;
	}
}

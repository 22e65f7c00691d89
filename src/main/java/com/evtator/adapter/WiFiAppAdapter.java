/*
 * Shows shared-history items as rows with an icon, a checkbox and a name with file size, and
 * tracks checked rows in a map from position to boolean. The constructor and clearSelected fill
 * the map with false for every position of the list. getView unboxes the entry for its position,
 * so each shown position needs an entry in the map.
 */
package com.evtator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevan.R;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class WiFiAppAdapter extends ApplicationAdapter  {
	/**
	 * Kept to size the selection map again in clearSelected.
	 */
	private List<? extends Object> objs = null;

	public WiFiAppAdapter(Context context, List<? extends Object> objs) {
		super(context, objs);
		this.objs = objs;
		
		this.isSelected = new HashMap<Integer, Boolean>();
		for(int i = 0; i < objs.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	
	@Override
	public View getView(Context context, View convertView, int position, List<? extends Object> objs) {
		ViewHolder holder = null;
		// Inflates and caches the child views only for new rows; recycled rows take them from the
		// tag.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.zds_wifiapp_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView)convertView.findViewById(R.id.imageView1);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox1);
			holder.textView = (TextView)convertView.findViewById(R.id.textView1);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Each item must be a ShareHistoryBean; the size line is the length of the file at its
		// path, formatted by byte2Str with "Kb" appended.
		ShareHistoryBean bean = (ShareHistoryBean)objs.get(position);
		holder.imageView.setImageBitmap(bean.getIcon());
		holder.checkBox.setChecked(getIsSelected().get(position));
		holder.textView.setText(bean.getName() + "\r\n" + ResourceUtil.byte2Str(new File(bean.getPath()).length()) + "Kb");
		return convertView;
	}
	
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}
	private HashMap<Integer, Boolean> isSelected;
	
	public void clearSelected() {
		// A new map replaces the old one, so a map obtained earlier from getIsSelected keeps its
		// previous values.
		this.isSelected = new HashMap<Integer, Boolean>();
		for(int i = 0; i < objs.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	public static class ViewHolder {
		public ImageView imageView;
		public CheckBox checkBox;
		public TextView textView;
	}
}

/*
 * Builds checkable rows for picture groups, each showing a bitmap, a display name and the group's
 * count. Checked state lives outside the views, in a static map from position to Boolean. The
 * constructor resets the map to all false, each row's checkbox listener writes into it, and
 * getView reads it back when a view is reused for another position.
 */
package com.evtator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlevan.R;
import com.alsabex.zeroflowshare.domain.PicGroupBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;
import com.evtator.ZdsApp;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择适配器类
 */
public class WiFiPicAdapter extends ApplicationAdapter {

    /**
     * Static, so one map is shared by every instance and a newly built adapter replaces the
     * selection of any earlier one.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public WiFiPicAdapter(Context context, List<? extends Object> list) {
        super(context, list);

        isSelected = new HashMap<Integer, Boolean>();
        // Every position from 0 to size-1 needs an entry, since getView unboxes the stored value
        // and a missing key would throw.
        for (int i = 0; i < list.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public View getView(Context context, View convertView, final int position, List<? extends Object> list) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.zds_wifipic_item, null);
            viewHolder = new ViewHolder();

            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.textView1);

            convertView.setTag(viewHolder);

            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // the row position is kept in the tag because the view gets recycled
                    getIsSelected().put((Integer) buttonView.getTag(), Boolean.valueOf(isChecked));
                }
            });
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PicGroupBean bean = (PicGroupBean) list.get(position);
        viewHolder.imageView.setImageBitmap(bean.getB());
        // The tag must be set before setChecked, because setChecked fires the listener, which
        // stores under the tag's position. With the old tag still in place, a recycled view would
        // write this row's state into the row it showed before.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setChecked(getIsSelected().get(position));

        String name = bean.getGroupName();
        // Any other group name is treated as a path and only its last segment is shown, so a group
        // named /sdcard/DCIM/Camera holding 12 pictures reads Camera(12).
        if (name.equals(ResourceUtil.MOBILE_PIC)) {
            name = ZdsApp.get().getString(R.string.MobilePhon_Album);
        }
        else {
            File file = new File(name);
            name = file.getName();
        }
        viewHolder.textView.setText(name + "(" + bean.getCount() + ")");
        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public CheckBox checkBox;
        public TextView textView;
    }

    /**
     * @return the isSelected
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        // Replaces the map for all instances at once; getView then reads and writes the new map.
        WiFiPicAdapter.isSelected = isSelected;
    }
}

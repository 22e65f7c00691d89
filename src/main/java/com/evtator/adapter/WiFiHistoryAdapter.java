/*
 * Builds list rows that show each ShareHistoryBean's name, size and date. getView inflates
 * wifi_history_item only when it is given no view to reuse. It caches that layout's three
 * TextViews in a ViewHolder stored as the view's tag, and later calls read the holder back instead
 * of searching the layout again.
 */
package com.evtator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixlevan.R;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;

import java.util.List;

/**
 * 传送历史适配器类
 */
public class WiFiHistoryAdapter extends ApplicationAdapter {

    public WiFiHistoryAdapter(Context context, List<? extends Object> list) {
        super(context, list);
    }

    @Override
    public View getView(Context context, View convertView, int postion, List<? extends Object> list) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wifi_history_item, null);
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.size = (TextView) convertView.findViewById(R.id.textView2);
            viewHolder.date = (TextView) convertView.findViewById(R.id.textView3);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The list must hold a ShareHistoryBean at every position; any other type fails this cast.
        ShareHistoryBean bean = (ShareHistoryBean) list.get(postion);
        viewHolder.name.setText(bean.getName());
        // The Kb suffix is appended to whatever text byte2Str produces for the stored length.
        viewHolder.size.setText(ResourceUtil.byte2Str(bean.getLength()) + "Kb");
        viewHolder.date.setText(bean.getDate());
        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        public TextView size;
        public TextView date;
    }

}

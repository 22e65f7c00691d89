/*
 * Builds rows for incoming files, each showing a name, a size and a progress bar whose maximum is
 * the file's length. Progress values arrive through setProgress and are kept by position. getView
 * applies the stored value whenever it lays out a row, and it reuses inflated views through a
 * ViewHolder kept in the tag.
 */
package com.evtator.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlevan.R;
import com.alsabex.zeroflowshare.domain.ShareHistoryBean;
import com.alsabex.zeroflowshare.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接收文件列表适配器类
 */
public class WiFiReceiveFilesAdapter extends ApplicationAdapter {
    private Map<Integer, ViewHolder> map = new HashMap<Integer, WiFiReceiveFilesAdapter.ViewHolder>();
    // The last progress of each row, so a row laid out after its updates still shows them.
    private final SparseIntArray progress = new SparseIntArray();

    public WiFiReceiveFilesAdapter(Context context, List<? extends Object> list) {
        super(context, list);
    }

    @Override
    public View getView(Context context, View convertView, int position, List<? extends Object> list) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wifi_receive_files_item, null);

            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.textView1);
            viewHolder.length = (TextView) convertView.findViewById(R.id.textView2);
            viewHolder.bar = (ProgressBar) convertView.findViewById(R.id.progressBar1);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ShareHistoryBean bean = (ShareHistoryBean) list.get(position);
        viewHolder.name.setText(bean.getName());
        viewHolder.length.setText(ResourceUtil.byte2Str(bean.getLength()) + "Kb");
        viewHolder.bar.setMax((int) bean.getLength());
        // SparseIntArray returns 0 for a position never updated, so such a row shows an empty bar.
        viewHolder.bar.setProgress(progress.get(position));

        return convertView;
    }

    /**
     * Only records the value; the bar changes when getView next lays out this row. The value is in
     * the same unit as the bean's length, so 1024 against a length of 2048 shows half a bar.
     */
    public void setProgress(int position, int value) {
        progress.put(position, value);
    }

    public static class ViewHolder {
        public TextView name;
        public TextView length;
        public ProgressBar bar;
    }
}

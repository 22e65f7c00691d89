/*
 * Renders one row of a download list. The constructor inflates a row layout into this item, binds
 * its views and fixes the row height, and owners fill the row through the setters. Progress is set
 * directly with setProgress, or advanced step by step: runnable calls update() and reposts itself
 * every DURING ms on the item's Handler until updateTimes runs out or nowSize reaches totalSize.
 */
package com.evtator.ui.widget.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.util.UiUtil;

/**
 * @class DownloadingItem
 * 
 */
public class DownloadingItem extends ManagePageItem {

    protected Context mContext;

    protected ImageView icon; // 游戏图标
    protected TextView name; // 游戏名称
    protected TextView needTime;
    protected Button button; // ListItem 右边按钮

    protected ProgressBar downloadBar; // 下载进度条
    protected TextView downloadInfo; // 下载信息
    protected CheckBox checkBox; // 多选框
    protected TextView state;
    protected TextView url;
    private int position;
    public final static int DOWNLOAD_STATE_PAUSE = 0;
    public final static int DOWNLOAD_STATE_DOWNLOADING = 1;

    long nowSize;
    String nowText;

    /**
     * Delay in milliseconds between two animation steps of runnable.
     */
    private static final long DURING = 20;

    /**
     * totalSize, updateSize and updateTimes drive update() as the target size, the amount added
     * per step and the steps left; nothing inside this class assigns them.
     */
    long totalSize;
    long updateSize;
    long updateTimes;

    /**
     * Runs update() and then, while steps remain, queues itself again DURING ms later on the same handler.
     */
    Runnable runnable = new Runnable() {

        public void run() {
            update();
            if (updateTimes != 0 && nowSize < totalSize) {
                handler.postDelayed(this, DURING);
            }
        }

    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the item, so every
     * step runs on that thread.
     */
    Handler handler = new Handler();

    public DownloadingItem(Context context) {
        super(context);
        mContext = context;
        init();
        setBackgroundResource(R.drawable.zds_common_listitem_bg);
        // Row height is 65 times ZdsApp.DENSITY pixels, truncated to int; at density 2.0 that is
        // 130 px.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) (65 * ZdsApp.DENSITY)));
    }

    protected void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no root, so the layout's root layout_ attributes are dropped; addView then
        // attaches it with default params.
        View view = inflater.inflate(R.layout.zds_download_manage_listitem, null);
        addView(view);

        icon = (ImageView) view.findViewById(R.id.zds_download_manage_listitem_icon_iv);
        name = (TextView) view.findViewById(R.id.zds_download_manage_listitem_name_tv);
        checkBox = (CheckBox) view.findViewById(R.id.zds_download_manage_checkbox);
        downloadBar = (ProgressBar) view.findViewById(R.id.zds_download_manage_listitem_progressbar);
        button = (Button) view.findViewById(R.id.zds_download_manage_listitem_button);
        downloadInfo = (TextView) view.findViewById(R.id.zds_download_manage_listitem_setupnumber_tv);
        needTime = (TextView) view.findViewById(R.id.zds_download_manage_listitem_filesize_tv);

    }

    @Override
    public ImageView getIconView() {
        return icon;
    }

    public void setGameIcon(int image) {
        icon.setBackgroundResource(image);
    }

    @Override
    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    @Override
    public void setName(String name) {
        this.name.setText(name);
    }

    public String getGameNameString() {
        CharSequence cs = name.getText();
        return cs != null ? cs.toString() : null;
    }

    public void setState(String state) {
        if (state.equals(mContext.getString(R.string.item_pause))) {
            needTime.setText(state);
        }
        // Whatever the text, it ends up in the needTime view, the same view that setNeedTime and
        // hideNeedTime act on.
        needTime.setText(state);
    }

    public void setDownLoadInfo(String info) {
        String now = downloadInfo.getText().toString();
        // Skips setText when the text is unchanged, so repeated identical updates cause no
        // redundant text change.
        if (!now.equals(info)) {
            downloadInfo.setText(info);
        }
    }

    public void setNeedTime(String time) {
        // An empty time leaves the previous text in place; a null time throws
        // NullPointerException.
        if (!time.equals("")) {
            needTime.setText(time);
        }
    }

    public void hideNeedTime() {
        needTime.setVisibility(View.INVISIBLE);
    }

    public void showNeedTime() {
        needTime.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    @Override
    public void setOnCheckedChangeListener(android.view.View.OnClickListener l) {
        // Registers a click listener, so it fires on user taps of the check box but not when
        // setChecked changes it in code.
        checkBox.setOnClickListener(l);
    }

    @Override
    public void setListitemBtnOnClickListener(android.view.View.OnClickListener l) {
        button.setOnClickListener(l);
    }

    @Override
    public void setListitemBtnTag(Object object) {
        button.setTag(object);
    }

    @Override
    protected int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public ProgressBar getProgressBar() {
        return downloadBar;
    }

    public void setProgress(long nowSize, long totalSize) {
        // Both sizes are narrowed to int for the bar. Only nowSize is stored, as the point
        // update() continues from; the totalSize argument sets the bar maximum but not the
        // totalSize field.
        downloadBar.setMax((int) totalSize);
        downloadBar.setProgress((int) nowSize);
        this.nowSize = nowSize;
    }

    private void update() {// 更新算法

        // Example with nowSize 0, totalSize 1000, updateSize 300 and updateTimes 5: the steps give
        // 300, 600, 900, then 1200 clamped to 1000, showing 30%, 60%, 90% and 100%. runnable then
        // sees nowSize equal to totalSize and stops reposting.
        if (updateTimes == 0 || nowSize >= totalSize) {

            // Drops any pending post of runnable, so a finished animation cannot run again from
            // the queue.
            handler.removeCallbacks(runnable);

        } else {

            updateTimes--;

            nowSize += updateSize;

            if (nowSize > totalSize && totalSize != 0) {
                nowSize = totalSize;
            }

            // The percentage is integer division of nowSize*100 by totalSize, so 999 of 1000 shows
            // 99%.
            nowText = (UiUtil.getFileSizeString(nowSize)) + "/" + UiUtil.getFileSizeString(totalSize) + "("
                    + (nowSize * 100) / totalSize + "%)";

            downloadInfo.setText(nowText);

            downloadBar.setProgress((int) nowSize);

        }
    }

    public void setURL(String url) {
        // The URL view is created and added once, on the first call; later calls only replace its
        // text.
        if (this.url == null) {
            this.url = new TextView(context);
            this.url.setTextColor(Color.BLACK);
            this.addView(this.url);
        }
        // Shows characters 7 to 26, each bound clamped to the length: a 40-character string shows
        // 20 characters, and a 5-character one shows nothing.
        this.url.setText(url.substring(Math.min(7, url.length()), Math.min(27, url.length())));
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }
}

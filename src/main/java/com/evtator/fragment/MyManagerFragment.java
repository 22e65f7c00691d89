/*
 * Shows a memory dashboard with a rotating pointer and a counting number, plus a five-entry menu
 * that opens other screens. At creation it reads available and total RAM, keeps their ratio in
 * mParas, and animates the pointer and the number from 50 to a percentage derived from them.
 * Tapping the cache area while no cleanup is running either shows a message when the number has
 * reached 100, or starts fillData, whose AsyncTask spins the dashboard, splits task info into user
 * and system lists in the background, and then runs killAll on the UI thread. killAll kills
 * background packages, measures the memory freed, and animates the pointer, the number and a
 * fading result text. The fields deg, lastValueNum and availRam carry state from one animation to
 * the next.
 */
package com.evtator.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlevan.R;
import com.ixlevan.Ufo_UpdateActivity;
import com.ixlevan.Zds_ApkManage_Activity;
import com.ixlevan.Zds_SettingActivity;
import com.evtator.ZdsApp;
import com.evtator.provider.TaskInfoProvider;
import com.evtator.softcontrol.domain.TaskInfo;
import com.evtator.util.ProcessStatusUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyManagerFragment extends BaseFragment {
    private ImageView animPointerView, animDashboard;
    private TextView animNumView;
    private TextView animTextView;
    private float deg = 0f;
    private int lastValueNum = 0;
    private boolean isRunningAsnycTask = false;

    private AsyncTask task;
    private List<TaskInfo> taskInfos;
    private List<TaskInfo> systemTaskInfos;
    private List<TaskInfo> userTaskInfos;
    private static final int OK = 1;
    private double mParas = 0.0;

    private long totalRam;
    private Context mContext;
    private long availRam;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        View managerLayout = inflater.inflate(R.layout.ufo_my_manage_layout, null);
        ListView listView = (ListView) managerLayout.findViewById(R.id.settingListView);
        ListViewAdapter adapter = new ListViewAdapter(mContext);
        listView.setAdapter(adapter);
        // 初始化剩余内存和总内存占比值
        availRam = ProcessStatusUtils.getAvailRAM(mContext);
        totalRam = ProcessStatusUtils.getTotalRAM();
        // The ratio of available to total memory; for example 1024 MB free of 4096 MB gives 0.25,
        // and killAll later uses totalRam * mParas as the memory that was free at creation.
        mParas = (double) availRam / (double) totalRam;
        Formatter.formatFileSize(mContext, availRam);
        Formatter.formatFileSize(mContext, totalRam);

        animPointerView = (ImageView) managerLayout.findViewById(R.id.pointer);
        animNumView = (TextView) managerLayout.findViewById(R.id.pointerNum);
        animTextView = (TextView) managerLayout.findViewById(R.id.cacheResult);
        animDashboard = (ImageView) managerLayout.findViewById(R.id.dashboardbg);

        // 点击清理按钮
        RelativeLayout mCacheRl = (RelativeLayout) managerLayout.findViewById(R.id.cache);
        mCacheRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the cleanup task runs; a number already at 100 only shows
                // the message and starts no cleanup.
                if (!isRunningAsnycTask) {
                    if (lastValueNum == 100) {
                        String result = ZdsApp.get().getString(R.string.Your_phone_is_perfect);
                        startTextAnim(result);
                    } else {
                        fillData();
                    }
                }
            }
        });

        // Because availRam / totalRam is mParas, this equals 100 * mParas / (mParas + 0.2); with
        // mParas 0.25 it is floor(55.5) = 55, and for any positive ratio it stays below 100.
        double precent = Math.floor((availRam * 100) / (totalRam * (mParas + 0.2)));
        // The pointer turns from 0 to countTodeg(55) = 2.6 * 5 = 13 degrees over 2 seconds, and
        // countTodeg also stores that angle in deg.
        startRotateAnim(animPointerView, 0, countTodeg(precent), 1, 2000);
        // The number counts up from 50 to the same percentage, so it starts at the middle of the
        // dial.
        startValueAnim("50", formatDouble(precent));
        return managerLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 四舍五入取整
     */
    public String formatDouble(double pre) {
        // DecimalFormat rounds half-even by default with no fraction digits, so 55.5 gives "56"
        // but 54.5 gives "54".
        DecimalFormat format = new DecimalFormat("##");
        return format.format(pre);
    }

    private class ListViewAdapter extends BaseAdapter {
        /**
         * The labels come from the fragment's getString in a field initializer, so the adapter can
         * only be built while the fragment is attached; their order matches switch cases 0 to 4.
         */
        private String[] settingItem = {
                getString(R.string.download_manager), getString(R.string.application_manager),
                getString(R.string.package_manager), getString(R.string.ufo_update_app),
                getString(R.string.zds_setting)
        };
        private LayoutInflater mInflater;

        public ListViewAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return settingItem.length;
        }

        @Override
        public Object getItem(int position) {
            return settingItem[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is given; a recycled row gets its
            // holder back from the view tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.ufo_my_manage_item, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 绑定数据
            holder.title.setText(settingItem[position]);
            // 给item设置点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cases 0 to 2 open the same activity and differ only by the "DOWNLOAD" extra,
                    // which carries the row position; REORDER_TO_FRONT brings an existing instance
                    // of the activity forward instead of stacking a new one.
                    switch (position) {
                        case 0:
                            // 打开下载管理页面
                            Intent apkManagerIntent = new Intent(mContext,
                                    Zds_ApkManage_Activity.class);
                            Bundle arg = new Bundle();
                            arg.putInt("DOWNLOAD", position);
                            apkManagerIntent.putExtras(arg);
                            apkManagerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(apkManagerIntent);
                            break;
                        case 1:
                            // 打开应用管理页面
                            Intent apkIntent = new Intent(mContext, Zds_ApkManage_Activity.class);
                            Bundle apkExtras = new Bundle();
                            apkExtras.putInt("DOWNLOAD", position);
                            apkIntent.putExtras(apkExtras);
                            apkIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(apkIntent);

                            break;
                        case 2:
                            // 打开安装包管理页面
                            Intent packageIntent = new Intent(mContext,
                                    Zds_ApkManage_Activity.class);
                            Bundle packageExtras = new Bundle();
                            packageExtras.putInt("DOWNLOAD", position);
                            packageIntent.putExtras(packageExtras);
                            packageIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(packageIntent);
                            break;
                        case 3:

                            // 进入升级应用页面
                            Intent updateIntent = new Intent(mContext, Ufo_UpdateActivity.class);
                            updateIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(updateIntent);
                            break;
                        case 4:
                            // 进入设置页面
                            Intent settingIntent = new Intent(mContext, Zds_SettingActivity.class);
                            settingIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            mContext.startActivity(settingIntent);
                            break;

                        default:
                            break;
                    }
                }
            });
            return convertView;
        }
    }

    public final class ViewHolder {
        public ImageView img;
        public TextView title;
    }

    /**
     * @param precent 剩余内存百分比
     * @return 指针角度，0到50转化为负值，整个刻度盘是从-130度到130度
     */
    private float countTodeg1(double precent) {

        // Below 50 the angle is -(130 - 2 * precent), so 0 gives -130 and 40 gives -50; from 50 up
        // it is held at 130.
        if (precent < 50) {

            deg = -(float) (130 - (2 * precent));
        } else {
            deg = 130;
        }
        return deg;
    }

    /**
     * @param precent 剩余内存百分比
     * @return 指针角度，0到50转化为负值，整个刻度盘是从-130度到130度
     */
    private float countTodeg(double precent) {
        // Values above 100 are clamped so the angle never passes 130; the result is also kept in
        // deg, which killAll uses as the next starting angle.
        if (precent > 100) {
            precent = 100;
        }

        // Linear over the dial: 0 gives -130, 25 gives -65, 50 gives 0 and 100 gives 130 degrees.
        if (precent < 50) {
            deg = -(float) (130 - (2.6 * precent));
        } else {
            deg = (float) (2.6 * (precent - 50));
        }
        return deg;
    }

    /**
     * 开启动画(旋转动画，透明度动画)
     *
     * @param alpha 透明度
     * @param dur   持续时间
     */
    private void startRotateAnim(ImageView v, float fromdeg, float todeg, int alpha, int dur) {
        // The rotation pivots on the view's center, and setFillAfter leaves the view at the final
        // angle after the animation ends.
        RotateAnimation animation =
                new RotateAnimation(fromdeg, todeg, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(dur);
        animation.setRepeatCount(0);
        animation.setFillAfter(true);

        AccelerateDecelerateInterpolator acc = new AccelerateDecelerateInterpolator();

        animation.setInterpolator(acc);

        AnimationSet animationSet = new AnimationSet(true);

        // The alpha goes from 1 to the given value, so alpha 1 keeps the pointer opaque while
        // alpha 0 fades the spinning dashboard out over its run.
        AlphaAnimation alAnimation = new AlphaAnimation(1.0f, alpha);
        alAnimation.setDuration(dur);

        animationSet.setFillAfter(true);

        animationSet.addAnimation(alAnimation);

        animationSet.addAnimation(animation);
        v.startAnimation(animationSet);
    }

    /**
     * 指针上的数字加减
     */
    @SuppressLint("NewApi")
    private void startValueAnim(String from, String end) {
        String s;
        // Targets above 100 are clamped to "100", so the number never passes 100.
        if (Integer.parseInt(end) > 100) {

            s = "100";
        } else {
            s = end;
        }
        ValueAnimator valueAnim = new ValueAnimator();
        valueAnim = ValueAnimator.ofInt(Integer.parseInt(from), Integer.parseInt(s));

        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // lastValueNum follows the number as it is shown, frame by frame; the tap handler
                // and killAll read it.
                lastValueNum = (Integer) animation.getAnimatedValue();

                animNumView.setText(lastValueNum + "");
            }
        });
        valueAnim.setDuration(2000).start();
    }

    /**
     * 显示清理结果
     */
    @SuppressLint("NewApi")
    private void startTextAnim(final String string) {
        // The text is made opaque and shown at once, stays for the 5 second start delay, and then
        // fades to transparent over 2 seconds.
        animTextView.setAlpha(1f);
        animTextView.setText(string);
        ValueAnimator valueAnim = new ValueAnimator();
        valueAnim = ValueAnimator.ofFloat(1f, 0f);
        valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                animTextView.setAlpha(alpha);
                animTextView.setText(string);
            }
        });
        valueAnim.setDuration(2000);
        valueAnim.setStartDelay(5000);
        DecelerateInterpolator de = new DecelerateInterpolator();
        valueAnim.setInterpolator(de);
        valueAnim.start();

    }

    private void fillData() {
        task = new AsyncTask() {
            @Override
            public void onPreExecute() {
                // Takes a fresh reading of available memory before cleanup; killAll caps its
                // before-value at this reading.
                availRam = ProcessStatusUtils.getAvailRAM(mContext);
                // 内存恢复中
                isRunningAsnycTask = true;
                // 3240 degrees is nine full turns in 6 seconds, fading out while the cleanup runs.
                startRotateAnim(animDashboard, 0, 3240, 0, 6000);
            }

            @Override
            protected void onPostExecute(Object result) {
                // killAll runs here on the UI thread, after the background work; the busy flag is
                // cleared only when the task was not cancelled.
                if (!this.isCancelled()) {
                    killAll();
                    // 加载完成，动画结束
                    isRunningAsnycTask = false;
                }
            }

            @Override
            protected Object doInBackground(Object... params) {
                if (!this.isCancelled()) {
                    // Runs off the UI thread; each task goes to the user list or the system list
                    // according to isUserTask.
                    taskInfos = TaskInfoProvider.getTaskInfos(mContext.getApplicationContext());
                    userTaskInfos = new ArrayList<TaskInfo>();
                    systemTaskInfos = new ArrayList<TaskInfo>();
                    for (TaskInfo info : taskInfos) {
                        if (info.isUserTask()) {
                            userTaskInfos.add(info);
                        } else {
                            systemTaskInfos.add(info);
                        }
                    }

                }
                return null;
            }
        };
        task.execute();
    }

    @SuppressLint("NewApi")
    public void killAll() {
        int count = 0;
        ActivityManager am = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();
        am.getRunningServices(100);
        long beforeMem = ProcessStatusUtils.getAvailRAM(mContext);
        // Of the two readings the lower one becomes the baseline, so the amount freed is measured
        // from it.
        if (beforeMem > availRam) {
            beforeMem = availRam;
        }
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                // A higher importance value means a less important process, so only processes
                // ranked below service level have their packages killed; count rises once per
                // package name, and a package found in several processes is counted each time.
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    String[] pkgList = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgList.length; j++) {// pkgList得到该进程下运行的包名
                        am.killBackgroundProcesses(pkgList[j]);
                        count++;
                    }
                }
            }
        }

        String format = getResources().getString(R.string.task_process_release);
        // 杀死一遍后释放内存的内存
        long afterMem = ProcessStatusUtils.getAvailRAM(mContext);
        long men = 0L;
        // Memory that dropped during cleanup counts as 0 freed rather than a negative amount.
        if (afterMem - beforeMem > 0) {
            men = afterMem - beforeMem;
        }
        double newValueNum;
        String result;
        // totalRam * mParas is the memory that was free at creation, so this is current free
        // memory as a percentage of it; for example 1024 MB then and 1100 MB now gives 107.
        if (lastValueNum > (Math.floor((afterMem * 100) / (totalRam * mParas)))) {
            // When the new percentage is lower than the shown number, the number stays put and the
            // report shows zero processes and zero bytes.
            newValueNum = lastValueNum;
            result = String.format(format, 0, Formatter.formatFileSize(mContext, 0));
        } else {
            newValueNum = Math.floor((afterMem * 100) / (totalRam * mParas));
            result = String.format(format, count, Formatter.formatFileSize(mContext, men));
            // The pointer turns from its last stored angle; a value such as 107 is clamped by
            // countTodeg to 130 degrees, and startValueAnim clamps the number to 100.
            startRotateAnim(animPointerView, deg, countTodeg((Math.floor((afterMem * 100)
                            / (totalRam * mParas)))),
                    1, 2000);
        }
        // The new reading becomes the baseline for the next cleanup.
        availRam = afterMem;
        animDashboard.setVisibility(View.INVISIBLE);
        startValueAnim(lastValueNum + "", formatDouble(newValueNum));
        startTextAnim(result);

    }

    @Override
    public void onConnectChange() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a task that is still running is cancelled, with interruption allowed.
        if ((task != null) && (task.getStatus() == AsyncTask.Status.RUNNING)) {
            task.cancel(true);
        }
    }

}

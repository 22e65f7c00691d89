/*
 * A fixed-height list row for an app entry. It inflates a layout with icon, name, file size, star
 * image, rank badge and a download button, and offers setters for each. bindButton asks
 * ProviderHelper for the item's managed status and, when the download service is running, for its
 * progress. From these it picks the button's drawable and text and sets a click action that
 * downloads, pauses, resumes, installs, opens or upgrades. Downloads started on a mobile network
 * wait for a confirmation dialog. setBtnOnClick wraps a caller's listener in the same check.
 */
package com.evtator.ui.widget.item;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordabex.utils.Configure;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.adapter.binder.ResourceBinderFactory;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.provider.ProviderHelper;
import com.evtator.provider.TaskProgressColumn;
import com.evtator.softcontrol.service.ZdsService;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.util.DialogHelper;

import java.util.List;

public class Zds_Standard_listitem extends LinearLayout {

    private static final String TAG = null;

    Context mContext;

    /**
     * The row height is 65 density-independent units turned into pixels, so a density of 2 gives
     * 130 px. AbsListView.LayoutParams is used because the row lives inside a list view.
     */
    public Zds_Standard_listitem(Context context) {
        super(context);
        mContext = context;
        init();
        this.setBackgroundResource(R.drawable.zds_common_listitem_bg);
        final float f = ZdsApp.DENSITY;
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) (65 * f));
        setLayoutParams(params);
    }

    ImageView ratingbar;
    ImageView icon;
    TextView downloadbtn;
    RelativeLayout rlayout;
    TextView name;
    TextView filesize;
    TextView sort;
    TextView sort_more;
    TextView setupnumber;

    /**
     * The layout is inflated without a parent, so its root's layout_ attributes are not applied,
     * and addView attaches it with this LinearLayout's default params.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.zds_appcontent_listitem, null);
        addView(root);
        icon = (ImageView) root
                .findViewById(R.id.zds_appcontent_listitem_icon_iv);
        ratingbar = (ImageView) root
                .findViewById(R.id.zds_appcontent_listitem_ratingbar_iv);
        downloadbtn = (TextView) root.findViewById(R.id.zds_download_btn);
        rlayout = (RelativeLayout) root
                .findViewById(R.id.zds_appcontent_listitem_layoout);
        name = (TextView) root.findViewById(R.id.zds_appcontent_listitem_name_tv);
        filesize = (TextView) root
                .findViewById(R.id.zds_appcontent_listitem_filesize_tv);
        sort = (TextView) root.findViewById(R.id.zds_appcontent_rating_sort_tv);
        sort_more = (TextView) root
                .findViewById(R.id.zds_appcontent_rating_sort_more_tv);
        // miniWidth is the screen width minus the icon and button widths as they stand when init
        // runs.
        miniWidth = getNameMiniWidth();
    }

    public void hideRatingImage() {
        sort_more.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
    }

    /**
     * position is zero-based and shown as position + 1. Ranks 1 to 3 each get their own badge
     * drawable, and rank 4 gets the generic "more" drawable on the same view. From rank 5 on, sort
     * is hidden and sort_more shows the number, so position 6 displays "7" in sort_more.
     */
    public void setRatingPostion(int position) {
        if (position == 0) {
            sort_more.setVisibility(View.GONE);
            sort.setVisibility(View.VISIBLE);
            sort.setBackgroundResource(R.drawable.zds_rating_sort_1);
            sort.setText(String.valueOf(position + 1));
        } else if (position == 1) {
            sort_more.setVisibility(View.GONE);
            sort.setVisibility(View.VISIBLE);
            sort.setBackgroundResource(R.drawable.zds_rating_sort_2);
            sort.setText(String.valueOf(position + 1));
        } else if (position == 2) {
            sort_more.setVisibility(View.GONE);
            sort.setVisibility(View.VISIBLE);
            sort.setBackgroundResource(R.drawable.zds_rating_sort_3);
            sort.setText(String.valueOf(position + 1));
        } else if (position == 3) {
            sort_more.setVisibility(View.GONE);
            sort.setVisibility(View.VISIBLE);
            sort.setBackgroundResource(R.drawable.zds_rating_sort_more);
            sort.setText(String.valueOf(position + 1));
        } else {
            sort.setVisibility(View.GONE);
            sort_more.setVisibility(View.VISIBLE);
            sort_more.setText(String.valueOf(position + 1));
        }
    }

    public ImageView getImageView() {
        return icon;
    }

    int miniWidth;

    /**
     * Only widens the name to miniWidth, never narrows it. getWidth reads the last laid-out width,
     * not one for the new text.
     */
    public void setName(String str) {
        name.setText(str);
        if (name.getWidth() < miniWidth) {
            name.setWidth(miniWidth);
        }
    }

    public int getNameMiniWidth() {
        int w = (ZdsApp.SCREEN_WIDTH - icon.getWidth()
                - downloadbtn.getWidth());
        return w;
    }

    /**
     * Values 0 to 5 map to their own images, and any other value, negative ones included, shows
     * the five-star image.
     */
    public void setStars(int stars) {
        switch (stars) {
            case 0:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_0);
                break;
            case 1:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_1);
                break;
            case 2:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_2);
                break;
            case 3:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_3);
                break;
            case 4:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_4);
                break;
            case 5:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_5);
                break;
            default:
                ratingbar.setImageResource(R.drawable.ufo_ratingbar_5);
                break;
        }
    }

    /**
     * The status lookup gets the first download URL, or null when downUrls is empty.
     */
    public void bindButton(String url, final Long resourceTypeId, final Long gameId,
                           final String packageName, final String gameName, final String gameIcon,
                           final Long packageId, final List<String> urls, final List<String> downUrls,
                           final long fileSize, final String versionName, final int versionCode) {
        ManagedItemStatus status = ProviderHelper.getManagedItemStatus(ZdsApp.get()
                .getContext(), resourceTypeId, gameId, packageId, packageName,
                downUrls.size() >= 1 ? downUrls.get(0) : null, null, versionCode,
                versionName);
        String downloadInfo = null;
        // Progress is read only when a service instance exists, so otherwise downloadInfo stays
        // null and no percentage is shown.
        if (ZdsService.getInstance() != null) {
            Bundle bundle = ZdsService.getInstance().getDownloadingTaskProgress(
                    downUrls.get(0));
            float progress_float = bundle
                    .getFloat(TaskProgressColumn.TASK_PROGRESS_SPEED.name());
            long progress_current = bundle
                    .getLong(TaskProgressColumn.TASK_PROGRESS_CUR_DOWN_LEN.name());
            long progress_time = bundle
                    .getLong(TaskProgressColumn.TASK_PROGRESS_REST_TIME
                            .name());
            long progress_total = bundle
                    .getLong(TaskProgressColumn.TASK_PROGRESS_FILE_SIZE.name());
            String progress_status = bundle
                    .getString(TaskProgressColumn.TASK_STATUS.name());
            // The percentage uses long integer maths after the zero check. For example, 2,500,000
            // of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25, shown as "25%".
            if (progress_total != 0) {
                downloadInfo = String.format("%d%%", progress_current * 100
                        / progress_total);
            }
        }
        // Each state sets the button's look. Only the cases that call setOnClickListener change
        // what a tap does; WAITING, UPGRADING_DOWNLOADING and the default case leave the earlier
        // listener in place.
        switch (status) {
            case UNDOWNLOADED: // 未下载
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_downloadbtn_background));
                downloadbtn.setText("");
                // On a mobile network the DownGameThread starts only from the dialog's callback;
                // otherwise it starts at once.
                rlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZdsApp.get().isMobileNetwork()) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new ResourceBinderFactory.DownGameThread(0, resourceTypeId, gameId,
                                            gameName, gameIcon, packageId,
                                            packageName, urls, downUrls,
                                            fileSize, versionName, versionCode)
                                            .start();
                                }
                            };
                            DialogHelper.showGprsDownloadDialog(listener);

                        } else {
                            new ResourceBinderFactory.DownGameThread(0, resourceTypeId, gameId, gameName,
                                    gameIcon, packageId, packageName, urls,
                                    downUrls, fileSize, versionName, versionCode)
                                    .start();
                        }
                    }
                });
                break; // 下载中
            // DOWNLOADING falls through to INSTALLING, so both show progress text and pause on
            // tap.
            case DOWNLOADING:
                // 安装中
            case INSTALLING:
                downloadbtn.setBackgroundDrawable(null);
                // At exactly "100%", or with no progress, the text is not set, so the button keeps
                // its earlier text.
                if (downloadInfo != null && !downloadInfo.equals("100%")) {
                    downloadbtn.setText(downloadInfo);
                }
                rlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProviderHelper.pauseDownlaod(ZdsApp.get().getActivity(), downUrls.get(0));
                    }
                });
                break;
            // 暂停
            case PAUSED:
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_pausebtn_background));
                downloadbtn.setText("");
                rlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resumes against the activity held in Configure.activity, unlike pause,
                        // which uses the app's current activity.
                        ProviderHelper.resumeDownlaoding(Configure.activity,
                                downUrls.get(0));
                    }
                });
                break;
            // 等待
            case WAITING:
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_waitingbtn_background));
                downloadbtn.setText("");
                break;
            // 安装
            case DOWNLOADED:
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_install_background));
                downloadbtn.setText("");
                // The install runs only when all three ids are present and downUrls has an entry.
                // The file path comes from those ids and the first download URL.
                rlayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (resourceTypeId != null && gameId != null
                                && packageId != null && downUrls != null
                                && downUrls.size() > 0) {
                            String filePathStr = FileUtil
                                    .getDownloadFileStr(resourceTypeId,
                                            gameId, packageId,
                                            downUrls.get(0));
                            ProviderHelper.installApk(ZdsApp.get()
                                    .getContext(), filePathStr);
                        }
                    }
                });
                break;
            // 打开
            case INSTALLED:
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_openbtn_background));
                downloadbtn.setText("");
                // This listener goes on the button itself rather than the row layout, so only a
                // tap on the button opens the app.
                downloadbtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProviderHelper.startApp(ZdsApp.get().getContext(),
                                packageName);
                    }
                });
                break;
            // 升级
            case UPGRADABLE:
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_upgradebtn_background));
                downloadbtn.setText("");
                // The same mobile-network gate as a fresh download applies. The upgrade uses the
                // first entry of both downUrls and urls.
                rlayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ZdsApp.get().isMobileNetwork()) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ProviderHelper.upgrade(ZdsApp.get()
                                                    .getContext(), packageName,
                                            resourceTypeId, gameId, packageId,
                                            downUrls.get(0), urls.get(0));
                                }
                            };
                            DialogHelper.showGprsDownloadDialog(listener);
                        } else {
                            ProviderHelper.upgrade(ZdsApp.get().getActivity(), packageName,
                                    resourceTypeId, gameId, packageId,
                                    downUrls.get(0), urls.get(0));
                        }
                    }
                });
                break;
            // 已升级下载中
            case UPGRADING_DOWNLOADING:
                downloadbtn.setBackgroundDrawable(null);
                if (downloadInfo != null && !downloadInfo.equals("100%")) {
                    downloadbtn.setText(downloadInfo);
                }
                break;
            // 升级完毕，待安装
            case UPGRADING_DOWNLOADED:
                // Re-enables the button, because the default case disables it and a recycled row
                // may arrive disabled.
                downloadbtn.setEnabled(true);
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_install_background));
                downloadbtn.setText("");
                rlayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProviderHelper.installUpgraded(ZdsApp.get().getActivity(),
                                packageName);
                    }
                });
                break;
            default:
                downloadbtn.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.zds_waitingbtn_background));
                downloadbtn.setText("");
                // An unmatched status leaves the button disabled until a later bind reaches
                // UPGRADING_DOWNLOADED.
                downloadbtn.setEnabled(false);
                break;
        }
    }

    public void setFileSize(String str) {
        filesize.setText(str);
    }

    /**
     * The wrapper keeps the tapped view, so the caller's listener gets the same view whether it
     * runs at once or from the dialog.
     */
    public void setBtnOnClick(final View.OnClickListener listener) {
        View.OnClickListener myListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ZdsApp.get().isMobileNetwork()) {
                    DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onClick(v);
                        }
                    };
                    DialogHelper.showGprsDownloadDialog(l);
                } else {
                    listener.onClick(v);
                }
            }
        };
        downloadbtn.setOnClickListener(myListener);
    }

    public void setButtonText(String str) {
        downloadbtn.setText(str);
    }

    public void setCommentCnt(String str) {
        getCountStr(str);
    }

    public void setGameCounts(int number) {
    }

    /**
     * Buckets a comment count for display. Null or empty input gives the zero-comment string, and
     * a non-numeric string makes Integer.parseInt throw. Under 100 the count is exact. Under 1000
     * it shows hundreds (456 gives 4), under 10000 thousands (7800 gives 7), and otherwise
     * ten-thousands (123456 gives 12).
     */
    private String getCountStr(final String itemCnt) {
        String strCounts = "";
        if (itemCnt == null || itemCnt.equals("")) {
            strCounts = mContext.getString(R.string.total_zero_comment);
        } else {
            final Integer nItemCnt = Integer.parseInt(itemCnt);
            if (nItemCnt == null) {
                strCounts = mContext.getString(R.string.total_zero_comment);
            } else {
                // The zero-comment string is a fallback that each of the four branches below then
                // replaces.
                strCounts = mContext.getString(R.string.total_zero_comment);
                if (nItemCnt < 100) {
                    strCounts = String.format(mContext
                            .getString(R.string.total_num_comment), nItemCnt);
                } else if (nItemCnt < 1000) {
                    int n = nItemCnt / 100;
                    strCounts = String.format(mContext
                            .getString(R.string.total_hun_comment), n);
                } else if (nItemCnt < 10000) {
                    int n = nItemCnt / 1000;
                    strCounts = String.format(mContext
                            .getString(R.string.total_thou_comment), n);
                } else {
                    int n = nItemCnt / 10000;
                    strCounts = String.format(mContext
                            .getString(R.string.total_wan_comment), n);
                }
            }
        }
        return strCounts;
    }
}

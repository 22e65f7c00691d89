/*
 * Maps each ResourceTO to a ViewBinder that fills a list row for it, and offers icon helpers and a
 * download thread. getBinder chooses a binder by dataType, and directories also by id prefix. Each
 * binder reuses the offered view when it already has the needed item class, otherwise creates one,
 * then copies fields and hands the icon URL to bindIcon. bindIcon either shows a shared default
 * drawable or lets ImageLoader fetch the URL, depending on a setting. Two helpers read icons from
 * the package manager, and DownGameThread runs a download or upgrade on its own thread.
 */
package com.evtator.adapter.binder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.data.to.CommentTO;
import com.evtator.data.to.DataDirTO;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.provider.ProviderHelper;
import com.evtator.ui.widget.item.CategoryItem;
import com.evtator.ui.widget.item.CommentItem;
import com.evtator.ui.widget.item.Zds_Standard_listitem;
import com.evtator.util.DateUtil;
import com.evtator.util.LOG;
import com.evtator.util.UiUtil;

import java.util.List;

public class ResourceBinderFactory {
    public static final String TAG = "ResourceBinderFactory";

    /**
     * Used for a null resource and for any type getBinder does not match. It expects a DataDirTO
     * or null, and for null it returns an unfilled CategoryItem.
     */
    private static ViewBinder<ResourceTO> defaultBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO t, int position, boolean isRating) {

            DataDirTO to = (DataDirTO) t;
            CategoryItem item = null;
            if ((view != null) && (view instanceof CategoryItem)) {
                item = (CategoryItem) view;
            }
            else {
                item = new CategoryItem(ZdsApp.get());
            }
            if (t != null) {
                item.setName(t.name);
                item.setDescription(to.desc);
                item.setGameCounts(to.itemCnt);
                ImageView imageView = item.getImageView();
                ResourceBinderFactory.bindIcon(imageView, t.icon);
            }
            return item;
        }
    };

    /**
     * Fills a CommentItem from a CommentTO; the resource must be a CommentTO or the cast fails.
     */
    private static ViewBinder<ResourceTO> commentBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            CommentItem item;
            if ((view != null) && (view instanceof CommentItem)) {
                item = (CommentItem) view;
            }
            else {
                item = new CommentItem(ZdsApp.get());
            }

            CommentTO t = (CommentTO) res;

            // A null or empty name shows the bbs_name string resource instead.
            if ((t.name == null) || (t.name.length() == 0)) {
                item.setUsername(R.string.bbs_name);
            }
            else {
                item.setUsername(t.name);
            }
            item.setComment(t.comment);
            item.setFloor(String.valueOf(t.floor));
            item.setStars(t.stars);
            item.setSource(t.source);

            // A device value such as Phone is shown as usePhone. An empty or null value sets the
            // field to empty text, so a recycled item keeps no device text from its previous row.
            if ((t.device != null) && !t.device.equals("")) {
                item.setDeviceType("use" + t.device);
            }
            else {
                item.setDeviceType("");
            }

            // The pattern puts the month before the day and uses a 24-hour clock.
            String dateStr = DateUtil.getInstance().getString(t.publishDate, "MM/dd/yyyy HH:mm:ss");
            item.setDate(dateStr);
            item.setuserIcon(1);

            return item;
        }

    };
    /**
     * Fills the name, item count, description and icon from a DataDirTO, for directories whose id
     * does not start with ranking.
     */
    private static ViewBinder<ResourceTO> categoryBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            CategoryItem item;
            if ((view != null) && (view instanceof CategoryItem)) {
                item = (CategoryItem) view;
            }
            else {
                item = new CategoryItem(ZdsApp.get());
            }
            DataDirTO t = (DataDirTO) res;
            item.setName(t.name);
            item.setGameCounts(t.itemCnt);
            item.setDescription(t.desc);
            ImageView imageView = item.getImageView();
            ResourceBinderFactory.bindIcon(imageView, t.icon);
            return item;
        }
    };

    /**
     * Chosen for directories whose id starts with ranking; it sets only the name and icon.
     */
    private static ViewBinder<ResourceTO> rankingBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            CategoryItem item;
            if ((view != null) && (view instanceof CategoryItem)) {
                item = (CategoryItem) view;
            }
            else {
                item = new CategoryItem(ZdsApp.get());
            }
            DataDirTO t = (DataDirTO) res;
            item.setName(t.name);

            ImageView imageView = item.getImageView();
            ResourceBinderFactory.bindIcon(imageView, t.icon);

            return item;
        }
    };

    /**
     * Fills a standard list item from a GameTO: the rating badge, the download button, comment
     * count, size, stars and icon.
     */
    private static ViewBinder<ResourceTO> gameBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            Zds_Standard_listitem item;
            if ((view != null) && (view instanceof Zds_Standard_listitem)) {
                item = (Zds_Standard_listitem) view;
            }
            else {
                item = new Zds_Standard_listitem(ZdsApp.get());
            }
            final GameTO t = (GameTO) res;
            // With isRating set, the item shows its position as a rank; otherwise the rating image
            // is hidden.
            if (isRating == true) {
                item.setRatingPostion(position);
            }
            else {
                item.hideRatingImage();
            }
            // The button is bound only when download URLs exist, and then it uses the first one,
            // so a present list must hold at least one entry.
            if (t.downUrls != null) {
                item.bindButton(t.downUrls.get(0), t.resourceTypeId, t.gameId, t.packageName, t.name, t.gameIcon,
                        t.packageId, t.urls, t.downUrls, t.fileSize, t.versionName, t.versionCode);
            }
            item.setName(t.name);
            item.setCommentCnt(String.valueOf(t.comments));
            item.setFileSize(UiUtil.getFileSizeString(t.fileSize));
            item.setStars(t.stars);

            ImageView imageView = item.getImageView();
            ResourceBinderFactory.bindIcon(imageView, t.gameIcon);

            return item;
        }
    };

    /**
     * Same fields as gameBinder but from a SoftwareTO, using softwareId and sfIcon; here the
     * button is bound before the rating state is set.
     */
    private static ViewBinder<ResourceTO> softwareBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            Zds_Standard_listitem item;
            if ((view != null) && (view instanceof Zds_Standard_listitem)) {
                item = (Zds_Standard_listitem) view;
            }
            else {
                item = new Zds_Standard_listitem(ZdsApp.get());
            }
            SoftwareTO t = (SoftwareTO) res;
            if (t.downUrls != null) {
                item.bindButton(t.downUrls.get(0), t.resourceTypeId, t.softwareId, t.packageName, t.name, t.sfIcon,
                        t.packageId, t.urls, t.downUrls, t.fileSize, t.versionName, t.versionCode);
            }

            if (isRating == true) {
                item.setRatingPostion(position);
            }
            else {
                item.hideRatingImage();
            }
            item.setName(t.name);
            item.setCommentCnt(String.valueOf(t.comments));
            item.setFileSize(UiUtil.getFileSizeString(t.fileSize));

            item.setStars(t.stars);

            ImageView imageView = item.getImageView();
            ResourceBinderFactory.bindIcon(imageView, t.sfIcon);

            return item;
        }
    };

    /**
     * Same shape for a NetgameTO: the button receives icon, while the row image is loaded from
     * ngIcon.
     */
    private static ViewBinder<ResourceTO> netgameBinder = new ViewBinder<ResourceTO>() {

        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            Zds_Standard_listitem item;
            if ((view != null) && (view instanceof Zds_Standard_listitem)) {
                item = (Zds_Standard_listitem) view;
            }
            else {
                item = new Zds_Standard_listitem(ZdsApp.get());
            }

            NetgameTO t = (NetgameTO) res;

            if (isRating == true) {
                item.setRatingPostion(position);
            }
            else {
                item.hideRatingImage();
            }

            if (t.downUrls != null) {
                item.bindButton(t.downUrls.get(0), t.resourceTypeId, t.netgameId, t.packageName, t.name, t.icon,
                        t.packageId, t.urls, t.downUrls, t.fileSize, t.versionName, t.versionCode);
            }

            item.setName(t.name);
            item.setCommentCnt(String.valueOf(t.comments));
            item.setFileSize(UiUtil.getFileSizeString(t.fileSize));

            item.setStars(t.stars);

            ImageView imageView = item.getImageView();
            ResourceBinderFactory.bindIcon(imageView, t.ngIcon);

            return item;
        }
    };

    /**
     * Carries everything needed to start one download or upgrade, so that the work runs on its own
     * thread rather than the caller's.
     */
    public static class DownGameThread extends Thread {
        private int flag;
        private Long resourceTypeId;
        private Long gameId;
        private String name;
        private String gameIcon;
        private Long packageId;
        private String packageName;
        private List<String> urls;
        private List<String> downUrls;
        private Long fileSize;
        private String versionName;
        private int versionCode;

        public DownGameThread(int i, Long resourceTypeId, Long gameId, String name, String picHref, Long packageId,
                String packageName, List<String> urls, List<String> downUrls, Long fileSize, String versionName,
                int versionCode) {
            flag = i;
            this.resourceTypeId = resourceTypeId;
            this.gameId = gameId;
            this.name = name;
            gameIcon = picHref;
            this.packageId = packageId;
            this.packageName = packageName;
            this.urls = urls;
            this.downUrls = downUrls;
            this.fileSize = fileSize;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }

        @Override
        public void run() {
            try {
                // A flag of 0 starts a fresh download through ProviderHelper.download; any other
                // value asks for an upgrade of packageName. Both paths take the first entry of
                // downUrls and of urls, so both lists must be non-empty.
                if (flag == 0) {
                    ProviderHelper.download(ZdsApp.get().getActivity(), downUrls.get(0), urls.get(0), resourceTypeId,
                            gameId, packageId, name, gameIcon, packageName, fileSize, versionName, versionCode, null,
                            true, false);
                }
                else {
                    ProviderHelper.upgrade(ZdsApp.get().getActivity(), packageName, resourceTypeId, gameId, packageId,
                            downUrls.get(0), urls.get(0));
                }

            }
            catch (Exception e) {
                // Any exception is only logged, so a failed download leaves no other trace here.
                LOG.dev("", "", e);
            }
            finally {
                // Runs whether the call succeeded or threw, so taskCnt drops by one for each
                // finished thread.
                taskCnt--;
            }
        }
    }

    /**
     * The binders are shared static instances with no fields, so every caller asking for a given
     * type gets the same object. A Dir whose id is ranking_top goes to rankingBinder, while a Dir
     * with id 42 goes to categoryBinder.
     */
    public static ViewBinder<ResourceTO> getBinder(ResourceTO resource) {

        if (resource == null) {
            return defaultBinder;
        }

        switch (resource.dataType) {
            case Dir:
                // A Dir resource must have a non-null id, since startsWith is called on it.
                if (resource.id.startsWith("ranking")) {
                    return rankingBinder;
                }
                else {
                    return categoryBinder;
                }
            case Game:
                return gameBinder;
            case Software:
                return softwareBinder;
            case Netgame:
                return netgameBinder;
            case Comment:
                return commentBinder;
            default:
                return defaultBinder;
        }
    }

    /**
     * With icon auto-loading off, ImageLoader is not called and the shared default drawable is
     * shown; otherwise ImageLoader loads the URL into the view.
     */
    public static void bindIcon(ImageView imageView, String url) {

        if (!SettingManager.isAutoLoadIcon()) {
            imageView.setImageDrawable(defaulListtIcon);
        }
        else {

            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }

    /**
     * Both default drawables are loaded once, when the class is first used, from ZdsApp.get(), so
     * the application object must already exist by then. The same Drawable instance is then set on
     * many views.
     */
    public static final Drawable defaulListtIcon = ZdsApp.get().getResources()
            .getDrawable(R.drawable.zds_list_default_icon);

    public static final Drawable defaulSnaptIcon = ZdsApp.get().getResources()
            .getDrawable(R.drawable.zds_snapshot_default_icon_port);

    /**
     * Shared by all DownGameThread instances, each of which decrements it when it ends.
     */
    private static int taskCnt = 0;

    /**
     * Derives a package name from iconUrl: a string longer than 10 characters loses its first 10,
     * so a 25-character value leaves the last 15, while a shorter value is used whole. The
     * installed app's icon is shown, or the default icon when no such package is installed.
     */
    public static void bindAPKIconByPackageName(final ImageView imageView, final String iconUrl) {
        String packageName = null;

        if (iconUrl != null) {
            if (iconUrl.length() > 10) {

                packageName = iconUrl.substring(10);
            }
            else {
                packageName = iconUrl;
            }
        }

        Drawable drawable;
        try {
            PackageManager pm = ZdsApp.get().getPackageManager();
            ApplicationInfo appinfo = pm.getApplicationInfo(packageName, 0);
            drawable = appinfo.loadIcon(pm);
            imageView.setImageDrawable(drawable);
        }
        catch (PackageManager.NameNotFoundException e) {
            imageView.setImageDrawable(defaulListtIcon);
            e.printStackTrace();
        }
    }

    /**
     * 从本地APK文件中直接获取到图标.
     * 
     * @param imageView ImageView对象
     * @param APKFilePath 安装包中APK安装文件本地文件绝对路径
     */
    public static void bindApkIconByPath(ImageView imageView, String APKFilePath) {

        PackageManager pm = ZdsApp.get().getPackageManager();
        // getPackageArchiveInfo reads an APK file that need not be installed; when the file cannot
        // be parsed the result is null and the view is left unchanged.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(APKFilePath, PackageManager.GET_ACTIVITIES);

        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;

            // Pointing both source paths at the archive lets loadIcon read the icon from that file
            // rather than from an installed location.
            appInfo.sourceDir = APKFilePath;
            appInfo.publicSourceDir = APKFilePath;

            try {
                imageView.setImageDrawable(appInfo.loadIcon(pm));
            }
            catch (OutOfMemoryError e) {
                imageView.setImageDrawable(defaulListtIcon);
                Log.e("ApkIconLoader", e.toString());
            }
        }
    }
}

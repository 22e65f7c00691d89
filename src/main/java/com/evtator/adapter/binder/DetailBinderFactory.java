/*
 * Fills a detail view (a GameContent) from a ResourceTO and sets up its bottom action button.
 * getBinder picks one of four static ViewBinder instances by the resource's dataType. The chosen
 * binder copies text fields, rating counts, snapshots and the icon into the view, then passes the
 * item's ids and URL lists to bindButton. bindButton asks ProviderHelper for the item's managed
 * status and gives the button a title, an enabled state and usually a click handler that
 * downloads, pauses, resumes, installs, starts or upgrades. The binders share the static
 * preferenceUitl, which holds locally stored rating counts, and the static
 * GameDetaiFragment.selection.
 */
package com.evtator.adapter.binder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tordabex.utils.Configure;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixlevan.R;
import com.evtator.ZdsApp;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.data.type.DataType;
import com.evtator.data.type.ManagedItemStatus;
import com.evtator.fragment.GameDetaiFragment;
import com.evtator.navigationmanager.SettingManager;
import com.evtator.provider.ProviderHelper;
import com.evtator.softcontrol.util.FileUtil;
import com.evtator.ui.widget.GameContent;
import com.evtator.ui.widget.item.Zds_Software_Detail_BottomButton;
import com.evtator.util.DateUtil;
import com.evtator.util.DialogHelper;
import com.evtator.util.PreferenceUitl;
import com.evtator.util.UiUtil;

import java.util.List;

public class DetailBinderFactory {

    public static final String TAG = "DetailBinderFactory";
    /**
     * Created once when the class loads, from ZdsApp.get(). The binders read rating counts from it
     * under keys built by getRatingGoodNumdKey and getRatingBadNumdKey.
     */
    static final PreferenceUitl preferenceUitl = PreferenceUitl.getInstance(ZdsApp.get());


    /**
     * Fallback for any dataType other than Game, Software or Netgame. It sets only the name as
     * info text and the icon, and never calls bindButton, so the action button keeps whatever it
     * already had. The view must be a GameContent or the cast throws.
     */
    private static ViewBinder<ResourceTO> defaultBinder = new ViewBinder<ResourceTO>() {
        @Override
        public View bind(View view, ResourceTO res, int position, boolean isRating) {
            GameContent content = (GameContent) view;
            content.setGameInfoText(res.name);
            bindIcon(content.getIcon(), res.icon);

            return view;
        }
    };

    /**
     * Used only when dataType is Game, so the cast to GameTO holds only if dataType matches the
     * object's class. gameId is the id passed on to bindButton, and gameIcon is the icon URL.
     */
    private static ViewBinder<ResourceTO> gameBinder = new ViewBinder<ResourceTO>() {

        public View bind(View view, ResourceTO res, int position, boolean isRating) {

            GameContent content = (GameContent) view;
            GameTO t = (GameTO) res;
            // Optional text fields are written only when non-empty, so an empty field leaves
            // whatever the view already shows.
            if (!TextUtils.isEmpty(t.categoryName)) {
                content.setGameCategory(t.categoryName);
            }
            content.setGameSize(UiUtil.getFileSizeString(t.fileSize));
            if (!TextUtils.isEmpty(t.chargeTypeName)) {
                content.setGameChargeType(t.chargeTypeName);
            }

            content.setGameHeat(t.hotCnt);
            if (!TextUtils.isEmpty(t.language)) {
                content.setGameLanguage(t.language);
            }
            if (!TextUtils.isEmpty(t.versionName)) {
                content.setGameNewVersion(t.versionName);
            }
            if (t.publishDate != null) {
                content.setGamePublishDate(DateUtil.getInstance().getString(
                        t.publishDate, "yyyy-MM-dd"));
            }
            // Shows the larger of the locally stored count and the server count. Example: stored
            // good count 12 and server goodRatingCnt 10 shows 12. With nothing stored, the default
            // 0 loses to a server count of 10, which is shown.
            int ratingGoodNum = preferenceUitl.getInt(getRatingGoodNumdKey(res.id), 0);
            int ratingBadNum = preferenceUitl.getInt(getRatingBadNumdKey(res.id), 0);
            if (ratingGoodNum < t.goodRatingCnt) {
                ratingGoodNum = t.goodRatingCnt;
            }
            content.setGoodRatingCnt(ratingGoodNum);
            if (ratingBadNum < t.badRatingCnt) {
                ratingBadNum = t.badRatingCnt;
            }
            content.setBadRatingCnt(ratingBadNum);

            if (!TextUtils.isEmpty(t.desc)) {
                // Puts seven spaces after every newline so each line after the first is indented.
                // Example: "a\nb" becomes "a\n       b".
                content.setGameInfoText(t.desc.replaceAll("\n", "\n" + "       "));
            }

            List<String> snapUrls = t.snapshots;
            // Snapshots are set only for a non-empty list. The dot count equals the number of
            // URLs, and the first URL is kept as the view's tag.
            if (snapUrls != null && snapUrls.size() > 0) {
                int size = snapUrls.size();
                content.setUrlList(snapUrls, size);

                content.setDotSize(size);
                view.setTag(snapUrls.get(0));
            }
            // The position comes from a static field of GameDetaiFragment, so every bind reads the
            // same shared value.
            content.setSelection(GameDetaiFragment.selection);

            content.setGameStars(t.stars);
            content.setVersionName(t.versionName);
            bindIcon(content.getIcon(), t.gameIcon);

            // First download URL, or null when the list is missing or empty. bindButton still
            // works from downUrls itself for the status lookup and the click actions.
            String url = null;
            if (t.downUrls != null && t.downUrls.size() > 0) {
                url = t.downUrls.get(0);
            }
            bindButton(content.getGameMgCtrlBtn(), url,
                    t.resourceTypeId, t.gameId, t.packageName, t.name, t.gameIcon,
                    t.packageId, t.urls, t.downUrls, t.fileSize, t.versionName, t.versionCode);
            return view;
        };
    };

    /**
     * Same steps as gameBinder for a SoftwareTO, with softwareId as the id and sfIcon as the icon.
     * The cast relies on dataType being Software.
     */
    private static ViewBinder<ResourceTO> softwareBinder = new ViewBinder<ResourceTO>() {

        public View bind(View view, ResourceTO res, int position, boolean isRating) {

            GameContent content = (GameContent) view;
            SoftwareTO t = (SoftwareTO) res;
            if (!TextUtils.isEmpty(t.categoryName)) {
                content.setGameCategory(t.categoryName);
            }

            content.setGameSize(UiUtil.getFileSizeString(t.fileSize));
            if (!TextUtils.isEmpty(t.chargeTypeName)) {
                content.setGameChargeType(t.chargeTypeName);
            }

            content.setGameHeat(t.hotCnt);
            if (!TextUtils.isEmpty(t.language)) {
                content.setGameLanguage(t.language);
            }
            if (!TextUtils.isEmpty(t.versionName)) {
                content.setGameNewVersion(t.versionName);
            }
            if (t.publishDate != null) {
                content.setGamePublishDate(DateUtil.getInstance().getString(
                        t.publishDate, "yyyy-MM-dd"));
            }
            int ratingGoodNum = preferenceUitl.getInt(getRatingGoodNumdKey(res.id), 0);
            int ratingBadNum = preferenceUitl.getInt(getRatingBadNumdKey(res.id), 0);
            if (ratingGoodNum < t.goodRatingCnt) {
                ratingGoodNum = t.goodRatingCnt;
            }
            content.setGoodRatingCnt(ratingGoodNum);
            if (ratingBadNum < t.badRatingCnt) {
                ratingBadNum = t.badRatingCnt;
            }
            content.setBadRatingCnt(ratingBadNum);
            if (!TextUtils.isEmpty(t.desc)) {
                content.setGameInfoText(t.desc.replaceAll("\n", "\n" + "       "));
            }
            content.setGameStars(t.stars);
            content.setVersionName(t.versionName);

            List<String> snapUrls = t.snapshots;
            if (snapUrls != null && snapUrls.size() > 0) {
                int size = snapUrls.size();
                content.setUrlList(snapUrls, size);

                content.setDotSize(size);
                view.setTag(snapUrls.get(0));
            }

            content.setSelection(GameDetaiFragment.selection);

            bindIcon(content.getIcon(), t.sfIcon);

            String url = null;
            if (t.downUrls != null && t.downUrls.size() > 0) {
                url = t.downUrls.get(0);
            }
            bindButton(content.getGameMgCtrlBtn(), url,
                    t.resourceTypeId, t.softwareId, t.packageName, t.name, t.sfIcon,
                    t.packageId, t.urls, t.downUrls, t.fileSize, t.versionName, t.versionCode);
            return view;
        };
    };

    /**
     * Same steps as gameBinder for a NetgameTO, with netgameId as the id and ngIcon as the icon.
     * The cast relies on dataType being Netgame.
     */
    private static ViewBinder<ResourceTO> netgameBinder = new ViewBinder<ResourceTO>() {

        public View bind(View view, ResourceTO res, int position, boolean isRating) {

            GameContent content = (GameContent) view;
            NetgameTO t = (NetgameTO) res;
            if (!TextUtils.isEmpty(t.categoryName)) {
                content.setGameCategory(t.categoryName);
            }

            content.setGameSize(UiUtil.getFileSizeString(t.fileSize));
            if (!TextUtils.isEmpty(t.chargeTypeName)) {
                content.setGameChargeType(t.chargeTypeName);
            }

            content.setGameHeat(t.hotCnt);
            if (!TextUtils.isEmpty(t.language)) {
                content.setGameLanguage(t.language);
            }
            if (!TextUtils.isEmpty(t.versionName)) {
                content.setGameNewVersion(t.versionName);
            }
            if (t.publishDate != null) {
                content.setGamePublishDate(DateUtil.getInstance().getString(
                        t.publishDate, "yyyy-MM-dd"));
            }
            int ratingGoodNum = preferenceUitl.getInt(getRatingGoodNumdKey(res.id), 0);
            int ratingBadNum = preferenceUitl.getInt(getRatingBadNumdKey(res.id), 0);
            if (ratingGoodNum < t.goodRatingCnt) {
                ratingGoodNum = t.goodRatingCnt;
            }
            content.setGoodRatingCnt(ratingGoodNum);
            if (ratingBadNum < t.badRatingCnt) {
                ratingBadNum = t.badRatingCnt;
            }
            content.setBadRatingCnt(ratingBadNum);
            if (!TextUtils.isEmpty(t.desc)) {
                content.setGameInfoText(t.desc.replaceAll("\n", "\n" + "       "));
            }
            content.setGameStars(t.stars);
            content.setVersionName(t.versionName);
            List<String> snapUrls = t.snapshots;
            if (snapUrls != null && snapUrls.size() > 0) {
                int size = snapUrls.size();
                content.setUrlList(snapUrls, size);

                content.setDotSize(size);
                view.setTag(snapUrls.get(0));
            }

            content.setSelection(GameDetaiFragment.selection);

            bindIcon(content.getIcon(), t.ngIcon);

            String url = null;
            if (t.downUrls != null && t.downUrls.size() > 0) {
                url = t.downUrls.get(0);
            }
            bindButton(content.getGameMgCtrlBtn(), url,
                    t.resourceTypeId, t.netgameId, t.packageName, t.name, t.ngIcon,
                    t.packageId, t.urls, t.downUrls, t.fileSize, t.versionName, t.versionCode);

            return view;
        };
    };

    /**
     * Returns one of the shared static binder instances, so no new binder is made per call. A
     * switch on a null dataType throws NullPointerException, and so does a null resource.
     */
    public static ViewBinder<ResourceTO> getBinder(ResourceTO resource) {
        switch (resource.dataType) {
            case Game:
                return gameBinder;
            case Software:
                return softwareBinder;
            case Netgame:
                return netgameBinder;
            default:
                return defaultBinder;
        }
    }


    /**
     * Preference key for the locally stored good-rating count. Example: id "42" gives "good_42",
     * and a null id gives "good_null" by string concatenation.
     */
    public static String getRatingGoodNumdKey(String id) {

        return "good_" + id;
    }

    /**
     * Bad-rating counterpart of the key above. Example: id "42" gives "bad_42".
     */
    public static String getRatingBadNumdKey(String id) {

        return "bad_" + id;
    }

    /**
     * A null or empty URL leaves the ImageView untouched. When the auto-load setting is off, it
     * shows ResourceBinderFactory.defaulListtIcon and fetches nothing. Otherwise Universal Image
     * Loader loads the URL into the view.
     */
    private static void bindIcon(ImageView imageView, String url) {

        if (url != null && !"".equals(url)) {
            if (!SettingManager.isAutoLoadIcon()) {
                imageView.setImageDrawable(ResourceBinderFactory.defaulListtIcon);
            } else {
                ImageLoader.getInstance().displayImage(url, imageView);
            }
        }
    }

    /**
     * Each case sets the title, the enabled state and usually a click listener. The listeners
     * capture these final parameters, so a click acts on the values from bind time, not on a later
     * status. The status is read once per bind, so the button changes only when the view is bound
     * again.
     */
    private static void bindButton(final Zds_Software_Detail_BottomButton gameMgCtrlBtn,
                                   final String downlaodUrl, final Long resourceTypeId, final Long gameId,
                                   final String packageName, final String gameName, final String gameIcon,
                                   final Long packageId, final List<String> urls,
                                   final List<String> downUrls, final long fileSize, final String versionName, final int versionCode) {


        // The first download URL, or null, identifies the item together with the ids, package name
        // and version. The argument after the URL is always null here.
        ManagedItemStatus status = ProviderHelper.getManagedItemStatus(ZdsApp.get().getContext(), resourceTypeId, gameId, packageId, packageName,
                downUrls != null && downUrls.size() >= 1 ? downUrls.get(0) : null, null, versionCode, versionName);
        switch (status) {
            case UNDOWNLOADED:
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnTitle(R.string.button_download);
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Downloading needs the first entry of both downUrls and urls. If either
                        // list is null or empty, the click does nothing.
                        if (downUrls == null || downUrls.isEmpty() || urls == null || urls.isEmpty()) {
                            return;
                        }
                        // on mobile data, ask before starting the download
                        if (ZdsApp.get().isMobileNetwork()) {
                            // Once the user confirms the mobile-data dialog, this makes the same
                            // download call as the branch for other networks.
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ProviderHelper.download(ZdsApp.get().getContext(), downUrls.get(0),  urls.get(0), resourceTypeId,
                                            gameId, packageId, gameName, gameIcon,  packageName,
                                            fileSize, versionName, versionCode, null, true, false);

                                }
                            };
                            DialogHelper.showGprsDownloadDialog(listener);
                        } else {
                            ProviderHelper.download(ZdsApp.get().getContext(), downUrls.get(0), urls.get(0), resourceTypeId,
                                    gameId, packageId, gameName, gameIcon,  packageName,
                                    fileSize, versionName, versionCode, null, true, false);
                        }
                    }
                });
                // reset is called after setup in UNDOWNLOADED, DOWNLOADED, INSTALLED, UPGRADABLE
                // and UPGRADING_DOWNLOADED, but not in the downloading, installing, paused or
                // disabled cases.
                gameMgCtrlBtn.reset();
                break;
            // DOWNLOADING and INSTALLING share one branch. The button shows the downloading title,
            // and a click pauses the download identified by the first download URL.
            case DOWNLOADING:
            case INSTALLING:
                gameMgCtrlBtn.setBtnTitle(R.string.button_downloading);
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (downUrls == null || downUrls.isEmpty()) {
                            return;
                        }
                        ProviderHelper.pauseDownlaod(ZdsApp.get().getContext(), downUrls.get(0));
                    }
                });
                break;
            case PAUSED:
                gameMgCtrlBtn.setBtnTitle(R.string.button_pausing);
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (downUrls == null || downUrls.isEmpty()) {
                            return;
                        }
                        // Resume passes Configure.activity as the context, while the other actions
                        // pass the application context.
                        ProviderHelper.resumeDownlaoding(Configure.activity, downUrls.get(0));
                    }
                });
                break;
            case DOWNLOADED:
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnTitle(R.string.button_install);
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Install runs only when all three ids are non-null and a download URL
                        // exists. FileUtil builds the file path from the type id, item id, package
                        // id and first URL, and that path is handed to installApk.
                        if (resourceTypeId != null && gameId != null && packageId != null && downUrls != null && downUrls.size() > 0) {
                            String path = FileUtil.getDownloadFileStr(resourceTypeId, gameId, packageId, downUrls.get(0));
                            ProviderHelper.installApk(ZdsApp.get().getContext(), path);
                        }
                    }
                });
                gameMgCtrlBtn.reset();
                break;
            case INSTALLED:
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnTitle(R.string.button_start);
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Starts the installed app by package name. There is no null check here.
                        ProviderHelper.startApp(ZdsApp.get().getContext(), packageName);
                    }
                });
                gameMgCtrlBtn.reset();
                break;
            case UPGRADABLE:
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnTitle(R.string.button_upgrade);
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (downUrls == null || downUrls.isEmpty() || urls == null || urls.isEmpty()) {
                            return;
                        }
                        // Upgrading asks for confirmation on mobile data, the same way the
                        // download does, and otherwise upgrades right away with the first entries
                        // of downUrls and urls.
                        if (ZdsApp.get().isMobileNetwork()) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ProviderHelper.upgrade(ZdsApp.get().getContext(), packageName,
                                             resourceTypeId, gameId, packageId,
                                            downUrls.get(0), urls.get(0));

                                }
                            };
                            DialogHelper.showGprsDownloadDialog(listener);
                        } else {
                            ProviderHelper.upgrade(ZdsApp.get().getContext(), packageName,
                                     resourceTypeId, gameId, packageId,
                                    downUrls.get(0), urls.get(0));
                        }
                    }
                });
                gameMgCtrlBtn.reset();
                break;

            // The button is disabled and shows the downloading title. No new click handler is set
            // in this case.
            case UPGRADING_DOWNLOADING:
                gameMgCtrlBtn.setBtnTitle(R.string.button_downloading);
                gameMgCtrlBtn.setButtonUnable();
                break;

            case UPGRADING_DOWNLOADED:
                gameMgCtrlBtn.setButtonEnable();
                gameMgCtrlBtn.setBtnTitle(R.string.button_install);
                gameMgCtrlBtn.setBtnOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Installs the already-downloaded upgrade by package name alone.
                        ProviderHelper.installUpgraded(ZdsApp.get().getContext(), packageName);
                    }
                });
                gameMgCtrlBtn.reset();
                break;


            // Any status not handled above gets the unknown title and a disabled button, and no
            // click handler is set.
            default:
                gameMgCtrlBtn.setBtnTitle(R.string.button_unknow);
                gameMgCtrlBtn.setButtonUnable();
                break;
        }

    }

}

package com.evtator.net;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.evtator.ZdsApp;
import com.evtator.data.api.Api;
import com.evtator.data.to.ExtensionTO;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.data.type.DataType;
import com.evtator.data.type.ResourceType;

import java.util.List;

public abstract class UriHelper {
    /**
     * String form of the API base URI, assigned once by the static block further down and used as
     * the prefix of every download counter URL.
     */
    private static final Object API_PREFIX;

    /**
     * Shared by all callers of replaceQueryParameter. Parsing stores its results inside this
     * object, so it is only touched inside a block synchronized on it.
     */
    private final static UrlQuerySanitizer sUrlQueryParser = createUrlQueryParser();

    /**
     * Accepts any parameter name and keeps every character of a value except NUL, and decodes
     * values through the Unicode subclass at the bottom of this class.
     */
    private static UrlQuerySanitizer createUrlQueryParser() {
        UrlQuerySanitizer sanitizer = new UnicodeUrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        final UrlQuerySanitizer.ValueSanitizer valueSanitizer = UrlQuerySanitizer.getAllButNulLegal();
        sanitizer.setUnregisteredParameterValueSanitizer(valueSanitizer);
        return sanitizer;
    }

    public static final String PARAM_PAGE_NO = "pn";
    public static final String PARAM_PAGE_SIZE = "ps";
    /**
     * This constant and PARAM_RES_ID both hold the key "rid", and the two rtype constants both
     * hold "rtype", so either name reads or writes the same query parameter.
     */
    public static final String PARAM_COMMENT_RESOURCE_ID = "rid";
    public static final String PARAM_COMMENT_RESOURCE_TYPE = "rtype";
    public static final String PARAM_PKG_NAME = "p";
    public static final String PARAM_DG_VER_CODE = "vcode";
    public static final String PARAM_DATA_TYPE = "rt";
    public static final String PARAM_SORT_TYPE = "st";
    public static final String PARAM_RES_ID = "rid";
    public static final String PARAM_RTYPE = "rtype";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_QQ = "qq";
    public static final String PARAM_CMNT = "cmnt";
    public static final String PARAM_STARS = "stars";
    public static final String PARAM_NUM = "num";
    public static final String PARAM_KEYS = "keys";
    public static final String PARAM_NAME = "name";

    /**
     * Base that getPhotoUrl prepends to the comma-joined photo paths.
     */
    public static final String MERGE_THUMB_API_PREFIX = "http://res.appstore.example:8080/imagehandler/get";

    /**
     * Replace query parameter with specific value, or append the parameter while
     * it was not found.
     */
    public static Uri replaceQueryParameter(Uri uri, String parameter, String value) {
        final UrlQuerySanitizer sanitizer = sUrlQueryParser;
        synchronized (sanitizer) {
            final String uriString = uri.toString();
            // parseUrl reads the query after '?' and fills the sanitizer's parameter list with
            // decoded names and values, which getParameterList returns below.
            sanitizer.parseUrl(uriString);

            final Uri.Builder builder = uri.buildUpon();
            builder.query(""); // clear the query; all parameters are re-appended below

            boolean parameterFound = false;
            // Rebuilds the query in its original order and gives every occurrence of the parameter
            // the new value; e.g. "list?a=1&pn=2" with pn=3 gives "list?a=1&pn=3", while
            // "list?a=1" gives "list?a=1&pn=3" through the append below.
            for (UrlQuerySanitizer.ParameterValuePair pair : sanitizer.getParameterList()) {
                if (!parameterFound && parameter.equals(pair.mParameter))
                    parameterFound = true;
                // Values come back decoded from the parser, and appendQueryParameter encodes them
                // again, so escaped characters survive the round trip.
                builder.appendQueryParameter(pair.mParameter, parameter.equals(pair.mParameter) ? value
                        : pair.mValue);
            }
            if (!parameterFound)
                builder.appendQueryParameter(parameter, value);
            return builder.build();
        }
    }

    /**
     * A missing or empty pn counts as page 1; a non-numeric value throws NumberFormatException
     * from parseInt.
     */
    public static int getPageNo(Uri uri) {
        String pn = uri.getQueryParameter(PARAM_PAGE_NO);
        if (pn == null || pn.length() == 0)
            return 1;
        return Integer.parseInt(pn);
    }

    /**
     * A missing or empty ps yields 0, not a default size; a non-numeric value throws
     * NumberFormatException.
     */
    public static int getPageSize(Uri uri) {
        String ps = uri.getQueryParameter(PARAM_PAGE_SIZE);
        if (ps == null || ps.length() == 0)
            return 0;
        return Integer.parseInt(ps);
    }

    public static Uri setPageNo(Uri uri, int pageNo) {
        return replaceQueryParameter(uri, PARAM_PAGE_NO, String.valueOf(pageNo));
    }

    /**
     * The size string is written as given, with no check that it is numeric.
     */
    public static Uri setPageSize(Uri uri, String pageSize) {
        return replaceQueryParameter(uri, PARAM_PAGE_SIZE, pageSize);
    }

    /**
     * Maps ids 1, 2 and 5 to Game, Software and Netgame; any other id, or null, gives null.
     */
    public static DataType getDataTypeByResourceTypeId(Long resourceTypeId) {
        if (null != resourceTypeId) {
            switch (resourceTypeId.intValue()) {
                case 1:
                    return DataType.Game;
                case 2:
                    return DataType.Software;
                case 5:
                    return DataType.Netgame;
            }
        }
        return null;
    }

    public static String getResourceId(Long resourceTypeId, Long internalResourceId) {
        // Builds "internalId_typeId", e.g. 42 and 1 give "42_1"; a null part gives null rather
        // than a partial key.
        if (null == resourceTypeId || null == internalResourceId) {
            return null;
        }
        return (internalResourceId + "_" + resourceTypeId);
    }

    public static String getPhotoUrl(List<String> photos) {
        // An empty list joins to "", so indexOf finds nothing and the method returns null.
        String ps = TextUtils.join(",", photos.toArray());
        // strip the scheme and host of the first photo from every entry
        int pos = ps.indexOf("/", 7);
        if (pos < 0) {
            return null;
        }
        String pre = ps.substring(0, pos);
        ps = ps.replace(pre, "");
        return MERGE_THUMB_API_PREFIX + ps;
    }

    public static String getCategoryListUri() {
        final Uri.Builder builder = Api.CATEGORY_LIST_URI.buildUpon();
        // The data type is read from the app's current setting on each call, so the same call can
        // give different URIs after that setting changes.
        builder.appendQueryParameter(PARAM_DATA_TYPE, String.valueOf(ZdsApp.get().getCurrentSoftType()));
        return builder.toString();
    }

    /**
     * Appends pn, ps and rt in that order; getLastestUri, getHotestUri and getStarUri build the
     * same shape on their own base URIs.
     */
    public static String getIndexAdvUri(int pn, int ps) {
        final Uri.Builder builder = Api.INDEX_ADV_URI.buildUpon();
        builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        builder.appendQueryParameter(PARAM_DATA_TYPE, String.valueOf(ZdsApp.get().getCurrentSoftType()));
        return builder.toString();
    }

    public static String getLastestUri(int pn, int ps) {
        final Uri.Builder builder = Api.LASTEST_URI.buildUpon();
        builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        builder.appendQueryParameter(PARAM_DATA_TYPE, String.valueOf(ZdsApp.get().getCurrentSoftType()));
        return builder.toString();
    }

    public static String getHotestUri(int pn, int ps) {
        final Uri.Builder builder = Api.HOTEST_URI.buildUpon();
        builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        builder.appendQueryParameter(PARAM_DATA_TYPE, String.valueOf(ZdsApp.get().getCurrentSoftType()));
        return builder.toString();
    }

    public static String getStarUri(int pn, int ps) {
        final Uri.Builder builder = Api.STAR_URI.buildUpon();
        builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        builder.appendQueryParameter(PARAM_DATA_TYPE, String.valueOf(ZdsApp.get().getCurrentSoftType()));
        return builder.toString();
    }

    public static String getRankingUri() {
        return Api.RANKING_URI.toString();
    }

    /**
     * Passing -1 for pn, ps or st omits that parameter; e.g. ("x", 2, -1, 3) gives
     * "dir/x?pn=2&st=3".
     */
    public static String getDynamicDirUri(String dir, int pn, int ps, int st) {
        // The result is a relative string with no scheme or host.
        final Uri.Builder builder = Uri.parse("dir/" + dir).buildUpon();
        if (pn != -1) {
            builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        }
        if (ps != -1) {
            builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        }
        if (st != -1) {
            builder.appendQueryParameter(PARAM_SORT_TYPE, String.valueOf(st));
        }
        return builder.toString();
    }

    public static String getDynamicDirUri(String dir, int pn, int ps) {
        final Uri.Builder builder = Uri.parse("dir/" + dir).buildUpon();
        if (pn != -1) {
            builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        }
        if (ps != -1) {
            builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        }
        return builder.toString();
    }

    public static String getDynamicDirUri(String dir) {
        return getDynamicDirUri(dir, -1, -1);
    }

    public static String getTagDetailUri(String dir) {
        final Uri.Builder builder = Uri.parse("dir/" + dir).buildUpon();
        // Page size is fixed at 10 and no page number is added.
        builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(10));
        return builder.toString();
    }

    public static String getCommentsUri(long resourceId, long resourceTypeId, int pn, int ps) {
        // Appends rid, rtype, pn and ps; unlike the dir builders, every value is always written,
        // including -1.
        final Uri.Builder builder = Api.COMMENTS_URI.buildUpon();
        builder.appendQueryParameter(PARAM_COMMENT_RESOURCE_ID, String.valueOf(resourceId));
        builder.appendQueryParameter(PARAM_COMMENT_RESOURCE_TYPE, String.valueOf(resourceTypeId));
        builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        return builder.toString();
    }

    public static String getItemUri(String itemKey) {
        final Uri.Builder builder = Uri.parse("item/" + itemKey).buildUpon();
        return builder.toString();
    }

    public static String getSearchUri(String key, int pn, int ps) {
        final Uri.Builder builder = Api.SEARCH_URI.buildUpon();
        // appendPath encodes the key as a single segment, so a '/' or space inside the key does
        // not split or break the path.
        builder.appendPath(key);
        if (pn != -1) {
            builder.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        }
        if (ps != -1) {
            builder.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        }
        return builder.build().toString();
    }

    public static Uri getFeedbackUri() {
        return Api.FEEDBACK_URI;
    }


    public static Uri getAddCommentUri() {
        return Api.ADD_COMMENT_URI;
    }


    public static Uri getUpgradeImportUri() {
        return Api.UPGRADE_IMPORT_URI;
    }


    public static Uri getMyInstalledAppUri() {
        return Api.MY_INSTALLED_APP_URI;
    }

    public static Uri getSingleInstalledAppUri() {
        return Api.SINGLE_INSTALLED_APP_URI;
    }

    public static Uri getBindingUri() {
        return Api.ZDS_BINDING_USER_NAME;
    }

    public static Uri getDayCheck(){
        return Api.DAY_CHECK;
    }
    public static Uri getClientInfoUri(boolean isupdate) {
        final Uri.Builder builder = Api.CLIENT_INFO_URI.buildUpon();
        // The version code is fixed at 110 and type is always "app"; "login=y" is added only when
        // isupdate is false.
        builder.appendQueryParameter(PARAM_DG_VER_CODE,
                String.valueOf(110));
        builder.appendQueryParameter("type",
                "app");
        if (!isupdate) {
            builder.appendQueryParameter("login", "y");
        }
        return builder.build();
    }

    public static Uri getRandomResourceUri(int num) {
        final Uri.Builder builder = Api.RANDOM_RES_URI.buildUpon();
        builder.appendQueryParameter(PARAM_NUM, String.valueOf(num));
        return builder.build();
    }

    public static long getResourceId(ResourceTO resource) {
        // Each data type is cast to its own transfer class to read its id field; a type not listed
        // here leaves the id at 0.
        long resourceId = 0;
        switch (resource.dataType) {
            case Game:
                GameTO game = (GameTO) resource;
                resourceId = game.gameId;
                break;
            case Software:
                SoftwareTO software = (SoftwareTO) resource;
                resourceId = software.softwareId;
                break;
            case Netgame:
                NetgameTO netgame = (NetgameTO) resource;
                resourceId = netgame.netgameId;
                break;
            case Extension:
                ExtensionTO extension = (ExtensionTO) resource;
                resourceId = extension.extensionId;
                break;
            default:
                break;
        }
        return resourceId;
    }

    public static long getResourceTypeId(ResourceTO resource) {
        // Extension has no case here, so its type id stays 0, unlike getResourceId, which does
        // read an Extension id.
        long resourceTypeId = 0;
        switch (resource.dataType) {
            case Game:
                GameTO game = (GameTO) resource;
                resourceTypeId = game.resourceTypeId;
                break;
            case Software:
                SoftwareTO software = (SoftwareTO) resource;
                resourceTypeId = software.resourceTypeId;
                break;
            case Netgame:
                NetgameTO netgame = (NetgameTO) resource;
                resourceTypeId = netgame.resourceTypeId;
                break;
        }
        return resourceTypeId;
    }

    public static String getGameDetailId(ResourceTO resource) {
        // Same "id_type" form as getResourceId(Long, Long), e.g. a game 42 of type 1 gives "42_1";
        // an Extension gives "id_0".
        long resourceId = getResourceId(resource);
        long resourceTypeId = getResourceTypeId(resource);
        return "" + resourceId + "_" + resourceTypeId;
    }

    /**
     * 判断是否是代理下载url
     */
    public static boolean isHoldedDownloadUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        List<String> pathSegments = uri.getPathSegments();
        String host = uri.getHost();
        String scheme = uri.getScheme();
        // True only for the http scheme, one of two fixed hosts, and a first path segment of "rm";
        // https or any other host is rejected.
        if (scheme != null && scheme.equals("http") && host != null && (host.equals("android.appstore.example") || host.equals("a.appstore.example"))) {
            if (pathSegments == null || pathSegments.size() <= 0) {
                return false;
            }
            String firstPathSegment = pathSegments.get(0);
            return firstPathSegment.equals("rm");
        } else {
            return false;
        }
    }

    public static boolean isHoldedSearchUrl(Uri uri) {
        if (uri != null) {
            String lastSegment = uri.getLastPathSegment();
            String host = uri.getHost();
            if (lastSegment != null && (lastSegment.equals("search") || lastSegment.equals("details"))) {
                return true;
            } else if (host != null && (host.equals("search") || host.equals("details"))) {
                return true;
            }
        }
        return false;
    }

    public static String getKeyByHoldedSearchUrl(Uri uri) {
        // The uri must be non-null. A details link gives "pname:" plus its id parameter; any other
        // link gives its q parameter, which is null when absent.
        String lastSegment = uri.getLastPathSegment();
        String host = uri.getHost();
        if ((lastSegment != null && lastSegment.equals("details")) || (host != null && host.equals("details"))) {
            return "pname:" + uri.getQueryParameter("id");
        } else {
            return uri.getQueryParameter("q");
        }
    }

    static {
        // Runs at class initialisation, after the query parser field above is set up, so
        // API_PREFIX is ready before any static method is called.
        API_PREFIX = Api.BASE_URI.toString();
    }

    public static String getDownCounterUrl(Long resourceTypeId, Long internalResourceId, String userId, String channel) {

        // Netgame ids use /go3/, software ids /go2/, and everything else, including a null type,
        // /go/; e.g. id 42, channel "c", user "u" gives API_PREFIX + "/go/42/2/7/c/u".
        if (ResourceType.NETGAME.getId().equals(resourceTypeId)) {
            return String.format("%s/go3/%d/2/7/%s/%s", API_PREFIX, internalResourceId, channel, userId);
        }
        if (ResourceType.SOFTWARE.getId().equals(resourceTypeId)) {
            return String.format("%s/go2/%d/2/7/%s/%s", API_PREFIX, internalResourceId, channel, userId);
        }
        return String.format("%s/go/%d/2/7/%s/%s", API_PREFIX, internalResourceId, channel, userId);
    }

    public static String getDownloadDoneCounterUrl(Long resourceTypeId, Long internalResourceId, String userId, float speed) {
        // Relative path with no prefix. %f prints six decimals using the default locale's number
        // format, so a speed of 1.5 is written as "1.500000" where the separator is a dot.
        return String.format("done/%d/%d/%s/%f", resourceTypeId, internalResourceId, userId, speed);
    }

    /**
     * Relative path in the same id order as the done counter, ending with the error type text as
     * given.
     */
    public static String getReadFileErrorCounterUrl(Long resourceTypeId, Long internalResourceId, String userId, String errorType) {
        return String.format("error/%d/%d/%s/%s", resourceTypeId, internalResourceId, userId, errorType);
    }

    public static String getUrlByHoldedUri(Uri uri) {
        if (uri != null) {
            String uriString = uri.toString();
            int index = uriString.indexOf("?");
            if (index != -1) {
                return uriString.substring(index + 1);
            }
        }
        return null;
    }

    public static String getNameByHoldedUri(Uri uri) {
        if (uri != null) {
            String uriString = uri.toString();
            // Takes the text after the last '/', including any query string; e.g. "a/b/c.apk"
            // gives "c.apk".
            int index = uriString.lastIndexOf("/");
            if (index != -1) {
                return uriString.substring(index + 1);
            }
        }
        return null;
    }

    public static String getPathOrPcakageNameByUri(String uri) {
        return uri.substring(uri.indexOf("//") + 2);
    }

    public static String getFileUrl(String path) {
        return "file://" + path;
    }

    public static boolean isApkFileUrl(String uri) {
        // Prefix test matching the form built by getFileUrl.
        return uri.startsWith("file://");
    }

    public static String getPackageNameUrl(String packageName) {
        return "package://" + packageName;
    }

    public static boolean isPackageNameUrl(String uri) {
        // Prefix test matching the form built by getPackageNameUrl.
        return uri.startsWith("package://");
    }

    /**
     * Replaces the sanitizer's own unescaping with Uri.decode, which decodes percent escapes as
     * UTF-8, so multi-byte characters in query values come back as single characters.
     */
    private static class UnicodeUrlQuerySanitizer extends UrlQuerySanitizer {

        @Override
        public String unescape(String string) {
            return Uri.decode(string);
        }
    }
}

/*
 * Turns JSON text from the server into resource transfer objects. Each DataType maps to one static
 * JsonHandler in handlerMap, and parseDir and parseItem read each object's DATA_TYPE field to pick
 * the handler that builds the matching TO. Handlers read required keys with get*, which throws
 * JSONException, and optional keys with opt*, which fall back to empty or zero defaults. Date
 * strings go through optDate and the shared dateUtil. Server messages go through
 * parseServerMessage, either as one item through the registered handler or as a whole array
 * through parseServerMessageList.
 */
package com.evtator.data.json;

import com.evtator.data.to.CommentTO;
import com.evtator.data.to.DataDirTO;
import com.evtator.data.to.ExtensionTO;
import com.evtator.data.to.GameTO;
import com.evtator.data.to.NetgameTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.data.to.ServerMessageTO;
import com.evtator.data.to.SoftwareTO;
import com.evtator.data.type.CommentColumn;
import com.evtator.data.type.DataDirColumn;
import com.evtator.data.type.DataType;
import com.evtator.data.type.ExtensionItemColumn;
import com.evtator.data.type.GameItemColumn;
import com.evtator.data.type.NetgameItemColumn;
import com.evtator.data.type.SoftwareItemColumn;
import com.evtator.util.DateUtil;
import com.evtator.util.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class is abstract, so callers use the static parse methods and
 * never create an instance directly.
 */
public abstract class JsonParser {

    /**
     * One DateUtil instance shared by every handler, through optDate.
     */
    private static final DateUtil dateUtil = DateUtil.getInstance();

    /**
     * Builds a DataDirTO. ID, NAME, ICON and DATA_TYPE are required. DESC, TAGS, ITEM_CNT and
     * PUBLISH_DATE are optional, so a missing one gives an empty string, 0 or null.
     */
    private static JsonHandler dataDirJsonHandler = new JsonHandler() {
        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {

            DataDirTO t = new DataDirTO();

            // If a required key is missing, the JSONException is printed and the partly filled
            // object is still returned. Fields assigned before the failing read keep their values
            // and the rest stay at their defaults.
            try {
                t.id = o.getString(DataDirColumn.ID.name());
                t.name = o.getString(DataDirColumn.NAME.name());
                t.icon = o.getString(DataDirColumn.ICON.name());
                t.dataType = DataType.valueOf(o.getString(DataDirColumn.DATA_TYPE.name()));

                t.desc = o.optString(DataDirColumn.DESC.name());
                t.publishDate = optDate(o, DataDirColumn.PUBLISH_DATE.name());
                t.itemCnt = o.optInt(DataDirColumn.ITEM_CNT.name());
                t.tags = o.optString(DataDirColumn.TAGS.name());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return t;
        }
    };
    /**
     * Builds an ExtensionTO with only identity fields. The image URL is read as a plain string
     * from the SNAPSHOTS key, not as an array.
     */
    private static JsonHandler extensionJsonHandler = new JsonHandler() {
        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {

            ExtensionTO t = new ExtensionTO();
            try {
                t.dataType = DataType.valueOf(o.getString(ExtensionItemColumn.DATA_TYPE.name()));
                // The id joins the item id and the resource type id, so ID 12 with
                // RESOURCE_TYPE_ID 3 gives "12_3". Both keys must be present as integers, or
                // nothing after the DATA_TYPE read is set.
                t.id = String.format("%d_%d", o.getInt(ExtensionItemColumn.ID.name()), o.getInt(ExtensionItemColumn.RESOURCE_TYPE_ID.name()));
                t.extensionId = o.getLong(ExtensionItemColumn.ID.name());
                t.extensionImgUrl = o.optString(ExtensionItemColumn.SNAPSHOTS.name());
                t.name = o.optString(ExtensionItemColumn.NAME.name());
                t.isValid = o.getInt(GameItemColumn.IS_VALID.name());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return t;
        }
    };
    /**
     * Builds a GameTO. The identity fields are always read, and the full item fields only when
     * IS_VALID is non-zero.
     */
    private static JsonHandler gameJsonHandler = new JsonHandler() {
        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {

            GameTO t = new GameTO();

            try {
                // Same composite id scheme as the other item handlers: ID 12 and RESOURCE_TYPE_ID
                // 3 give "12_3". It is assigned first, so a missing key here leaves every field
                // unset.
                t.id = String.format("%d_%d", o.getInt(GameItemColumn.ID.name()), o.getInt(GameItemColumn.RESOURCE_TYPE_ID.name()));
                t.name = o.optString(GameItemColumn.NAME.name());
                t.icon = o.optString(GameItemColumn.ICON.name());
                t.dataType = DataType.valueOf(o.getString(GameItemColumn.DATA_TYPE.name()));

                t.gameId = o.getLong(GameItemColumn.ID.name());
                t.isValid = o.getInt(GameItemColumn.IS_VALID.name());
                // An item with IS_VALID equal to 0 keeps only id, name, icon, dataType, gameId and
                // isValid. Every list, count and date below stays unassigned.
                if (t.isValid != 0) {
                    t.gameIcon = o.optString(GameItemColumn.ICON.name());
                    t.badRatingCnt = o.optInt(GameItemColumn.BAD_RATING_CNT.name());
                    t.categoryId = o.optInt(GameItemColumn.CATEGORY_ID.name());
                    t.categoryName = o.optString(GameItemColumn.CATEGORY_NAME.name());
                    t.resourceTypeId = o.optLong(GameItemColumn.RESOURCE_TYPE_ID.name());
                    t.resourceTypeName = o.optString(GameItemColumn.RESOURCE_TYPE_NAME.name());
                    t.chargeTypeName = o.optString(GameItemColumn.CHARGE_TYPE_NAME.name());
                    t.comments = o.optInt(GameItemColumn.COMMENTS.name());
                    // The description is read only in detail mode. List entries get an empty
                    // string, not null, so callers can use it without a null check.
                    if (isDetail) {
                        t.desc = o.optString(NetgameItemColumn.DESCRIPTION.name());
                    } else {
                        t.desc = "";
                    }
                    t.enName = o.optString(GameItemColumn.EN_NAME.name());
                    t.goodRatingCnt = o.optInt(GameItemColumn.GOOD_RATING_CNT.name());
                    t.hotCnt = o.optInt(GameItemColumn.HOT_CNT.name());
                    t.language = o.optString(GameItemColumn.LANG.name());
                    t.packageId = o.optLong(GameItemColumn.PKG_ID.name());
                    t.fileSize = o.optLong(GameItemColumn.FILE_SIZE.name());
                    t.packageName = o.optString(GameItemColumn.PKG_NAME.name());

                    // Each array element is cast to String. A non-string element throws
                    // ClassCastException, which the JSONException handler below does not catch.
                    JSONArray array = o.optJSONArray(GameItemColumn.DOWN_URLS.name());
                    List<String> downUrls = new ArrayList<String>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            downUrls.add((String) array.get(i));
                        }
                    }
                    t.downUrls = downUrls;
                    List<String> urls = new ArrayList<String>();
                    // When URLS is absent, the list gets one fixed address instead of staying
                    // empty. An empty but present array still yields an empty list.
                    array = o.optJSONArray(GameItemColumn.URLS.name());
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            urls.add((String) array.get(i));
                        }
                    } else {
                        urls.add("http://localhost:8080/");
                    }
                    t.urls = urls;
                    t.versionCode = o.optInt(GameItemColumn.VER_CODE.name());
                    t.versionName = o.optString(GameItemColumn.VER_NAME.name());

                    t.publishDate = optDate(o, GameItemColumn.PUBLISH_DATE.name());
                    t.stars = o.optInt(GameItemColumn.STARS.name());
                    // The snapshots field is assigned only in detail mode. In list mode it keeps
                    // whatever default GameTO gives it, not this empty list.
                    List<String> snapshots = new ArrayList<String>();
                    if (isDetail) {
                        array = o.optJSONArray(NetgameItemColumn.SNAPSHOTS.name());

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                snapshots.add((String) array.get(i));
                            }
                        }
                        t.snapshots = snapshots;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return t;
        }
    };

    /**
     * Builds a SoftwareTO in the same way as the game handler. One difference is that softwareId
     * uses optLong, so a missing ID gives 0 here, although the id line above already requires ID.
     */
    private static JsonHandler softwareJsonHandler = new JsonHandler() {
        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {
            SoftwareTO t = new SoftwareTO();

            try {
                t.id = String.format("%d_%d", o.getInt(SoftwareItemColumn.ID.name()), o.getInt(SoftwareItemColumn.RESOURCE_TYPE_ID.name()));
                t.name = o.optString(SoftwareItemColumn.NAME.name());
                t.icon = o.optString(SoftwareItemColumn.ICON.name());
                t.dataType = DataType.valueOf(o.getString(SoftwareItemColumn.DATA_TYPE.name()));

                t.softwareId = o.optLong(SoftwareItemColumn.ID.name());
                t.isValid = o.getInt(SoftwareItemColumn.IS_VALID.name());
                if (t.isValid != 0) {
                    t.sfIcon = o.optString(SoftwareItemColumn.ICON.name());
                    t.badRatingCnt = o.optInt(SoftwareItemColumn.BAD_RATING_CNT.name());
                    t.categoryId = o.optInt(SoftwareItemColumn.CATEGORY_ID.name());
                    t.categoryName = o.optString(SoftwareItemColumn.CATEGORY_NAME.name());
                    t.resourceTypeId = o.optLong(SoftwareItemColumn.RESOURCE_TYPE_ID.name());
                    t.resourceTypeName = o.optString(SoftwareItemColumn.RESOURCE_TYPE_NAME.name());
                    t.chargeTypeName = o.optString(SoftwareItemColumn.CHARGE_TYPE_NAME.name());
                    t.comments = o.optInt(SoftwareItemColumn.COMMENTS.name());
                    if (isDetail) {
                        t.desc = o.optString(NetgameItemColumn.DESCRIPTION.name());
                    } else {
                        t.desc = "";
                    }
                    t.enName = o.optString(SoftwareItemColumn.EN_NAME.name());
                    t.goodRatingCnt = o.optInt(SoftwareItemColumn.GOOD_RATING_CNT.name());
                    t.hotCnt = o.optInt(SoftwareItemColumn.HOT_CNT.name());
                    t.language = o.optString(SoftwareItemColumn.LANG.name());
                    t.packageId = o.optLong(SoftwareItemColumn.PKG_ID.name());
                    t.fileSize = o.optLong(SoftwareItemColumn.FILE_SIZE.name());
                    t.packageName = o.optString(SoftwareItemColumn.PKG_NAME.name());

                    JSONArray array = o.optJSONArray(SoftwareItemColumn.DOWN_URLS.name());
                    List<String> downUrls = new ArrayList<String>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            downUrls.add((String) array.get(i));
                        }
                    }
                    t.downUrls = downUrls;
                    List<String> urls = new ArrayList<String>();
                    array = o.optJSONArray(SoftwareItemColumn.URLS.name());
                    // A missing URLS array is replaced by a single fixed address. A present array
                    // is copied element by element.
                    if (array == null) {
                        urls.add("http://www.baidu.com");
                    } else {
                        for (int i = 0; i < array.length(); i++) {
                            urls.add((String) array.get(i));
                        }
                    }
                    t.urls = urls;
                    t.versionCode = o.optInt(SoftwareItemColumn.VER_CODE.name());
                    t.versionName = o.optString(SoftwareItemColumn.VER_NAME.name());

                    t.publishDate = optDate(o, SoftwareItemColumn.PUBLISH_DATE.name());
                    t.stars = o.optInt(SoftwareItemColumn.STARS.name());
                    List<String> snapshots = new ArrayList<String>();
                    if (isDetail) {
                        array = o.optJSONArray(NetgameItemColumn.SNAPSHOTS.name());

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                snapshots.add((String) array.get(i));
                            }
                        }
                        t.snapshots = snapshots;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return t;
        }
    };
    /**
     * Builds a NetgameTO. It follows the game handler, except that it adds channelId and has no
     * URL fallback.
     */
    private static JsonHandler netgameJsonHandler = new JsonHandler() {
        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {

            NetgameTO t = new NetgameTO();

            try {
                t.id = String.format("%d_%d", o.getInt(NetgameItemColumn.ID.name()), o.getInt(NetgameItemColumn.RESOURCE_TYPE_ID.name()));
                t.name = o.optString(NetgameItemColumn.NAME.name());
                t.icon = o.optString(NetgameItemColumn.ICON.name());
                t.dataType = DataType.valueOf(o.getString(NetgameItemColumn.DATA_TYPE.name()));

                t.netgameId = o.getLong(NetgameItemColumn.ID.name());
                t.isValid = o.getInt(NetgameItemColumn.IS_VALID.name());
                // Defaults to -1 rather than 0, so a missing CHANNEL_ID can be told apart from a
                // real channel 0.
                t.channelId = o.optLong(NetgameItemColumn.CHANNEL_ID.name(), -1L);

                LOG.luofan("channelId", "channelId" + t.channelId);
                if (t.isValid != 0) {
                    t.ngIcon = o.optString(NetgameItemColumn.ICON.name());
                    t.badRatingCnt = o.optInt(NetgameItemColumn.BAD_RATING_CNT.name());
                    t.categoryId = o.optInt(NetgameItemColumn.CATEGORY_ID.name());
                    t.categoryName = o.optString(NetgameItemColumn.CATEGORY_NAME.name());
                    t.resourceTypeId = o.optLong(NetgameItemColumn.RESOURCE_TYPE_ID.name());
                    t.resourceTypeName = o.optString(NetgameItemColumn.RESOURCE_TYPE_NAME.name());
                    t.chargeTypeName = o.optString(NetgameItemColumn.CHARGE_TYPE_NAME.name());
                    t.comments = o.optInt(NetgameItemColumn.COMMENTS.name());
                    if (isDetail) {
                        t.desc = o.optString(NetgameItemColumn.DESCRIPTION.name());
                    } else {
                        t.desc = "";
                    }
                    t.enName = o.optString(NetgameItemColumn.EN_NAME.name());
                    t.goodRatingCnt = o.optInt(NetgameItemColumn.GOOD_RATING_CNT.name());
                    t.hotCnt = o.optInt(NetgameItemColumn.HOT_CNT.name());
                    t.language = o.optString(NetgameItemColumn.LANG.name());
                    t.packageId = o.optLong(NetgameItemColumn.PKG_ID.name());
                    t.fileSize = o.optLong(NetgameItemColumn.FILE_SIZE.name());
                    t.packageName = o.optString(NetgameItemColumn.PKG_NAME.name());

                    JSONArray array = o.optJSONArray(NetgameItemColumn.DOWN_URLS.name());
                    List<String> downUrls = new ArrayList<String>();
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            downUrls.add((String) array.get(i));
                        }
                    }
                    t.downUrls = downUrls;
                    List<String> urls = new ArrayList<String>();
                    // Unlike the game and software handlers, a missing URLS array leaves the list
                    // empty.
                    array = o.optJSONArray(NetgameItemColumn.URLS.name());
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            urls.add((String) array.get(i));
                        }
                    }
                    t.urls = urls;
                    t.versionCode = o.optInt(NetgameItemColumn.VER_CODE.name());
                    t.versionName = o.optString(NetgameItemColumn.VER_NAME.name());

                    t.publishDate = optDate(o, NetgameItemColumn.PUBLISH_DATE.name());
                    t.stars = o.optInt(NetgameItemColumn.STARS.name());
                    List<String> snapshots = new ArrayList<String>();
                    if (isDetail) {
                        array = o.optJSONArray(NetgameItemColumn.SNAPSHOTS.name());

                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                snapshots.add((String) array.get(i));
                            }
                        }
                        t.snapshots = snapshots;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return t;
        }
    };

    /**
     * Builds a CommentTO. ID, DATA_TYPE and COMMENT are required, and the title becomes the name.
     * It sets no composite id.
     */
    private static JsonHandler commentJsonHandler = new JsonHandler() {
        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {

            CommentTO t = new CommentTO();

            try {
                t.commentId = o.getLong(CommentColumn.ID.name());
                t.name = o.optString(CommentColumn.TITLE.name());

                t.dataType = DataType.valueOf(o.getString(CommentColumn.DATA_TYPE.name()));

                t.comment = o.getString(CommentColumn.COMMENT.name());
                t.stars = o.optInt(CommentColumn.STARS.name());
                t.publishDate = optDate(o, CommentColumn.PUBLISH_DATE.name());
                t.createdBy = o.optString(CommentColumn.CREATED_BY.name());
                t.floor = o.optInt(CommentColumn.FLOOR.name());
                t.source = o.optString(CommentColumn.SOURCE.name());
                t.device = o.optString(CommentColumn.DEVICE.name());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return t;
        }
    };
    /**
     * Ignores isDetail and delegates to parseServerMessage, so parseItem and parseDir produce the
     * same object as parseServerMessageList.
     */
    private static JsonHandler serverMessageJsonHandler = new JsonHandler() {

        @Override
        public ResourceTO parse(JSONObject o, boolean isDetail) {

            return parseServerMessage(o);
        }
    };
    /**
     * Filled once in the static block below and only read afterwards. The DataType named by an
     * object's DATA_TYPE must be a key here, or the lookup in parseDir and parseItem returns null.
     */
    private static Map<DataType, JsonHandler> handlerMap = new HashMap<DataType, JsonParser.JsonHandler>();

    static {
        // One handler per DataType: seven entries in all.
        handlerMap.put(DataType.Dir, dataDirJsonHandler);
        handlerMap.put(DataType.Game, gameJsonHandler);
        handlerMap.put(DataType.Software, softwareJsonHandler);
        handlerMap.put(DataType.Netgame, netgameJsonHandler);
        handlerMap.put(DataType.Comment, commentJsonHandler);
        handlerMap.put(DataType.ServerMessage, serverMessageJsonHandler);
        handlerMap.put(DataType.Extension, extensionJsonHandler);
    }

    /**
     * Parses a JSON array of mixed items, choosing a handler per element by its DATA_TYPE.
     * isDetail is passed through, so list screens skip descriptions and snapshots.
     */
    public static List<ResourceTO> parseDir(String jsonStr, boolean isDetail) {

        try {
            JSONArray arr = new JSONArray(jsonStr);
            int length = arr.length();

            if (length == 0) {
                return new ArrayList<ResourceTO>();
            }

            List<ResourceTO> list = new ArrayList<ResourceTO>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = arr.getJSONObject(i);
                // The DATA_TYPE key name is taken from DataDirColumn for every element. This works
                // only because all item types use that same key string.
                String dataType = jsonObject.optString(DataDirColumn.DATA_TYPE.name());

                // Elements without a type are skipped rather than failing the whole array, so the
                // result can be shorter than the input.
                if (dataType == null || dataType.length() <= 0) {
                    continue;
                }
                // DataType.valueOf throws IllegalArgumentException for a name that matches no
                // constant. That exception is not caught in this method.
                JsonHandler jsonHandler = handlerMap.get(DataType.valueOf(dataType));
                list.add(jsonHandler.parse(jsonObject, isDetail));
            }
            return list;
        } catch (JSONException e) {
            // Malformed JSON, or an element that is not an object, ends the whole parse. The
            // caller then gets an empty list, and any entries parsed before the failure are
            // dropped.
            LOG.dev("", "parseDir=", e);
        }

        return new ArrayList<ResourceTO>();
    }

    /**
     * Parses a single item in detail mode, so descriptions and snapshots are filled. It returns
     * null when DATA_TYPE is missing or empty, or when the text is not a JSON object.
     */
    public static ResourceTO parseItem(String jsonStr) {

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String dataType = jsonObject.optString(DataDirColumn.DATA_TYPE.name());

            if (dataType == null || dataType.length() <= 0) {
                return null;
            }
            JsonHandler jsonHandler = handlerMap.get(DataType.valueOf(dataType));
            return jsonHandler.parse(jsonObject, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the CNT field of a JSON object. For example, {"CNT":42} gives 42. A missing key, or
     * any exception, such as for text that is not JSON, gives 0.
     */
    public static int parseCnt(String jsonStr) {
        int i = 0;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            i = jsonObject.optInt("CNT");
        } catch (Exception e) {

        }
        return i;
    }

    /**
     * Parses a JSON array in which every element is treated as a server message, with no DATA_TYPE
     * lookup. Malformed input gives an empty list.
     */
    public static List<ServerMessageTO> parseServerMessageList(String jsonStr) {

        try {
            JSONArray arr = new JSONArray(jsonStr);
            int length = arr.length();

            if (length == 0) {
                return new ArrayList<ServerMessageTO>();
            }

            List<ServerMessageTO> list = new ArrayList<ServerMessageTO>();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = arr.getJSONObject(i);

                if (jsonObject == null) {
                    continue;
                }

                list.add(parseServerMessage(jsonObject));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<ServerMessageTO>();
    }

    /**
     * Uses only opt reads with lowercase literal keys, so it never throws on missing fields.
     * dataType is fixed to ServerMessage whatever the input says.
     */
    private static ServerMessageTO parseServerMessage(JSONObject o) {

        ServerMessageTO t = new ServerMessageTO();

        t.dataType = DataType.ServerMessage;
        t.name = o.optString("content");
        t.msgId = o.optLong("id");
        t.expiredDate = optDate(o, "expiredDate");
        t.imei = o.optString("imei");
        t.createdDate = optDate(o, "createdDate");

        return t;
    }

    /**
     * A missing or empty value gives null without calling the parser. Otherwise the string is
     * handed to dateUtil with the pattern year-month-day hour:minute:second, so other formats
     * depend on how getDateObj handles them.
     */
    private static Date optDate(JSONObject o, String key) {

        String dateStr = o.optString(key);

        return (dateStr != null && dateStr.length() > 0) ? dateUtil.getDateObj(dateStr, "yyyy-MM-dd HH:mm:ss") : null;
    }

    /**
     * Common contract for the per-type parsers. isDetail tells the item handlers whether to fill
     * the description and snapshot fields.
     */
    private static interface JsonHandler {

        ResourceTO parse(JSONObject o, boolean isDetail);
    }
}

// Stand-in for the app store program's server (http://android.appstore.example/...): the lists (dir/...), an item's
// details, search, categories, rankings, comments, feedback, the client's own newest version, the installed-apps and
// import lookups, the download counters, the account binding and day check-in, and the files it serves (APKs with
// byte ranges, icons and screenshots). It answers from the catalogue it holds (apps and games, categories, comments,
// feedback, the names bound to devices and their check-ins), in the JSON the store's JsonParser reads: arrays of
// entries with upper-case columns (ID, DATA_TYPE, NAME, ...). Served by StandInServer; start it with StoreBackend.start().
package backend;

import backend.StandInServer.Call;
import backend.StandInServer.Reply;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StoreBackend {
    public static final String HOST = "android.appstore.example";
    public static final String BASE = "http://" + HOST + "/";
    /** The version code the client sends (UriHelper.getClientInfoUri: vcode=110). */
    public static final int CLIENT_VERSION = 110;
    /** Resource types (the rt parameter, RESOURCE_TYPE_ID). */
    public static final int GAME = 1;
    public static final int SOFTWARE = 2;

    public static final class Category {
        public final String id;
        public final String name;
        public final int type;

        Category(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    public static final class Comment {
        public final long id;
        public final String name;
        public final String text;
        public final int stars;
        public final String date;

        Comment(long id, String name, String text, int stars, String date) {
            this.id = id;
            this.name = name;
            this.text = text;
            this.stars = stars;
            this.date = date;
        }
    }

    public static final class App {
        public final long id;
        public final int type;
        public final String name;
        public final String pkg;
        public final String category;
        public int versionCode;
        public String versionName;
        public int stars;
        public int hot;
        public int downloads;
        public String published;
        public String description;
        /** Named lists the app is on besides the generated ones ("musthave", "activity"). */
        public final List<String> lists = new ArrayList<>();
        public final List<Comment> comments = new CopyOnWriteArrayList<>();

        App(long id, int type, String name, String pkg, String category) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.pkg = pkg;
            this.category = category;
        }

        public String key() {
            return id + "_" + type;
        }

        public long packageId() {
            return id * 1000 + versionCode;
        }

        public String apkUrl() {
            return BASE + "apk/" + type + "_" + id + "_" + packageId() + ".apk";
        }

        /** The APK's bytes: a small zip naming the package and version, the same for the same version. */
        public byte[] apk() {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    ZipEntry entry = new ZipEntry("META-INF/MANIFEST.MF");
                    entry.setTime(0);
                    zip.putNextEntry(entry);
                    StringBuilder text = new StringBuilder("Package: " + pkg + "\nVersion: " + versionName + " (" + versionCode + ")\n");
                    for (int i = 0; i < 1500; i++) text.append("Entry-").append(i).append(": ").append(name).append('\n');
                    zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return out.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public final StandInServer server = new StandInServer();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final List<App> apps = new CopyOnWriteArrayList<>();
    /** Feedback received: {email, content}. */
    public final List<String[]> feedback = new CopyOnWriteArrayList<>();
    /** The user name bound to each device (its imei, from the HEAD header), by user/binding. */
    public final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** The day check-ins received for each user name: the flow each one sent. */
    public final Map<String, List<Integer>> checkIns = new ConcurrentHashMap<>();
    /** The client's own newest version, offered by client/info. */
    public final App client = new App(9000, SOFTWARE, "IxleVan App Store", "com.ixlevan", "tools");
    /** While closed, APK files are sent only after it opens again (a slow network: a download stays in progress). */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private long nextCommentId = 1;

    private StoreBackend() {
        client.versionCode = CLIENT_VERSION;
        client.versionName = "1.1.0";
        client.description = "";
        client.published = "2024-01-01 10:00:00";
        catalogue();
        routes();
    }

    /** A store server with its catalogue, started on 127.0.0.1 (the code's requests go there). */
    public static StoreBackend start() throws IOException {
        StoreBackend backend = new StoreBackend();
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop();
    }

    /** Offers a newer client: the next client/info answers this version with its notes. */
    public void publishClient(int versionCode, String versionName, String notes) {
        client.versionCode = versionCode;
        client.versionName = versionName;
        client.description = notes;
    }

    /** Holds the APK files back (true) until released (false). */
    public void holdDownloads(boolean hold) {
        if (hold) {
            gate = new CountDownLatch(1);
        } else {
            gate.countDown();
        }
    }

    public App app(String name) {
        for (App app : apps) if (app.name.equals(name)) return app;
        return null;
    }

    public App appByPackage(String pkg) {
        for (App app : apps) if (app.pkg.equals(pkg)) return app;
        return null;
    }

    private void catalogue() {
        category("tools", "Tools", SOFTWARE);
        category("media", "Media", SOFTWARE);
        category("life", "Life", SOFTWARE);
        category("puzzle", "Puzzle", GAME);
        category("board", "Board", GAME);
        category("action", "Action", GAME);
        String[][] software = {
                {"Notes", "tools"}, {"Calculator", "tools"}, {"File Manager", "tools"}, {"Flashlight", "tools"},
                {"Music Player", "media"}, {"Video Player", "media"}, {"Photo Editor", "media"}, {"Radio", "media"},
                {"Weather", "life"}, {"Maps", "life"}, {"Recipes", "life"}, {"Fitness", "life"}, {"Bus Times", "life"}};
        String[][] games = {
                {"Chess", "board"}, {"Checkers", "board"}, {"Backgammon", "board"}, {"Sudoku", "puzzle"},
                {"Crossword", "puzzle"}, {"Mahjong", "puzzle"}, {"Jigsaw", "puzzle"}, {"Space Race", "action"},
                {"Ninja Run", "action"}, {"Tank Battle", "action"}, {"Street Racer", "action"}, {"Snake", "action"}};
        for (int i = 0; i < software.length; i++) add(1 + i, SOFTWARE, software[i][0], software[i][1], i);
        for (int i = 0; i < games.length; i++) add(101 + i, GAME, games[i][0], games[i][1], i);
        for (String name : new String[] {"Notes", "Weather", "Chess", "Sudoku"}) app(name).lists.add("musthave");
        for (String name : new String[] {"Space Race", "Photo Editor", "Fitness"}) app(name).lists.add("activity");
        App race = app("Space Race");
        race.comments.add(new Comment(nextCommentId++, "Ann", "Smooth on my phone", 5, "2024-03-01 18:10:00"));
        race.comments.add(new Comment(nextCommentId++, "Ben", "Hard on level 5", 4, "2024-03-02 09:30:00"));
    }

    private void category(String id, String name, int type) {
        categories.put(id, new Category(id, name, type));
    }

    private void add(long id, int type, String name, String category, int i) {
        App app = new App(id, type, name, "com.example." + name.toLowerCase(Locale.ROOT).replace(" ", ""), category);
        app.versionCode = 2 + i % 3;
        app.versionName = "1." + app.versionCode;
        app.stars = 1 + (int) ((id * 7) % 5);
        app.hot = (int) ((id * 37) % 100);
        app.published = String.format("2024-%02d-%02d 12:00:00", 1 + i % 12, 1 + (int) (id % 28));
        app.description = name + ": " + categories.get(category).name.toLowerCase(Locale.ROOT) + " for every day.";
        apps.add(app);
    }

    private void routes() {
        server.route("GET", HOST + "/dir/{name}", this::list)
                .route("GET", HOST + "/item/{key}", this::item)
                .route("GET", HOST + "/search/{key}", this::search)
                .route("GET", HOST + "/comments", this::comments)
                .route("POST", HOST + "/comment/add", this::addComment)
                .route("POST", HOST + "/feedback", this::feedback)
                .route("GET", HOST + "/client/info", call -> new Reply(200, json(client, true)))
                .route("POST", HOST + "/installed", this::installed)
                .route("POST", HOST + "/upgrade/import", this::importKeys)
                .route("POST", HOST + "/user/binding", this::bind)
                .route("POST", HOST + "/user/daycheck", this::dayCheck)
                .route("GET", HOST + "/apk/{file}", this::apk)
                .route("GET", HOST + "/img/{file}", this::image)
                .route("GET", HOST + "/{go}/{id}/2/7/{channel}/{user}", this::counted)
                .route("GET", HOST + "/done/{rt}/{id}/{user}/{speed}", call -> new Reply(200, new JSONObject()))
                .route("GET", HOST + "/error/{rt}/{id}/{user}/{type}", call -> new Reply(200, new JSONObject()));
    }

    /** dir/{name}?pn&ps&rt: a page of a named list, of a category's apps, of the categories or of the banners. */
    private Reply list(Call call) throws JSONException {
        String name = call.vars.get("name");
        int rt = number(call.param("rt"), 0);
        JSONArray out = new JSONArray();
        if (name.equals("category")) {
            for (Category c : categories.values()) {
                if (rt != GAME && rt != SOFTWARE || c.type == rt) out.put(json(c));
            }
            return new Reply(200, page(out, call));
        }
        if (name.equals("extension")) {
            for (App app : sorted(a -> true, Comparator.comparingInt((App a) -> -a.hot))) {
                out.put(new JSONObject().put("ID", app.id).put("RESOURCE_TYPE_ID", app.type).put("DATA_TYPE", "Extension")
                        .put("NAME", app.name).put("SNAPSHOTS", BASE + "img/banner_" + app.key() + ".png").put("IS_VALID", 1));
            }
            return new Reply(200, page(out, call));
        }
        Predicate<App> type = a -> rt != GAME && rt != SOFTWARE || a.type == rt;
        List<App> found;
        switch (name) {
            case "index":
            case "hot":
                found = sorted(type, Comparator.comparingInt((App a) -> -a.hot));
                break;
            case "latest":
                found = sorted(type, Comparator.comparing((App a) -> a.published).reversed());
                break;
            case "star":
            case "ranking":
                found = sorted(type, Comparator.comparingInt((App a) -> -a.stars).thenComparingInt(a -> -a.downloads - a.hot));
                break;
            default:
                if (categories.containsKey(name)) {
                    found = sorted(a -> a.category.equals(name), Comparator.comparingInt((App a) -> -a.hot));
                } else {
                    found = sorted(a -> a.lists.contains(name), Comparator.comparingInt((App a) -> -a.hot));
                    if (found.isEmpty()) return new Reply(404, new JSONArray());
                }
        }
        for (App app : found) out.put(json(app, false));
        return new Reply(200, page(out, call));
    }

    /** item/{id}_{type}: one app with its description and screenshots. */
    private Reply item(Call call) throws JSONException {
        String key = call.vars.get("key");
        for (App app : apps) {
            if (app.key().equals(key)) return new Reply(200, json(app, true));
        }
        return new Reply(404, new JSONObject());
    }

    /** search/{key}?pn&ps: apps whose name holds the key (any case); "pname:<package>" finds by package. */
    private Reply search(Call call) throws JSONException {
        String key = call.vars.get("key").trim().toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (App app : sorted(a -> key.startsWith("pname:") ? a.pkg.equals(key.substring(6))
                : !key.isEmpty() && a.name.toLowerCase(Locale.ROOT).contains(key), Comparator.comparing((App a) -> a.name))) {
            out.put(json(app, false));
        }
        return new Reply(200, page(out, call));
    }

    /** comments?rid&rtype&pn&ps: an app's comments, the newest first. */
    private Reply comments(Call call) throws JSONException {
        App app = byId(call.param("rid"), call.param("rtype"));
        JSONArray out = new JSONArray();
        if (app != null) {
            List<Comment> list = new ArrayList<>(app.comments);
            list.sort(Comparator.comparingLong((Comment c) -> -c.id));
            for (Comment c : list) {
                out.put(new JSONObject().put("ID", c.id).put("TITLE", c.name).put("DATA_TYPE", "Comment").put("COMMENT", c.text)
                        .put("STARS", c.stars).put("PUBLISH_DATE", c.date).put("CREATED_BY", c.name)
                        .put("FLOOR", app.comments.indexOf(c) + 1).put("SOURCE", "android").put("DEVICE", ""));
            }
        }
        return new Reply(200, page(out, call));
    }

    /** comment/add (name, cmnt, stars, rtype, rid): keeps the comment; answers the app's comment count. */
    private Reply addComment(Call call) throws JSONException {
        App app = byId(call.param("rid"), call.param("rtype"));
        String text = call.param("cmnt");
        if (app == null || text == null || text.trim().isEmpty()) return new Reply(400, new JSONObject().put("CNT", 0));
        synchronized (this) {
            app.comments.add(new Comment(nextCommentId++, call.param("name"), text, number(call.param("stars"), 0), now()));
        }
        return new Reply(200, new JSONObject().put("CNT", app.comments.size()));
    }

    /** feedback (email, content): keeps it; answers how many were received. */
    private Reply feedback(Call call) throws JSONException {
        String email = call.param("email");
        String content = call.param("content");
        if (email == null || content == null || content.isEmpty()) return new Reply(400, new JSONObject().put("CNT", 0));
        feedback.add(new String[] {email, content});
        return new Reply(200, new JSONObject().put("CNT", feedback.size()));
    }

    /** installed (p: {package: label}): the catalogue's entries for the installed packages, with their newest versions. */
    private Reply installed(Call call) throws JSONException {
        JSONObject packages = new JSONObject(call.param("p") == null ? "{}" : call.param("p"));
        JSONArray out = new JSONArray();
        for (App app : apps) {
            if (packages.has(app.pkg)) out.put(json(app, false));
        }
        return new Reply(200, out);
    }

    /** upgrade/import (keys: "id_type,id_type"): the entries of the downloads being imported. */
    private Reply importKeys(Call call) throws JSONException {
        List<String> keys = Arrays.asList(String.valueOf(call.param("keys")).split(","));
        JSONArray out = new JSONArray();
        for (App app : apps) {
            if (keys.contains(app.key())) out.put(json(app, false));
        }
        return new Reply(200, out);
    }

    /** user/binding (name): binds the name to the device that sends it; answers the name bound. */
    private Reply bind(Call call) throws JSONException {
        String name = call.param("name");
        if (name == null) return new Reply(400, new JSONObject());
        String device = new JSONObject(String.valueOf(call.header("HEAD"))).optString("imei");
        bindings.put(device, name);
        return new Reply(200, new JSONObject().put("NAME", name));
    }

    /** user/daycheck (p: {name: flow}): records the check-in for the name; answers its check-ins so far. */
    private Reply dayCheck(Call call) throws JSONException {
        JSONObject p = new JSONObject(call.param("p") == null ? "{}" : call.param("p"));
        if (p.length() != 1) return new Reply(400, new JSONObject().put("CNT", 0));
        String name = p.keys().next();
        List<Integer> list = checkIns.computeIfAbsent(name, n -> new CopyOnWriteArrayList<>());
        list.add(p.getInt(name));
        return new Reply(200, new JSONObject().put("NAME", name).put("CNT", list.size()));
    }

    /** apk/{type}_{id}_{packageId}.apk: the file, or the byte range asked for (Range: bytes=a-b or a-). */
    private Reply apk(Call call) throws InterruptedException {
        gate.await(30, TimeUnit.SECONDS);
        String file = call.vars.get("file");
        App app = null;
        for (App a : apps) if (file.equals(a.apkUrl().substring(a.apkUrl().lastIndexOf('/') + 1))) app = a;
        if (client.versionCode > CLIENT_VERSION && file.equals(client.apkUrl().substring(client.apkUrl().lastIndexOf('/') + 1))) app = client;
        if (app == null) return new Reply(404, new JSONObject());
        byte[] bytes = app.apk();
        String range = call.header("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ends = range.substring(6).split("-", -1);
            int from = Integer.parseInt(ends[0]);
            int to = ends[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
            if (from > to) return new Reply(416, new byte[0], "application/octet-stream").header("Content-Range", "bytes */" + bytes.length);
            return new Reply(206, Arrays.copyOfRange(bytes, from, to + 1), "application/vnd.android.package-archive")
                    .header("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length).header("Accept-Ranges", "bytes");
        }
        return new Reply(200, bytes, "application/vnd.android.package-archive").header("Accept-Ranges", "bytes");
    }

    /** img/{name}.png: a small picture, its colour taken from the name. */
    private Reply image(Call call) throws IOException {
        return Reply.picture(call.vars.get("file"), 48, 48);
    }

    /** The download counters (go: game, go2: software, go3: online game) count a download of the app. */
    private Reply counted(Call call) throws JSONException {
        String go = call.vars.get("go");
        int type = go.equals("go") ? GAME : go.equals("go2") ? SOFTWARE : -1;
        App app = String.valueOf(client.id).equals(call.vars.get("id")) && type == client.type ? client
                : byId(call.vars.get("id"), String.valueOf(type));
        if (app == null) return new Reply(404, new JSONObject());
        app.downloads++;
        return new Reply(200, new JSONObject().put("CNT", app.downloads));
    }

    private App byId(String id, String type) {
        for (App app : apps) {
            if (String.valueOf(app.id).equals(id) && String.valueOf(app.type).equals(type)) return app;
        }
        return null;
    }

    private List<App> sorted(Predicate<App> filter, Comparator<App> order) {
        List<App> out = new ArrayList<>();
        for (App app : apps) if (filter.test(app)) out.add(app);
        out.sort(order);
        return out;
    }

    /** The page pn (from 1) of size ps; without ps the whole list. */
    private static JSONArray page(JSONArray all, Call call) {
        int size = number(call.param("ps"), 0);
        int page = Math.max(1, number(call.param("pn"), 1));
        if (size <= 0) return all;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.length(), page * size); i++) out.put(all.opt(i));
        return out;
    }

    private JSONObject json(Category c) throws JSONException {
        return new JSONObject().put("ID", c.id).put("DATA_TYPE", "Dir").put("NAME", c.name)
                .put("ICON", BASE + "img/category_" + c.id + ".png").put("DESC", c.name).put("TAGS", "")
                .put("ITEM_CNT", apps.stream().filter(a -> a.category.equals(c.id)).count());
    }

    /** An app as the list and detail screens read it (detail adds DESCRIPTION and SNAPSHOTS). */
    private JSONObject json(App app, boolean detail) throws JSONException {
        JSONObject o = new JSONObject().put("ID", app.id).put("RESOURCE_TYPE_ID", app.type)
                .put("DATA_TYPE", app.type == GAME ? "Game" : "Software").put("NAME", app.name).put("EN_NAME", app.name)
                .put("ICON", BASE + "img/icon_" + app.key() + ".png").put("IS_VALID", 1)
                .put("CATEGORY_ID", new ArrayList<>(categories.keySet()).indexOf(app.category) + 1)
                .put("CATEGORY_NAME", categories.containsKey(app.category) ? categories.get(app.category).name : "")
                .put("RESOURCE_TYPE_NAME", app.type == GAME ? "Game" : "Software").put("CHARGE_TYPE_NAME", "Free")
                .put("COMMENTS", app.comments.size()).put("GOOD_RATING_CNT", app.stars * 3).put("BAD_RATING_CNT", 5 - app.stars)
                .put("HOT_CNT", app.hot + app.downloads).put("LANG", "en").put("PKG_ID", app.packageId())
                .put("FILE_SIZE", app.apk().length).put("PKG_NAME", app.pkg)
                .put("DOWN_URLS", new JSONArray().put(app.apkUrl()))
                .put("URLS", new JSONArray().put(BASE + (app.type == GAME ? "go" : "go2") + "/" + app.id + "/2/7/store/0"))
                .put("VER_CODE", app.versionCode).put("VER_NAME", app.versionName).put("PUBLISH_DATE", app.published)
                .put("STARS", app.stars);
        if (detail) {
            o.put("DESCRIPTION", app.description);
            JSONArray shots = new JSONArray();
            for (int i = 1; i <= 3; i++) shots.put(BASE + "img/shot_" + app.key() + "_" + i + ".png");
            o.put("SNAPSHOTS", shots);
        }
        return o;
    }

    private static int number(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}

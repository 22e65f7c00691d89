// Stand-in for the QStore market and QMoola endpoints of the dealer backend (api.agentportal.example:
// api/v2/qstore/{specials, shops, shop/..., special/..., cart, customer, shipping, purchasev2}, api/v1/qstore/transactions,
// api/v1/qmoolaproxy/{info, rate}), served by the same StandInServer as DealerBackend, behind the QStore token
// (qstore/qstoreauth). State: a catalogue of shops, categories and products with variants and stock; each agent's
// carts, delivery addresses, QMoola points and orders. A purchase takes its goods off stock, its price off the
// QWallet balance (QWALLET) and the redeemed rands off the QMoola points at the conversion ratio, empties the carts
// and lists the order under transactions. The pictures that it names are plain placeholders served by DealerBackend.
package backend;

import backend.DealerBackend.Agent;
import backend.StandInServer.Call;
import backend.StandInServer.Failure;
import backend.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static backend.DealerBackend.json;
import static backend.DealerBackend.pictureUrl;

public final class QStoreBackend {
    /** Rand per QMoola point. */
    public static final float RATIO = 0.01f;

    public static final class Variant {
        public final int combinationId;
        public final String colour, code;
        public final float price;
        public int stock;

        Variant(int combinationId, String colour, String code, float price, int stock) {
            this.combinationId = combinationId;
            this.colour = colour;
            this.code = code;
            this.price = price;
            this.stock = stock;
        }
    }

    public static final class Item {
        public final int id, shopId, categoryId;
        public final String title;
        public final List<Variant> variants = new ArrayList<>();

        Item(int id, int shopId, int categoryId, String title) {
            this.id = id;
            this.shopId = shopId;
            this.categoryId = categoryId;
            this.title = title;
        }
    }

    /** One shop's cart: combination id to quantity. */
    static final class Cart {
        final String id;
        final int shopId;
        final Map<Integer, Integer> lines = new LinkedHashMap<>();

        Cart(String id, int shopId) {
            this.id = id;
            this.shopId = shopId;
        }
    }

    /** Shop id to {name, layout}. */
    public final Map<Integer, String[]> shops = new LinkedHashMap<>();
    /** Shop id to its categories' {id, title}. */
    public final Map<Integer, List<Object[]>> categories = new LinkedHashMap<>();
    public final Map<Integer, Item> items = new LinkedHashMap<>();
    /** Special id to {title, product ids}. */
    public final Map<Integer, Object[]> specials = new LinkedHashMap<>();
    /** QMoola points by MSISDN; an agent without an entry has 5000. */
    public final Map<String, Integer> points = new ConcurrentHashMap<>();
    /** The payment settings' allow_qmoola_for_cod: off unless a test turns it on. */
    public boolean allowQmoolaForCod;
    private final Map<String, Map<Integer, Cart>> carts = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> customers = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> orders = new ConcurrentHashMap<>();
    /** Carrier id to {title, price, delivery time}. */
    private final Map<Integer, Object[]> carriers = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(500);
    private final DealerBackend dealer;

    QStoreBackend(DealerBackend dealer) {
        this.dealer = dealer;
        shops.put(1, new String[]{"Gadget Hub", "grid"});
        shops.put(2, new String[]{"Home Goods", "list"});
        categories.put(1, List.<Object[]>of(new Object[]{11, "Phones"}, new Object[]{12, "Audio"}));
        categories.put(2, List.<Object[]>of(new Object[]{21, "Kitchen"}));
        item(101, 1, 11, "Smartphone X1", new Variant(1011, "Black", "#000000", 1999f, 5), new Variant(1012, "Blue", "#1E3A8A", 2049f, 2));
        item(102, 1, 11, "Feature Phone F2", new Variant(1021, "Grey", "#808080", 349f, 10));
        item(103, 1, 12, "Bluetooth Speaker", new Variant(1031, "Red", "#FF0000", 499f, 4));
        item(201, 2, 21, "Kettle 1.7L", new Variant(2011, "White", "#FFFFFF", 299f, 6));
        specials.put(1, new Object[]{"Hot Deals", List.of(101, 103)});
        specials.put(2, new Object[]{"Kitchen Specials", List.of(201)});
        carriers.put(1, new Object[]{"Courier", 99f, "2-3 working days"});
        carriers.put(2, new Object[]{"Collect at the store", 0f, "Same day"});
        dealer.server.route("GET", "*/api/v2/qstore/specials", c -> list(c, this::specials))
                .route("GET", "*/api/v2/qstore/special/{id}", c -> list(c, a -> page(c, specialItems(c))))
                .route("GET", "*/api/v2/qstore/shops", c -> list(c, a -> shopList()))
                .route("GET", "*/api/v2/qstore/shop/{shop}/categories", c -> list(c, a -> categoryList(c)))
                .route("GET", "*/api/v2/qstore/shop/{shop}/category/{category}/products", c -> list(c, a -> page(c, shopItems(c))))
                .route("GET", "*/api/v2/qstore/shop/{shop}/category/{category}/product/{product}", this::details)
                .route("GET", "*/api/v2/qstore/cart", c -> list(c, this::cartList))
                .route("POST", "*/api/v2/qstore/cart", c -> list(c, a -> saveCarts(c, a, true)))
                .route("PUT", "*/api/v2/qstore/cart", c -> list(c, a -> saveCarts(c, a, false)))
                .route("POST", "*/api/v2/qstore/customer", c -> list(c, a -> customer(c, a)))
                .route("POST", "*/api/v2/qstore/shipping", this::shipping)
                .route("POST", "*/api/v2/qstore/purchasev2", c -> list(c, a -> purchase(c, a)))
                .route("GET", "*/api/v1/qstore/transactions", c -> list(c, this::transactions))
                .route("POST", "*/api/v1/qmoolaproxy/info", this::moolaInfo)
                .route("POST", "*/api/v1/qmoolaproxy/rate", c -> {
                    dealer.caller(c);
                    return new Reply(200, json("conversionRatio", RATIO, "lastUpdated", today()));
                });
    }

    private interface Lister {
        JSONArray list(Agent a) throws JSONException;
    }

    private Reply list(Call c, Lister lister) throws JSONException {
        return new Reply(200, lister.list(dealer.caller(c)));
    }

    private void item(int id, int shopId, int categoryId, String title, Variant... variants) {
        Item item = new Item(id, shopId, categoryId, title);
        item.variants.addAll(List.of(variants));
        items.put(id, item);
    }

    private JSONObject product(Item item) throws JSONException {
        JSONArray attributes = new JSONArray();
        for (Variant v : item.variants) {
            attributes.put(json("combination_id", v.combinationId, "stock_available", v.stock, "price", v.price,
                    "image_urls", new JSONArray().put(pictureUrl(v.combinationId)),
                    "options", new JSONArray().put(json("name", v.colour, "code", v.code))));
        }
        float price = item.variants.get(0).price;
        return json("id", item.id, "title", item.title, "description", item.title + " from " + shops.get(item.shopId)[0],
                "default_image", pictureUrl(item.id), "original_price", price,
                "discounted_price", 0, "actual_price", price, "reduction", "0", "discount_type", "amount",
                "shop_id", item.shopId, "category_id", item.categoryId, "attributes", attributes);
    }

    private JSONArray specials(Agent a) throws JSONException {
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, Object[]> s : specials.entrySet()) {
            JSONArray products = new JSONArray();
            for (Object id : (List<?>) s.getValue()[1]) products.put(product(items.get(id)));
            out.put(json("special_id", s.getKey(), "title", s.getValue()[0], "products", products));
        }
        return out;
    }

    private List<Item> specialItems(Call c) {
        Object[] special = specials.get(number(c.vars.get("id")));
        if (special == null) throw fail(404, 404, "Special not found");
        List<Item> out = new ArrayList<>();
        for (Object id : (List<?>) special[1]) out.add(items.get(id));
        return out;
    }

    private List<Item> shopItems(Call c) {
        int shop = number(c.vars.get("shop")), category = number(c.vars.get("category"));
        if (!shops.containsKey(shop)) throw fail(404, 404, "Shop not found");
        List<Item> out = new ArrayList<>();
        for (Item i : items.values()) if (i.shopId == shop && i.categoryId == category) out.add(i);
        return out;
    }

    /** The items from the offset header on, at most limit of them. */
    private JSONArray page(Call c, List<Item> list) throws JSONException {
        int offset = c.header("offset") == null ? 0 : number(c.header("offset"));
        int limit = c.header("limit") == null ? list.size() : number(c.header("limit"));
        JSONArray out = new JSONArray();
        for (int i = offset; i < list.size() && i < offset + limit; i++) out.put(product(list.get(i)));
        return out;
    }

    private JSONArray shopList() throws JSONException {
        JSONArray out = new JSONArray();
        for (Map.Entry<Integer, String[]> s : shops.entrySet()) {
            out.put(json("shop_id", s.getKey(), "shop_name", s.getValue()[0],
                    "shop_logo", pictureUrl("shop" + s.getKey()), "layout", s.getValue()[1]));
        }
        return out;
    }

    private JSONArray categoryList(Call c) throws JSONException {
        List<Object[]> list = categories.get(number(c.vars.get("shop")));
        if (list == null) throw fail(404, 404, "Shop not found");
        JSONArray out = new JSONArray();
        for (Object[] k : list) {
            out.put(json("id", k[0], "title", k[1], "thumbnail", pictureUrl("category" + k[0])));
        }
        return out;
    }

    private Reply details(Call c) throws JSONException {
        dealer.caller(c);
        Item item = items.get(number(c.vars.get("product")));
        if (item == null || item.shopId != number(c.vars.get("shop"))) throw fail(404, 404, "Product not found");
        return new Reply(200, json("product_details", product(item)));
    }

    private Variant variant(Integer combinationId) {
        for (Item i : items.values()) for (Variant v : i.variants) if (combinationId != null && v.combinationId == combinationId) return v;
        return null;
    }

    private Item itemOf(Variant v) {
        for (Item i : items.values()) if (i.variants.contains(v)) return i;
        return null;
    }

    private JSONArray cartList(Agent a) throws JSONException {
        JSONArray out = new JSONArray();
        for (Cart cart : carts.computeIfAbsent(a.msisdn, k -> new ConcurrentHashMap<>()).values()) {
            JSONArray lines = new JSONArray();
            for (Map.Entry<Integer, Integer> l : cart.lines.entrySet()) {
                Variant v = variant(l.getKey());
                Item item = itemOf(v);
                lines.put(json("cart_id", cart.id, "shop_id", cart.shopId, "product_id", item.id, "combination_id", v.combinationId,
                        "quantity", l.getValue(), "maximum_amount", v.stock, "product", product(item)));
            }
            out.put(json("cart_id", cart.id, "shop_id", cart.shopId, "items", lines));
        }
        return out;
    }

    /** POST makes each shop's cart anew; PUT sets the quantities of carts that exist. A quantity is capped by the stock. */
    private JSONArray saveCarts(Call c, Agent a, boolean create) throws JSONException {
        Map<Integer, Cart> mine = carts.computeIfAbsent(a.msisdn, k -> new ConcurrentHashMap<>());
        JSONArray body = array(c);
        for (int i = 0; i < body.length(); i++) {
            JSONObject in = body.getJSONObject(i);
            int shop = in.optInt("shop_id");
            if (!shops.containsKey(shop)) throw fail(404, 404, "Shop not found");
            Cart cart = mine.get(shop);
            if (create || cart == null) {
                if (!create) throw fail(404, 404, "Cart not found");
                cart = new Cart(String.valueOf(ids.incrementAndGet()), shop);
                mine.put(shop, cart);
            }
            cart.lines.clear();
            JSONArray lines = in.optJSONArray("items");
            for (int j = 0; lines != null && j < lines.length(); j++) {
                JSONObject line = lines.getJSONObject(j);
                Variant v = variant(line.has("combination_id") ? line.optInt("combination_id") : null);
                if (v == null || itemOf(v).shopId != shop) throw fail(404, 404, "Product not found");
                int quantity = Math.min(line.optInt("quantity"), v.stock);
                if (quantity > 0) cart.lines.put(v.combinationId, quantity);
            }
        }
        return cartList(a);
    }

    /** A delivery address for each shop with a cart; every field but company and additional info is required. */
    private JSONArray customer(Call c, Agent a) throws JSONException {
        for (String f : new String[]{"first_name", "last_name", "street_name", "suburb", "city", "province", "postal_code", "mobile_number"}) {
            if (c.param(f) == null || c.param(f).trim().isEmpty()) throw fail(400, 400, "The " + f.replace('_', ' ') + " is required");
        }
        if (!c.param("postal_code").matches("\\d{4}")) throw fail(400, 400, "The postal code must have 4 digits");
        List<JSONObject> list = new ArrayList<>();
        JSONArray out = new JSONArray();
        for (Cart cart : carts.computeIfAbsent(a.msisdn, k -> new ConcurrentHashMap<>()).values()) {
            JSONObject customer = json("customer_id", ids.incrementAndGet(), "address_id", ids.incrementAndGet(), "shop_id", cart.shopId);
            list.add(customer);
            out.put(customer);
        }
        if (list.isEmpty()) throw fail(400, 400, "Your cart is empty");
        customers.put(a.msisdn, list);
        return out;
    }

    private Reply shipping(Call c) throws JSONException {
        Agent a = dealer.caller(c);
        if (carts.getOrDefault(a.msisdn, Map.of()).isEmpty()) throw fail(400, 400, "Your cart is empty");
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, Object[]> k : carriers.entrySet()) {
            Object[] v = k.getValue();
            list.put(json("id", k.getKey(), "title", v[0], "price", v[1], "deliveryTime", v[2], "isDefault", k.getKey() == 1 ? 1 : 0,
                    "isFree", ((Float) v[1]) == 0 ? 1 : 0, "logoUrl", pictureUrl("carrier" + k.getKey())));
        }
        return new Reply(200, json("carriers", list, "payment_settings", json("payment_methods", new JSONArray().put("QWALLET").put("QMOOLA").put("COD"),
                "display_cod", true, "allow_qmoola_for_cod", allowQmoolaForCod, "display_qmoola_discount", true, "allow_qmoola_discount", true)));
    }

    private JSONArray purchase(Call c, Agent a) throws JSONException {
        Map<Integer, Cart> mine = carts.getOrDefault(a.msisdn, Map.of());
        if (mine.isEmpty()) throw fail(400, 400, "Your cart is empty");
        Object[] carrier = carriers.get(c.json().optInt("carrier_id"));
        if (carrier == null) throw fail(400, 400, "Please choose a delivery method");
        if (!customers.containsKey(a.msisdn)) throw fail(400, 400, "Please enter your delivery details");
        String method = String.valueOf(c.param("payment_method"));
        float total = (Float) carrier[1];
        for (Cart cart : mine.values()) {
            for (Map.Entry<Integer, Integer> l : cart.lines.entrySet()) {
                Variant v = variant(l.getKey());
                if (v.stock < l.getValue()) throw fail(400, 400, itemOf(v).title + " is out of stock");
                total += v.price * l.getValue();
            }
        }
        float redeemed = 0;
        JSONArray redeems = c.json().optJSONArray("redeems");
        for (int i = 0; redeems != null && i < redeems.length(); i++) redeemed += (float) redeems.getJSONObject(i).optDouble("value", 0);
        redeemed = Math.min(redeemed, total);
        int pointsUsed = Math.round(redeemed / RATIO);
        int balance = points(a);
        if (pointsUsed > balance) throw fail(400, 400, "Insufficient QMoola balance");
        float toPay = total - redeemed;
        if ("QMOOLA".equals(method) && toPay > 0.005f) throw fail(400, 400, "Insufficient QMoola balance");
        if ("QWALLET".equals(method) && toPay > a.balance) throw fail(400, 400, "Insufficient QWallet balance");
        if (!"QWALLET".equals(method) && !"QMOOLA".equals(method) && !"COD".equals(method)) throw fail(400, 400, "Invalid payment method");
        if ("QWALLET".equals(method)) a.balance -= toPay;
        points.put(a.msisdn, balance - pointsUsed);
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        JSONArray out = new JSONArray();
        for (Cart cart : mine.values()) {
            JSONArray products = new JSONArray(), ordered = new JSONArray();
            // the delivery is charged once, with the first order
            float amount = out.length() == 0 ? (Float) carrier[1] : 0;
            for (Map.Entry<Integer, Integer> l : cart.lines.entrySet()) {
                Variant v = variant(l.getKey());
                Item item = itemOf(v);
                v.stock -= l.getValue();
                amount += v.price * l.getValue();
                products.put(json("title", item.title, "quantity", l.getValue()));
                ordered.put(json("imgUrl", pictureUrl(v.combinationId), "product_color", v.colour,
                        "product_color_code", v.code, "product_id", item.id, "product_price", v.price, "product_qty", l.getValue(),
                        "product_title", item.title, "sku", "SKU" + v.combinationId));
            }
            int orderId = ids.incrementAndGet();
            String reference = "QS" + orderId;
            out.put(json("order_id", String.valueOf(orderId), "order_reference", reference, "status", "Processing",
                    "date_ordered", date, "total_amount", amount, "total_qmoola", pointsUsed, "payment_method", method,
                    "vouchers_used", new JSONArray(), "products", products));
            orders.computeIfAbsent(a.msisdn, k -> new ArrayList<>()).add(0, json("carrier", carrier[0], "order_date", date,
                    "order_id", orderId, "order_status", "Processing", "order_status_color", "#F59E0B", "order_status_id", 1,
                    "ordered_products", ordered, "payment_method", method, "ref_num", reference, "transaction_id", ids.incrementAndGet()));
        }
        mine.clear();
        customers.remove(a.msisdn);
        return out;
    }

    private JSONArray transactions(Agent a) throws JSONException {
        return new JSONArray().put(json("transactions", new JSONArray(orders.getOrDefault(a.msisdn, List.of()))));
    }

    /** Balance in points, and the points earned this month and the two months before (none: the stand-in earns nothing). */
    private Reply moolaInfo(Call c) throws JSONException {
        Agent a = dealer.caller(c);
        return new Reply(200, json("currentBalance", String.valueOf(points(a)), "currentMonth", "0", "oneMonthAgo", "0",
                "twoMonthAgo", "0", "currentDateRange", today(),
                "description", "You have <b>" + points(a) + "</b> QMoola points, worth R " + String.format(Locale.US, "%.2f", points(a) * RATIO)));
    }

    /** How many of this variant the agent's carts hold. */
    public int inCart(String msisdn, int combinationId) {
        int n = 0;
        for (Cart cart : carts.getOrDefault(msisdn, Map.of()).values()) n += cart.lines.getOrDefault(combinationId, 0);
        return n;
    }

    private int points(Agent a) {
        return points.getOrDefault(a.msisdn, 5000);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static JSONArray array(Call c) {
        try {
            return new JSONArray(c.text());
        } catch (JSONException e) {
            throw fail(400, 400, "A list of carts is expected");
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw fail(404, 404, "Not found: " + s);
        }
    }

    private static Failure fail(int status, int errorCode, String errorMessage) {
        return new Failure(new Reply(status, json("errorCode", errorCode, "errorMessage", errorMessage)));
    }
}

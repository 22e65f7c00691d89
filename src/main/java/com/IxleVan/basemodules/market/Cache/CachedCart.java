/*
 * Holds the in-memory shopping cart as one shared instance and turns it into per-shop request
 * bodies for the cart API. Local edits stamp lastUpdatedTime. syncShoppingCartItems replaces the
 * contents with server lines and sets both timestamps equal, so isUpdateCartRequired reports
 * whether local changes are newer than the last sync. Adds and removals send a local broadcast so
 * listeners can refresh, and totals and counts are computed on demand from the stored lines.
 */
package com.IxleVan.basemodules.market.Cache;

import android.content.Context;
import android.content.Intent;

import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialsAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CachedCart {

    /**
     * Receivers must register for this exact action to hear cart changes.
     */
    private static final String ACTION_BROADCAST_CART_UPDATE = "action_broadcast_cart_update";
    /**
     * Keyed by the product id alone when the combination id is 0, otherwise by
     * "productId-combinationId", so product 12 with combination 3 is stored under "12-3".
     */
    private HashMap<String, CartItems> shoppingCart;
    /**
     * Both timestamps are in milliseconds and start at 0; isUpdateCartRequired compares them.
     */
    private long lastUpdatedTime;
    private long lastFetchedTime;
    private boolean updateCartRequired;


    private static CachedCart _self;

    /**
     * The first call creates the instance and its empty map, and later calls return the same
     * object, so every screen shares one cart.
     */
    public static CachedCart getInstance() {
        if (_self == null) {
            _self = new CachedCart();
            _self.shoppingCart = new HashMap<>();
        }
        return _self;
    }
    /**
     * Setting both timestamps to the same moment makes isUpdateCartRequired false until the next
     * local change.
     */
    private void resetTime() {
        lastUpdatedTime = System.currentTimeMillis();
        lastFetchedTime = lastUpdatedTime;
    }

    private void updateLastUpdatedTime() {
        lastUpdatedTime = System.currentTimeMillis();
    }

    private void updateRemoteTime() {
        lastFetchedTime = System.currentTimeMillis();
    }

    /**
     * Sets an absolute quantity on the line matching both ids; if no line matches, nothing changes
     * and the update time stays as it was.
     */
    public void updateQuantity(Integer productId, Integer combinationId, int quantity) {
       CartItems cartItems = getCartItemByProductId(productId, combinationId);
        if (cartItems == null) {
            return;
        }
        getCartItemByProductId(productId, combinationId).setQuantity(quantity);
        updateLastUpdatedTime();
    }

    public void addProduct(Context context, CartItems cartItems) {

        if (cartItems == null) {
            return;
        }
        String productId ;
        if(cartItems.getCombinationId() == 0){
            productId= String.valueOf(cartItems.getProductId());

        }else {
            productId = cartItems.getProductId() + "-" + cartItems.getCombinationId();
        }
        // An existing key keeps its stored line and raises its quantity by exactly one, whatever
        // quantity the incoming item carries; a new key stores the passed object itself.
        if (_self.shoppingCart.containsKey(productId)) {
            CartItems cartItems2 = _self.shoppingCart.get(productId);
            int updateQuantity = cartItems2.getQuantity();
            updateQuantity = updateQuantity + 1;
            cartItems2.setQuantity(updateQuantity);
        } else {
            _self.shoppingCart.put(productId, cartItems);
        }
        CartItems submittedItems = _self.shoppingCart.get(productId);
        Integer productID = submittedItems.getProductId();
        Integer quantity = submittedItems.getQuantity();
        updateLastUpdatedTime();

        updateNotification(context);
    }

    public void clearCart() {
        _self.shoppingCart.clear();
    }


    /**
     * Builds one ShoppingCartResponse per shop, taking the cart id from the first line found for
     * that shop. Lines with a null shop id are left out because getUniqueShopIds skips them. For
     * lines A and B in shop 5 and C in shop 7, the result is shop 5 with [A, B] and shop 7 with
     * [C], in HashMap order.
     */
    public List<ShoppingCartResponse> constructShoppingCartAPIRequestBody() {
        ArrayList<Integer> uniqueShopIds = getInstance().getUniqueShopIds(); // equal to the number of carts
        int size = uniqueShopIds.size();
        HashMap<Integer, ShoppingCartResponse> shoppingCartResponseHashMap = new HashMap<>();



        for (int i = 0; i < uniqueShopIds.size(); i++) {
            Integer shopId = uniqueShopIds.get(i);

            for (CartItems item : getInstance().getCartItems()) {
                if (shopId.equals(item.getShopID())) {

                    if (shoppingCartResponseHashMap.containsKey(shopId)) { // the same shopId
                        List<CartItems> items = shoppingCartResponseHashMap.get(shopId).getItems();
                        items.add(item);

                        for(CartItems itemnn : items){
                            int qqq = items.size();
                            Integer rrr = itemnn.getQuantity();
                        }
                    } else { //new item added
                        ShoppingCartResponse shoppingCartResponse = new ShoppingCartResponse();
                        shoppingCartResponse.setCartId(item.getCartId());
                        shoppingCartResponse.setShopID(item.getShopID());
                        List<CartItems> items = new ArrayList<>();
                        items.add(item);

                        for(CartItems itemnn : items){
                            int qqq = items.size();
                            Integer rrr = itemnn.getQuantity();
                            }
                        shoppingCartResponse.setItems(items);
                        shoppingCartResponseHashMap.put(shopId, shoppingCartResponse);
                    }
                }
            }
        }

        return (new ArrayList<>(shoppingCartResponseHashMap.values()));
    }

    /**
     * Returns a fresh list on each call, so changing the list leaves the map alone, though the
     * CartItems objects are the ones the cart holds.
     */
    public ArrayList<CartItems> getCartItems() {
        if (_self == null) {
            return new ArrayList<CartItems>();
        }
        return new ArrayList<>(_self.shoppingCart.values());
    }


    /**
     * Sums quantities rather than counting lines: quantities 2 and 3 give 5, and an empty cart
     * gives 0.
     */
    public int getItemsCount() {
        int count = 0;
        for (CartItems cartItems : shoppingCart.values()) {
            count = count + cartItems.getQuantity();
        }

        return (count);
    }

    /**
     * Ignores the combination id, so when a product has several combinations, which line supplies
     * the details depends on map order; the method returns null when nothing matches.
     */
    public Product getProductById(Integer productId) {
        Product product = null;
        for (CartItems cartItems : shoppingCart.values()) {
            if (cartItems.getProductId() == productId) {
                return cartItems.getProductDetails();
            }
        }
        return product;
    }

    public CartItems getCartItemByProductId(Integer productId, Integer combinationId) {
        CartItems cartItems1 = null;
        for (CartItems cartItems : shoppingCart.values()) {
            if (cartItems.getProductId() == productId && cartItems.getCombinationId() == combinationId) {
                return cartItems;
            }
        }
        return cartItems1;
    }


    /**
     * Matches on product id alone and may return any one of that product's combination lines.
     */
    public CartItems getCartItemByProductId(Integer productId) {
        CartItems cartItems1 = null;
        for (CartItems cartItems : shoppingCart.values()) {
            if (cartItems.getProductId() == productId) {
                return cartItems;
            }
        }
        return cartItems1;
    }

    /**
     * Order follows the HashSet and is not fixed.
     */
    public ArrayList<Integer> getUniqueShopIds() {
        HashSet<Integer> shopIds = new HashSet<>();
        for (CartItems cartItems : _self.getCartItems()) {
            if (cartItems.getShopID() != null) {
                shopIds.add(cartItems.getShopID());
            }
        }

        return (new ArrayList<>(shopIds));
    }



    public CartItems getCartItemByCombinationId(Integer productId, Integer combinationId) {
        CartItems cartItems1 = null;
        for (CartItems cartItems : shoppingCart.values()) {
            if (cartItems.getProductId() == productId && cartItems.getCombinationId() == combinationId) {
                return cartItems;
            }
        }

        return cartItems1;
    }

    /**
     * A line with a combination id above 0 is priced from the first attribute with the same
     * combination id, falling back to the product's actual price when that attribute has no price.
     * If no attribute matches, the line adds nothing, and lines with no product also add nothing.
     * For quantity 2 and an attribute price of 15.5, the line adds 31.0.
     */
    public float getTotalPriceOfCartItems() {
        float totalPrice = 0;
        for (CartItems cartItems : _self.getCartItems()) {
            int quantity = cartItems.getQuantity();
            if (cartItems.getProduct() != null) {
                if (cartItems.getCombinationId() > 0) {
                    if (cartItems.getProduct().getAttributes() != null) {
                        for (SpecialsAttributes specialsAttributes : cartItems.getProduct().getAttributes()) {
                            if (specialsAttributes.getCombinationId() == cartItems.getCombinationId()) {
                                Float productPrice = 0F;

                                if (specialsAttributes.getPrice() == null) {
                                    productPrice = (float) cartItems.getProduct().getActualPrice();
                                } else {
                                    productPrice = specialsAttributes.getPrice().floatValue();
                                }
                                totalPrice = totalPrice + (productPrice * quantity);
                                break;
                            }
                        }
                    }
                } else {
                    totalPrice = totalPrice + ((float) cartItems.getProduct().getActualPrice() * quantity);
                }
            }
        }
        return totalPrice;
    }



    public void removeItem(Context context, CartItems item) {
        _self.shoppingCart.remove(item);
        // Removing through the values view deletes every map entry whose value equals the item.
        _self.shoppingCart.values().remove(item);

        updateLastUpdatedTime();

        updateNotification(context);

    }

    /**
     * A null response or a null item list removes nothing but still records a change and
     * broadcasts.
     */
    public void removeItem(Context context, ShoppingCartResponse item) {
        _self.shoppingCart.remove(item);
        if (item != null && item.getItems() != null) {
            _self.shoppingCart.values().removeAll(item.getItems());
        }

        updateLastUpdatedTime();

        updateNotification(context);

    }


    /**
     * A new cart returns false because both times start at 0.
     */
    public boolean isUpdateCartRequired() {
        return lastUpdatedTime>lastFetchedTime;
    }

    public void updateNotification(Context context) {

        final Intent intent = new Intent(ACTION_BROADCAST_CART_UPDATE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Clears the cart and adds each non-null server line through addProduct, so every line sends
     * its own broadcast. Two server lines with the same key merge into one line whose quantity is
     * the first line's quantity plus one.
     */
    public void syncShoppingCartItems(Context context, List<ShoppingCartResponse> shoppingCartResponses) {
        clearCart();
        for (int i = 0, size = shoppingCartResponses.size(); i < size; i++) {
            List<CartItems> listOfCartItems = shoppingCartResponses.get(i).getItems();
            for (CartItems item : listOfCartItems) {
                if (item != null) {
                    Integer productId = item.getProductId();
                    Integer quantity= item.getQuantity();
                    getInstance().addProduct(context, item);
                }
            }
        }
        // Must come after the adds, since each addProduct moves lastUpdatedTime forward.
        resetTime();
    }
}

/*
 * Drives the cart screen. Each user action shows the loading UI or disables buttons on ICartView,
 * then asks CartModelImpl to create, fetch, update or read the cart, and the model answers through
 * the on... callbacks. Carts returned by create, fetch and update are written to the local DBFlow
 * tables by saveShoppingCartLocally before the view shows them. After an update, the CachedCart
 * singleton is cleared and then resynced from the reply.
 */
package com.IxleVan.basemodules.market.presenter;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import android.content.Context;

import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.ICartPresenter;
import com.IxleVan.basemodules.market.Interface.ICartView;
import com.IxleVan.basemodules.market.model.CartModelImpl;
import com.IxleVan.basemodules.market.model.ICartModel;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Error;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.List;
import java.util.Objects;

public class CartPresenter  extends ICartPresenter {

	private ICartView view;
	/**
	 * Created in the constructor with this presenter as its callback target.
	 */
	private ICartModel model;
	private static final String TAG = CartPresenter.class.getName();

	public CartPresenter(ICartView view) {
		super(view);
		this.view = view;
		 model = new CartModelImpl(this);
	}

	public void  createShoppingCart(List<ShoppingCartResponse> shoppingCartItems){
		view.showLoadingUI();
		model.createShoppingCart(shoppingCartItems);
	}

	@Override
	public Context getContext() {
		return  view.getContext();
	}


	public void  loadShoppingCart(){
		view.showLoadingUI();
		model.fetchShoppingCart();
	}

	@Override
	public void onCreateShoppingCartAPIError(Error error) {
		view.dismissLoadingUI();
		view.showErrorMessage(error.getErrorMessage());
	}

	@Override
	public void onEmptyShoppingCartReceived() {

	}

	@Override
	public void onFetchShoppingCartAPIError(Error error) {
		view.dismissLoadingUI();
		view.showErrorMessage(error.getErrorMessage());
	}


	@Override
	public void onQStoreAccessTokenExpired() {
		view.dismissLoadingUI();
		view.invalidateAccessToken();
	}

	private void saveShoppingCartLocally(List<ShoppingCartResponse> shoppingCartResponses){
		// A null or empty reply empties both DBFlow tables and returns without touching
		// CachedCart.
		if(shoppingCartResponses == null || shoppingCartResponses.isEmpty()) {
            //empty cart received, so clear the stored carts
			Delete.table(ShoppingCartResponse.class);
			Delete.table(CartItems.class);
			Select clauseGroup = new Select();
			List<CartItems> cartItems = new From<>(clauseGroup, CartItems.class).queryList();
			int size = cartItems.size();
			return;
		}
		// For a non-empty reply, the in-memory cart and both tables are cleared first so stored
		// rows match only this reply. Each cart is then copied into a new row with its cart id,
		// shop id and items, and saved.
		CachedCart.getInstance().clearCart();
		Delete.table(ShoppingCartResponse.class);
		Delete.table(CartItems.class);
		int size = shoppingCartResponses.size();
		for(int i = 0; i < shoppingCartResponses.size(); i++) {
			ShoppingCartResponse response = new ShoppingCartResponse();
			response.setCartId(shoppingCartResponses.get(i).getCartId());
			response.setShopID(shoppingCartResponses.get(i).getShopID());
			response.setItems(shoppingCartResponses.get(i).getItems());
			response.toString();
			response.save(FlowManager.getWritableDatabaseForTable(ShoppingCartResponse.class));
			    String shopId = shoppingCartResponses.get(i).getCartId();
		}
	}

	@Override
	public void onShoppingCartCreated(List<ShoppingCartResponse> shoppingCartResponse) {
		view.dismissLoadingUI();
		saveShoppingCartLocally(shoppingCartResponse);
		view.showShoppingCart(shoppingCartResponse);

	}


	@Override
	public void onShoppingCartItemsRetrieved(List<CartItems> shoppingCartResponse) {
		int size = shoppingCartResponse.size();
		view.dismissLoadingUI();
		view.displayProductsFromCart(shoppingCartResponse);
	}


	@Override
	public void onShoppingCartUpdated(List<ShoppingCartResponse> shoppingCartResponse) {

        // Order matters here: saving clears CachedCart, and the sync two lines below refills it
        // from the same reply.
        saveShoppingCartLocally(shoppingCartResponse);
        view.dismissLoadingUI();
		view.enableButtonPress();
		CachedCart.getInstance().syncShoppingCartItems(view.getContext(),shoppingCartResponse);
		view.showShoppingCart(shoppingCartResponse);
	}

	@Override
	public void onShoppingCartItemsReceived(List<ShoppingCartResponse> shoppingCartCreated) {
		view.dismissLoadingUI();
		saveShoppingCartLocally(shoppingCartCreated);
		view.showShoppingCart(shoppingCartCreated);
	}

	@Override
	public void onUpdateShoppingCartAPIError(Error error) {
		Objects.toString(error);
		view.dismissLoadingUI();
		view.disableButtonPress();
		view.handleShoppingCartError(error);
	}

	/**
	 * Reads the locally held cart; the result arrives in onShoppingCartItemsRetrieved as
	 * CartItems.
	 */
	public void retrieveLocalShoppingCart() {
		view.showLoadingUI();
		model.retrieveCachedCartItems();
	}

	public void
	updateCart(List<ShoppingCartResponse> shoppingCartArray){
		// Buttons stay disabled until onShoppingCartUpdated enables them; this method shows no
		// loading UI itself.
		view.disableButtonPress();
		model.updateShoppingCart(shoppingCartArray);

	}

	/**
	 * Adds the loading UI that updateCart alone does not show; the update callbacks dismiss it.
	 */
	public void  updateCartAndCheckout(List<ShoppingCartResponse> localCartItems){
		view.showLoadingUI();
		updateCart(localCartItems);
	}
}

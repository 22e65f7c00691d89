/*
 * Shopping-cart screen that lists the cached cart items, lets the user change or delete quantities
 * and moves on to payment. A CartPresenter loads the local cart and calls back into the ICartView
 * methods here to show the list, a loading state, an error with retry, or an empty cart. The
 * adapter's row callbacks change the CartItems stored in each row's tag and the CachedCart
 * singleton, and they set hasQuantityChanged. At checkout with changed quantities, the cart is
 * first sent through the presenter with the selected screen set to "SCREEN SUMMARY ITEM". When
 * displayProductsFromCart next runs with that marker, it clicks checkout again; hasQuantityChanged
 * is now false, so that click opens QMarket with the subtotal. CachedCart and the selected screen
 * in CacheProductIntent are shared with the rest of the market module.
 */
package com.IxleVan.basemodules.market.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CacheProductIntent;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.ICartView;
import com.IxleVan.basemodules.market.adapter.ListingCartAdapter;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.CartPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import analytics.AnalyticsTracker;
import logging.AppLogger;

import java.util.List;

public class ListingCartFragment extends BaseFragment implements ICartView, ListingCartAdapter.ItemAmountListener {
   /**
    * Last text typed into a quantity field, with empty text stored as "0"; onCheckoutClicked reads
    * it to refuse a zero quantity.
    */
   private String editableText;
   private ListingCartAdapter mAdapter;
   /**
    * This field hides BaseFragment's protected fragmentSwitcher. Inherited methods such as
    * closeAllFragments use the base field set in onAttach, while newInstance and onCheckoutClicked
    * use this one.
    */
   private FragmentSwitcher fragmentSwitcher;
   /**
    * Reused by onCheckoutClicked only; the row callbacks declare their own local quantity.
    */
   private int quantity;
   /**
    * This field and etxtEditItemAmount point at the row most recently touched by an adapter
    * callback, not at a fixed row.
    */
   private TextView btnDec;
   private EditText etxtEditItemAmount;
   private RecyclerView recyclerView;
   private LinearLayout checkout;
   private LinearLayout qmLayout;
   private TextView qmAmount;
   private LinearLayout cartListingContainer;
   /**
    * Set by every quantity or delete callback and cleared in displayProductsFromCart. It decides
    * whether checkout must update the server cart first and whether onResume resends it.
    */
   private boolean hasQuantityChanged = false;
   private Button btnCheckout;
   private TextView subTotal;
   private Prefs prefs;
   private LinearLayout retryScreen;
   private LinearLayout progressLoading;
   private RelativeLayout container_screen;
   private CartPresenter aPresenter;
   /**
    * Log tag for onResume.
    */
   private String collectionName = ListingCartFragment.class.getName();

   /**
    * Recomputes the subtotal from CachedCart. It can hide qmLayout but never shows it again; only
    * displayProductsFromCart makes it visible.
    */
   private void displaySubTotal() {
      float total = CachedCart.getInstance().getTotalPriceOfCartItems();
      subTotal.setText(Helper.getFormattedPrice(total));

      if (UIHelper.getConversionRate() > 0) {
         int totalQmCurrency = UIHelper.convertToQMoola(total);
         qmAmount.setText(String.valueOf(totalQmCurrency));
      } else {
         qmLayout.setVisibility(View.GONE);
      }
   }

   private void clearItemAmountFocus(View view) {
      etxtEditItemAmount.clearFocus();
   }

   private void onCheckoutClicked(View view) {
      Tracker t = Helper.getTracker(getActivity().getApplication());
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(getResources().getString(R.string.analytics_category_cart)).setAction("Proceed to Checkout");
      AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, t);

      // With changed quantities the server cart is updated before payment; otherwise the user goes
      // straight to payment.
      if (hasQuantityChanged) {
         if (!CachedCart.getInstance().getCartItems().isEmpty()) {
            // After the loop, quantity holds the quantity of the last cart item; if the cart is
            // empty, the field keeps its previous value.
            for (int i = 0; i < CachedCart.getInstance().getCartItems().size(); i++) {
               quantity = CachedCart.getInstance().getCartItems().get(i).getQuantity();
            }
         }

         // A field that was cleared leaves editableText "0", so even a cart whose last item is
         // non-zero shows the toast and stays on this screen.
         if ((editableText != null && editableText.equalsIgnoreCase("0")) || quantity == 0) {
            Toast.makeText(getContext(), "You must input the quantity of the product", Toast.LENGTH_SHORT).show();
         } else {
            // This marker tells displayProductsFromCart to click checkout again once the updated
            // cart is shown.
            CacheProductIntent.getInstance().setSelectedScreen("SCREEN SUMMARY ITEM");
            List<ShoppingCartResponse> shoppingCartResponse = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
            aPresenter.updateCartAndCheckout(shoppingCartResponse);
         }
      } else {
         CacheProductIntent.getInstance().setSelectedScreen("PAYMENT SCREEN");
         String totalBeforeBurn = subTotal.getText().toString();
         if (!totalBeforeBurn.isEmpty()) {
            // Needs a "." in the formatted subtotal. For example, "1,234.50" splits into "1,234"
            // and "50"; the integer part goes through getAmountWithoutComma and is rejoined with
            // "." and "50".
            String[] aTotal = totalBeforeBurn.split("\\.");
            totalBeforeBurn = UIHelper.getAmountWithoutComma(aTotal[0]) + "." + aTotal[1];
         }
         QMarket frag = QMarket.getInstance(fragmentSwitcher, totalBeforeBurn);
         // Uses this class's own switcher field, set by newInstance or in onCreateView, not the
         // base one.
         this.fragmentSwitcher.openFragment(frag);
      }
   }

   /**
    * The switcher is kept only in a field, not in the arguments bundle; a rebuilt screen takes the
    * host's switcher in onCreateView.
    */
   public static ListingCartFragment newInstance(FragmentSwitcher fragmentSwitcher) {
      ListingCartFragment myFragment = new ListingCartFragment();
      myFragment.fragmentSwitcher = fragmentSwitcher;
      return myFragment;
   }

   private void updateCart() {
      // Sends the whole cached cart, not just the changed row, as the request body.
      List<ShoppingCartResponse> shoppingCartResponse = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
      aPresenter.updateCart(shoppingCartResponse);
   }

   @Override
   public void broadcastValidAccessToken() {
   }

   @Override
   public void decrementItemOnClick(final ListingCartAdapter.MyViewHolder holder) {
      etxtEditItemAmount = holder.itemView.findViewById(R.id.editTextItemAmount);
      btnDec = holder.itemView.findViewById(R.id.tv_decrement_number);
      hasQuantityChanged = true;
      holder.changeQuantityTextFont();

      CartItems aCartItem = (CartItems) holder.itemView.getTag();
      int quantity = aCartItem.getQuantity();
      // At quantity 1 the decrement button is disabled and the quantity is left unchanged.
      // Otherwise, for example, 3 becomes 2, and the clamp keeps the result at 1 or more.
      if (quantity == 1) {
         btnDec.setEnabled(false);
      } else {
         quantity--;
         quantity = (1 <= quantity ? quantity : 1);
         aCartItem.getShopID();
         aCartItem.getProductId();
         aCartItem.setQuantity(quantity);
         etxtEditItemAmount.setText(String.valueOf(quantity));
         displaySubTotal();
      }
      holder.itemView.setTag(aCartItem);
      final CartItems updatedCartItem = aCartItem;
      // Runs in both branches, so at quantity 1 the cache is still written with 1.
      CachedCart.getInstance().updateQuantity(updatedCartItem.getProductId(), updatedCartItem.getCombinationId(), quantity);
   }

   @Override
   public void deleteItemOnClick(final ListingCartAdapter.MyViewHolder holder, CartItems cartItems) {
      Tracker t = Helper.getTracker(getContext());
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder().setCategory(getContext().getResources().getString(R.string.cart_page)).setAction("Delete Product Click");
      AnalyticsTracker.sendEvent(new Prefs(getContext()), builder, t);

      hasQuantityChanged = true;
      CartItems product = (CartItems) holder.itemView.getTag();
      // The subtotal is computed here, before removeItem changes the cache.
      displaySubTotal();
      CachedCart.getInstance().removeItem(getContext(), product);

      // Deleting the last item drops the stored cart id, clears the cache and leaves the screen
      // instead of sending an empty cart.
      if (CachedCart.getInstance().getCartItems().isEmpty()) {
         prefs.removeCartID();
         CachedCart.getInstance().clearCart();
         getActivity().onBackPressed();
      } else {
         // Resetting the marker to "SUMMARY SCREEN" stops the next displayProductsFromCart from
         // clicking checkout on its own.
         CacheProductIntent.getInstance().setSelectedScreen("SUMMARY SCREEN");
         updateCart();
      }
   }

   @Override
   public void disableButtonPress() {
      // Called by the presenter while a cart update is in flight; enableButtonPress restores the
      // text and the button.
      btnCheckout.setText("Updating cart...");
      btnCheckout.setEnabled(false);
   }

   @Override
   public void dismissLoadingUI() {
      progressLoading.setVisibility(View.GONE);
   }

   @Override
   public void displayProductsFromCart(List<CartItems> list) {
      // The list now matches the cart as shown, so the changed flag is cleared. A new adapter is
      // built on every call.
      hasQuantityChanged = false;
      retryScreen.setVisibility(View.GONE);
      container_screen.setVisibility(View.VISIBLE);
      mAdapter = new ListingCartAdapter(getContext(), this, list);

      RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
      recyclerView.setLayoutManager(mLayoutManager);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setAdapter(mAdapter);

      //Calculation for subtotal and reward qm
      float total = CachedCart.getInstance().getTotalPriceOfCartItems();
      subTotal.setText(Helper.getFormattedPrice(total));

      if (UIHelper.getConversionRate() > 0) {
         qmLayout.setVisibility(View.VISIBLE);
         int totalQmCurrency = UIHelper.convertToQMoola(total);
         qmAmount.setText(String.valueOf(totalQmCurrency));
      } else {
         qmLayout.setVisibility(View.GONE);
      }

      //If user clicked proceed to checkout after the quantity and invok the rest api for adjusting the quantity of the cart
      if (CacheProductIntent.getInstance().getSelectedScreen().equalsIgnoreCase("SCREEN SUMMARY ITEM")) {
         // hasQuantityChanged was just cleared, so this click takes the direct path to payment.
         checkout.performClick();
      }
   }

   @Override
   public void enableButtonPress() {
      btnCheckout.setText(btnCheckout.getResources().getText(R.string.bg_btn_checkout));
      btnCheckout.setEnabled(true);
   }

   @Override
   public void handleEmptyShoppingCart() {
      progressLoading.setVisibility(View.GONE);
      // The cache is cleared before leaving, so other screens see an empty cart.
      CachedCart.getInstance().clearCart();
      getActivity().onBackPressed();
   }

   @Override
   public void handleShoppingCartError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
      progressLoading.setVisibility(View.GONE);
      container_screen.setVisibility(View.GONE);
      retryScreen.setVisibility(View.VISIBLE);

      // With an empty cache the retry screen is skipped: the cart id is dropped and the user is
      // sent back. getActivity() is null once the fragment is detached, hence the check.
      if (CachedCart.getInstance().getItemsCount() == 0) {
         prefs.removeCartID();
         CachedCart.getInstance().clearCart();
         if (getActivity() != null) {
            getActivity().onBackPressed();
         }
      }
   }

   @Override
   public void incrementItemOnClick(final ListingCartAdapter.MyViewHolder holder) {
      etxtEditItemAmount = holder.itemView.findViewById(R.id.editTextItemAmount);
      btnDec = holder.itemView.findViewById(R.id.tv_decrement_number);

      hasQuantityChanged = true;
      // Any increase makes a decrease possible again, so the decrement button is re-enabled first.
      btnDec.setEnabled(true);
      holder.changeQuantityTextFont();
      CartItems product = (CartItems) holder.itemView.getTag();

      if (product == null) return;

      int quantity = product.getQuantity();
      // Rows with a combination id stop here at the maximum without touching the cache. Rows
      // without one show the same toast below but still write the unchanged quantity to the cache.
      if (product.getCombinationId() > 0) {
         product.getMaximumAmount();
         if (quantity >= product.getMaximumAmount()) {
            Toast.makeText(getContext(), "Sorry we are out of stock", Toast.LENGTH_SHORT).show();
            return;
         }
      }
      if (quantity >= product.getMaximumAmount())
         Toast.makeText(getContext(), "Sorry we are out of stock", Toast.LENGTH_SHORT).show();
      else {
         quantity++;
         // With a maximum of 5, quantity 4 becomes 5; the clamp keeps the value from going above
         // the maximum.
         quantity = (product.getMaximumAmount() < quantity ? product.getMaximumAmount() : quantity);
         product.setQuantity(quantity);

         etxtEditItemAmount.setText(String.valueOf(quantity));

         displaySubTotal();
      }
      holder.itemView.setTag(product);
      final CartItems updatedCartItem = product;
      CachedCart.getInstance().updateQuantity(updatedCartItem.getProductId(), updatedCartItem.getCombinationId(), quantity);
   }

   @Override
   public void insertDefaultQuantity(final ListingCartAdapter.MyViewHolder holder) {
      etxtEditItemAmount = holder.itemView.findViewById(R.id.editTextItemAmount);
      // A tap on the list container clears focus, which runs the focus listener below.
      cartListingContainer.setOnClickListener(this::clearItemAmountFocus);

      etxtEditItemAmount.setOnFocusChangeListener((view, hasFocus) -> {
         if (!hasFocus) {
            String aItemValue = etxtEditItemAmount.getText().toString();
            // Only an empty field is corrected: it is reset to "1" and quantity 1 is written to
            // the item and the cache. Any other text is left as it stands.
            if (aItemValue.equalsIgnoreCase("")) {
               etxtEditItemAmount.setText("1");
               CartItems aCartItem = (CartItems) holder.itemView.getTag();
               holder.changeQuantityTextFont();
               int quantity = Integer.parseInt(etxtEditItemAmount.getText().toString());
               Integer combinationId = aCartItem.getCombinationId();
               aCartItem.setQuantity(quantity);
               displaySubTotal();
               Integer productID = aCartItem.getProductId();
               CachedCart.getInstance().updateQuantity(productID, combinationId, quantity);
            }
         }
      });
   }

   @Override
   public void invalidateAccessToken() {
      // Goes through BaseFragment's switcher field, the one set in onAttach.
      this.closeAllFragments();
   }

   @Override
   public void modifyQuantityItem(final ListingCartAdapter.MyViewHolder holder) {
      etxtEditItemAmount = holder.itemView.findViewById(R.id.editTextItemAmount);
      TextWatcher textWatcher = new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }

         @Override
         public void afterTextChanged(Editable editable) {
            // Runs on every edit of the field. Empty text counts as 0, so clearing the field
            // stores quantity 0 in both the item and the cache.
            hasQuantityChanged = true;
            holder.changeQuantityTextFont();
            CartItems aCartItem = (CartItems) holder.itemView.getTag();
            editableText = editable.toString();
            if (editableText.equalsIgnoreCase("")) {
               editableText = "0";
            }
            int quantity = Integer.parseInt(editableText);
            aCartItem.setQuantity(quantity);
            displaySubTotal();
            Integer combinationId = aCartItem.getCombinationId();
            Integer productID = aCartItem.getProductId();
            CachedCart.getInstance().updateQuantity(productID, combinationId, quantity);
         }
      };

      etxtEditItemAmount.addTextChangedListener(textWatcher);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // The marker is reset even in back mode, so any pending automatic checkout is cancelled.
      CacheProductIntent.getInstance().setSelectedScreen("SUMMARY SCREEN");

      // In back mode no view is inflated and nothing below is bound. The count is decremented
      // because BaseFragment.onViewCreated does not run when no view is returned.
      if (Helper.isInNavigateBackMode()) {
         AppLogger.log(getClass().getName(), "Is in navigation back mode");
         Helper.decrementFragmentCount();
         return null;
      } else {
         UIHelper.setScreenName(getActivity(), R.string.screen_listing_cart);

         View view = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
         prefs = new Prefs(getActivity());
         // A screen rebuilt by the system comes through the empty constructor: take the host's switcher.
         if (fragmentSwitcher == null) fragmentSwitcher = (FragmentSwitcher) getActivity();
         btnCheckout = view.findViewById(R.id.btn_checkout);
         subTotal = view.findViewById(R.id.subtotal);
         qmAmount = view.findViewById(R.id.qm_amount);
         qmLayout = view.findViewById(R.id.qm_layout);
         checkout = view.findViewById(R.id.checkout);
         retryScreen = view.findViewById(R.id.ll_retry_screen);
         progressLoading = view.findViewById(R.id.progress_qmart_loading);
         container_screen = view.findViewById(R.id.rl_containers);
         cartListingContainer = view.findViewById(R.id.ll_cart_listings);
         recyclerView = view.findViewById(R.id.rv_product_listing);
         checkout.setOnClickListener(this::onCheckoutClicked);
         subTotal.setText(" ");
         progressLoading.setVisibility(View.GONE);
         // retrieveLocalShoppingCart starts the callbacks that fill the list, such as
         // displayProductsFromCart or handleEmptyShoppingCart.
         aPresenter = new CartPresenter(this);
         aPresenter.retrieveLocalShoppingCart();
         this.setHasOptionsMenu(true);

         return view;
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // In back mode onCreateView returned before aPresenter and the views were set, so nothing
      // below may run.
      if (Helper.isInNavigateBackMode()) {
         AppLogger.log(collectionName, "Is in navigation back mode. (on resume)");
         return;
      } else {
         CacheProductIntent.getInstance().setSelectedScreen("SUMMARY SCREEN");
      }

      // Quantities changed since the list was last shown are sent to the server when the screen
      // returns.
      if (hasQuantityChanged) {
         updateCart();
      }
   }

   @Override
   public void showErrorMessage(String message) {
      // The message argument is not shown; the user sees only the retry screen.
      progressLoading.setVisibility(View.GONE);
      retryScreen.setVisibility(View.VISIBLE);
      container_screen.setVisibility(View.GONE);
   }

   @Override
   public void showLoadingUI() {
      retryScreen.setVisibility(View.GONE);
      container_screen.setVisibility(View.VISIBLE);
      progressLoading.setVisibility(View.VISIBLE);
   }

   @Override
   public void showShoppingCart(List<ShoppingCartResponse> listings) {
      // Ignores the listings passed in and reloads from the local cart through the presenter.
      aPresenter.retrieveLocalShoppingCart();
   }

}

/*
 * Shows one product's details and lets the user pick a colour variant and add it to the cart.
 * getInstance stores the product, and onCreateView binds the views and asks ProductPresenter to
 * load the details. showProductDetails then collects the image URLs and fills the image pager,
 * colour list, stock and price views. A variant click changes the selected position that the
 * price, stock and add-to-cart code read. Adding to the cart updates the CachedCart singleton
 * first, then sends the rebuilt request body through CartPresenter, whose showShoppingCart
 * callback syncs the cache, refreshes the menu and opens a confirmation dialog.
 */
package com.IxleVan.basemodules.market.fragment;




import logging.AppLogger;

import analytics.AnalyticsTracker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.Interface.ICartView;
import com.IxleVan.basemodules.market.Interface.IProductDetailsView;
import com.IxleVan.basemodules.market.adapter.ColorAdapter;
import com.IxleVan.basemodules.market.autoslideviewpager.AutoSlideViewPageAdapter;
import com.IxleVan.basemodules.market.autoslideviewpager.AutoSlideViewPager;
import com.IxleVan.basemodules.market.autoslideviewpager.ScreenLabel;
import com.IxleVan.basemodules.market.core.UIHelper;
import com.IxleVan.basemodules.market.presenter.CartPresenter;
import com.IxleVan.basemodules.market.presenter.ProductPresenter;
import com.IxleVan.basemodules.market.qmart.client.modelV2.CartItems;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ProductResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShoppingCartResponse;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialsAttributes;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialsOptions;
import com.IxleVan.basemodules.moola.model.ConversionRateResponse;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters and as the colour adapter's click listener, so results
 * arrive through the overridden callbacks rather than as return values. productResponse must be
 * set by showProductDetails before the variant, price, stock and cart methods run, because they
 * dereference it directly.
 */
public class ProductCustomiseFragment extends BaseFragment implements IProductDetailsView, ICartView, ColorAdapter.OnItemClickListener {

    /**
     * Used as the log tag by the cart dialog and the variant-to-cart code.
     */
    private static String TAG = ProductCustomiseFragment.class.getCanonicalName();
    private ProductPresenter presenter;
    /**
     * Stays null until showProductDetails stores the presenter's response; a retried load replaces
     * it.
     */
    private ProductResponse productResponse = null;
    private CartPresenter cartPresenter;
    private Product currentProduct;
    private String selectedCategoryTitle;
    private int productId;
    private String productTitle;
    /**
     * Tracks the last price shown. It starts as the product's original price and is then
     * overwritten by updatePriceDisplay and by the discount branch of displayPriceInformation.
     */
    private float productAmount;
    private int quantityAddedToCart = 1;
    /**
     * Index into the product's attribute list for the chosen variant. -1 means none has been
     * picked, and displayPriceInformation then falls back to product-level pricing.
     */
    private int selectedProductVariantPosition = -1;
    /**
     * Null until the colour list reports a click. When it is null and variants exist,
     * addProductToShoppingCart opens the picker instead of adding.
     */
    private SpecialsOptions selectedProductVariant;
    /**
     * Shared by the add-to-cart dialog and the image dialog. Each show replaces it, so the dismiss
     * methods close whichever dialog was created last.
     */
    private Dialog dialog;
    private TextView continueShopping;
    private TextView checkout;
    /**
     * Rebuilt on each stock display: one holds the bold number, the other the coloured label.
     */
    private SpannableString AmountSpannable, TextSpannable;
    private ImageView viewProduct;

    private Animation rotation;
    private AutoSlideViewPager viewPager;

    private Prefs pref;
    private Button close;

    // Preference stock information
    private String stockText = " in Stock";
    /**
     * Holds the stock count as text and is set before the spannables are built from it; stockText
     * is appended after it, so a stock of 5 reads "5 in Stock".
     */
    private String stockAmount;
    private View rootView;
    private TextView textViewProduct;
    private TextView textViewDesc;
    private TextView textViewStock;
    private TextView textViewPrice;
    private TextView textViewActualPrice;
    private TextView textViewDiscount;
    private LinearLayout headerBlock, descriptionBlock;
    private TextView textViewMobile;
    private LinearLayout relativeLayoutRecycler;
    private LinearLayout qmLayout;
    private Button customizebtn;
    private ImageView shareIcon;
    private LinearLayout progressBarLayout;
    private LinearLayout buttonCart;
    private RecyclerView recyclerViewColor;
    private TextView qmPrice;
    private LinearLayout content, refresh;
    private ColorAdapter colorAdapter;
    /**
     * Holds every attribute's image URLs in attribute order and is filled once by
     * fetchListOfImages. The pager adapter and the image dialog index into it by pager position,
     * so pager positions and list indices must stay aligned.
     */
    private List<String> listOfImages = new ArrayList<>();
    /**
     * Latest cart list from showShoppingCart, passed to CachedCart for syncing.
     */
    private List<ShoppingCartResponse> cartResponseList;
    /**
     * Cart menu item found in onCreateOptionsMenu and handed to UIHelper.updateCartMenuItem.
     */
    private MenuItem mnu_cart;
    private View strike;
    private View customLayout;

    /**
     * Values go straight into fields rather than into an arguments Bundle. An instance rebuilt
     * through the no-argument constructor therefore has no product, and onCreateView then starts
     * no load.
     */
    public static ProductCustomiseFragment getInstance(FragmentSwitcher fragmentSwitcher, String title, Product product) {
        ProductCustomiseFragment productFragment = new ProductCustomiseFragment();
        productFragment.fragmentSwitcher = fragmentSwitcher;
        productFragment.selectedCategoryTitle = title;
        productFragment.currentProduct = product;
        return productFragment;
    }

    @Override
    public void broadcastValidAccessToken() {

    }

    /**
     * Called from showLoadingUI. It turns off both the enabled and clickable flags so the cart
     * button ignores taps during a load.
     */
    @Override
    public void disableButtonPress() {
        buttonCart.setEnabled(false);
        buttonCart.setClickable(false);
    }

    @Override
    public void dismissLoadingUI() {
        progressBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void displayProductsFromCart(List<CartItems> cartItemsList) {
    }

    @Override
    public void enableButtonPress() {
        buttonCart.setEnabled(true);
        buttonCart.setClickable(true);
    }

    /**
     * Besides re-enabling the cart button, clears the local CachedCart so it holds no items.
     */
    @Override
    public void handleEmptyShoppingCart() {
        buttonCart.setEnabled(true);
        buttonCart.setClickable(true);
        CachedCart.getInstance().clearCart();
    }

    /**
     * The ratio and date are kept in UIHelper. displayPriceInformation reads the ratio back and
     * hides the QMoola row whenever it is not above zero.
     */
    @Override
    public void handleQMoolaConversionRate(ConversionRateResponse conversionRateResponse) {
        UIHelper.setConversionRate(conversionRateResponse.getConversionRatio());
        UIHelper.setDate(conversionRateResponse.getLastUpdated());
    }

    @Override
    public void handleShoppingCartError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
    }

    @Override
    public void invalidateAccessToken() {

    }

    /**
     * showShoppingCart calls invalidateOptionsMenu, which makes Android rebuild the menu through
     * this method, so the cart item is refreshed after every cart change.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home_menu, menu);
        mnu_cart = menu.findItem(R.id.autoStackLayout);
        UIHelper.updateCartMenuItem(getActivity(), mnu_cart);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When the fragment is recreated from the backstack while navigating back,
        // skip building the view
        if (Helper.isInNavigateBackMode()) {
            AppLogger.warn(this.getClass().getName(), "Is in navigation back mode");
            // Returning null means none of the views below are bound and no product load starts
            // for this pass.
            Helper.decrementFragmentCount();
            return null;
        }

        // A null category title leaves the screen name as it was.
        if (selectedCategoryTitle != null)
            UIHelper.setScreenName(getActivity(), selectedCategoryTitle);

        ScreenLabel.getInstance().setScreenSelected("SCREEN_CUSTOMISE");
        rootView = inflater.inflate(R.layout.fragment_product_layout, container, false);
        customLayout = inflater.inflate(R.layout.fragment_hm_voucher_custom, container, false);
        pref = new Prefs(getActivity());

        textViewProduct = rootView.findViewById(R.id.productTitle);
        textViewMobile = rootView.findViewById(R.id.txtViewMobile);
        textViewStock = rootView.findViewById(R.id.txtViewStock);
        textViewPrice = rootView.findViewById(R.id.txtViewPrice);
        textViewActualPrice = rootView.findViewById(R.id.txtViewActualPrice);
        textViewDiscount = rootView.findViewById(R.id.txtViewDiscount);
        strike = rootView.findViewById(R.id.strike);
        textViewDesc = rootView.findViewById(R.id.txtViewDesc);
        headerBlock = rootView.findViewById(R.id.headerBlock);
        descriptionBlock = rootView.findViewById(R.id.descriptionBlock);
        qmPrice = rootView.findViewById(R.id.txtViewQMoola);
        qmLayout = rootView.findViewById(R.id.QMoolaLayout);

        progressBarLayout = rootView.findViewById(R.id.progressBarLayout);
        viewPager = rootView.findViewById(R.id.viewPager);

        shareIcon = rootView.findViewById(R.id.shareIcon);
        // newListener is a field initialised with the instance, so it already exists here. The
        // share icon, customise button, cart button and refresh view all share it, and it tells
        // them apart by identity.
        shareIcon.setOnClickListener(newListener);

        viewProduct = rootView.findViewById(R.id.viewProduct);
        relativeLayoutRecycler = rootView.findViewById(R.id.relativeLayoutRecycler);

        customizebtn = rootView.findViewById(R.id.customize);
        customizebtn.setOnClickListener(newListener);

        recyclerViewColor = rootView.findViewById(R.id.recyclerViewColor);

        buttonCart = rootView.findViewById(R.id.buttonCart);

        buttonCart.setBackgroundColor(getResources().getColor(R.color.product_cart_button));
        buttonCart.setOnClickListener(newListener);

        content = rootView.findViewById(R.id.content);
        refresh = rootView.findViewById(R.id.refresh);
        // The refresh view stays hidden until one of the error callbacks shows it.
        refresh.setVisibility(View.GONE);
        refresh.setOnClickListener(newListener);
        rotation = AnimationUtils.loadAnimation(getContext(), R.anim.faster_rotate);
        rotation.setRepeatCount(Animation.INFINITE);

        // The description and header stay invisible until updateProductDetails calls
        // showFetchedContent.
        hideMainContent();
        // Both presenters get this fragment as their view, so their results come back through this
        // class's callback methods.
        presenter = new ProductPresenter(this);
        cartPresenter = new CartPresenter(this);

        // Load the corresponding product
        if (currentProduct != null) {
            productId = currentProduct.getId();
            productTitle = currentProduct.getTitle();
            // Only a starting value; displayPriceInformation replaces it once the details arrive.
            productAmount = currentProduct.getOriginalPrice();

            // The presenter reports back through this fragment's view callbacks, not through a
            // return value.
            presenter.loadProductDetails(currentProduct.getShopId(), currentProduct.getCategoryId(), currentProduct.getId());
        }
        // Makes the host call onCreateOptionsMenu so the cart menu item appears.
        setHasOptionsMenu(true);

        return rootView;
    }

    /**
     * Only a variant whose code is white, compared ignoring case, changes anything: the colour
     * list and its container get a light grey background. A null option, a null code or any other
     * colour leaves the backgrounds as they are.
     */
    @Override
    public void onProductReceived(SpecialsOptions specialsOption) {

        if (specialsOption != null) {

            if (specialsOption.getCode() != null && specialsOption.getCode().equalsIgnoreCase("#ffffff")) {
                recyclerViewColor.setBackgroundColor(Color.parseColor("#f4f4f4"));
                relativeLayoutRecycler.setBackgroundColor(Color.parseColor("#f4f4f4"));
            }
        }
    }

    /**
     * The position indexes the attribute list, so the variant's images, stock and price are looked
     * up by it. The variant's first image URL is found in listOfImages to move the pager. For
     * example, with attributes [a1, a2] and [b1], listOfImages is [a1, a2, b1], and clicking
     * position 1 gives b1 and pager index 2. The variant must have at least one image URL and a
     * non-null stock.
     */
    @Override
    public void onProductVariantClicked(SpecialsOptions productVariant, int position) {
        // Re-enables the cart button that addProductToShoppingCart or showLoadingUI left disabled.
        enableButtonPress();
        selectedProductVariant = productVariant;
        selectedProductVariantPosition = position;

        // Set adaptive images
        List<String> mainGalleryLinks = productResponse.getProductDetails().getAttributes().get(selectedProductVariantPosition).getImageUrls();
        String mainLink = mainGalleryLinks.get(0);
        int selectedImagePosition = listOfImages.indexOf(mainLink);
        viewPager.setItemOnColorSelected(selectedImagePosition);

        // Set available stock
        stockAmount = productResponse.getProductDetails().getAttributes().get(selectedProductVariantPosition).getStockAvailable().toString();
        displayStockOnSelectedColor();

        // Update price if required
        Float newPrice = productResponse.getProductDetails().getAttributes().get(selectedProductVariantPosition).getPrice();
        // Reads the position stored above, so the variant's own price wins whenever it is
        // non-null.
        displayPriceInformation();
    }

    @Override
    public void onQMoolaAPIError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {

    }

    /**
     * Hides the content and the spinner and shows the refresh view.
     */
    @Override
    public void showErrorMessage(String error_message) {
        content.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
        // After this error the refresh click goes to retryProductLoad instead of newListener.
        refresh.setOnClickListener(view -> retryProductLoad(this, view));
    }

    /**
     * Besides showing the spinner, disables the cart button. It comes back on through a variant
     * click or a cart callback.
     */
    @Override
    public void showLoadingUI() {
        progressBarLayout.setVisibility(View.VISIBLE);
        disableButtonPress();
    }

    /**
     * The response is stored first because fetchListOfImages and updateProductDetails both read
     * it. Images are gathered before updateProductDetails, which sets up the pager only when the
     * list is non-empty.
     */
    @Override
    public void showProductDetails(ProductResponse response) {
        productResponse = response;
        content.setVisibility(View.VISIBLE);
        progressBarLayout.setVisibility(View.GONE);
        refresh.setVisibility(View.GONE);

        fetchListOfImages();
        updateProductDetails();
    }

    /**
     * Produces the same visible state as showErrorMessage but leaves the refresh click handler
     * alone. That handler stays newListener unless showErrorMessage has already swapped it.
     */
    @Override
    public void showProductDetailsError(com.IxleVan.basemodules.market.qmart.client.modelV2.Error error) {
        content.setVisibility(View.GONE);
        progressBarLayout.setVisibility(View.GONE);
        refresh.setVisibility(View.VISIBLE);
    }

    /**
     * Called after a cart create or update. The button is re-enabled before the detach check, so
     * it is back on even when the rest is skipped.
     */
    @Override
    public void showShoppingCart(List<ShoppingCartResponse> shoppingCarts) {
        // Reenables the button
        buttonCart.setEnabled(true);
        buttonCart.setClickable(true);

        cartResponseList = shoppingCarts;
        // If the fragment is detached, the cart list is kept but the menu refresh, cache sync and
        // dialog are skipped.
        if (getActivity() == null)
            return;

        // Updates the actual widget to the shopping cart items
        getActivity().invalidateOptionsMenu();

        // The cache is synced from the response before the confirmation dialog opens.
        CachedCart.getInstance().syncShoppingCartItems(getActivity(), cartResponseList);
        addToCartDialog();
    }

    /**
     * Entry point for the cart button. The button is disabled first and turns back on only through
     * a variant click, enableButtonPress, handleEmptyShoppingCart or showShoppingCart. The picker
     * return and the out-of-stock toast leave it off until one of those runs.
     */
    private void addProductToShoppingCart() {
        // Prevents the processing of cart when something is being handled
        buttonCart.setClickable(false);
        buttonCart.setEnabled(false);

        // Before the colour adapter exists hasVariants is false, so in that state the picker is
        // never opened from here.
        if (selectedProductVariant == null && hasVariants()) {
            toggleCustomisationWidget();
            return;
        }

        // If it goes here, the user has selected a colour of the product
        // if there were multiple colours
        List<SpecialsAttributes> products = productResponse.getProductDetails().getAttributes();
        // This gate reads only the attribute at index 0, and null or zero stock there shows the
        // out-of-stock toast. The variant path then checks the selected attribute's own stock
        // again.
        if (products.get(0).getStockAvailable() != null && products.get(0).getStockAvailable() > 0) {
            if (hasVariants())  //follow the normal procedure of same product but different colour
                handleAddProductVariantToCart();
            else
                handleAddProductToCart();
        } else {
            Toast.makeText(getContext(), "Sorry, we are out of stock for this product", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from showShoppingCart. The new dialog replaces the shared dialog field, so its
     * buttons dismiss this one; checkout also opens the cart listing.
     */
    private void addToCartDialog() {
        if (getContext() == null) {
            AppLogger.warn(TAG, "User might have pressed back. Thus context is null");
            return;
        }

        // Let's create the dialog
        dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Linking the dialog to the actual XML layer
        dialog.setContentView(R.layout.cart_dialog);
        // A transparent window background lets the cart_dialog layout's own background show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        checkout = dialog.findViewById(R.id.checkout);
        continueShopping = dialog.findViewById(R.id.continue_shopping);

        // Setting the corresponding click listeners
        checkout.setOnClickListener(view -> openCartListing(this, view));
        continueShopping.setOnClickListener(view -> dismissCartDialog(this, view));

        //Positing the general location of the dialog
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        //displaying the dialog onto the view
        dialog.show();
    }

    /**
     * Chooses among three cases. A selected variant with a non-null price shows that price and
     * hides the discount labels. Otherwise the product's discounted price decides: 0 means no
     * discount, so the original price is shown if it is non-zero; any other value shows the
     * discounted price, the struck-through original and a discount label. In every case the QMoola
     * row shows the converted amount only while the conversion rate is above zero.
     */
    private void displayPriceInformation() {

        // If it has variants
        if (selectedProductVariantPosition != -1) {
            Float price = productResponse.getProductDetails().getAttributes().get(selectedProductVariantPosition).getPrice();
            // A null variant price falls through to the product-level pricing below.
            if (price != null) {
                productAmount = price;
                updatePriceDisplay(price);   // getting the actual price of the initial product
                // Display the correct QMoola amount if the conversionRate is valid
                if (UIHelper.getConversionRate() > 0) {
                    int qmoola = UIHelper.convertToQMoola(price);
                    qmPrice.setText(String.valueOf(qmoola));
                } else {
                    qmLayout.setVisibility(View.GONE);
                }

                hideDiscountLabels();

                return;
            }
        }

        Product product = productResponse.getProductDetails();
        Float checkDiscountPrice = product.getDiscountedPrice();

        // The comparison unboxes the Float, so the product's discounted price must be non-null.
        if (checkDiscountPrice == 0) {//they are not showing the discount price
            // An original price of 0 leaves the price and QMoola views as they were and only hides
            // the discount labels.
            if (product.getOriginalPrice() != 0) {

                float price = product.getOriginalPrice();
                updatePriceDisplay(price);   // getting the actual price of the initial product
                // Display the correct QMoola amount if the conversionRate is valid
                if (UIHelper.getConversionRate() > 0) {
                    int qmoola = UIHelper.convertToQMoola(price);
                    qmPrice.setText(String.valueOf(qmoola));
                } else {
                    qmLayout.setVisibility(View.GONE);
                }
            }
            hideDiscountLabels();

        } else {
            //To store the original price
            Float originalPrice = product.getOriginalPrice();
            float dPrice = product.getDiscountedPrice();
            productAmount = dPrice;
            showDiscountLabels();
            double discount;
            // The reduction arrives as a string, and a missing one counts as 0.
            if (product.getReduction() == null) {
                discount = 0;
            } else {
                discount = Double.parseDouble(product.getReduction());
            }

            updatePriceDisplay(dPrice);   // getting the actual price of the initial product
            // Display the correct QMoola amount if the conversionRate is valid
            if (UIHelper.getConversionRate() > 0) {
                int qmoola = UIHelper.convertToQMoola(dPrice);
                qmPrice.setText(String.valueOf(qmoola));
            } else {
                qmLayout.setVisibility(View.GONE);
            }

            textViewActualPrice.setText("R " + Helper.getFormattedPrice(originalPrice));
            textViewDiscount.setText(Double.toString(discount) + product.getDiscountedPrice());
            if (product.getDiscountType() != null) {
                // Percentage reductions come as fractions and are scaled for display. For example,
                // "0.2" gives 20.0 and the label "20.0 % OFF", keeping the decimal point from the
                // double's string form.
                if (product.getDiscountType().equalsIgnoreCase("percentage")) {
                    discount = (discount * 100d);
                    textViewDiscount.setText(discount + " % OFF");
                } else {
                    // Any other non-null type shows the reduction as an amount, so "50" becomes "-
                    // R " followed by UIHelper's comma-formatted 50.0.
                    Double d = discount;
                    textViewDiscount.setText("- R " + UIHelper.getAmountWithComma(d.floatValue()));
                }
            }
        }
    }

    /**
     * Builds the stock line for the selected variant from stockAmount: the number in bold black,
     * then stockText in powder blue, e.g. "3 in Stock". Unlike displayTotalStock, it leaves the
     * trailing icon as that method set it.
     */
    private void displayStockOnSelectedColor() {

        SpannableStringBuilder stockStats = new SpannableStringBuilder();

        // Product stock available information
        AmountSpannable = new SpannableString(stockAmount);
        AmountSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), 0, AmountSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AmountSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, AmountSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stockStats.append(AmountSpannable);

        // Preceding text preference
        TextSpannable = new SpannableString(stockText);
        TextSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.powder_blue)), 0, TextSpannable.length(), 0);
        stockStats.append(TextSpannable);

        textViewStock.setText(stockStats, TextView.BufferType.SPANNABLE);
        textViewStock.setText(stockStats, TextView.BufferType.SPANNABLE);


    }

    /**
     * Builds the initial stock line from the attribute at index 0. Any non-null stock, zero
     * included, shows the number, stockText and a check icon. A null stock shows "0 - out of
     * stock" with a warning icon. stockAmount is left holding the number shown.
     */
    private void displayTotalStock() {
        Product product = productResponse.getProductDetails();
        Integer stock = product.getAttributes().get(0).getStockAvailable();
        if (stock != null || (stock != null && stock >= 0)) {

            stockAmount = stock.toString();

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Product stock available information
            AmountSpannable = new SpannableString(stockAmount);
            AmountSpannable.setSpan(new ForegroundColorSpan(textViewStock.getResources().getColor(R.color.black)), 0, AmountSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AmountSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, AmountSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(AmountSpannable);

            // Preceding text preference
            TextSpannable = new SpannableString(stockText);
            TextSpannable.setSpan(new ForegroundColorSpan(textViewStock.getResources().getColor(R.color.stock_label_text)), 0, TextSpannable.length(), 0);
            builder.append(TextSpannable);

            textViewStock.setText(builder, TextView.BufferType.SPANNABLE);
            textViewStock.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle, 0);
        } else {
            stockAmount = "0";
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Product stock available information
            AmountSpannable = new SpannableString(stockAmount);
            AmountSpannable.setSpan(new ForegroundColorSpan(textViewStock.getResources().getColor(R.color.black)), 0, AmountSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AmountSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, AmountSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(AmountSpannable);

            TextSpannable = new SpannableString(" - out of stock");
            TextSpannable.setSpan(new ForegroundColorSpan(textViewStock.getResources().getColor(R.color.stock_label_text)), 0, TextSpannable.length(), 0);
            builder.append(TextSpannable);

            textViewStock.setText(builder, TextView.BufferType.SPANNABLE);
            textViewStock.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cancel_warning, 0);
        }

    }

    /**
     * The early return makes this fill the list once per fragment, so a retried load keeps the
     * first response's images instead of appending duplicates.
     */
    private void fetchListOfImages() {

        if (!listOfImages.isEmpty()) //--> Stops itself from going through listProductImages
            return;

        if (productResponse != null && productResponse.getProductDetails() != null) {
            List<SpecialsAttributes> listProductImages = productResponse.getProductDetails().getAttributes();
            // URLs are flattened in attribute order, skipping attributes without a list. For
            // example, [[a1, a2], null, [c1]] gives [a1, a2, c1].
            for (int i = 0; i < listProductImages.size(); i++) {
                if (listProductImages.get(i).getImageUrls() != null) {
                    listOfImages.addAll(listProductImages.get(i).getImageUrls());
                }
            }
        }

        if (productResponse != null && productResponse.getProductDetails() != null
                && productResponse.getProductDetails().getDefaultImage() != null) {

            // The default image is used only when no attribute supplied any URL and the default is
            // not empty.
            if (listOfImages.isEmpty() && !productResponse.getProductDetails().getDefaultImage().isEmpty())
                listOfImages.add(productResponse.getProductDetails().getDefaultImage());
        }

    }

    /**
     * colorAdapter is created in updateProductDetails, so before the details arrive this always
     * reports no variants. Afterwards it is true whenever the adapter's item count is non-zero.
     */
    private boolean hasVariants() {

        if (colorAdapter == null) // the adapter hasn't been initialised yet
            return false;

        return colorAdapter.getItemCount() != 0; // checking if there was indeed a color product variant
    }

    private void hideDiscountLabels() {
        textViewActualPrice.setVisibility(View.GONE);
        textViewDiscount.setVisibility(View.GONE);
        strike.setVisibility(View.GONE);
    }

    /**
     * INVISIBLE keeps these views' space in the layout, so revealing them later does not move the
     * views around them.
     */
    private void hideMainContent() {
        textViewDesc.setVisibility(View.INVISIBLE);
        headerBlock.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the title and category label, and parses the description as HTML or hides the whole
     * description block when there is none. Stock and price are drawn last from the same response.
     */
    private void insertInformation() {
        Product product = productResponse.getProductDetails();

        if (product.getTitle() != null)
            textViewProduct.setText(product.getTitle());
        if (selectedCategoryTitle != null)
            textViewMobile.setText(selectedCategoryTitle);
        if (product.getDescription() != null) {
            textViewDesc.setText(Html.fromHtml(product.getDescription()));
        } else
            descriptionBlock.setVisibility(View.GONE);

        displayTotalStock();
        displayPriceInformation();
    }

    /**
     * Hides the colour list and gives the button a primary fill with white text, the inverse of
     * the open styling in toggleCustomisationWidget.
     */
    private void minimizeColor() {
        relativeLayoutRecycler.setVisibility(View.INVISIBLE);
        customizebtn.setTextColor(Color.WHITE);
        customizebtn.setBackgroundColor(getResources().getColor(R.color.primary));
    }

    /**
     * Only a product with more than one attribute can be customised. A single attribute or a null
     * list disables the button and labels it "No Customisation".
     */
    private void setupCustomiseProductButton() {
        List<SpecialsAttributes> listProductImages = productResponse.getProductDetails().getAttributes();
        if (listProductImages != null && listProductImages.size() > 1) {
            customizebtn.setEnabled(true);
            customizebtn.setText("Customise");
        } else {
            customizebtn.setEnabled(false);
            customizebtn.setText("No Customisation");
        }
    }

    /**
     * Tapping the product image opens the enlarged-image dialog for the pager's current page.
     */
    private void setupOnImageClickListener() {
        viewProduct.setOnClickListener(view -> showImageDialog(this, view));
    }

    private void showDiscountLabels() {
        textViewActualPrice.setVisibility(View.VISIBLE);
        textViewDiscount.setVisibility(View.VISIBLE);
        strike.setVisibility(View.VISIBLE);
    }

    private void showFetchedContent() {
        textViewDesc.setVisibility(View.VISIBLE);
        headerBlock.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the colour list when it is INVISIBLE, styling the button white with primary-coloured
     * text, and closes it through minimizeColor when it is VISIBLE. A GONE list, or a product with
     * one attribute or none, is left unchanged.
     */
    private void toggleCustomisationWidget() {

        // Only products with more than one variant can be customised
        if (productResponse != null && productResponse.getProductDetails() != null
                && productResponse.getProductDetails().getAttributes() != null
                && productResponse.getProductDetails().getAttributes().size() > 1) {

            if (relativeLayoutRecycler.getVisibility() == View.INVISIBLE) {
                customizebtn.setEnabled(true);
                relativeLayoutRecycler.setVisibility(View.VISIBLE);
                customizebtn.setBackgroundColor(Color.WHITE);
                customizebtn.setTextColor(getResources().getColor(R.color.primary));
            } else if (relativeLayoutRecycler.getVisibility() == View.VISIBLE) {
                minimizeColor();
            }
        }

    }

    /**
     * Keeps productAmount equal to the price on screen, which is shown with an "R " prefix and
     * Helper's formatting.
     */
    private void updatePriceDisplay(float amount) {
        productAmount = amount;
        textViewPrice.setText("R " + Helper.getFormattedPrice(amount));
    }

    /**
     * The steps run in order. The content is revealed first, then the pager gets an adapter only
     * when there are images, and a single image stops the auto-slide. The colour adapter is
     * created before insertInformation, so hasVariants can report true from then on.
     */
    private void updateProductDetails() {
        showFetchedContent();

        if (!listOfImages.isEmpty()) {

            viewPager.setAdapter(new MyAdapterSlide());
            viewPager.setIntervalTime(3000);
            viewPager.setAutoScrollDurationFactor(8);
            viewPager.setSwipeScrollDurationFactor(1);

            if (listOfImages.size() < 2)
                viewPager.stopSlide();

            // Handling the onClick listener from the product image --> to set off the dialog to the listing the images
            setupOnImageClickListener();
        }
        setupCustomiseProductButton();

        // Without a root-view context no colour adapter is made, and hasVariants keeps reporting
        // false.
        if (rootView.getContext() != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerViewColor.setLayoutManager(layoutManager);
            colorAdapter = new ColorAdapter(rootView.getContext(), productResponse.getProductDetails().getAttributes(), this);
            recyclerViewColor.setAdapter(colorAdapter);
        } else {
            AppLogger.d(TAG, "*** rootview context is null ***");
        }

        insertInformation();
    }

    /**
     * Pager adapter that reads listOfImages live, one page per URL.
     */
    public class MyAdapterSlide extends AutoSlideViewPageAdapter {

        private MyAdapterSlide() {
        }

        /**
         * The page title is the image URL itself.
         */
        @Override
        public CharSequence getCurrentPageTitle(int position) {
            return listOfImages.get(position);
        }

        @Override
        public int getPageCount() {
            return listOfImages != null ? listOfImages.size() : 0;
        }

        @Override
        public int getPosition(int position) {
            return super.getPosition(position);
        }

        /**
         * Each page gets a fresh ImageView that Picasso fills from the URL, with no callback.
         */
        @Override
        public View instantiatePageItem(final int position) {

            ImageView image = new ImageView(getContext());
            Picasso.get().load(listOfImages.get(position)).into(image, null);

            return image;
        }
    }


    // start of event Listener
    private View.OnClickListener newListener = new View.OnClickListener() {

        // Each of the first three branches sends an analytics event with the product title in
        // custom dimension 8 before acting; the share branch only sends its event. The branches
        // are separate checks, but a click matches at most one of the four views.
        @Override
        public void onClick(View v) {
            String trackerLabel = productTitle;
            Tracker tracker;

            if (v == getCustomizeButton(ProductCustomiseFragment.this)) {
                tracker = Helper.getTracker(getActivity().getApplication());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.productCategory))
                        .setAction("Customise Click")
                        .setCustomDimension(8, trackerLabel);

                AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, tracker);
                triggerToggleCustomisation(ProductCustomiseFragment.this);
            }

            if (v == getButtonCart(ProductCustomiseFragment.this)) {
                tracker = Helper.getTracker(getActivity().getApplication());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.cartCategory))
                        .setAction("Add to Cart Click")
                        .setCustomDimension(8, trackerLabel);

                AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, tracker);
                // Goes through addProductToShoppingCart, which may open the colour picker instead
                // of adding.
                triggerAddToCart(ProductCustomiseFragment.this);
            }

            if (v == getShareIcon(ProductCustomiseFragment.this)) {
                tracker = Helper.getTracker(getActivity().getApplication());
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                        .setCategory(getResources().getString(R.string.shareCategory))
                        .setAction("Share Click")
                        .setCustomDimension(8, trackerLabel);

                AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, tracker);
            }

            if (v == getRefresh(ProductCustomiseFragment.this)) {
                // Reloads the same product, so currentProduct must be non-null here.
                getPresenter(ProductCustomiseFragment.this).loadProductDetails(getCurrentProduct(ProductCustomiseFragment.this).getShopId(), getCurrentProduct(ProductCustomiseFragment.this).getCategoryId(), getCurrentProduct(ProductCustomiseFragment.this).getId());
            }

        }
    };

    /**
     * These static forwarders let the listener and the lambdas reach private methods through an
     * explicit instance.
     */
    public static void triggerToggleCustomisation(ProductCustomiseFragment _this) {
        _this.toggleCustomisationWidget();
    }

    public static void triggerAddToCart(ProductCustomiseFragment _this) {
        _this.addProductToShoppingCart();
    }

    /**
     * Opens the cart listing, then closes the dialog held in the shared field.
     */
    private void openCartListing(View view) {
        openFragment(ListingCartFragment.newInstance(this));
        dialog.dismiss();
    }

    private void dismissCartDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Closes whichever dialog the shared field holds, which is the image dialog when this runs
     * from its close button.
     */
    private void dismissImageDialog(View view) {
        dialog.dismiss();
    }

    /**
     * Shows an enlarged copy of the image at the pager's current position. This relies on pager
     * positions matching listOfImages indices.
     */
    private void showImageDialog(View view) {
        // Let's create the dialog
        dialog = new Dialog(getContext());
        // Linking the dialog to the actual XML layer
        dialog.setContentView(R.layout.custom_image_view);
        close = dialog.findViewById(R.id.close);
        ImageView dialogImageView = dialog.findViewById(R.id.dialog_image_view);
        Picasso.get().load(listOfImages.get(viewPager.getCurrentItem())).into(dialogImageView, null);

        // set the onClick of the button to dismiss the popupwindow
        close.setOnClickListener(v -> dismissImageDialog(this, v));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // After the dialog shows, an analytics event records the product id in custom dimension 8.
        Tracker tracker = Helper.getTracker(getActivity().getApplication());
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(getResources().getString(R.string.viewProductCategory))
                .setAction("View Product Click")
                .setCustomDimension(8, String.valueOf(productResponse.getProductDetails().getId()));
        AnalyticsTracker.sendEvent(new Prefs(getActivity()), builder, tracker);
    }


    /**
     * Adds a product that has no variants. A product not yet in the cache is added with quantity 1
     * and combination 0 and sent through createShoppingCart. For one already cached, the cache is
     * updated and the rebuilt request goes through updateCart.
     */
    private void handleAddProductToCart() {

        Product product = productResponse.getProductDetails();
        int productId = product.getId();
        CartItems cartItem = CachedCart.getInstance().getCartItemByProductId(productId);

        int position = 0; // primary mainProduct at index zero
        SpecialsAttributes productAttribute = productResponse.getProductDetails().getAttributes().get(position);


        if (cartItem == null) {
            CartItems item = new CartItems();
            item.setProductId(product.getId());
            item.setQuantity(1);
            item.setShopID(product.getShopId());
            item.setCombinationId(0);

            CachedCart.getInstance().addProduct(getActivity(), item);
            List<ShoppingCartResponse> requestBody = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
            cartPresenter.createShoppingCart(requestBody);

        } else {

            // checking the stock amount
            int quantity = cartItem.getQuantity();
            // Stock at index 0 was checked non-null and above zero by addProductToShoppingCart
            // before this runs. For example, quantity 4 with stock 4 shows this toast.
            if (quantity >= productAttribute.getStockAvailable()) { // enough everything in stock or everything in cart
                Toast.makeText(getContext(), "Sorry, you reached the stock limit for this product", Toast.LENGTH_SHORT).show();
                return;
            }

            // checking the maximum quantity
            int maximumAmount = cartItem.getMaximumAmount();

            // incrementing quantity
            quantity+=1;
            // The increment is capped at the item's maximum. For example, quantity 2 with stock 5
            // and maximum 2 becomes 3, then is capped back to 2.
            if (maximumAmount < quantity)  // maximum allowable at 'one' transaction
                quantity = cartItem.getMaximumAmount();
            cartItem.setQuantity(quantity);

            CachedCart.getInstance().updateQuantity(cartItem.getProductId(), cartItem.getCombinationId(), cartItem.getQuantity());
            List<ShoppingCartResponse> requestBody = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
            cartPresenter.updateCart(requestBody);
        }
    }

    /**
     * Adds the selected colour variant, matching cache entries by product id and combination id so
     * each variant is its own cart line. A new line starts at quantity 1 with the attribute's
     * combination id and goes through createShoppingCart. An existing line gets the stock-limit
     * toast once its quantity reaches the variant's stock; otherwise the cache is resent through
     * updateCart.
     */
    private void handleAddProductVariantToCart() {

        // Without a selection this logs and returns, adding nothing.
        if (selectedProductVariant == null) {
            AppLogger.d(TAG, String.valueOf("*** selectedProductVariant cannot be null ***"));
            return;
        }

        String code = selectedProductVariant.getCode();
        String typename = selectedProductVariant.getName();

        SpecialsAttributes productAttribute = productResponse.getProductDetails().getAttributes().get(selectedProductVariantPosition);

        // Checked again because addProductToShoppingCart only tested the attribute at index 0.
        if (productAttribute.getStockAvailable() != null && productAttribute.getStockAvailable() > 0) {

            Product product = productResponse.getProductDetails();
            int productId = product.getId();
            int combinationId = productAttribute.getCombinationId();

            CartItems cartItem = CachedCart.getInstance().getCartItemByCombinationId(productId, combinationId);

            if (cartItem == null) {
                CartItems item = new CartItems();
                item.setProductId(product.getId());
                item.setQuantity(1);
                item.setShopID(product.getShopId());
                item.setCombinationId(productAttribute.getCombinationId());

                CachedCart.getInstance().addProduct(getActivity(), item);
                List<ShoppingCartResponse> requestBody = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
                cartPresenter.createShoppingCart(requestBody);
            } else {

                // checking the stock amount
                int quantity = cartItem.getQuantity();
                if (quantity >= productAttribute.getStockAvailable()) { // enough everything in stock or everything in cart
                    Toast.makeText(getContext(), "Sorry, you reached the stock limit for this product", Toast.LENGTH_SHORT).show();
                    return;
                }

                // checking the maximum quantity
                int maximumAmount = cartItem.getMaximumAmount();

                quantity+=1;
                if (maximumAmount < quantity)
                    quantity = cartItem.getMaximumAmount();

                CachedCart.getInstance().addProduct(getActivity(), cartItem); // update the quantity
                List<ShoppingCartResponse> requestBody = CachedCart.getInstance().constructShoppingCartAPIRequestBody();
                cartPresenter.updateCart(requestBody);
            }
        } else {
            Toast.makeText(getContext(), "Sorry, we are out of stock for this product", Toast.LENGTH_SHORT).show();
        }
    }

    public static void dismissImageDialog(ProductCustomiseFragment _this, View view) {
        _this.dismissImageDialog(view);
    }

    public static void dismissCartDialog(ProductCustomiseFragment _this, View view) {
        _this.dismissCartDialog(view);
    }

    public static void openCartListing(ProductCustomiseFragment _this, View view) {
        _this.openCartListing(view);
    }

    public static void showImageDialog(ProductCustomiseFragment _this, View view) {
        _this.showImageDialog(view);
    }

    /**
     * Retry handler installed by showErrorMessage. It reloads the current product, which must be
     * non-null.
     */
    public static void retryProductLoad(ProductCustomiseFragment _this, View view) {
        _this.retryProductLoad(view);
    }

    private void retryProductLoad(View view) {
        presenter.loadProductDetails(currentProduct.getShopId(), currentProduct.getCategoryId(), currentProduct.getId());
    }

    /**
     * Used by newListener's refresh branch to read the product's shop, category and id.
     */
    public static Product getCurrentProduct(ProductCustomiseFragment _this) {
        return _this.currentProduct;
    }
    public static List getListOfImages(ProductCustomiseFragment _this) {
        return _this.listOfImages;
    }
    public static LinearLayout getButtonCart(ProductCustomiseFragment _this) {
        return _this.buttonCart;
    }
    public static LinearLayout getRefresh(ProductCustomiseFragment _this) {
        return _this.refresh;
    }
    public static Button getCustomizeButton(ProductCustomiseFragment _this) {
        return _this.customizebtn;
    }
    public static ProductPresenter getPresenter(ProductCustomiseFragment _this) {
        return _this.presenter;
    }
    public static ImageView getShareIcon(ProductCustomiseFragment _this) {
        return _this.shareIcon;
    }
    public static String getProductTitle(ProductCustomiseFragment _this) {
        return _this.productTitle;
    }
}

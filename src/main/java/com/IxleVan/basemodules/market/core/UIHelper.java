package com.IxleVan.basemodules.market.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.Cache.CachedCart;
import com.IxleVan.basemodules.market.fragment.ListingCartFragment;
import com.IxleVan.basemodules.qassist.fragments.QAssistHistoryFragment;
import com.IxleVan.basemodules.statement.fragment.StatementDownloadFragment_;
import com.IxleVan.basemodules.vps.BillPayment.BillPaymentTransactionsFragment;
import com.IxleVan.basemodules.vps.FinePayment.FinePaymentTransactionsFragment;
import com.IxleVan.basemodules.vps.fragments.ElectricityTransactionsFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Screen helpers shared by the modules: the toolbar title, the QMoola conversion rate of the
 * QStore, amounts with thousands commas, the soft keyboard, and the toolbar items that open the
 * cart, the statement download and each module's transaction history. Those screens open through
 * the hosting activity, which is the app's FragmentSwitcher (DashboardActivityV2).
 */
public class UIHelper {

    /** Rand value of one QMoola point, as last received from the server; 0 until then. */
    private static float conversionRate = 0f;
    /** When the server last updated the conversion rate. */
    private static String conversionRateDate;

    /** Shows the screen's name as the toolbar title, so the dashboard shows that screen's menu. */
    public static void setScreenName(Activity activity, String screenName) {
        if (activity == null)
            return;
        ActionBar actionBar = activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
        if (actionBar != null)
            actionBar.setTitle(screenName);
        else
            activity.setTitle(screenName);
        activity.invalidateOptionsMenu();
    }

    public static void setScreenName(Activity activity, int screenNameRes) {
        if (activity != null)
            setScreenName(activity, activity.getString(screenNameRes));
    }

    public static void setConversionRate(double rate) {
        conversionRate = (float) rate;
    }

    public static float getConversionRate() {
        return conversionRate;
    }

    public static void setDate(String lastUpdated) {
        conversionRateDate = lastUpdated;
    }

    /**
     * QMoola points worth the given Rand amount, rounded up. Callers check first that a rate is
     * known (getConversionRate() > 0).
     */
    public static int convertToQMoola(float amount) {
        return (int) Math.ceil(amount / conversionRate);
    }

    /** The whole part of an amount with thousands commas: 1234567 gives "1,234,567". */
    public static String getAmountWithComma(float amount) {
        return new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.US)).format((long) amount);
    }

    /** Drops the thousands commas: "1,234" gives "1234". */
    public static String getAmountWithoutComma(String amount) {
        return amount.replace(",", "");
    }

    public static float convertDPToPixel(Resources resources, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /** Whether the keyboard can be hidden for this view: both exist and the view is attached. */
    public static boolean softKeyboardChecks(Context context, View view) {
        return context != null && view != null && view.getWindowToken() != null;
    }

    /** Shows the number of items in the cart on the cart item, which opens the cart. */
    public static void updateCartMenuItem(Activity activity, MenuItem item) {
        if (item == null)
            return;
        item.setTitle("Cart (" + CachedCart.getInstance().getItemsCount() + ")");
        item.setOnMenuItemClickListener(menuItem -> onCartMenuItemClick(activity, menuItem));
    }

    public static boolean onCartMenuItemClick(Activity activity, MenuItem item) {
        if (!(activity instanceof FragmentSwitcher))
            return false;
        FragmentSwitcher switcher = (FragmentSwitcher) activity;
        switcher.openFragment(ListingCartFragment.newInstance(switcher));
        return true;
    }

    public static void statementMenuItemClickforDownload(Activity activity, MenuItem item) {
        if (item != null)
            item.setOnMenuItemClickListener(menuItem -> onStatementDownloadMenuItemClick(activity, menuItem));
    }

    public static boolean onStatementDownloadMenuItemClick(Activity activity, MenuItem item) {
        return open(activity, StatementDownloadFragment_.builder().build());
    }

    public static void transactionMenuItemClickforBillpayment(Activity activity, MenuItem item) {
        if (item != null && activity instanceof FragmentSwitcher)
            item.setOnMenuItemClickListener(menuItem -> open(activity, BillPaymentTransactionsFragment.getInstance((FragmentSwitcher) activity)));
    }

    public static void transactionMenuItemClickforFinepayment(Activity activity, MenuItem item) {
        if (item != null && activity instanceof FragmentSwitcher)
            item.setOnMenuItemClickListener(menuItem -> open(activity, FinePaymentTransactionsFragment.getInstance((FragmentSwitcher) activity)));
    }

    public static void transactionMenuItemClickforElectricity(Activity activity, MenuItem item) {
        if (item != null && activity instanceof FragmentSwitcher)
            item.setOnMenuItemClickListener(menuItem -> open(activity, ElectricityTransactionsFragment.getInstance((FragmentSwitcher) activity)));
    }

    public static void transactionmenuItemClickforQassist(Activity activity, MenuItem item) {
        if (item != null && activity instanceof FragmentSwitcher)
            item.setOnMenuItemClickListener(menuItem -> open(activity, QAssistHistoryFragment.newInstance((FragmentSwitcher) activity)));
    }

    private static boolean open(Activity activity, Fragment fragment) {
        if (!(activity instanceof FragmentSwitcher))
            return false;
        ((FragmentSwitcher) activity).openFragment(fragment);
        return true;
    }
}

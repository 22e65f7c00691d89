package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.IxleVan.basemodules.creditcard.views.CashInCancelFragment;
import com.IxleVan.basemodules.creditcard.views.CashToWalletFragment;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.creditcard.views.CreditCardPaymentFragment;
import com.IxleVan.basemodules.creditcard.views.CreditCardWarningFragment;
import com.IxleVan.basemodules.wallet.CashIn.ActivityCashInDetails;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Tile "Cash In": the wallet topped up by card, through the card page that the app shows in a WebView. */
public class CreditCardTopUpTest extends UtilityTest {
    /** The amount screen, opened from the cash-in screen, once its session has started. */
    private CreditCardAmountFragment amounts() {
        tap(openTile("Cash In", ActivityCashInDetails.class), R.id.buttonTopUpCredit);
        CreditCardAmountFragment amounts = top(CreditCardAmountFragment.class);
        waitUntil("the cash-in session has started", () -> !backend.wallet.cardSessions.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        return amounts;
    }

    /** From the cash-in screen to the warning before the card page, for this amount. */
    private CreditCardWarningFragment warning(String amount) {
        CreditCardAmountFragment amounts = amounts();
        type(amounts, R.id.amount, amount);
        tap(amounts, R.id.cash_in_button);
        return top(CreditCardWarningFragment.class);
    }

    /** From the cash-in screen to the card page, for this amount. */
    private CreditCardPaymentFragment cardPage(String amount) {
        tap(warning(amount), R.id.buttonOk);
        return top(CreditCardPaymentFragment.class);
    }

    /** Back on the card page, confirmed: the session is cancelled. */
    private void leaveCardPage() {
        dashboard.onBackPressed();
        idle(Duration.ZERO);
        tap(dialog("Make sure you have completed").findViewById(R.id.btnReject));
    }

    @Test
    public void topsUpByCard() throws Exception {
        CreditCardPaymentFragment card = cardPage("200");
        WebView web = card.getView().findViewById(R.id.webView);
        String page = shadowOf(web).getLastLoadedUrl();
        // the customer pays on the card page, which then loads its result icon
        String result = post(page, "card=4111111111111111&expiry=12%2F30&cvv=123");
        Matcher icon = Pattern.compile("src=\"([^\"]+)\"").matcher(result);
        assertTrue(result, icon.find());
        Uri iconUrl = Uri.parse(new URL(new URL(page), icon.group(1)).toString());
        new Thread(() -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(iconUrl))).start();
        waitUntil("the complete button shows", () -> card.getView().findViewById(R.id.buttonComplete).isShown());
        tap(card, R.id.buttonComplete);
        shows(top(CashToWalletFragment.class), "R 200.00 was credited to your wallet");
        assertEquals(450, balance(), 0.001);
    }

    @Test
    public void cancelsOnLeavingCardPage() {
        cardPage("200");
        leaveCardPage();
        shows(top(CashInCancelFragment.class), "No payment was taken");
        assertTrue(backend.wallet.cardSessions.values().iterator().next().cancelled);
        assertEquals(250, balance(), 0.001);
    }

    @Test
    public void cancelsOnATurningPhone() {
        warning("200");
        dashboard = turned(dashboard);
        tap(top(CreditCardWarningFragment.class), R.id.buttonOk);
        String page = shadowOf((WebView) top(CreditCardPaymentFragment.class).getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(page, String.valueOf(page).endsWith("/pay/" + backend.wallet.cardSessions.values().iterator().next().reference));
        dashboard = turned(dashboard);
        assertEquals(page, shadowOf((WebView) top(CreditCardPaymentFragment.class).getView().findViewById(R.id.webView)).getLastLoadedUrl());
        leaveCardPage();
        shows(top(CashInCancelFragment.class), "No payment was taken");
        dashboard = turned(dashboard);
        top(CashInCancelFragment.class);
        dialogShows("This cash-in session was cancelled");
    }

    @Test
    public void refusesAmountAboveLimit() {
        CreditCardAmountFragment amounts = amounts();
        type(amounts, R.id.amount, "6000");
        tap(amounts, R.id.cash_in_button);
        dialogShows("The amount must be between R 10 and R 5000");
        assertTrue(amounts.getView().findViewById(R.id.cash_in_button).isEnabled());
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static WebResourceRequest request(Uri url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return url; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}

package com.IxleVan;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;


import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the agent's sales screens (PayNow, QVoucher, HM dialer, Xtenda, Hello Paisa): the screen's menu, its fields and its dialog. */
public abstract class SalesTest extends DealerTest {
    protected static final String AGENT = "0820000001";
    protected static final String PIN = "1357";

    /** A new process: nobody logged in, no balances kept, no utility hub (the repository, caches and hub are static). */
    /** What the screen (the dashboard with the opened fragment) shows. */
    protected static List<String> shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static void waitFor(Activity activity, String text) {
        try {
            waitUntil("the screen shows " + text, () -> showing(activity.getWindow().getDecorView(), t -> t.contains(text)) != null);
        } catch (AssertionError e) {
            Dialog d = ShadowDialog.getLatestDialog();
            throw new AssertionError(e.getMessage() + "; it shows " + shown(activity)
                    + (d != null && d.isShowing() ? " and a dialog " + texts(d.getWindow().getDecorView()) : "")
                    + (activity instanceof androidx.fragment.app.FragmentActivity ? " over "
                    + ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments() : ""));
        }
    }

    /** Types into the field with this id. */
    protected static void type(Activity activity, int fieldId, String text) {
        type(view(activity, fieldId), text);
    }

    protected static void tap(Activity activity, int viewId) {
        tap(view(activity, viewId));
    }

    /** The message of the dialog shown last, once it shows one. */
    protected static String dialogMessage() {
        waitUntil("a dialog shows a message", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txtMessage) != null
                    && ((TextView) d.findViewById(R.id.txtMessage)).length() > 0 && seen(d.findViewById(R.id.txtMessage));
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
    }

    protected static Spinner spinner(Activity activity, int id) {
        return (Spinner) view(activity, id);
    }

    /** Picks the entry at this position of a spinner on screen. */
    protected static void pick(Activity activity, int spinnerId, int position) {
        idle(Duration.ofMillis(200));
        if (!seen(spinner(activity, spinnerId))) throw new AssertionError(name(spinner(activity, spinnerId)) + " is not on screen");
        spinner(activity, spinnerId).setSelection(position);
        idle(Duration.ofMillis(200));
    }

    /** On the QVoucher screen: two Shoprite R50 vouchers for Sipho Nkosi, 0821112222; taps Buy. */
    protected static void buyShopriteVouchers(Activity activity) {
        waitUntil("the retailers are loaded", () -> spinner(activity, R.id.spinnerRetailers).getCount() > 1);
        pick(activity, R.id.spinnerRetailers, 1);
        waitUntil("the vouchers are loaded", () -> spinner(activity, R.id.spinnerVoucher).getCount() > 1);
        pick(activity, R.id.spinnerVoucher, 1);
        waitFor(activity, "Total Cost: R 49.00");
        tap(activity, R.id.imageButtonIncrement);
        type(activity, R.id.editTextCellNumber, "0821112222");
        type(activity, R.id.ediTextNameSurname, "Sipho Nkosi");
        tap(activity, R.id.buttonPurchase);
    }

    /** Waits until the dialog shown last shows this text; returns that dialog. */
    protected static Dialog dialogShowing(String text) {
        waitUntil("a dialog shows " + text, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && showing(d.getWindow().getDecorView(), t -> t.contains(text)) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The row of a list that shows this text, scrolled to. */
    protected static View row(Activity activity, String text) {
        View label = showing(activity.getWindow().getDecorView(), t -> t.contains(text));
        while (!(label.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) label = (View) label.getParent();
        return label;
    }

    /** On the HM dialer screen: an R10 PIN for 0821112222, confirmed; reads the purchase's summary and closes it. */
    protected static void sellR10Pin(Activity activity) {
        waitFor(activity, "R10.00");
        type(activity, R.id.editTextRecipient, "0821112222");
        tap(row(activity, "R10.00"));
        tap(dialogShowing("Please confirm").findViewById(R.id.btnReject));
        dialogShowing("Purchase successful.");
        tap(dialogShowing("Recipient: 0821112222").findViewById(R.id.buttonOk));
    }

    /** On the Xtenda screen: recharges the agent's first qualifying Cell C SIM, reads the answer and closes it. */
    protected static void rechargeFirstCellCSim(Activity activity) {
        waitFor(activity, "89270000000011");
        tap(row(activity, "89270000000011"));
        tap(dialogShowing("You are about to recharge").findViewById(R.id.btnReject));
        tap(dialogShowing("0840000011 was recharged with R 10.00 Cell C airtime").findViewById(R.id.buttonCloseVerify));
    }

    /** The FICA-compliant agent logs in at the utility hub and opens Hello Paisa's settle screen. */
    protected DashboardActivityV2 openSettle() {
        backend.agents.get(AGENT).profile.put("id_proof", "DOC1");
        backend.agents.get(AGENT).profile.put("address_proof", "DOC2");
        DashboardActivityV2 dashboard = loginAt(AGENT, PIN, "Utility Payments");
        tap(dashboard, R.id.linearlayout_hp);
        tap(dashboard, R.id.ll_hp_settle);
        return dashboard;
    }

    /** On the settle screen: looks the reference up, tenders the amount and confirms. */
    protected static void settle(Activity activity, String reference, String amount) {
        lookUp(activity, reference);
        pay(activity, amount);
    }

    /** On the settle screen: looks the reference up; its customer shows. */
    protected static void lookUp(Activity activity, String reference) {
        type(activity, R.id.input_hp_reference_number, reference);
        tap(activity, R.id.btn_add_reference_number);
        waitFor(activity, "Tendai Moyo");
    }

    /** On the looked-up reference: tenders the amount and confirms. */
    protected static void pay(Activity activity, String amount) {
        type(activity, R.id.editTextTenderAmount, amount);
        tap(activity, R.id.btn_pay);
        tap(((androidx.appcompat.app.AlertDialog) dialogShowing("Please confirm")).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }
}

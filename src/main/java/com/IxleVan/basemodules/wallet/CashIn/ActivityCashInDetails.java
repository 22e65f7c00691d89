/*
 * Fragment for the cash-in screen. When its view is created it first sets up the balance header,
 * then finds its views and builds a CashInModelImpl and a CashInPresenter with itself as the
 * CashInView. The presenter calls back into the view methods here. Those calls render a CODE_128
 * barcode of the reference, write the reference label, show deposit points, hide the ATM and
 * cash-point sections and put the stored MSISDN into the agent text. Tapping the barcode opens it
 * full screen, and the top-up button opens the credit-card amount screen; both go through the
 * FragmentSwitcher. The attach, resume and detach hooks set the action bar title and visibility,
 * and restore them.
 */
package com.IxleVan.basemodules.wallet.CashIn;

import logging.AppLogger;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.IxleVan.IxleVanApplicationClass;
import com.IxleVan.R;
import com.IxleVan.basemodules.core.BalanceUIHelper;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken;
import com.IxleVan.basemodules.core.apimodels.QAssistTaken_Table;
import com.IxleVan.basemodules.creditcard.views.CreditCardAmountFragment;
import com.IxleVan.basemodules.dashboard.FragmentSwitcher;
import com.IxleVan.basemodules.market.fragment.BaseFragment;
import com.IxleVan.basemodules.utils.Prefs;
import com.IxleVan.basemodules.wallet.CashIn.Interfaces.CashInRepository;
import com.IxleVan.basemodules.wallet.CashIn.Interfaces.CashInView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class ActivityCashInDetails extends BaseFragment implements
        CashInView {
    private Prefs prefs;
    private TextView txtQAgent;
    private LinearLayout llNearestAtmCashIn;
    private LinearLayout depositPoints;
    private LinearLayout imgNearestCashPointCashIn;
    private ImageView barcodeImage;
    private FragmentSwitcher fragmentSwitcher;
    private LinearLayout barcodeLayout;
    private LinearLayout barcodeTextOnly;
    private TextView barcodeText;
    private LinearLayout linearLayoutCashIn;
    private Button buttonTopUpCredit;

    /**
     * The switcher lives only in a field, so only instances built here have one. Both click
     * handlers in init depend on it; a recreated instance uses the host activity.
     */
    public static ActivityCashInDetails getInstance(FragmentSwitcher fragmentSwitcher) {
        ActivityCashInDetails cashInActivity = new ActivityCashInDetails();
        cashInActivity.fragmentSwitcher = fragmentSwitcher;
        return cashInActivity;
    }

    private void init(View view) {
        txtQAgent = view.findViewById(R.id.txt_QAgent);
        llNearestAtmCashIn = view.findViewById(R.id.ll_nearest_atm_cash_in);
        imgNearestCashPointCashIn = view.findViewById(R.id.img_nearest_cash_point_cash_in);
        depositPoints = view.findViewById(R.id.deposit_points_ll);
        barcodeImage = view.findViewById(R.id.image_barcode);
        barcodeLayout=view.findViewById(R.id.barcodeLayout);
        barcodeText=view.findViewById(R.id.barcodeText);
        barcodeTextOnly=view.findViewById(R.id.barcodeTextOnly);
        linearLayoutCashIn=view.findViewById(R.id.linearLayoutCashIn);
        buttonTopUpCredit=view.findViewById(R.id.buttonTopUpCredit);
        // Must exist before the presenter calls below, because displayBarcode, showReference and
        // showBankingDetails all read the MSISDN from it.
        prefs = new Prefs(getActivity());
        // Precondition for the fallback: the host activity must implement FragmentSwitcher, or
        // this cast throws ClassCastException.
        if (fragmentSwitcher == null) fragmentSwitcher = (FragmentSwitcher) getActivity();

        // The presenter and model are local and not kept in fields; they only drive the one-time
        // setup calls that follow.
        CashInRepository cashInModel = new CashInModelImpl(getContext());
        CashInPresenter cashInPresenter = new CashInPresenter(this, cashInModel);

        // Order matters: if the reference is null, loadBarcode calls displayError, which swaps to
        // the text-only layout. showReference then writes the label anyway, so the label is set on
        // both the success path and the error path.
        cashInPresenter.loadBarcode();
        cashInPresenter.showReference();
        cashInPresenter.showDepositPoints();
        cashInPresenter.hideATMandCashPoint();
        cashInPresenter.showBankingDetails();

        // Passes the drawable the image view currently shows, so the full-screen view reuses the
        // rendered bitmap instead of encoding the barcode again.
        barcodeImage.setOnClickListener(v -> {
            showFullScreenBarcode(v);
        });

        buttonTopUpCredit.setOnClickListener(v -> {
            showCreditCardTopUp(v);
        });
    }

    private void showFullScreenBarcode(View view) {
        FullScreenFragment fullScreenFragment=FullScreenFragment
                .newInstance(fragmentSwitcher,barcodeImage.getDrawable());
        fragmentSwitcher.openFragment(fullScreenFragment);
    }

    private void showCreditCardTopUp(View view) {
        CreditCardAmountFragment creditCardAmountFragment=CreditCardAmountFragment
                .newInstance(fragmentSwitcher);
        fragmentSwitcher.openFragment(creditCardAmountFragment);
    }

    @Override
    public void displayError(String errorMessage) {
        // After detach there is no context to build the dialog, so both the dialog and the layout
        // swap are skipped.
        if(getContext() == null)
            return;
        new AlertDialog.Builder(getContext())
                .setTitle("CashIn")
                .setMessage(errorMessage)
                .setPositiveButton("Dismiss", (dialog, which) ->
                        dialog.dismiss())
                .create()
                .show();
        // Hides the barcode image area and shows the text-only block, so the reference stays
        // visible when no barcode could be built.
        barcodeLayout.setVisibility(View.GONE);
        barcodeTextOnly.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayBarcode(String reference) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix;
        try {
            // Encodes the reference exactly as the model built it, with no space (for example
            // 11419123), into a 1000x300 CODE_128 matrix; BarcodeEncoder then turns that matrix
            // into a bitmap.
            bitMatrix = multiFormatWriter.encode(reference, BarcodeFormat.CODE_128, 1000, 300);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            barcodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            // A WriterException is only logged; the image keeps its earlier content, and the label
            // below is still set.
            AppLogger.d("Error ", ""+e.getMessage());
        }
        if (getActivity() != null) {
            // The displayed label puts a space after 11419, unlike the encoded reference (for
            // example 11419 123 against 11419123).
            barcodeText.setText("11419 " + prefs.getMSISDN());
        }
    }

    @Override
    public void showReference() {
        // Guards the prefs read and the text update for the case where the fragment is no longer
        // attached to an activity.
        if (getActivity() != null) {
            barcodeText.setText("11419 " + prefs.getMSISDN());
        }
    }

    @Override
    public void showDepositPoints() {
        // Always shown; no condition decides whether deposit points appear.
        depositPoints.setVisibility(View.VISIBLE);
    }

    @Override
    public int getBalanceViewType() {
        // 3 when QAssist credit has been taken, otherwise 2
        QAssistTaken assistTaken = SQLite.select()
                .from(QAssistTaken.class)
                .where(QAssistTaken_Table.id.eq(1L))
                .querySingle();
        // Only the row with id 1 is queried; a missing row gives 2, the same result as a count of
        // 0 or less.
        if(assistTaken == null)
            return 2;
        // Example: getQassistTaken() returning 1 gives 3, and returning 0 gives 2.
        return
                assistTaken.getQassistTaken() > 0 ?
                        3 :
                        2;
    }

    @Override
    public void hideATMandCashPoint() {
        // Hides all three sections unconditionally, so the layout's own visibility for them never
        // shows.
        linearLayoutCashIn.setVisibility(View.GONE);
        llNearestAtmCashIn.setVisibility(View.GONE);
        imgNearestCashPointCashIn.setVisibility(View.GONE);
    }

    @Override
    public void showBankingDetails() {
        // The agent text shows the bare stored MSISDN, without the 11419 prefix that the barcode
        // label uses.
        if (getActivity() != null) {
            txtQAgent.setText(prefs.getMSISDN());
        }
    }

    @Override
    public View onCreateView(LayoutInflater cashInInflater, ViewGroup cashInContainer,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = cashInInflater.inflate(R.layout.fragment_cash_in, cashInContainer, false);
        // The balance header is set up before init, so it depends only on the database lookup and
        // not on the presenter calls.
        BalanceUIHelper.showBalance(view, getBalanceViewType(), false);
        // init must run after inflation, because every findViewById call in it targets this view.
        init(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes an AppCompatActivity host; the title and the screen name are set only when an
        // action bar exists.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.toolbarCashIn));
            ((IxleVanApplicationClass) getActivity().getApplication()).setScreenName(R.string.screen_cash_in_details);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the action bar again, because FullScreenFragment hides it and this screen is
        // resumed when the user comes back from it.
        if (getActivity() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
    }

    @Override
    public void onDetach() {
        // Restores the toolbarEShop title before super.onDetach, while getActivity() still returns
        // the host.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.toolbarEShop));
        }
        super.onDetach();
    }
}

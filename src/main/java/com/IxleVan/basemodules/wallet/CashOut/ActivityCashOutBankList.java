/*
 * Shows a list of bank names as rows inflated into a container. onCreate sets the layout, then
 * init finds the container, addValues fills the name list, and infalterView builds one row per
 * name. That order matters: building the rows first would give no rows, and building them before
 * init would meet a null container.
 */
package com.IxleVan.basemodules.wallet.CashOut;

import logging.AppLogger;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxleVan.R;
import com.IxleVan.basemodules.BaseActivity;

import java.util.ArrayList;

public class ActivityCashOutBankList extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_dynamic_View_cont;

    /**
     * Row names; the entry at each index labels the container child at the same index.
     */
    private ArrayList<String> arrLsit = new ArrayList<String>();
    private void addValues() {
        arrLsit.add("Standard Bank");
    }
    private void init() {
        Dialog d = new Dialog(this.getParent() != null ? this.getParent() : this, R.style.CustomDialogTheme);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ll_dynamic_View_cont = findViewById(R.id.sv_Dynamic);

    }


    private void infalterView() {
        // Clearing first keeps child indexes matched to list indexes; leftover rows would shift
        // every lookup below.
        if (ll_dynamic_View_cont.getChildCount() > 0) {
            ll_dynamic_View_cont.removeAllViews();
        }
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup ll_viewController = findViewById(R.id.sv_Dynamic);
        for (int index = 0; index < arrLsit.size(); index++) {
            // Inflating with a parent attaches the row to the container and returns the container
            // rather than the row, so the new row is fetched back by index. For example, with one
            // name, index 0 reads child 0.
            inflater.inflate(R.layout.cashout_dynamic_list_item, ll_viewController);
            ViewGroup TransModel = (ViewGroup) ll_viewController.getChildAt(index);
            TextView tv_bnkLst = TransModel.findViewById(R.id.tv_bank_lsit_ctgry);
            tv_bnkLst.setText(arrLsit.get(index));
            TransModel.setOnClickListener(this::handleItemClick);
        }
    }
    private void handleItemClick(View view) {
        try {
            Intent i = new Intent("com.IxleVan.basemodules.wallet.CashOut.CashOutFragment");
        } catch (Exception e) {
            AppLogger.d(getClass().getName(), e.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashout_list_frme);
        init();
        addValues();
        infalterView();
    }

    @Override
    public void onClick(View v) {

    }
}

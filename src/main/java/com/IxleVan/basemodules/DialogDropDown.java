/*
 * Dialog that shows a drop-down list. Depending on which constructor built it, the list is backed
 * either by an AdapterCommon of strings or by a subwallet transfer adapter. Both constructors hand
 * the same OnRowSelected callback to their adapter, which receives the row choices.
 */
package com.IxleVan.basemodules;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.IxleVan.basemodules.wallet.Base.Transfer.AdapterTransferSubwallet;
import com.IxleVan.basemodules.wallet.Base.Transfer.Setget.SubwalletTransferSetGet;

import java.util.ArrayList;

public class DialogDropDown extends Dialog {
    private AdapterCommon adapter;
    private AdapterTransferSubwallet adapterTransferSubwallet;
    private ListView lvDropdown;

    public DialogDropDown(Context context, ArrayList<String> arrayList, OnRowSelected onRowSelected, String title) {
        super(context);
        setTitle(title);
        // The adapter is built here, but it is only attached to the list in onCreate, once the
        // content view exists.
        this.adapter = new AdapterCommon(context, arrayList, onRowSelected);
    }

    public DialogDropDown(String title, String str2, Context context, ArrayList<SubwalletTransferSetGet> arrayList, OnRowSelected onRowSelected) {
        super(context);
        setTitle(title);
        this.adapterTransferSubwallet = new AdapterTransferSubwallet(context, arrayList, onRowSelected);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_drop_down);
        this.lvDropdown = (ListView) findViewById(R.id.lvDropdown);
        // Each constructor sets just one of the two adapters. The string adapter is checked first,
        // and the method returns as soon as it is attached.
        if (this.adapter != null) {
            this.lvDropdown.setAdapter(this.adapter);
            return;
        }
        if (this.adapterTransferSubwallet != null) {
            this.lvDropdown.setAdapter(this.adapterTransferSubwallet);
        }
    }
}

/*
 * Routes a click to one of four actions, chosen by an integer type. Each action casts target and
 * payload to the types it expects, so the three fields must be set consistently when the listener
 * is built. Types 0 to 2 forward to an adapter or holder, and any other value dismisses a dialog.
 */
package com.IxleVan.basemodules.electricity.adapter;

import android.app.Dialog;
import android.view.View;

import com.IxleVan.basemodules.electricity.model.ElectricityTransactionModel;
import com.IxleVan.basemodules.market.adapter.ShelfHolder;
import com.IxleVan.basemodules.market.adapter.StoreHolder;
import com.IxleVan.basemodules.market.qmart.client.modelV2.ShopDetails;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;
import com.IxleVan.basemodules.utils.onDialogDismiss;

// Shared click listener; the handler it forwards to is chosen by type.
public final class AdapterClickListener implements View.OnClickListener {
  /**
   * Type 0 expects an ElectricityTransactionAdapter and transaction, 1 a ShelfHolder and
   * SpecialResponse, and 2 a StoreHolder and ShopDetails. Any other value expects a Dialog and an
   * onDialogDismiss.
   */
  public final int type;
  public final Object target;
  public final Object payload;
  public AdapterClickListener(int type, Object target, Object payload) {
    this.type = type; this.target = target; this.payload = payload;
  }


  @Override
  public final void onClick(View v) {
    switch (type) {
      case 0:
        { ElectricityTransactionAdapter adapter = (ElectricityTransactionAdapter) target;
ElectricityTransactionModel transactionObject = (ElectricityTransactionModel) payload;
 adapter.getDisplayMore().showMoreDetails(transactionObject); }
        break;
      case 1:
        { ShelfHolder shelfHolder = (ShelfHolder) target;
SpecialResponse specialResponse = (SpecialResponse) payload;
 ShelfHolder.viewMoreClick(shelfHolder, specialResponse, v); }
        break;
      case 2:
        { StoreHolder storeHolder = (StoreHolder) target;
ShopDetails shopDetails = (ShopDetails) payload;
 StoreHolder.onStoreClick(storeHolder, shopDetails, v); }
        break;
      // The dialog is dismissed before the callback runs, so the callback sees it already closed.
      default:
        { Dialog dialog = (Dialog) target;
onDialogDismiss dialogDismiss = (onDialogDismiss) payload;
 dialog.dismiss();
 dialogDismiss.afterDialogDismiss(); }
        break;
    }
  }
}

/*
 * Single-method callback that receives a loaded list whose element type is left open as
 * ArrayList<?>.
 */
package com.IxleVan.basemodules.wallet.Base.Transfer.Interfarces;

import java.util.ArrayList;

public interface OnLoadSubwalletDetails {

    void onSuccess(ArrayList<?> list);
}

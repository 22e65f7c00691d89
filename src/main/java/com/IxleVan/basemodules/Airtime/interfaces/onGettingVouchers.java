/*
 * Reports a voucher fetch. Success passes the list, and failure passes an error code, the response
 * and a voucher list as well.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.GetVouchersSetGet;

import java.util.ArrayList;

public interface onGettingVouchers {
    void afterGettingVouchersSuccess(ArrayList<GetVouchersSetGet> vouchers);
    void afterGettingVouchersFailure(String errorCode, String response, ArrayList<GetVouchersSetGet>vouchers);
}

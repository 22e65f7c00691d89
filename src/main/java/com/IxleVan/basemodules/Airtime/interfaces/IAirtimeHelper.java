/*
 * Receives the result of an airtime option lookup: either the option list, or a message when the
 * list is empty.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.AirtimeOption;

import java.util.List;

public interface IAirtimeHelper {

    void onAirtimeOptionListReceived(List<AirtimeOption> airtimeOptionList);

    void onEmptyAirtimeOptionList(String message);

}

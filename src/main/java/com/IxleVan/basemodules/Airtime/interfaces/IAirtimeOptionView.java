/*
 * Lets a view show a list of airtime options, or handle an empty list given a message.
 */
package com.IxleVan.basemodules.Airtime.interfaces;

import com.IxleVan.basemodules.Airtime.model.AirtimeOption;

import java.util.List;

public interface IAirtimeOptionView {

    void handleEmptyAirtimeOptionList(String message);

    void displayAirtimeOptionList(List<AirtimeOption> airtimeOptionList);
}

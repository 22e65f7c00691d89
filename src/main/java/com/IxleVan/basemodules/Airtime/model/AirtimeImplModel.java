/*
 * Builds the fixed airtime menu and hands it to the helper callback. Any exception is reported
 * through the empty-list callback instead.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.IxleVan.basemodules.Airtime.interfaces.IAirtimeHelper;
import com.IxleVan.basemodules.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AirtimeImplModel implements IAirtimeModel {

    @Override
    public void retrieveAirtimeOptionList(IAirtimeHelper airtimeHelper) {
        try {
            ArrayList<AirtimeOption> data = new ArrayList<>();
            List<String> optionTitle = Arrays.asList("Local Airtime & Data", "International Airtime", "Transaction History");
            // Titles and icons pair by index, so both lists need the same length and order; index
            // 2 pairs Transaction History with transaction_icon.
            List<Integer> iconURLs = Arrays.asList(R.drawable.images, R.drawable.icon_1, R.drawable.transaction_icon);
            for (int index = 0; index < optionTitle.size(); index++) {
                AirtimeOption airtimeOption = new AirtimeOption(optionTitle.get(index), iconURLs.get(index));
                data.add(airtimeOption);
            }
            airtimeHelper.onAirtimeOptionListReceived(data);
        } catch (Exception e) {
            // Passes on the caught exception's message, which may be null, as the reason.
            airtimeHelper.onEmptyAirtimeOptionList(e.getMessage());
        }
    }
}

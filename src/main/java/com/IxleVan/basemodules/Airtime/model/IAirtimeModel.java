/*
 * Contract for loading the airtime options and handing them to the given helper.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.IxleVan.basemodules.Airtime.interfaces.IAirtimeHelper;

public interface IAirtimeModel {
    void retrieveAirtimeOptionList(IAirtimeHelper presenter);
}

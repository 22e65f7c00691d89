package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A stored customer and address id pair (CustomerResponse_Table), keyed by customerID.
 */
public class CustomerResponse extends BaseModel {
    public int customerID;
    public int addressID;
}

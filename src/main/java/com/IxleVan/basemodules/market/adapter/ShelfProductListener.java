package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;

/**
 * A shelf product click listener; holder must be a ShelfHolder and data a SpecialResponse.
 */
public final class ShelfProductListener implements ProductsOfShelfAdapter.OnItemClickListener {
    public final Object data;
    public final Object holder;

    public ShelfProductListener(Object holder, Object data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void viewProduct(Product product) {
        // For a click, holder must be a ShelfHolder and data a SpecialResponse.
        ShelfHolder.specialProductClick((ShelfHolder) this.holder, (SpecialResponse) this.data, product);
    }
}

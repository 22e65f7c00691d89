/*
 * Forwards a click to one of two static row handlers chosen by selector. Selector 0 casts holder
 * to the category row holder and data to Category; any other value casts holder to the city
 * adapter and data to City. Both handlers receive the stored index and the clicked view.
 */
package com.IxleVan.basemodules.market.adapter;

import android.view.View;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Category;
import com.IxleVan.basemodules.portin.adapters.PortInCityAdapter;
import com.IxleVan.basemodules.portin.fragments.City;

public final class IndexedClickListener implements View.OnClickListener {
    public final Object data;
    public final Object holder;
    public final int index;
    public final int selector;

    public IndexedClickListener(Object holder, int index, int selector, Object data) {
        this.selector = selector;
        this.holder = holder;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.selector) {
            case 0:
                NewCategoryAdapter.MyViewHolder.onCategoryClick((NewCategoryAdapter.MyViewHolder) this.holder, (Category) this.data, this.index, view);
                return;
            default:
                PortInCityAdapter.MyViewHolder.onCityClicked((PortInCityAdapter) this.holder, (City) this.data, this.index, view);
                return;
        }
    }
}

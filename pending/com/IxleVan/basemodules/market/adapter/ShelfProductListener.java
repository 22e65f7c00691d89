package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;

import io.sentry.instrumentation.file.a_2;
import io.sentry.instrumentation.file.e_2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One class with two roles: a shelf product click listener and an a_2.a_3 callable. The types of
 * holder and data depend on the role the instance was built for.
 */
public final class ShelfProductListener implements ProductsOfShelfAdapter.OnItemClickListener, a_2.a_3 {
    public final Object data;
    public final Object holder;

    public ShelfProductListener(Object holder, Object data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public Object call() throws IOException {
        e_2 notifyTextInputStream = (e_2) this.holder;
        AtomicInteger atomicInteger = (AtomicInteger) this.data;
        int read = notifyTextInputStream.h.read();
        atomicInteger.set(read);
        return Integer.valueOf(read != -1 ? 1 : 0);
    }

    @Override
    public void viewProduct(Product product) {
        // For a click, holder must be a ShelfHolder and data a SpecialResponse.
        ShelfHolder.onProductClick((ShelfHolder) this.holder, (SpecialResponse) this.data, product);
    }
}

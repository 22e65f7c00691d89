/*
 * Binds one shelf row: a title, a view-more link and a nested horizontal RecyclerView of the
 * shelf's products. Each bindData call builds a new ProductsOfShelfAdapter and
 * CustomLinearLayoutManager, so the inner list starts again at its first item whenever a recycled
 * row is bound again. Clicks go back through the ShelfAdapter listener. A view-more tap goes out
 * as viewMoreProducts, and the inner adapter gets a ShelfProductListener built with this holder
 * and the shelf. The static methods expose the private click handlers to other classes in the
 * package.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.IxleVan.basemodules.market.core.CustomLinearLayoutManager;
import com.IxleVan.basemodules.market.qmart.client.modelV2.Product;
import com.IxleVan.basemodules.market.qmart.client.modelV2.SpecialResponse;

import java.util.Objects;

public class ShelfHolder extends RecyclerView.ViewHolder {
    private RecyclerView childRecyclerView;
    private TextView shelfTitle;
    private TextView viewMore;
    private ShelfAdapter.OnItemClickListener itemListener;
    private ProductsOfShelfAdapter productsOfShelfAdapter;
    private RecyclerView.LayoutManager layoutManager;


    public ShelfHolder(Context cxt, View itemView, ShelfAdapter.OnItemClickListener listener) {
        super(itemView);
        this.itemListener = listener;
        childRecyclerView = itemView.findViewById(R.id.cardrow_inner_content);
        shelfTitle = itemView.findViewById(R.id.textViewGridTitle);
        viewMore = itemView.findViewById(R.id.viewMore);
    }

    public static void specialProductClick(ShelfHolder shelfHolder, SpecialResponse marketShelf, Product p) {
        shelfHolder.onSpecialProductClick(marketShelf, p);
    }

    public static void viewMoreClick(ShelfHolder shelfHolder, SpecialResponse marketShelf, View view) {
        shelfHolder.onViewMoreClick(marketShelf, view);
    }

    private void onSpecialProductClick(SpecialResponse marketShelf, Product p) {
        // The argument order flips here: the listener takes the product first, then the shelf.
        itemListener.viewSpecialProduct(p, marketShelf);
    }

    private void onViewMoreClick(SpecialResponse marketShelf, View v) {
        itemListener.viewMoreProducts(marketShelf);
    }


    public void bindData(final SpecialResponse marketShelf) {
        if (marketShelf != null) {
            if (marketShelf.getProducts() != null) {
                // Set visible explicitly because a recycled row may have been hidden by an earlier
                // bind whose shelf had a null product list.
                itemView.setVisibility(View.VISIBLE);

                ShelfProductListener shelfProductListener = new ShelfProductListener(this, marketShelf);

                // The ShelfProductListener ties product taps in the inner list back to this holder
                // and this shelf.
                productsOfShelfAdapter = new ProductsOfShelfAdapter(itemView.getContext(), marketShelf, shelfProductListener);

                layoutManager = new CustomLinearLayoutManager(itemView.getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                childRecyclerView.setLayoutManager(layoutManager);
                childRecyclerView.setAdapter(productsOfShelfAdapter);

                shelfTitle.setText(marketShelf.getTitle());
                shelfTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.white));

                // The four slots are left, top, right, bottom, so the chevron sits to the right of
                // the text, with 3 px padding between them.
                viewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_right_black_48dp, 0);
                viewMore.setCompoundDrawablePadding(3);
                viewMore.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.possible_result_points));
                viewMore.setText("VIEW MORE");
                // The lambda captures this bind's shelf, so a recycled row reports the shelf it
                // shows now.
                viewMore.setOnClickListener(view -> viewMoreClick(this, marketShelf, view));

            } else {
                Objects.toString(marketShelf.getProducts());
                // GONE removes the row from the layout entirely, so a shelf with no product list
                // takes no space.
                itemView.setVisibility(View.GONE);
            }
        } else {
            // A null shelf gives the placeholder inner list of three empty product cards, with no
            // listener; the title and view-more views are not touched in this branch.
            productsOfShelfAdapter = new ProductsOfShelfAdapter(itemView.getContext(), null, null);
            layoutManager = new CustomLinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            childRecyclerView.setLayoutManager(layoutManager);
            childRecyclerView.setAdapter(productsOfShelfAdapter);
        }
    }
}

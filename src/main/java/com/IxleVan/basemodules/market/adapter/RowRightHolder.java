/*
 * The right-hand version of the category card: it shows a category's title and description over a
 * Picasso-loaded background image. Clicks are reported to the CategoryRowAdapter listener and to
 * analytics. rightRow must run before any click, because it stores the category in the field the
 * click handler reads. It also installs a RowOrColorClickListener built with this holder and the
 * position. The static rightRowClick exposes the private click handler to other classes in the
 * package.
 */
package com.IxleVan.basemodules.market.adapter;

import com.IxleVan.basemodules.R;
import logging.AppLogger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.core.Helper;
import com.IxleVan.basemodules.market.qmart.client.model.Category;
import com.IxleVan.basemodules.utils.Prefs;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class RowRightHolder extends RecyclerView.ViewHolder {
    /**
     * Set only by rightRow; in bindInfo the parameter of the same name shadows this field and
     * leaves it unchanged.
     */
    private Category categoryList;
    private TextView product, description;
    private CategoryRowAdapter.OnItemClickListener listener;
    private Target mTarget;
    private Context ctx;

    public RowRightHolder(Context cxt,
                          View itemView,
                          CategoryRowAdapter.OnItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        this.ctx = cxt;
        product = itemView.findViewById(R.id.textViewProduct);
        description = itemView.findViewById(R.id.description);
    }

    /**
     * Static entry point that forwards the position and view to the private handler of the given
     * holder.
     */
    public static void rightRowClick(RowRightHolder rowRightHolder, int position, View view) {
        rowRightHolder.handleRightRowClick(position, view);
    }

    private void handleRightRowClick(int position, View v) {
        try {
            // If rightRow was never called, categoryList is null: the listener receives null, then
            // getTitle throws, and the exception is only logged, so no event is sent.
            listener.onCategoryItemClick(categoryList, position);
            Tracker t = Helper.getTracker(ctx);

            t.send((new HitBuilders.EventBuilder()
                    .setCategory(ctx.getResources().getString(R.string.market_cat_title))
                    .setAction(categoryList.getTitle())
                    .setLabel(new Prefs(ctx).getQAgentId())).build());

        } catch (Exception e) {
            AppLogger.logError(RowRightHolder.this.getClass().getName(), e.toString());
        }
    }

    public void bindInfo(final Category categoryList) {
        String text = categoryList.getDescription();

        product.setText(categoryList.getTitle());
        description.setText(text);

        // A successful load replaces the card background with the bitmap; onPrepareLoad and
        // onBitmapFailed change nothing. The field keeps the Target strongly referenced while
        // Picasso loads.
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap resource, Picasso.LoadedFrom from) {
                final Drawable drawable = new BitmapDrawable(Resources.getSystem(), resource);
                RowRightHolder.this.itemView.setBackground(drawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }
        };

        Picasso.get().load(categoryList.getImage()).into(mTarget);
    }

    public void rightRow(final Category categoryList, final int position) {
        this.categoryList = categoryList;
        // The category stored on the line above is what the later click reports, so this order
        // must hold.
        itemView.setOnClickListener(new RowOrColorClickListener(this, position, 0));
    }
}

/*
 * Feeds the first items of a paginated resource list into a slide show view. The adapter registers
 * itself on the list for change and error callbacks. On each change it loads every bound item's
 * extension image URL into the matching slide image view through the shared image loader, then
 * asks the view to redraw. The footer mode is decided once, at construction, from the list's error
 * state.
 */
package com.evtator.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixlevan.R;
import com.evtator.data.model.OnDataChangedListener;
import com.evtator.data.model.ResourcePaginatedList;
import com.evtator.data.to.ExtensionTO;
import com.evtator.data.to.ResourceTO;
import com.evtator.ui.widget.SlideShowView;

import java.util.ArrayList;
import java.util.List;

public class SlideViewAdapter implements OnDataChangedListener, Response.ErrorListener {
    private ResourcePaginatedList dataItems;

    private ResourceListAdapter.FooterMode mFooterMode;

    private List<View> cacheListItems = new ArrayList<View>();

    private boolean isRating = false;

    private SlideShowView mSlideShowView = null;


    public SlideViewAdapter(ResourcePaginatedList itemList, SlideShowView silde) {
        super();
        mSlideShowView = silde;
        this.dataItems = itemList;
        this.dataItems.addDataChangedListener(this);
        this.dataItems.addErrorListener(this);
        // A list that is already failing starts in ERROR footer mode and any other list starts in
        // NONE; nothing in this class changes the mode later.
        if (itemList.inErrorState()) {
            mFooterMode = ResourceListAdapter.FooterMode.ERROR;
        } else {
            mFooterMode = ResourceListAdapter.FooterMode.NONE;
        }
    }

    public ResourcePaginatedList getItemList() {
        return dataItems;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onDataChanged() {
        if (dataItems != null && dataItems.getCount() > 0) {
            // Binds up to three slides, one per item the list holds; image views 0 to 2 must
            // all exist.
            for (int i = 0; i < Math.min(3, dataItems.getCount()); i++) {
                ResourceTO resource = (ResourceTO) dataItems.getItem(i);
                // Every item is cast to ExtensionTO, so the list may hold only ExtensionTO
                // entries; any other ResourceTO throws ClassCastException here.
                ExtensionTO extension = (ExtensionTO) resource;
                bindIcon(mSlideShowView.getIamgeViewList().get(i), extension.extensionImgUrl);
            }
            // The slide show redraws only after all the image views have been handed to the
            // loader.
            mSlideShowView.invalidate();
        }
    }

    public void bindIcon(ImageView imageView, String url) {
        // One placeholder drawable covers loading, an empty URL and a failed load, and loaded
        // images are cached in memory and on disk and stretched to fill the view exactly.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ufo_slideview_default_icon).showImageForEmptyUri(R.drawable.ufo_slideview_default_icon)
                .showImageOnFail(R.drawable.ufo_slideview_default_icon).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}

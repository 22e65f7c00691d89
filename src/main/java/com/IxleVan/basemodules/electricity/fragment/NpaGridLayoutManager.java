package com.IxleVan.basemodules.electricity.fragment;

import logging.AppLogger;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description extended {@link GridLayoutManager} to catch {@code IndexOutOfBoundsException}
 **/

public class NpaGridLayoutManager extends GridLayoutManager {
    /**
     * Object constructor.
     * @param context   Context' object
     * @param attrs     AttributeSet's object
     * @param defStyleAttr  int's object
     * @param defStyleRes   int's object
     */
    public NpaGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Object constructor.
     * @param context Context' object
     * @param spanCount   int's object
     */
    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Object constructor.
     * @param context   Context' object
     * @param spanCount int's object
     * @param orientation   int's object
     * @param reverseLayout boolean's object
     */
    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * RecyclerView throws IndexOutOfBoundsException during layout when the adapter data and the
     * items it has already seen disagree. Here it is logged and dropped, so that layout pass ends
     * early instead of crashing the app.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            AppLogger.d("TAG", "out of bound ");
        }

    }

    /**
     * Method is used get provide RecyclerView supports predictive item animations
     * @return  boolean object
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the predictive pre-layout pass, which would
        // otherwise lay out the old positions of changed items.
        return false;
    }
}

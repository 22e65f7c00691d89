/*
 * Turns a RecyclerView's position into a scroll fraction from 0 to 1. It uses the last fully
 * visible item and assumes every row is as tall as the first child. The layout manager must be a
 * LinearLayoutManager.
 */
package app.scroll.progress;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.ScrollCalculatorBase;

public final class ScrollProgressCalculator extends ScrollCalculatorBase {
    public ScrollProgressCalculator(Object obj) {
        super(obj);
    }

    public final float getScrollProgress(RecyclerView recyclerView) {
        int lastCompletelyVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findLastCompletelyVisibleItemPosition();
        View childAt = recyclerView.getChildAt(0);
        if (childAt == null) {
            return 0.0f;
        }
        int height = recyclerView.M(childAt).itemView.getHeight();
        int visibleItemCount = recyclerView.getHeight() / height;
        int itemCount = recyclerView.getAdapter().getItemCount();
        int hiddenItemCount = itemCount - visibleItemCount;
        // When every item fits, no scrolling is possible, and returning early avoids dividing by
        // zero.
        if (hiddenItemCount == 0) {
            return 0.0f;
        }
        // For a 1000px list of 100px rows and 30 items, 10 rows fit and 20 are hidden. A last
        // fully visible position of 9 gives 0, 19 gives 0.5 and 29 gives 1.0.
        return (float) (lastCompletelyVisibleItemPosition - (itemCount - hiddenItemCount - 1)) / hiddenItemCount;
    }
}

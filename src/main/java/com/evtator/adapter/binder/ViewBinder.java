/*
 * Each row binder follows this contract: fill a given or new view for one item.
 */
package com.evtator.adapter.binder;

import android.view.View;

public interface ViewBinder<T> {
    public View bind(View view, T data, int position, boolean isRating);
}

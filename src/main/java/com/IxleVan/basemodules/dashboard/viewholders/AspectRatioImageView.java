/*
 * Image view whose height follows the drawable's proportions. When a drawable is set, the height
 * is the width from the parent's spec scaled by the intrinsic height-to-width ratio, and the
 * height spec is ignored. Without a drawable, normal ImageView measuring applies.
 */
package com.IxleVan.basemodules.dashboard.viewholders;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that keeps the drawable's aspect ratio by deriving its height from the measured width.
 */
public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getDrawable() != null) {
            // Multiplying before dividing keeps integer precision: a width of 300 with a 400x200
            // drawable gives 300*200/400 = 150, and any remainder is truncated.
            int height = width * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}

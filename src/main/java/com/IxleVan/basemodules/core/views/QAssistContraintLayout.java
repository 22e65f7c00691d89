/*
 * After its normal layout pass, this ConstraintLayout moves the child with id navigationButtonId
 * to the top edge of the child with id btnQAssist and trims it to the upper half of that button's
 * height, while measuring is left entirely to ConstraintLayout.
 */
package com.IxleVan.basemodules.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.IxleVan.basemodules.R;

public class QAssistContraintLayout extends ConstraintLayout {

    public QAssistContraintLayout(Context context) {
        super(context);
    }

    public QAssistContraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QAssistContraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs first so both buttons already have their constraint positions and measured sizes
        // before one of them is moved.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if (count == 0) return;

        // Both stay null unless found, and the re-layout below happens only when both exist.
        // Example: a button with top 40 and measured height 120 puts the navigation button at
        // 40..100, keeping its own left and measured width.
        View imageButtonView = null;
        View buttonView = null;
        // If several children share one of these ids, the last one found wins.
        for (int i = 0; i < count; i++) {
            View childView = this.getChildAt(i);
            if (childView.getId() == R.id.navigationButtonId) {
                imageButtonView = childView;
            }

            if (childView.getId() == R.id.btnQAssist) {
                buttonView = childView;
            }
        }


        // Align the navigation button with the upper half of the QAssist button
        if (buttonView!=null && imageButtonView!=null)
            imageButtonView.layout(imageButtonView.getLeft(), buttonView.getTop(),
                    imageButtonView.getLeft() + imageButtonView.getMeasuredWidth(),
                    buttonView.getTop() + (buttonView.getMeasuredHeight() / 2));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }



}

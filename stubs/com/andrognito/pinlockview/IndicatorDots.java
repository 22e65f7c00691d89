// Stand-in for com.andrognito.pinlockview.IndicatorDots (PinLockView library, not served here): one dot per digit of the
// PIN, filled for each digit typed in the PinLockView it is attached to.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {

    private int pinLength = 4;
    private int filled;

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        buildDots();
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        buildDots();
    }

    void updateDots(int filled) {
        this.filled = filled;
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = (GradientDrawable) getChildAt(i).getBackground();
            dot.setColor(i < filled ? Color.GRAY : Color.TRANSPARENT);
        }
    }

    private void buildDots() {
        removeAllViews();
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pinLength; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(size / 6, Color.GRAY);
            View view = new View(getContext());
            view.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(view, params);
        }
        updateDots(filled);
    }
}

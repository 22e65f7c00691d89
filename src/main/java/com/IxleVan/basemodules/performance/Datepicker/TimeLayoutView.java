package com.IxleVan.basemodules.performance.Datepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TimeView of two lines: the label's first word on top, the rest below. The centre (selected)
 * view is bold.
 */
public class TimeLayoutView extends LinearLayout implements TimeView {

    protected long startTime;
    protected long endTime;
    protected CharSequence text;
    protected boolean isCenter;
    protected boolean isOutOfBounds = false;
    protected TextView topView;
    protected TextView bottomView;

    public TimeLayoutView(Context context, boolean isCenterView, int topTextSize, int bottomTextSize, float lineHeight) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        isCenter = isCenterView;
        topView = new TextView(context);
        topView.setTextSize(topTextSize * lineHeight / 2);
        topView.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomView = new TextView(context);
        bottomView.setTextSize(bottomTextSize * 1.5f);
        bottomView.setGravity(Gravity.CENTER_HORIZONTAL);
        if (isCenterView) {
            topView.setTypeface(Typeface.DEFAULT_BOLD);
            bottomView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        addView(topView);
        addView(bottomView);
    }

    @Override
    public void setVals(TimeObject to) {
        startTime = to.startTime;
        endTime = to.endTime;
        setText(to.text);
    }

    @Override
    public void setVals(TimeView tv) {
        startTime = tv.getStartTime();
        endTime = tv.getEndTime();
        setText(tv.getTimeText());
    }

    private void setText(CharSequence label) {
        text = label;
        String value = String.valueOf(label);
        int space = value.indexOf(' ');
        topView.setText(space < 0 ? value : value.substring(0, space));
        bottomView.setText(space < 0 ? "" : value.substring(space + 1));
    }

    @Override
    public CharSequence getTimeText() {
        return text;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }
}

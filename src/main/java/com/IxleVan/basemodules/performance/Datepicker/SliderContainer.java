package com.IxleVan.basemodules.performance.Datepicker;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Holds the rows of a date slider and the time they show. A unit picked in a row becomes the time,
 * which the OnTimeChangeListener receives.
 */
public class SliderContainer extends LinearLayout {

    public interface OnTimeChangeListener {
        void onTimeChange(Calendar time);
    }

    private final Calendar time = Calendar.getInstance();
    private OnTimeChangeListener listener;

    public SliderContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        this.listener = listener;
    }

    /** Adds a row for the labeler, showing minTime to maxTime with time selected. */
    public void addRow(Labeler labeler, Calendar minTime, Calendar maxTime) {
        ScrollLayout layout = new ScrollLayout(getContext(), labeler);
        layout.setTimes(time, minTime, maxTime);
        layout.setOnScrollListener(position -> onLayoutScrolled(this, layout, position));
        addView(layout);
    }

    public void setTime(Calendar calendar) {
        time.setTimeInMillis(calendar.getTimeInMillis());
    }

    public Calendar getTime() {
        return (Calendar) time.clone();
    }

    public static void onLayoutScrolled(SliderContainer container, ScrollLayout layout, long position) {
        container.time.setTimeInMillis(position);
        if (container.listener != null)
            container.listener.onTimeChange(container.getTime());
    }
}

package com.IxleVan.basemodules.performance.Datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A dialog for picking a month between a first and a last allowed date. The dialog's layout is
 * filled with a month row and a Set button, which hands the picked month to the OnDateSetListener.
 */
public class DateSlider extends Dialog {

    public interface OnDateSetListener {
        void onDateSet(DateSlider view, Calendar selectedDate);
    }

    private final OnDateSetListener onDateSetListener;
    private final Calendar time;
    private final TextView title;

    public DateSlider(Context context, int layoutID, OnDateSetListener listener, Calendar initialTime, Calendar minTime, Calendar maxTime) {
        super(context);
        this.onDateSetListener = listener;
        this.time = (Calendar) initialTime.clone();
        setContentView(layoutID);
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        content.addView(title);
        SliderContainer container = new SliderContainer(context);
        container.setTime(initialTime);
        container.setOnTimeChangeListener(newTime -> onTimeChanged(this, newTime));
        container.addRow(new MonthLabeler("%tB %<tY"), minTime, maxTime);
        content.addView(container);
        Button set = new Button(context);
        set.setText("Set");
        set.setOnClickListener(view -> onSliderClick(this, view));
        content.addView(set);
        (root != null ? root : (ViewGroup) findViewById(android.R.id.content)).addView(content);
        setTitle();
    }

    public static void onTimeChanged(DateSlider slider, Calendar newTime) {
        slider.time.setTimeInMillis(newTime.getTimeInMillis());
        slider.setTitle();
    }

    public static void onSliderClick(DateSlider slider, View view) {
        if (slider.onDateSetListener != null)
            slider.onDateSetListener.onDateSet(slider, (Calendar) slider.time.clone());
        slider.dismiss();
    }

    private void setTitle() {
        title.setText(String.format("%tB %<tY", time));
    }
}

/*
 * Restyles the day label of each cell in the times-square calendar. The date handed to decorate is
 * formatted through Helper.getFormattedDateString, and three spans each cover the whole text:
 * primary colour, 0.8 relative size and normal style.
 */
package com.IxleVan.basemodules.moola.decoration;

import androidx.core.content.ContextCompat;

import com.squareup.timessquare.CalendarCellDecorator;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.IxleVan.basemodules.R;
import com.IxleVan.basemodules.core.Helper;
import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public class DecorateCalendarCell implements CalendarCellDecorator {
    /**
     * Kept so the primary colour resource can be resolved on each decorate call.
     */
    private Context context;

    public DecorateCalendarCell(Context context) {
        this.context = context;
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
        // The text comes from the date argument, so every decorated
        // cell shows its own date.
        String day = Helper.getFormattedDateString(date);
        SpannableString ss = new SpannableString(day);
        // Spans from 0 to length with flags 0 cover the whole label; the string is rebuilt on
        // every call.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.context, R.color.colorPrimary)), 0, ss.length(), 0);
        // 0.8f draws the text at 80% of the TextView's own text size.
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, ss.length(), 0);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), 0);
        // Setting the day

        cellView.getDayOfMonthTextView().setText(ss);
    }
}

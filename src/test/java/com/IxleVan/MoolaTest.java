package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.IxleVan.basemodules.market.core.UIHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Moola tile: the points balance and its worth, the history of one month, and redeeming in QStore. */
public class MoolaTest extends MarketTest {
    @Test
    public void balanceHistoryAndRedeem() {
        backend.qstore.points.put(DEALER, 1250);
        open("Moola", "QM 1250");
        tap("What is QMoola?");
        assertTrue(texts(screen()).contains("You have 1250 QMoola points, worth R 12.50"));

        tap(R.id.transactions);
        tap(R.id.view_day_picker);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        picker.updateDate(lastYear.get(Calendar.YEAR), lastYear.get(Calendar.MONTH), lastYear.get(Calendar.DAY_OF_MONTH));
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        shows(new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(lastYear.getTime()));
        assertEquals(2, ((RecyclerView) screen().findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        dashboard.onBackPressed();
        tap(R.id.redeem_btn);
        shows("Hot Deals");
        assertEquals(0.01f, UIHelper.getConversionRate(), 0.0001f);
    }
}

package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.vps.FinePayment.FinePaymentPreReviewFragment;
import com.IxleVan.basemodules.vps.TrafficFineTab;
import com.IxleVan.basemodules.vps.UtilityDashboardFragment;

import org.junit.Test;

/** The utility hub's traffic fines: province, municipality, the notice, its review, paid in full. */
public class TrafficFineTest extends UtilityTest {
    @Test
    public void paysFine() {
        backend.agent(AGENT).balance = 600;
        TrafficFineTab fines = openFines();
        type(fines, R.id.noticeNo, "0211000123456");
        tap(fines, R.id.btnProceed);
        FinePaymentPreReviewFragment review = top(FinePaymentPreReviewFragment.class);
        shows(review, "Exceeding the speed limit");
        tap(review, R.id.btn_confirm_from_unpaid);
        dialogShows("Notice 0211000123456 paid R500.00");
        assertEquals(100, balance(), 0.001);
    }

    @Test
    public void refusesBlankAndUnknownNotice() {
        TrafficFineTab fines = openFines();
        tap(fines, R.id.btnProceed);
        assertEquals("Notice Number cannot be blank", toast());
        type(fines, R.id.noticeNo, "0211000999999");
        tap(fines, R.id.btnProceed);
        dialogShows("Notice number not found");
    }

    private TrafficFineTab openFines() {
        tap(openTile("Utility Payments", UtilityDashboardFragment.class), R.id.linearlayout_fine_payment);
        TrafficFineTab fines = top(TrafficFineTab.class);
        // the provinces show as flags, Gauteng's first
        tap(((androidx.recyclerview.widget.RecyclerView) fines.getView().findViewById(R.id.pull_to_refresh_recycler)).getChildAt(0));
        tap(fines, "JMPD");
        return fines;
    }
}

package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

public class HpSettleTransactionTest extends SalesTest {
    @Test
    public void settlesRemittanceByReference() {
        DashboardActivityV2 dashboard = openSettle();
        settle(dashboard, "20241201000001", "200");
        waitUntil("the payment shows as done", () -> dashboard.findViewById(R.id.btn_done).isShown());
        String done = String.join(" | ", shown(dashboard));
        assertTrue(done, done.contains("Amount outstanding | R0 | Balance after payment | R 50.00"));
        assertEquals(50, backend.agents.get(AGENT).balance, 0.001);
        assertEquals(AGENT, backend.hp.remittances.get("20241201000001").settledBy);
    }

    @Test
    public void paysAfterTurningThePhone() {
        DashboardActivityV2 dashboard = openSettle();
        lookUp(dashboard, "20241201000001");
        DashboardActivityV2 rotated = turned(dashboard);
        waitFor(rotated, "Tendai Moyo");
        pay(rotated, "200");
        waitUntil("the payment shows as done", () -> rotated.findViewById(R.id.btn_done).isShown());
        assertEquals(50, backend.agents.get(AGENT).balance, 0.001);
    }

    @Test
    public void refusesShortOrUnknownReferenceAndWrongAmount() {
        DashboardActivityV2 dashboard = openSettle();
        type(dashboard, R.id.input_hp_reference_number, "2024120100");
        tap(dashboard, R.id.btn_add_reference_number);
        assertEquals(dashboard.getString(R.string.error_invalid_reference_number),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) dashboard.findViewById(R.id.input_layout_hp_reference_number)).getError()));

        type(dashboard, R.id.input_hp_reference_number, "20241201999999");
        tap(dashboard, R.id.btn_add_reference_number);
        tap(dialogShowing("Reference number 20241201999999 was not found").findViewById(R.id.button_error_ok));

        type(dashboard, R.id.input_hp_reference_number, "20241201000001");
        tap(dashboard, R.id.btn_add_reference_number);
        waitFor(dashboard, "Tendai Moyo");
        type(dashboard, R.id.editTextTenderAmount, "50");
        tap(dashboard, R.id.btn_pay);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.textViewTenderAmountError).getVisibility());
        assertEquals(250, backend.agents.get(AGENT).balance, 0.001);
    }

    @Test
    public void opensWithoutAnError() {
        DashboardActivityV2 dashboard = openSettle();
        waitUntil("the settle screen shows", () -> seen(view(dashboard, R.id.input_hp_reference_number)));
        assertFalse(shown(dashboard).contains(dashboard.getString(R.string.error_invalid_reference_number)));
    }
}

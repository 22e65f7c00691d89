package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;

import org.junit.Test;

/** Tile 12: a suggestion is logged with the agent's contact details; a short cell number keeps submit off. */
public class SupportTest extends MiscTest {
    @Test
    public void logsSuggestion() {
        DashboardActivityV2 dashboard = loginAt("0820000001", "1357", "Support");
        waitUntil("the support types show", () -> ((Spinner) view(dashboard, R.id.spinnerCategory1)).getCount() == 4);
        ((Spinner) view(dashboard, R.id.spinnerCategory1)).setSelection(2);
        idle(Duration.ofMillis(100));
        type(dashboard, R.id.edit_text_cellnumber, "08200");
        type(dashboard, R.id.edit_text_email, "lerato@example.com");
        type(dashboard, R.id.edit_text_message, "Please add bus tickets");
        assertTrue(view(dashboard, R.id.text_view_error_invalid_cell_number).isShown());
        assertFalse(view(dashboard, R.id.button_submit).isEnabled());

        type(dashboard, R.id.edit_text_cellnumber, "0820000001");
        click(dashboard, R.id.button_submit);
        waitUntil("the query is logged", () -> dialogShows("Your request has been submitted"));
        String[] query = backend.campaign.supportQueries.get(0);
        assertEquals("Suggestion", query[1]);
        assertEquals("Please add bus tickets", query[6]);
    }
}

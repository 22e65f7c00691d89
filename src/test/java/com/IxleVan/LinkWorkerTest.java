package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dealer's portal: a number that is no MSISDN or no agent's is refused; an agent found is linked and the list
 * reloaded; of three linked workers, two are de-linked one after another, each row leaving the list.
 */
public class LinkWorkerTest extends MarketTest {
    @Test
    public void searchLinkAndUnlinkWorkers() {
        backend.agents.get(DEALER).shop = true;
        backend.addAgent("0820000002", "1111", "Ayanda", "Khumalo", "9001015009088");
        backend.addAgent("0820000003", "2222", "Naledi", "Mahlangu", "9105055009081").linkedDealerCode = "D1001";
        portal("Link/De-link Worker");
        tap("Link/De-link Worker");
        shows("0820000001");

        type(R.id.editTextMsisdn, "08200");
        assertTrue(screen().findViewById(R.id.tvErrorMsisdn).isShown());
        assertEquals("Enter a valid cellphone number of 10 digits starting with 0", ((TextView) screen().findViewById(R.id.tvErrorMsisdn)).getText().toString());
        assertFalse(screen().findViewById(R.id.buttonSearch).isEnabled());
        type(R.id.editTextMsisdn, "0820000009");
        tap(R.id.buttonSearch);
        waitUntil("the refusal shows", () -> dialogTexts().contains("No agent found with the number 0820000009"));
        ShadowDialog.getLatestDialog().dismiss();

        type(R.id.editTextMsisdn, "0820000002");
        tap(R.id.buttonSearch);
        shows("Ayanda Khumalo");
        tap(R.id.buttonLinkWorker);
        try {
            waitUntil("the worker is linked", () -> "D1001".equals(backend.agents.get("0820000002").linkedDealerCode));
        } catch (AssertionError e) {
            throw new AssertionError(backend.server.calls + "\n" + dialogTexts(), e);
        }
        waitUntil("the list is reloaded with the worker", () -> find(screen(), v -> v.getId() == R.id.tv_contact_number
                && "0820000002".contentEquals(((TextView) v).getText())) != null);

        deLinkTopRow();
        // the next worker's row, moved up into the first's place, is de-linked and leaves the list too
        deLinkTopRow();
    }

    /** The dealer de-links the worker on the list's top row: the server unlinks it and its row leaves the list. */
    private void deLinkTopRow() {
        View row = ((RecyclerView) screen().findViewById(R.id.recyclerLinkedWorker)).getChildAt(0);
        String msisdn = ((TextView) row.findViewById(R.id.tv_contact_number)).getText().toString();
        tap(row.findViewById(R.id.image_button_more));
        // the button that de-links says so
        TextView deLink = ShadowDialog.getLatestDialog().findViewById(R.id.buttonNo);
        assertEquals("De-link", deLink.getText().toString());
        tap(deLink);
        waitUntil(msisdn + " is de-linked", () -> backend.agents.get(msisdn).linkedDealerCode == null);
        idle(Duration.ofSeconds(1));
        assertNull(find(screen(), v -> v.getId() == R.id.tv_contact_number && msisdn.contentEquals(((TextView) v).getText())));
    }
}

package com.IxleVan;

import static org.junit.Assert.assertEquals;

import com.IxleVan.basemodules.DashboardActivityV2;

import org.junit.Test;

/** Tile 17: choosing the community option opens the onboarding form, which asks for the ID type first. */
public class DonationTest extends MiscTest {
    @Test
    public void optionOpensOnboardingForm() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Donation");
        waitFor(dashboard, "Bundle and bonus");
        tapRow(dashboard, "Bundle and bonus");
        waitUntil("the onboarding form shows", () -> view(dashboard, R.id.button_submit_form) != null);
        click(dashboard, R.id.button_submit_form);
        assertEquals("Please select an ID Type", toast());
    }
}

package com.IxleVan;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.IxleVan.basemodules.DashboardActivityV2;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;

/** Tile 17: choosing the community option opens the onboarding form, which asks for the ID type first; filled in, it signs the beneficiary up. */
public class DonationTest extends MiscTest {
    @Test
    public void optionOpensOnboardingForm() {
        DashboardActivityV2 dashboard = openForm();
        click(dashboard, R.id.button_submit_form);
        assertEquals("Please select an ID Type", toast());
    }

    @Test
    public void signsUpBeneficiary() {
        DashboardActivityV2 dashboard = openForm();
        typeNameToStreet(dashboard, "Thandi");
        // the province's cities and the city's suburbs are suggested from the geo service
        select(dashboard, R.id.spinner_province, "Gauteng");
        pick(dashboard, R.id.editTextCity, "Johannesburg");
        pick(dashboard, R.id.editTextSuburb, "Soweto");
        typePostalCodeToJobsAndSubmit(dashboard);

        waitFor(dashboard, "Thandi Mokoena is signed up to the Spruit community programme");
        JSONObject signedUp = backend.campaign.spruitSignUps.get(0);
        assertEquals("9001015009087", signedUp.optString("rsaId"));
        assertEquals("Johannesburg, Soweto 1804", signedUp.optString("city") + ", " + signedUp.optString("suburb") + " " + signedUp.optString("postalCode"));
    }

    /** A name without letters stops the submit even when the fields typed after it are right; corrected, it is sent. */
    @Test
    public void nameWithoutLettersIsNotSent() {
        DashboardActivityV2 dashboard = openForm();
        typeNameToStreet(dashboard, "12345");
        select(dashboard, R.id.spinner_province, "Gauteng");
        type(dashboard, R.id.editTextSuburb, "Soweto");
        typePostalCodeToJobsAndSubmit(dashboard);

        type(dashboard, R.id.editTextName, "Thandi");
        click(dashboard, R.id.button_submit_form);
        waitFor(dashboard, "Thandi Mokoena is signed up to the Spruit community programme");
        assertEquals(1, backend.campaign.spruitSignUps.size());
    }

    /** The person, the ID and the street, with this first name. */
    private void typeNameToStreet(DashboardActivityV2 dashboard, String name) {
        type(dashboard, R.id.editTextName, name);
        type(dashboard, R.id.editTextSurname, "Mokoena");
        type(dashboard, R.id.editTextCellPhone, "0821234567");
        select(dashboard, R.id.spinner_id_type, "RSA ID");
        type(dashboard, R.id.editTextId, "9001015009087");
        select(dashboard, R.id.spinner_gender, "Female");
        type(dashboard, R.id.editTextStreetNum, "12");
        type(dashboard, R.id.editTextStreet, "Vilakazi Street");
    }

    /** The postal code, the schooling and work answers, and submit. */
    private void typePostalCodeToJobsAndSubmit(DashboardActivityV2 dashboard) {
        type(dashboard, R.id.editTextPostalCode, "1804");
        select(dashboard, R.id.spinner_education_level, "High School");
        select(dashboard, R.id.spinner_has_bank, "No");
        select(dashboard, R.id.spinner_has_smart_phone, "Yes");
        type(dashboard, R.id.editTextCurrentJob, "Vendor");
        type(dashboard, R.id.editTextLastJob, "Cashier");
        click(dashboard, R.id.button_submit_form);
    }

    private DashboardActivityV2 openForm() {
        DashboardActivityV2 dashboard = loginAt("0830000001", "2468", "Donation");
        waitFor(dashboard, "Bundle and bonus");
        tapRow(dashboard, "Bundle and bonus");
        waitUntil("the onboarding form shows", () -> view(dashboard, R.id.button_submit_form) != null);
        return dashboard;
    }

    /** Chooses this item of the spinner. */
    private static void select(DashboardActivityV2 screen, int id, String item) {
        Spinner spinner = (Spinner) view(screen, id);
        if (!seen(spinner)) throw new AssertionError(name(spinner) + " is not on screen");
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.contentEquals(spinner.getItemAtPosition(i).toString())) spinner.setSelection(i);
        }
        idle(Duration.ofMillis(100));
        waitUntil(item + " is chosen", () -> item.equals(spinner.getSelectedItem().toString()));
    }

    /** Types this text and picks it from the field's suggestions, once they have come. */
    private static void pick(DashboardActivityV2 screen, int id, String item) {
        AutoCompleteTextView field = (AutoCompleteTextView) view(screen, id);
        waitUntil("the suggestions for " + item + " have come", () -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        type(field, item);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (item.equals(field.getAdapter().getItem(i).toString())) field.getOnItemClickListener().onItemClick(null, null, i, i);
        }
        idle(Duration.ZERO);
    }
}

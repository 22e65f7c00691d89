package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityPaymentFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityReceiptFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricitySuccessFragment;

import org.junit.Test;

/**
 * Tile "Electricity": prepaid electricity for a meter number, its token and receipt, which a turned phone keeps;
 * the checks on the inputs.
 */
public class BuyElectricityTest extends UtilityTest {
    @Test
    public void buysTokenAndShowsReceipt() {
        ElectricityMeterNoFragment meter = openTile("Electricity", ElectricityMeterNoFragment.class);
        enter(meter, "01234567890", "100");
        tap(meter, R.id.buttonNext);
        ElectricityPaymentFragment pay = top(ElectricityPaymentFragment.class);
        shows(pay, "S Nkosi");
        shows(pay, "R 100");
        tap(pay, R.id.button_confirm);

        ElectricitySuccessFragment success = top(ElectricitySuccessFragment.class);
        String token = ((TextView) success.getView().findViewById(R.id.token_main_1)).getText().toString();
        assertTrue(token, token.matches("\\d{20}"));
        assertEquals(150, balance(), 0.001);
        dashboard = turned(dashboard);
        success = top(ElectricitySuccessFragment.class);
        assertEquals(token, ((TextView) success.getView().findViewById(R.id.token_main_1)).getText().toString());
        tap(success, R.id.buttonViewReceipt);
        dashboard = turned(dashboard);
        ElectricityReceiptFragment receipt = top(ElectricityReceiptFragment.class);
        shows(receipt, token);
        shows(receipt, "01234567890");
        shows(receipt, "Prepaid electricity");
        // the token's tax: the VAT in its R100
        shows(receipt, "R 13.04");
    }

    @Test
    public void refusesShortMeterSmallAmountAndUnknownMeter() {
        ElectricityMeterNoFragment meter = openTile("Electricity", ElectricityMeterNoFragment.class);
        enter(meter, "012345", "5");
        shows(meter, "Invalid meter number");
        shows(meter, "Please enter an amount of R10 or more");
        assertFalse(meter.getView().findViewById(R.id.buttonNext).isEnabled());

        enter(meter, "09999999999", "50");
        tap(meter, R.id.buttonNext);
        dialogShows("Meter number not found");
        assertEquals(250, balance(), 0.001);
    }

    @Test
    public void freeElectricityWaitsForThePhoneNumber() {
        ElectricityMeterNoFragment meter = openTile("Electricity", ElectricityMeterNoFragment.class);
        type(meter, R.id.editTextElectricityMeterNo, "01234567890");
        tap(meter, R.id.switchFreeElectricity);
        assertFalse("Next is on with no phone number", meter.getView().findViewById(R.id.buttonNext).isEnabled());

        type(meter, R.id.editTextPhone, "0821234567");
        tap(meter, R.id.buttonNext);
        top(ElectricityPaymentFragment.class);
    }

    private static void enter(ElectricityMeterNoFragment meter, String number, String amount) {
        type(meter, R.id.editTextElectricityMeterNo, number);
        type(meter, R.id.editTextElectricitySearchAmount, amount);
        type(meter, R.id.editTextPhone, "0821234567");
    }
}

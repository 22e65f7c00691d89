package com.IxleVan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityPaymentFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityRepurchaseFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricitySuccessFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityTransactionFragment;

import org.junit.Test;

/** Electricity's history menu: the purchase made shows with its token, and is bought again from there. */
public class ElectricityHistoryTest extends UtilityTest {
    @Test
    public void showsPurchaseAndBuysItAgain() {
        ElectricityMeterNoFragment meter = openTile("Electricity", ElectricityMeterNoFragment.class);
        buy(meter, "60");
        // "Back to dashboard" closes the purchase's screens down to the first one the tile opened, the meter number's
        tap(top(ElectricitySuccessFragment.class), R.id.buttonBackToDashboard);
        top(ElectricityMeterNoFragment.class);

        shadowOf(dashboard).clickMenuItem(R.id.transactionsFragment);
        ElectricityTransactionFragment history = top(ElectricityTransactionFragment.class);
        tap(history, "R 60 | 30.0");
        ElectricityRepurchaseFragment item = top(ElectricityRepurchaseFragment.class);
        shows(item, "01234567890");
        tap(item, R.id.buttonRePurchase);
        ElectricityMeterNoFragment again = top(ElectricityMeterNoFragment.class);
        shows(again, "01234567890");
        buy(again, null);
        top(ElectricitySuccessFragment.class);
        assertEquals(130, balance(), 0.001);
    }

    private void buy(ElectricityMeterNoFragment meter, String amount) {
        if (amount != null) {
            type(meter, R.id.editTextElectricityMeterNo, "01234567890");
            type(meter, R.id.editTextElectricitySearchAmount, amount);
        }
        type(meter, R.id.editTextPhone, "0821234567");
        tap(meter, R.id.buttonNext);
        tap(top(ElectricityPaymentFragment.class), R.id.button_confirm);
    }
}

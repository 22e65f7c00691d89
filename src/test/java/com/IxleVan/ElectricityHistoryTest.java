package com.IxleVan;

import static org.robolectric.Shadows.shadowOf;

import com.IxleVan.basemodules.electricity.fragment.ElectricityMeterNoFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityPaymentFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityRepurchaseFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricitySuccessFragment;
import com.IxleVan.basemodules.electricity.fragment.ElectricityTransactionFragment;

import java.time.Duration;

import org.junit.Test;

/** Electricity's history menu: the purchases made, and one opened to buy again. */
public class ElectricityHistoryTest extends UtilityTest {
    @Test
    public void showsPurchaseAndRepurchases() {
        ElectricityMeterNoFragment meter = openTile("Electricity", ElectricityMeterNoFragment.class);
        type(meter, R.id.editTextElectricityMeterNo, "01234567890");
        type(meter, R.id.editTextElectricitySearchAmount, "60");
        type(meter, R.id.editTextPhone, "0821234567");
        tap(meter, R.id.buttonNext);
        tap(top(ElectricityPaymentFragment.class), R.id.button_confirm);
        top(ElectricitySuccessFragment.class);
        String token = backend.utility.toString();

        dashboard.getSupportFragmentManager().popBackStack();
        dashboard.getSupportFragmentManager().popBackStack();
        idle(Duration.ZERO);
        top(ElectricityMeterNoFragment.class);
        shadowOf(dashboard).clickMenuItem(R.id.transactionsFragment);
        ElectricityTransactionFragment history = top(ElectricityTransactionFragment.class);
        idle(Duration.ofSeconds(1));
        dump(history.getView());
        tap(history, "kWh");
        ElectricityRepurchaseFragment again = top(ElectricityRepurchaseFragment.class);
        dump(again.getView());
        tap(again, R.id.buttonRePurchase);
        idle(Duration.ofSeconds(1));
        dump(dashboard.getWindow().getDecorView());
    }
}

/*
 * Callbacks a recipient row fires: pick among currencies, or open sending.
 */
package com.IxleVan.basemodules.hp.interfaces;

import android.os.Bundle;

public interface ILoadCurrencies {

    void LoadCurrencies();

    void openSendMoneyFragment(Bundle bundle);
}

/*
 * Package-private empty base for models such as BalanceContract.IBalanceModel. It holds no state.
 */
package com.IxleVan.basemodules.core.interfaces;

class IModel {
    public IModel() {
    }
}

package storage;

import com.IxleVan.basemodules.billPayment.model.ProviderTypeModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

/**
 * Saves each bill-payment provider type of a model transaction.
 */
public final class ProviderTypeSaver implements ProcessModelTransaction.ProcessModel<Object> {

    @Override
    public void processModel(Object model, DatabaseWrapper wrapper) {
        ((ProviderTypeModel) model).save(wrapper);
    }
}

package storage;

import com.IxleVan.basemodules.billPayment.model.SupplierModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;

/**
 * One model processor class shared by several model transactions. index picks what is done with
 * each model.
 */
public final class SupplierSaver implements ProcessModelTransaction.ProcessModel<Object> {
    public final int index;

    public SupplierSaver(int index) {
        this.index = index;
    }

    @Override
    public void processModel(Object model, DatabaseWrapper wrapper) {
        switch (this.index) {
            case 5:
                ((SupplierModel) model).save(wrapper);
                return;
            default:
                throw new IllegalArgumentException("No model processor for index " + this.index);
        }
    }
}

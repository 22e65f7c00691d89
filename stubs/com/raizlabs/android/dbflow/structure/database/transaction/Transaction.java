// Stand-in for DBFlow's Transaction (com.raizlabs.android:DBFlow, not served): runs an ITransaction in one database transaction
// on the calling thread, then calls success or error.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public class Transaction {
    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Error error;
    private final Success success;

    public Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
        error = builder.error;
        success = builder.success;
    }

    public ITransaction transaction() {
        return transaction;
    }

    public void execute() {
        try {
            databaseDefinition.executeTransaction(transaction);
        } catch (RuntimeException e) {
            if (error == null) throw e;
            error.onError(this, e);
            return;
        }
        if (success != null) success.onSuccess(this);
    }

    public static class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;
        public Error error;
        public Success success;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }
    }
}

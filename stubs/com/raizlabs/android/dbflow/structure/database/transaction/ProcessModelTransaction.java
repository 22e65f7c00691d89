// Stand-in for DBFlow's ProcessModelTransaction (com.raizlabs.android:DBFlow, not served): runs a processor (typically save) on each model of a list.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProcessModelTransaction<T> implements ITransaction {
    public interface ProcessModel<T> {
        void processModel(T model, DatabaseWrapper wrapper);
    }

    private final ProcessModel<T> processor;
    private final List<T> models;

    public ProcessModelTransaction(Builder<T> builder) {
        processor = builder.processor;
        models = builder.models;
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : models) {
            processor.processModel(model, databaseWrapper);
        }
    }

    public static class Builder<T> {
        private final ProcessModel<T> processor;
        private final List<T> models = new ArrayList<>();

        public Builder(ProcessModel<T> processor) {
            this.processor = processor;
        }

        public Builder<T> add(T model) {
            models.add(model);
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            if (models != null) this.models.addAll(models);
            return this;
        }
    }
}

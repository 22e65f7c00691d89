package com.raizlabs.android.dbflow.config;

import com.IxleVan.basemodules.Airtime.AirtimeTransactedNumber_Table;
import com.IxleVan.basemodules.database.IxleVanDB;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR_Table;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth_Table;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The registry that DBFlow's annotation processor would generate for this program, loaded by FlowManager.init: the database
 * IxleVanDB with the table adapter of each model, its migration, and the type converters that the adapters ask for.
 */
public final class GeneratedDatabaseHolder extends c_2 {
    public GeneratedDatabaseHolder() {
        putTypeConverter(Boolean.class, new BooleanConverter());
        putTypeConverter(Date.class, new DateConverter());
        b_2 database = new b_2(IxleVanDB.class, IxleVanDB.NAME, IxleVanDB.VERSION);
        database.addModelAdapter(new AirtimeTransactedNumber_Table(database));
        database.addModelAdapter(new FirstcallrechargeresponseFCR_Table(database));
        database.addModelAdapter(new FirstcallrechargeresponseMonth_Table(database));
        database.addMigration(IxleVanDB.VERSION, new IxleVanDB.PerformanceFirstCallRechargeMigration(FirstcallrechargeresponseFCR.class));
        putDatabase(database);
    }
}

package com.IxleVan.basemodules.database;

import com.raizlabs.android.dbflow.sql.SQLiteType;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;

public class IxleVanDB {
    public static final String NAME = "QMobileMainDBV3";
    /**
     * Bumping VERSION is what signals a schema change to whatever opens the database under NAME.
     */
    public static final int VERSION = 142;

    public static class PerformanceFirstCallRechargeMigration extends AlterTableMigration<FirstcallrechargeresponseFCR> {

        public PerformanceFirstCallRechargeMigration(Class<FirstcallrechargeresponseFCR> type) {
            super(type);
        }

        /**
         * Runs before the migration; month is the only INTEGER column here, and total is stored as
         * TEXT like the rest.
         */
        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "DM");
            addColumn(SQLiteType.TEXT, "MT");
            addColumn(SQLiteType.TEXT, "updatedAt");
	        addColumn(SQLiteType.INTEGER, "month");
	        addColumn(SQLiteType.TEXT, "total");
        }
    }
}

package com.IxleVan.basemodules.database;

import columns.ColumnType;

import migrations.EntityMigration;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;

public class IxleVanDB {
    public static final String NAME = "QMobileMainDBV3";
    /**
     * Bumping VERSION is what signals a schema change to whatever opens the database under NAME.
     */
    public static final int VERSION = 142;

    public static class PerformanceFirstCallRechargeMigration extends EntityMigration<FirstcallrechargeresponseFCR> {

        public PerformanceFirstCallRechargeMigration(Class<FirstcallrechargeresponseFCR> type) {
            super(type);
        }

        /**
         * Runs before the migration; month is the only INTEGER column here, and total is stored as
         * TEXT like the rest.
         */
        @Override
        public void onPreMigrate() {
            addColumn(ColumnType.TEXT, "DM");
            addColumn(ColumnType.TEXT, "MT");
            addColumn(ColumnType.TEXT, "updatedAt");
	        addColumn(ColumnType.INTEGER, "month");
	        addColumn(ColumnType.TEXT, "total");
        }
    }
}

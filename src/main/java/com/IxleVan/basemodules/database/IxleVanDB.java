/*
 * Names the DBFlow database and its schema version, and holds two migrations for it.
 * PerformanceFirstCallRechargeMigration adds five nullable columns to the first-call-recharge
 * table. PerformanceMonthKeyMigration drops two month cache tables and recreates them from the
 * creation SQL of their current model adapters, so their rows are lost and must be fetched again.
 * FlowManager must already know both month models when migrate runs, because their creation
 * queries come from it.
 */
package com.IxleVan.basemodules.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;

import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseFCR;
import com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge.FirstcallrechargeresponseMonth;
import com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels.MonthlyFormat;

public class IxleVanDB {
    public static final String NAME = "QMobileMainDBV3";
    public static final int VERSION = 143;

    /**
     * Adds the five columns through ALTER TABLE statements. SQLite gives the new columns NULL in
     * every row already in the table.
     */
    public static class PerformanceFirstCallRechargeMigration extends AlterTableMigration<FirstcallrechargeresponseFCR> {

        public PerformanceFirstCallRechargeMigration(Class<FirstcallrechargeresponseFCR> type) {
            super(type);
        }

        @Override
        public void onPreMigrate() {
            // addColumn only queues a statement here, and the base migration runs the queued
            // statements after onPreMigrate returns.
            addColumn(SQLiteType.TEXT, "DM");
            addColumn(SQLiteType.TEXT, "MT");
            addColumn(SQLiteType.TEXT, "updatedAt");
	        addColumn(SQLiteType.INTEGER, "month");
	        addColumn(SQLiteType.TEXT, "total");
        }
    }

    /**
     * SQLite cannot change a table's primary key, so the month caches are dropped and made again with
     * their keys of this version (month and tableName; year, month and code); their rows are fetched
     * again.
     */
    public static class PerformanceMonthKeyMigration implements Migration {

        /**
         * Left empty because the whole change is made in migrate.
         */
        @Override
        public void onPreMigrate() {
        }

        @Override
        public void migrate(DatabaseWrapper database) {
            // IF EXISTS lets the migration run on a device where the table was never created. Each
            // drop must come before its create, or the create would fail on the existing table.
            database.execSQL("DROP TABLE IF EXISTS `FirstcallrechargeresponseMonth`");
            database.execSQL(FlowManager.getModelAdapter(FirstcallrechargeresponseMonth.class).getCreationQuery());
            database.execSQL("DROP TABLE IF EXISTS `MonthlyFormat`");
            database.execSQL(FlowManager.getModelAdapter(MonthlyFormat.class).getCreationQuery());
        }
    }
}

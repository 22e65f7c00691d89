package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter for FirstcallrechargeresponseMonth. Its primary key is `month` with `tableName`, so each
 * tableName keeps its own months; year and position are not part of it.
 */
public final class FirstcallrechargeresponseMonth_Table extends ModelAdapter<FirstcallrechargeresponseMonth> {
    public static final Property<Integer> year = new Property(FirstcallrechargeresponseMonth.class, "year");

    public static final Property<Integer> month = new Property(FirstcallrechargeresponseMonth.class, "month");

    public static final Property<Integer> position = new Property(FirstcallrechargeresponseMonth.class, "position");

    public static final Property<String> tableName = new Property(FirstcallrechargeresponseMonth.class, "tableName");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = {year, month, position, tableName};

    public final FirstcallrechargeresponseMonth newInstance() {
        return new FirstcallrechargeresponseMonth();
    }

    public FirstcallrechargeresponseMonth_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Class<FirstcallrechargeresponseMonth> getModelClass() {
        return FirstcallrechargeresponseMonth.class;
    }

    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`year`":
                return year;
            case "`month`":
                return month;
            case "`position`":
                return position;
            case "`tableName`":
                return tableName;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final String getTableName() {
        return "`FirstcallrechargeresponseMonth`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // With PRIMARY KEY(`month`, `tableName`), one row can exist per month value in each
        // tableName. The same month in two years of one tableName collides.
        return "CREATE TABLE IF NOT EXISTS `FirstcallrechargeresponseMonth`(`year` INTEGER, `month` INTEGER, `position` INTEGER, `tableName` TEXT, PRIMARY KEY(`month`, `tableName`))";
    }

    /**
     * `month` is included because the key is not generated; a model needs its month set before it
     * is inserted.
     */
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `FirstcallrechargeresponseMonth`(`year`,`month`,`position`,`tableName`) VALUES (?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // There are six placeholders: four SET values, then month and tableName in the WHERE.
        // Saving an existing month of a tableName overwrites its year and position.
        return "UPDATE `FirstcallrechargeresponseMonth` SET `year`=?,`month`=?,`position`=?,`tableName`=? WHERE `month`=? AND `tableName`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FirstcallrechargeresponseMonth` WHERE `month`=? AND `tableName`=?";
    }

    public final void bindToInsertStatement(DatabaseStatement statement, FirstcallrechargeresponseMonth model, int start) {
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindNumberOrNull(start + 1, model.getYear());
        binder.bindNumberOrNull(start + 2, model.getMonth());
        binder.bindNumberOrNull(start + 3, model.getPosition());
        binder.bindStringOrNull(start + 4, model.getTableName());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, FirstcallrechargeresponseMonth model) {
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindNumberOrNull(1, model.getYear());
        binder.bindNumberOrNull(2, model.getMonth());
        binder.bindNumberOrNull(3, model.getPosition());
        binder.bindStringOrNull(4, model.getTableName());

        // The same month and tableName are bound as the new values and as the WHERE key, so an
        // update never moves a row to another month or tableName.
        binder.bindNumberOrNull(5, model.getMonth());
        binder.bindStringOrNull(6, model.getTableName());
    }

    public final void bindToInsertValues(ContentValues values, FirstcallrechargeresponseMonth model) {
        values.put("`year`", model.getYear());
        values.put("`month`", model.getMonth());
        values.put("`position`", model.getPosition());
        values.put("`tableName`", model.getTableName());

    }

    /**
     * A null month or tableName binds SQL NULL. `month`=NULL matches no row, so nothing is deleted.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, FirstcallrechargeresponseMonth model) {
        ((DatabaseStatement) statement).bindNumberOrNull(1, model.getMonth());
        ((DatabaseStatement) statement).bindStringOrNull(2, model.getTableName());
    }

    public final boolean exists(FirstcallrechargeresponseMonth model, DatabaseWrapper databaseWrapper) {
        // Unlike the FCR adapter, there is no guard value before querying; any month and tableName,
        // including null, are looked up.
        return new Where<>(new From<>(SQLite.select(), FirstcallrechargeresponseMonth.class),
                new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(databaseWrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(FirstcallrechargeresponseMonth model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(month.eq(model.getMonth()));
        clause.and(tableName.eq(model.getTableName()));
        return clause;
    }

    public final void loadFromCursor(FlowCursor cursor, FirstcallrechargeresponseMonth model) {
        model.setYear(cursor.getIntOrDefault("year", null));
        model.setMonth(cursor.getIntOrDefault("month", null));
        model.setPosition(cursor.getIntOrDefault("position", null));
        model.setTableName(cursor.getStringOrDefault("tableName"));
    }
}

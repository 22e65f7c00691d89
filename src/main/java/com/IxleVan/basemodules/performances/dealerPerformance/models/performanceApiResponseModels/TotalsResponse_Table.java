/*
 * Maps TotalsResponse objects to and from the SQLite table `TotalsResponse` for the DBFlow ORM by
 * extending ModelAdapter. Six static Property columns name the table's fields for query building.
 * The bind methods fill prepared statements or ContentValues in the exact placeholder order of the
 * SQL strings returned by the query getters, and loadFromCursor reads a row back into a model. The
 * id column is an autoincrement primary key, so getInsertStatementQuery leaves it out and
 * updateAutoIncrement copies the generated key into the model. Update, delete and exists all find
 * a row by id alone.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.From;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class TotalsResponse_Table extends ModelAdapter<TotalsResponse> {

    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<Integer>(TotalsResponse.class, "id");

    public static final Property<Integer> month = new Property<Integer>(TotalsResponse.class, "month");

    public static final Property<Integer> total = new Property<Integer>(TotalsResponse.class, "total");

    public static final Property<Integer> efficiency = new Property<Integer>(TotalsResponse.class, "efficiency");

    public static final Property<String> tableName = new Property<String>(TotalsResponse.class, "tableName");

    public static final Property<String> dealerCode = new Property<String>(TotalsResponse.class, "dealerCode");

    /**
     * Order matches the column list in getCreationQuery and getCompiledStatementQuery;
     * getAllColumnProperties hands out this same array instance.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, month, total, efficiency, tableName, dealerCode};

    public TotalsResponse_Table(DatabaseDefinition holder) {
        super(holder);
    }

    /**
     * Binds the five non-key columns at positions start+1 to start+5, writing SQL NULL for null
     * values. With start 0 they fill the five placeholders of getInsertStatementQuery.
     * bindToStatement passes 1, so month lands at 2, after id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, TotalsResponse model, int start) {
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindNumberOrNull(start + 1, model.getMonth());
        binder.bindNumberOrNull(start + 2, model.getTotal());
        binder.bindNumberOrNull(start + 3, model.getEfficiency());
        binder.bindStringOrNull(start + 4, model.getTableName());
        binder.bindStringOrNull(start + 5, model.getDealerCode());
    }

    /**
     * Unlike bindToInsertValues, this set includes id, so the row keeps the model's existing key.
     */
    public final void bindToContentValues(ContentValues contentValues, TotalsResponse model) {
        contentValues.put("`id`", model.getId());
        bindToInsertValues(contentValues, model);

    }

    /**
     * Fills the six placeholders of getCompiledStatementQuery: id at position 1, then the other
     * five columns at 2 to 6.
     */
    public final void bindToStatement(DatabaseStatement statement, TotalsResponse model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Positions follow getUpdateStatementQuery: 1 to 6 are the SET values, including id, and 7 is
     * the WHERE id. The same id is therefore bound twice; for example, id 5 goes to positions 1
     * and 7, so the row is rewritten under its own key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, TotalsResponse model) {
        statement.bindLong(1, model.getId());
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindNumberOrNull(2, model.getMonth());
        binder.bindNumberOrNull(3, model.getTotal());
        binder.bindNumberOrNull(4, model.getEfficiency());
        binder.bindStringOrNull(5, model.getTableName());
        binder.bindStringOrNull(6, model.getDealerCode());
        statement.bindLong(7, model.getId());
    }

    /**
     * Keys are backtick-quoted to match the quoted names in the SQL strings. id is omitted so the
     * database assigns it.
     */
    public final void bindToInsertValues(ContentValues values, TotalsResponse model) {
        values.put("`month`", model.getMonth());
        values.put("`total`", model.getTotal());
        values.put("`efficiency`", model.getEfficiency());
        values.put("`tableName`", model.getTableName());
        values.put("`dealerCode`", model.getDealerCode());
    }

    /**
     * The single placeholder is the WHERE `id`=? of getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, TotalsResponse model) {
        statement.bindLong(1, model.getId());

    }

    /**
     * Stores the database-generated key, narrowed to int with intValue.
     */
    public final void updateAutoIncrement(TotalsResponse model, Number id) {
        model.setId(id.intValue());
    }

    public final Number getAutoIncrementingId(TotalsResponse model) {
        return model.getId();
    }

    /**
     * The clause holds only the id equality; exists uses it to look up the row.
     */
    public final OperatorGroup getPrimaryConditionClause(TotalsResponse model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(id.eq(model.getId()));

        return clause;
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `TotalsResponse`(`id`,`month`,`total`,`efficiency`,`tableName`,`dealerCode`) VALUES (?,?,?,?,?,?)";
    }

    /**
     * The three nullable integer columns pass null as the fallback, so a missing value leaves the
     * model field null instead of setting a number.
     */
    public final void loadFromCursor(FlowCursor cursor, TotalsResponse model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setMonth(cursor.getIntOrDefault("month", null));
        model.setTotal(cursor.getIntOrDefault("total", null));
        model.setEfficiency(cursor.getIntOrDefault("efficiency", null));
        model.setTableName(cursor.getStringOrDefault("tableName"));
        model.setDealerCode(cursor.getStringOrDefault("dealerCode"));
    }

    /**
     * Only ids above zero are looked up. A model with id 0 or a negative id reports false without
     * querying. Otherwise a SELECT filtered by the primary-key clause runs, and the result is
     * whether any row matched.
     */
    public final boolean exists(TotalsResponse model, DatabaseWrapper wrapper) {
        if (model.getId() > 0) {
            return new Where<>(new From<TotalsResponse>(SQLite.select(), TotalsResponse.class),
                    new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
        } else {
            return false;
        }
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `TotalsResponse`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `month` INTEGER, `total` INTEGER, `efficiency` INTEGER, `tableName` TEXT, `dealerCode` TEXT)";
    }

    @Override
    public final String getTableName() {
        return "`TotalsResponse`";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `TotalsResponse`(`month`,`total`,`efficiency`,`tableName`,`dealerCode`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final Class<TotalsResponse> getModelClass() {
        return TotalsResponse.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`month`": {
                return month;
            }
            case "`total`": {
                return total;
            }
            case "`efficiency`": {
                return efficiency;
            }
            case "`tableName`": {
                return tableName;
            }
            case "`dealerCode`": {
                return dealerCode;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ModelSaver<TotalsResponse> createSingleModelSaver() {
        return new ModelSaver<TotalsResponse>();
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `TotalsResponse` SET `id`=?,`month`=?,`total`=?,`efficiency`=?,`tableName`=?,`dealerCode`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TotalsResponse` WHERE `id`=?";
    }

    @Override
    public final TotalsResponse newInstance() {
        return new TotalsResponse();
    }
}

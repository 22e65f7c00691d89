/*
 * Maps MonthlyByCode objects to and from the SQLite table `MonthlyByCode` for DBFlow's
 * ModelAdapter, with an auto-incremented integer id as the key. The static Property fields name
 * the five columns for building queries. The query strings give the SQL for create, insert, update
 * and delete. Each bindTo method fills the matching statement's placeholders in that same column
 * order. A plain insert leaves the id to the database, and updateAutoIncrement writes the new id
 * back; update, delete and exists then find the row by that id.
 */
package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Keeps no per-row state; one instance serves every MonthlyByCode model and reads or writes only
 * the model passed into each call.
 */
public final class MonthlyByCode_Table extends ModelAdapter<MonthlyByCode> {
    public static final Property<Integer> id =
            new Property<>(MonthlyByCode.class, "id");

    public static final Property<String> code =
            new Property<>(MonthlyByCode.class, "code");

    public static final Property<String> name =
            new Property<>(MonthlyByCode.class, "name");

    public static final Property<String> dealerCode =
            new Property<>(MonthlyByCode.class, "dealerCode");

    public static final Property<String> tableName =
            new Property<>(MonthlyByCode.class, "tableName");

    /**
     * The order here (id, code, name, dealerCode, tableName) matches the column order of the
     * creation query and of the compiled insert query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, code, name, dealerCode, tableName};

    public MonthlyByCode_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MonthlyByCode> getModelClass() {
        return MonthlyByCode.class;
    }

    @Override
    public final String getTableName() {
        return ("`MonthlyByCode`");
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Number getAutoIncrementingId(MonthlyByCode model) {
        return model.getId();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `MonthlyByCode`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `code` TEXT, `name` TEXT, `dealerCode` TEXT, `tableName` TEXT)";
    }

    /**
     * Leaves out id so that AUTOINCREMENT picks it; bindToInsertStatement with start 0 fills its
     * four placeholders.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `MonthlyByCode`(`code`,`name`,`dealerCode`,`tableName`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Takes six values: the id at 1 as the new value, the four text columns at 2 to 5, and the
        // id again at 6 as the row to match.
        return "UPDATE `MonthlyByCode` SET `id`=?,`code`=?,`name`=?,`dealerCode`=?,`tableName`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MonthlyByCode` WHERE `id`=?";
    }


    /**
     * Runs after an insert with the row id the database assigned, so a model saved with id 0
     * carries its new id afterwards; intValue converts the Number to the model's int id.
     */
    @Override
    public final void updateAutoIncrement(MonthlyByCode model, Number id) {
        model.setId(id.intValue());
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(MonthlyByCode model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(id.is(model.getId()));
        return clause;
    }

    /**
     * The start offset shifts all four positions. With start 0 they land at 1 to 4 for the plain
     * insert, and bindToStatement passes 1 so they land at 2 to 5, after the id.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MonthlyByCode model, int start) {
        // nullable strings are bound through the concrete statement binder
        ((DatabaseStatement) statement).bindStringOrNull(1 + start, model.getCode());
        ((DatabaseStatement) statement).bindStringOrNull(2 + start, model.getName());
        ((DatabaseStatement) statement).bindStringOrNull(3 + start, model.getDealerCode());
        ((DatabaseStatement) statement).bindStringOrNull(4 + start, model.getTableName());
    }

    /**
     * Puts all five columns: the id first, then the four text columns through bindToInsertValues.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, MonthlyByCode model) {
        contentValues.put("`id`", model.getId());

        bindToInsertValues(contentValues, model);
    }

    /**
     * Fills the five placeholders of getCompiledStatementQuery, which, unlike the plain insert,
     * writes the model's own id.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, MonthlyByCode model) {
        statement.bindLong(1, model.getId());
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MonthlyByCode model) {
        statement.bindLong(1, model.getId());

        ((DatabaseStatement) statement).bindStringOrNull(2 + 0, model.getCode());

        ((DatabaseStatement) statement).bindStringOrNull(3 + 0, model.getName());

        ((DatabaseStatement) statement).bindStringOrNull(4 + 0, model.getDealerCode());

        ((DatabaseStatement) statement).bindStringOrNull(5 + 0, model.getTableName());
        // This trailing id is the WHERE key. Position 1 writes that same id back, so an update
        // keeps the row under its id.
        statement.bindLong(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MonthlyByCode model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, MonthlyByCode model) {
        contentValues.put("`code`", model.getCode());
        contentValues.put("`name`", model.getName());
        contentValues.put("`dealerCode`", model.getDealerCode());
        contentValues.put("`tableName`", model.getTableName());
    }

    /**
     * The id > 0 test short-circuits, so a model whose id is still 0 or below is reported absent
     * without any query. Otherwise it selects from MonthlyByCode with the id clause and reports
     * whether any row came back.
     */
    @Override
    public final boolean exists(MonthlyByCode model, DatabaseWrapper wrapper) {
        return model.getId() > 0 && new Where<>(new From<>(SQLite.select(), MonthlyByCode.class),
                new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    /**
     * Each column is read by its name, so the cursor's column order does not matter.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, MonthlyByCode model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setCode(cursor.getStringOrDefault("code"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDealerCode(cursor.getStringOrDefault("dealerCode"));
        model.setTableName(cursor.getStringOrDefault("tableName"));
    }

    @Override
    public final MonthlyByCode newInstance() {
        return new MonthlyByCode();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MonthlyByCode`(`id`,`code`,`name`,`dealerCode`,`tableName`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ModelSaver<MonthlyByCode> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so "dealerCode" and "`dealerCode`" both return
     * the dealerCode property. Any other name, such as "value", throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`id`": {
                return id;
            }
            case "`code`": {
                return code;
            }
            // The class qualifier is needed here because the parameter called name hides the
            // static name property.
            case "`name`": {
                return MonthlyByCode_Table.name;
            }
            case "`dealerCode`": {
                return dealerCode;
            }
            case "`tableName`": {
                return tableName;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}

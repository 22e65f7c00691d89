/*
 * Maps MonthlyFormat objects to the SQLite table `MonthlyFormat` for DBFlow's ModelAdapter. The
 * table's key is the three columns year, month and code. Only those three columns exist, so value
 * and efficiency are never written, and a model loaded back has them at null. There is no
 * auto-increment id: the update, delete and exists queries all find a row by the same three
 * values, bound in the order year, month, code. getPrimaryConditionClause builds that match for
 * exists.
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

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class MonthlyFormat_Table extends ModelAdapter<MonthlyFormat> {
    public static final Property<Integer> year =
            new Property<>(MonthlyFormat.class, "year");

    public static final Property<Integer> month =
            new Property<>(MonthlyFormat.class, "month");

    public static final Property<String> code =
            new Property<>(MonthlyFormat.class, "code");

    /**
     * Lists the three stored columns in the same order as the creation and insert queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{year, month, code};

    public MonthlyFormat_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<MonthlyFormat> getModelClass() {
        return MonthlyFormat.class;
    }

    @Override
    public final String getTableName() {
        return ("`MonthlyFormat`");
    }

    @Override
    public final String getCreationQuery() {
        // The key is year, month and code, so the table holds one row per month of each year and
        // code.
        return "CREATE TABLE IF NOT EXISTS `MonthlyFormat`(`year` INTEGER, `month` INTEGER, `code` TEXT, PRIMARY KEY(`year`, `month`, `code`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // year, month and code are bound twice: at 1-3 as the new values and at 4-6 as the key being
        // matched. Changing a model's month before update therefore matches the row under the new
        // month, not the old one.
        return "UPDATE `MonthlyFormat` SET `year`=?,`month`=?,`code`=? WHERE `year`=? AND `month`=? AND `code`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MonthlyFormat` WHERE `year`=? AND `month`=? AND `code`=?";
    }


    /**
     * Joins the three key tests with AND, so a row matches only when year, month and code all
     * agree. For example, a model with month 4 and code "A" matches no row whose month is 3, even
     * if its year and code are the same.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(MonthlyFormat model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(year.is(model.getYear()));
        clause.and(month.is(model.getMonth()));
        clause.and(code.is(model.getCode()));
        return clause;
    }

    /**
     * With start 0 the values land at positions 1 to 3 of the compiled insert query.
     * bindNumberOrNull binds a null year or month as SQL NULL instead of unboxing it.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, MonthlyFormat model, int start) {
        // nullable values are bound through the concrete statement binder
        ((DatabaseStatement) statement).bindNumberOrNull(1 + start, model.getYear());
        ((DatabaseStatement) statement).bindNumberOrNull(2 + start, model.getMonth());
        ((DatabaseStatement) statement).bindStringOrNull(3 + start, model.getCode());
    }

    /**
     * Follows the update query: the first three positions write the values and the last three
     * select the row, and both sets come from the same model fields.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, MonthlyFormat model) {
        ((DatabaseStatement) statement).bindNumberOrNull(1 + 0, model.getYear());

        ((DatabaseStatement) statement).bindNumberOrNull(2 + 0, model.getMonth());

        ((DatabaseStatement) statement).bindStringOrNull(3 + 0, model.getCode());
        ((DatabaseStatement) statement).bindNumberOrNull(4, model.getYear());
        ((DatabaseStatement) statement).bindNumberOrNull(5, model.getMonth());
        ((DatabaseStatement) statement).bindStringOrNull(6, model.getCode());
    }

    /**
     * Positions 1 to 3 follow the WHERE order of the delete query: year, month, code.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, MonthlyFormat model) {
        ((DatabaseStatement) statement).bindNumberOrNull(1, model.getYear());
        ((DatabaseStatement) statement).bindNumberOrNull(2, model.getMonth());
        ((DatabaseStatement) statement).bindStringOrNull(3, model.getCode());
    }

    /**
     * Puts only the three key columns; value and efficiency have no column to go to.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, MonthlyFormat model) {
        contentValues.put("`year`", model.getYear());
        contentValues.put("`month`", model.getMonth());
        contentValues.put("`code`", model.getCode());
    }

    @Override
    public final boolean exists(MonthlyFormat model, DatabaseWrapper wrapper) {
        // Unlike an id-keyed table, there is no guard before the query. Every call checks the
        // database by year, month and code.
        return new Where<>(new From<>(SQLite.select(), MonthlyFormat.class),
                new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    /**
     * Passing null as the default keeps a NULL year or month as null in the Integer field rather
     * than turning it into a number.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, MonthlyFormat model) {
        model.setYear(cursor.getIntOrDefault("year", null));
        model.setMonth(cursor.getIntOrDefault("month", null));
        model.setCode(cursor.getStringOrDefault("code"));
    }

    @Override
    public final MonthlyFormat newInstance() {
        return new MonthlyFormat();
    }

    /**
     * bindToInsertStatement with start 0 fills its three placeholders.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MonthlyFormat`(`year`,`month`,`code`) VALUES (?,?,?)";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }


    /**
     * quoteIfNeeded adds backticks to a bare name, so "month" and "`month`" both resolve. A name
     * such as "value" has no column here and throws IllegalArgumentException.
     */
    @Override
    public final Property getProperty(String name) {
        name = QueryBuilder.quoteIfNeeded(name);
        switch (name) {
            case "`year`": {
                return year;
            }
            case "`month`": {
                return month;
            }
            case "`code`": {
                return code;
            }
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}

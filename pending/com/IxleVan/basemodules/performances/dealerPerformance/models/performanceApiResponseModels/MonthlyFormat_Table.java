package com.IxleVan.basemodules.performances.dealerPerformance.models.performanceApiResponseModels;

import dbquery.DatabaseProvider;

import sqlutils.NameUtils;

import querylanguage.Condition;
import querylanguage.ConditionGroup;
import querylanguage.From;
import querylanguage.Where;

import queryproperty.IProperty;
import queryproperty.Property;

import dbwrapper.Cursor2;
import dbwrapper.DatabaseWrapper;
import dbwrapper.StatementWrapper;

import dbstatement.SQLiteStatementBinder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Adapter for only three columns of MonthlyFormat. value and efficiency have no column here, so
 * saving and reloading drops them.
 */
public final class MonthlyFormat_Table extends ModelAdapter<MonthlyFormat> {
    public static final Property<Integer> year =
            new Property<>(MonthlyFormat.class, "year");

    public static final Property<Integer> month =
            new Property<>(MonthlyFormat.class, "month");

    public static final Property<String> code =
            new Property<>(MonthlyFormat.class, "code");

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
        // The key is month alone, so the table holds at most one row per month value. The same
        // month in another year or with another code has the same key.
        return "CREATE TABLE IF NOT EXISTS `MonthlyFormat`(`year` INTEGER, `month` INTEGER, `code` TEXT, PRIMARY KEY(`month`))";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // month is bound twice: at 2 as the new value and at 4 as the key being matched. Changing
        // a model's month before update therefore matches the row under the new month, not the old
        // one.
        return "UPDATE `MonthlyFormat` SET `year`=?,`month`=?,`code`=? WHERE `month`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MonthlyFormat` WHERE `month`=?";
    }


    @Override
    public final ConditionGroup getPrimaryConditionClause(MonthlyFormat model) {
        ConditionGroup clause = new ConditionGroup();
        clause.add(month.is(model.getMonth()));
        return clause;
    }

    @Override
    public final void bindToInsertStatement(StatementWrapper statement, MonthlyFormat model, int start) {
        // nullable values are bound through the concrete statement binder
        ((SQLiteStatementBinder) statement).bindNumberOrNull(1 + start, model.getYear());
        ((SQLiteStatementBinder) statement).bindNumberOrNull(2 + start, model.getMonth());
        ((SQLiteStatementBinder) statement).bindStringOrNull(3 + start, model.getCode());
    }

    @Override
    public final void bindToUpdateStatement(StatementWrapper statement, MonthlyFormat model) {
        ((SQLiteStatementBinder) statement).bindNumberOrNull(1 + 0, model.getYear());

        ((SQLiteStatementBinder) statement).bindNumberOrNull(2 + 0, model.getMonth());

        ((SQLiteStatementBinder) statement).bindStringOrNull(3 + 0, model.getCode());
        ((SQLiteStatementBinder) statement).bindNumberOrNull(4, model.getMonth());
    }

    @Override
    public final void bindToDeleteStatement(StatementWrapper statement, MonthlyFormat model) {
        ((SQLiteStatementBinder) statement).bindNumberOrNull(1, model.getMonth());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, MonthlyFormat model) {
        contentValues.put("`year`", model.getYear());
        contentValues.put("`month`", model.getMonth());
        contentValues.put("`code`", model.getCode());
    }

    @Override
    public final boolean exists(MonthlyFormat model, DatabaseWrapper wrapper) {
        // Unlike an id-keyed table, there is no guard before the query. Every call checks the
        // database by month.
        return new Where<>(new From<>(DatabaseProvider.select(), MonthlyFormat.class),
                new Condition[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final void loadFromCursor(Cursor2 cursor, MonthlyFormat model) {
        // getIntOrNull keeps a stored NULL distinct from 0 in the Integer fields.
        model.setYear(cursor.getIntOrNull("year"));
        model.setMonth(cursor.getIntOrNull("month"));
        model.setCode(cursor.getString("code"));
    }

    @Override
    public final MonthlyFormat newInstance() {
        return new MonthlyFormat();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `MonthlyFormat`(`year`,`month`,`code`) VALUES (?,?,?)";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }


    @Override
    public final Property getProperty(String name) {
        name = NameUtils.quoteName(name);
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

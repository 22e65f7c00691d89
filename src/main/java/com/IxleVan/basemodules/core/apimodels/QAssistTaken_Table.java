/*
 * Maps QAssistTaken to the SQLite table `QAssistTaken` for DBFlow. Each Property names one column,
 * the SQL strings define table creation, insert, update and delete, and the bind methods copy the
 * model's getters into statement placeholders in column order. Reading goes the other way:
 * loadFromCursor calls the setters, by column name, on an instance from newInstance. id is the
 * only primary-key column, so exists, delete and update all find a row by getId(). The column
 * order in ALL_COLUMN_PROPERTIES, in the SQL strings and in the bind indices must stay in step.
 */
package com.IxleVan.basemodules.core.apimodels;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class QAssistTaken_Table extends ModelAdapter<QAssistTaken> {
    /**
     * These column handles can be used in queries, for example id.eq(5). Their names are the Java
     * field names, not the JSON keys, so the column is initialOutstanding, not
     * initial_outstanding.
     */
    public static final Property<Long> id = new Property<>(QAssistTaken.class, "id");
    public static final Property<Float> commission = new Property<>(QAssistTaken.class, "commission");
    public static final Property<Float> initialOutstanding = new Property<>(QAssistTaken.class, "initialOutstanding");
    public static final Property<Float> outstandingFee = new Property<>(QAssistTaken.class, "outstandingFee");
    public static final Property<Float> qassistTaken = new Property<>(QAssistTaken.class, "qassistTaken");
    public static final Property<Float> totalOutstanding = new Property<>(QAssistTaken.class, "totalOutstanding");
    public static final Property<Float> previousCommissions = new Property<>(QAssistTaken.class, "previousCommissions");
    public static final Property<String> commissionDate = new Property<>(QAssistTaken.class, "commissionDate");
    public static final Property<String> dateTaken = new Property<>(QAssistTaken.class, "dateTaken");
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        // The order matches the column lists in getCreationQuery and getCompiledStatementQuery.
        IProperty[] properties = {id, commission, initialOutstanding, outstandingFee, qassistTaken, totalOutstanding, previousCommissions, commissionDate, dateTaken};
        ALL_COLUMN_PROPERTIES = properties;
    }

    public QAssistTaken_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statementWrapper, QAssistTaken qAssistTaken) {
        // Binds only index 1, because getDeleteStatementQuery has a single placeholder, `id`=?.
        statementWrapper.bindLong(1, qAssistTaken.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statementWrapper, QAssistTaken qAssistTaken, int offset) {
        // offset shifts all nine indices. With offset 0 they fill placeholders 1 to 9 of
        // getCompiledStatementQuery in order: id first, then the six amounts, then the two dates.
        statementWrapper.bindLong(offset + 1, qAssistTaken.getId());
        Float commission2 = qAssistTaken.getCommission();
        DatabaseStatement binder = (DatabaseStatement) statementWrapper;
        // bindFloatOrNull writes SQL NULL for a null Float, so a null amount does not cause an
        // unboxing exception.
        binder.bindFloatOrNull(offset + 2, commission2);
        binder.bindFloatOrNull(offset + 3, qAssistTaken.getInitialOutstanding());
        binder.bindFloatOrNull(offset + 4, qAssistTaken.getOutstandingFee());
        binder.bindFloatOrNull(offset + 5, qAssistTaken.getQassistTaken());
        binder.bindFloatOrNull(offset + 6, qAssistTaken.getTotalOutstanding());
        binder.bindFloatOrNull(offset + 7, qAssistTaken.getPreviousCommissions());
        binder.bindStringOrNull(offset + 8, qAssistTaken.getCommissionDate());
        binder.bindStringOrNull(offset + 9, qAssistTaken.getDateTaken());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, QAssistTaken qAssistTaken) {
        // The keys are backtick-quoted column names, the same quoted form used in the SQL strings.
        contentValues.put("`id`", Long.valueOf(qAssistTaken.getId()));
        contentValues.put("`commission`", qAssistTaken.getCommission());
        contentValues.put("`initialOutstanding`", qAssistTaken.getInitialOutstanding());
        contentValues.put("`outstandingFee`", qAssistTaken.getOutstandingFee());
        contentValues.put("`qassistTaken`", qAssistTaken.getQassistTaken());
        contentValues.put("`totalOutstanding`", qAssistTaken.getTotalOutstanding());
        contentValues.put("`previousCommissions`", qAssistTaken.getPreviousCommissions());
        contentValues.put("`commissionDate`", qAssistTaken.getCommissionDate());
        contentValues.put("`dateTaken`", qAssistTaken.getDateTaken());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statementWrapper, QAssistTaken qAssistTaken) {
        // Indices 1 to 9 fill the SET list. Index 10 binds the id a second time, for WHERE `id`=?.
        // For a model with id 7, the row with id 7 is updated and its id is set to 7 again.
        statementWrapper.bindLong(1, qAssistTaken.getId());
        Float commission2 = qAssistTaken.getCommission();
        DatabaseStatement binder = (DatabaseStatement) statementWrapper;
        binder.bindFloatOrNull(2, commission2);
        binder.bindFloatOrNull(3, qAssistTaken.getInitialOutstanding());
        binder.bindFloatOrNull(4, qAssistTaken.getOutstandingFee());
        binder.bindFloatOrNull(5, qAssistTaken.getQassistTaken());
        binder.bindFloatOrNull(6, qAssistTaken.getTotalOutstanding());
        binder.bindFloatOrNull(7, qAssistTaken.getPreviousCommissions());
        binder.bindStringOrNull(8, qAssistTaken.getCommissionDate());
        binder.bindStringOrNull(9, qAssistTaken.getDateTaken());
        statementWrapper.bindLong(10, qAssistTaken.getId());
    }

    @Override
    public final boolean exists(QAssistTaken qAssistTaken, DatabaseWrapper databaseWrapper) {
        // Builds SELECT FROM QAssistTaken WHERE id = getId() and reports whether any row matches.
        // A model with id 1 checks for an existing row with id 1.
        Select select = SQLite.select();
        From from = new From<>(select, QAssistTaken.class);
        SQLOperator[] conditions = {getPrimaryConditionClause(qAssistTaken)};
        return new Where<>(from, conditions).exists(databaseWrapper);
    }

    @Override
    public final Class<QAssistTaken> getModelClass() {
        return QAssistTaken.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(QAssistTaken qAssistTaken) {
        OperatorGroup conditionGroup = new OperatorGroup();
        // One condition is enough because id is the only primary-key column.
        conditionGroup.and(id.eq(qAssistTaken.getId()));
        return conditionGroup;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `QAssistTaken`(`id`,`commission`,`initialOutstanding`,`outstandingFee`,`qassistTaken`,`totalOutstanding`,`previousCommissions`,`commissionDate`,`dateTaken`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes running this again on an existing database a no-op that keeps the
        // data. The amounts are REAL columns, the dates are TEXT, and id is the INTEGER key.
        return "CREATE TABLE IF NOT EXISTS `QAssistTaken`(`id` INTEGER, `commission` REAL, `initialOutstanding` REAL, `outstandingFee` REAL, `qassistTaken` REAL, `totalOutstanding` REAL, `previousCommissions` REAL, `commissionDate` TEXT, `dateTaken` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `QAssistTaken` WHERE `id`=?";
    }

    @Override
    public final Property getProperty(String str) {
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach case "`id`".
        // Any other name throws IllegalArgumentException, including a JSON key such as
        // "date_taken".
        String columnName = QueryBuilder.quoteIfNeeded(str);
        switch (columnName) {
            case "`qassistTaken`":
                return qassistTaken;
            case "`totalOutstanding`":
                return totalOutstanding;
            case "`initialOutstanding`":
                return initialOutstanding;
            case "`commissionDate`":
                return commissionDate;
            case "`dateTaken`":
                return dateTaken;
            case "`id`":
                return id;
            case "`outstandingFee`":
                return outstandingFee;
            case "`previousCommissions`":
                return previousCommissions;
            case "`commission`":
                return commission;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getTableName() {
        return "`QAssistTaken`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id appears both in the SET list and in the WHERE clause, which gives the ten
        // placeholders that bindToUpdateStatement fills.
        return "UPDATE `QAssistTaken` SET `id`=?,`commission`=?,`initialOutstanding`=?,`outstandingFee`=?,`qassistTaken`=?,`totalOutstanding`=?,`previousCommissions`=?,`commissionDate`=?,`dateTaken`=? WHERE `id`=?";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, QAssistTaken qAssistTaken) {
        // Reads each column by name rather than by index, so the order of columns in the cursor
        // does not matter.
        qAssistTaken.setId(cursor.getLongOrDefault("id"));
        qAssistTaken.setCommission(cursor.getFloatOrDefault("commission"));
        qAssistTaken.setInitialOutstanding(cursor.getFloatOrDefault("initialOutstanding"));
        qAssistTaken.setOutstandingFee(cursor.getFloatOrDefault("outstandingFee"));
        qAssistTaken.setQassistTaken(cursor.getFloatOrDefault("qassistTaken"));
        qAssistTaken.setTotalOutstanding(cursor.getFloatOrDefault("totalOutstanding"));
        qAssistTaken.setPreviousCommissions(cursor.getFloatOrDefault("previousCommissions"));
        qAssistTaken.setCommissionDate(cursor.getStringOrDefault("commissionDate"));
        qAssistTaken.setDateTaken(cursor.getStringOrDefault("dateTaken"));
    }

    @Override
    public final QAssistTaken newInstance() {
        // Supplies the blank QAssistTaken that loadFromCursor then fills.
        return new QAssistTaken();
    }
}

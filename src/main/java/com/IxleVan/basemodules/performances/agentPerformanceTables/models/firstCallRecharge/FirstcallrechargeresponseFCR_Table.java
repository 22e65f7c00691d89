/*
 * Maps FirstcallrechargeresponseFCR objects to and from the `FirstcallrechargeresponseFCR` SQLite
 * table for DBFlow, whose ModelAdapter base calls these methods to build and run statements. Each
 * row has an auto-increment integer `id`, eight text columns, an integer `month` and a text
 * `tableName`. Saving goes through AutoIncrementModelSaver: an insert binds every column except
 * `id`, and the key SQLite generates is written back through updateAutoIncrement. From then on,
 * update, delete and exists all find the row by that `id`. Reading works the other way, with
 * loadFromCursor copying one cursor row into a model made by newInstance.
 */
package com.IxleVan.basemodules.performances.agentPerformanceTables.models.firstCallRecharge;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FirstcallrechargeresponseFCR_Table extends ModelAdapter<FirstcallrechargeresponseFCR> {
    public static final Property<Integer> id = new Property(FirstcallrechargeresponseFCR.class, "id");

    public static final Property<String> HM = new Property(FirstcallrechargeresponseFCR.class, "HM");

    public static final Property<String> CC = new Property(FirstcallrechargeresponseFCR.class, "CC");

    public static final Property<String> MTN = new Property(FirstcallrechargeresponseFCR.class, "MTN");

    public static final Property<String> VC = new Property(FirstcallrechargeresponseFCR.class, "VC");

    public static final Property<String> TM = new Property(FirstcallrechargeresponseFCR.class, "TM");

    public static final Property<String> MT = new Property(FirstcallrechargeresponseFCR.class, "MT");

    public static final Property<String> DM = new Property(FirstcallrechargeresponseFCR.class, "DM");

    public static final Property<String> total = new Property(FirstcallrechargeresponseFCR.class, "total");

    public static final Property<Integer> month = new Property(FirstcallrechargeresponseFCR.class, "month");

    public static final Property<String> tableName = new Property(FirstcallrechargeresponseFCR.class, "tableName");

    /**
     * Listed in the same order as the columns in the creation query. getAllColumnProperties hands
     * out this static array itself, so a change made to it by one caller is seen by all others.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, HM, CC, MTN, VC, TM, MT, DM, total, month, tableName};

    public final FirstcallrechargeresponseFCR newInstance() {
        return new FirstcallrechargeresponseFCR();
    }

    public FirstcallrechargeresponseFCR_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final ModelSaver<FirstcallrechargeresponseFCR> createSingleModelSaver() {
        return new AutoIncrementModelSaver<>();
    }

    public final Class<FirstcallrechargeresponseFCR> getModelClass() {
        return FirstcallrechargeresponseFCR.class;
    }

    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "HM" and "`HM`" both return HM. Any
        // other name, including a column of a different table, throws IllegalArgumentException.
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`id`":
                return id;
            case "`HM`":
                return HM;
            case "`CC`":
                return CC;
            case "`MTN`":
                return MTN;
            case "`VC`":
                return VC;
            case "`TM`":
                return TM;
            case "`MT`":
                return MT;
            case "`DM`":
                return DM;
            case "`total`":
                return total;
            case "`month`":
                return month;
            case "`tableName`":
                return tableName;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final String getTableName() {
        return "`FirstcallrechargeresponseFCR`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `FirstcallrechargeresponseFCR`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `HM` TEXT, `CC` TEXT, `MTN` TEXT, `VC` TEXT, `TM` TEXT, `MT` TEXT, `DM` TEXT, `total` TEXT, `month` INTEGER, `tableName` TEXT)";
    }

    /**
     * Leaves out `id` so SQLite picks the next AUTOINCREMENT value. Its ten placeholders are
     * filled by bindToInsertStatement with start 0.
     */
    public final String getInsertStatementQuery() {
        return "INSERT INTO `FirstcallrechargeresponseFCR`(`HM`,`CC`,`MTN`,`VC`,`TM`,`MT`,`DM`,`total`,`month`,`tableName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getCompiledStatementQuery() {
        // Includes `id` among its eleven columns, so a row written this way keeps the model's own
        // id instead of a generated one. bindToStatement fills these placeholders.
        return "INSERT INTO `FirstcallrechargeresponseFCR`(`id`,`HM`,`CC`,`MTN`,`VC`,`TM`,`MT`,`DM`,`total`,`month`,`tableName`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        // The id appears twice, as the first SET value and as the WHERE key. bindToUpdateStatement
        // binds both from the same getId, so an update never moves a row to another id.
        return "UPDATE `FirstcallrechargeresponseFCR` SET `id`=?,`HM`=?,`CC`=?,`MTN`=?,`VC`=?,`TM`=?,`MT`=?,`DM`=?,`total`=?,`month`=?,`tableName`=? WHERE `id`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `FirstcallrechargeresponseFCR` WHERE `id`=?";
    }

    public final void updateAutoIncrement(FirstcallrechargeresponseFCR model, Number id) {
        // Called after an insert with the key SQLite generated. The Number is narrowed with
        // intValue before it is stored on the model.
        model.setId(id.intValue());
    }

    public final Number getAutoIncrementingId(FirstcallrechargeresponseFCR model) {
        return model.getId();
    }

    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * start shifts every index: with start 0 the ten values land at 1 to 10 of the insert query,
     * with HM at 1 and tableName at 10. The OrNull binders write SQL NULL for a null field.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, FirstcallrechargeresponseFCR model, int start) {
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindStringOrNull(start + 1, model.getHM());
        binder.bindStringOrNull(start + 2, model.getCC());
        binder.bindStringOrNull(start + 3, model.getMTN());
        binder.bindStringOrNull(start + 4, model.getVC());
        binder.bindStringOrNull(start + 5, model.getTM());
        binder.bindStringOrNull(start + 6, model.getMT());
        binder.bindStringOrNull(start + 7, model.getDM());
        binder.bindStringOrNull(start + 8, model.getTotal());
        binder.bindNumberOrNull(start + 9, model.getMonth());
        binder.bindStringOrNull(start + 10, model.getTableName());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, FirstcallrechargeresponseFCR model) {
        // Index 1 is the SET value for `id` and index 12 is the WHERE key. Indexes 2 to 11 follow
        // the SET order of getUpdateStatementQuery.
        statement.bindLong(1, model.getId());
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindStringOrNull(2, model.getHM());
        binder.bindStringOrNull(3, model.getCC());
        binder.bindStringOrNull(4, model.getMTN());
        binder.bindStringOrNull(5, model.getVC());
        binder.bindStringOrNull(6, model.getTM());
        binder.bindStringOrNull(7, model.getMT());
        binder.bindStringOrNull(8, model.getDM());
        binder.bindStringOrNull(9, model.getTotal());
        binder.bindNumberOrNull(10, model.getMonth());
        binder.bindStringOrNull(11, model.getTableName());
        statement.bindLong(12, model.getId());
    }

    public final void bindToInsertValues(ContentValues values, FirstcallrechargeresponseFCR model) {
        // Keys are backtick-quoted column names. `id` is left out here and added only by
        // bindToContentValues, so this set fits an insert that lets SQLite assign the key.
        values.put("`HM`", model.getHM());
        values.put("`CC`", model.getCC());
        values.put("`MTN`", model.getMTN());
        values.put("`VC`", model.getVC());
        values.put("`TM`", model.getTM());
        values.put("`MT`", model.getMT());
        values.put("`DM`", model.getDM());
        values.put("`total`", model.getTotal());
        values.put("`month`", model.getMonth());
        values.put("`tableName`", model.getTableName());

    }

    public final void bindToStatement(DatabaseStatement statement, FirstcallrechargeresponseFCR model) {
        statement.bindLong(1, model.getId());
        // the remaining columns follow the id, starting at index 2
        final int i = 1;
        DatabaseStatement binder = (DatabaseStatement) statement;
        binder.bindStringOrNull(i + 1, model.getHM());
        binder.bindStringOrNull(i + 2, model.getCC());
        binder.bindStringOrNull(i + 3, model.getMTN());
        binder.bindStringOrNull(i + 4, model.getVC());
        binder.bindStringOrNull(i + 5, model.getTM());
        binder.bindStringOrNull(i + 6, model.getMT());
        binder.bindStringOrNull(i + 7, model.getDM());
        binder.bindStringOrNull(i + 8, model.getTotal());
        // month is the only integer field besides id, so it is bound as a number while the rest
        // bind as text.
        binder.bindNumberOrNull(i + 9, model.getMonth());
        binder.bindStringOrNull(i + 10, model.getTableName());
    }

    public final void bindToContentValues(ContentValues values, FirstcallrechargeresponseFCR model) {
        // Puts `id` first and then reuses bindToInsertValues for the other ten columns, so the two
        // methods always write the same column set.
        values.put("`id`", model.getId());
        bindToInsertValues(values, model);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, FirstcallrechargeresponseFCR model) {
        // Only the id is bound, matching the single placeholder in getDeleteStatementQuery.
        statement.bindLong(1, model.getId());
    }

    public final boolean exists(FirstcallrechargeresponseFCR model, DatabaseWrapper databaseWrapper) {
        // An id of 0 or below answers false without querying. Any other id runs a SELECT filtered
        // by the primary-key clause and reports whether a row came back. For example, id 0 returns
        // false at once, while id 7 checks for row 7.
        return model.getId() > 0 &&
                new Where<>(new From<>(SQLite.select(), FirstcallrechargeresponseFCR.class),
                        new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(databaseWrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(FirstcallrechargeresponseFCR model) {
        OperatorGroup clause = new OperatorGroup();
        // The clause holds only `id` equal to the model's id, the table's single key. exists uses
        // it to find the row.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    public final void loadFromCursor(FlowCursor cursor, FirstcallrechargeresponseFCR model) {
        // id uses the overload that falls back to a fixed default. month passes null as its
        // default, so a NULL `month` stays null in the Integer field instead of becoming a number.
        model.setId(cursor.getIntOrDefault("id"));
        model.setHM(cursor.getStringOrDefault("HM"));
        model.setCC(cursor.getStringOrDefault("CC"));
        model.setMTN(cursor.getStringOrDefault("MTN"));
        model.setVC(cursor.getStringOrDefault("VC"));
        model.setTM(cursor.getStringOrDefault("TM"));
        model.setMT(cursor.getStringOrDefault("MT"));
        model.setDM(cursor.getStringOrDefault("DM"));
        model.setTotal(cursor.getStringOrDefault("total"));
        model.setMonth(cursor.getIntOrDefault("month", null));
        model.setTableName(cursor.getStringOrDefault("tableName"));
    }
}

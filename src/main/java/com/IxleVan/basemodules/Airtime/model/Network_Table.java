/*
 * Maps Network objects to and from a SQLite table named Network through DBFlow's ModelAdapter
 * contract. The five string columns are declared once as static Property objects. The same column
 * order (operatorId, operatorName, displayName, dateUpdated, countryCode) is repeated in the
 * creation query, the insert SQL, the bind methods and the cursor loader, so they must all change
 * together. operatorId is the primary key and the only column used by the update WHERE, delete,
 * exists and primary-condition paths. The Object-typed overrides near the end cast the model and
 * forward to the typed methods.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Network_Table extends ModelAdapter {
    public static final Property<String> operatorId;
    public static final Property<String> operatorName;
    public static final Property<String> displayName;
    public static final Property<String> dateUpdated;
    public static final Property<String> countryCode;
    /**
     * Lists the columns in table order. getAllColumnProperties returns this same static array, so
     * a caller that writes into it changes what every later call sees.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    public Network_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Binds the five columns at positions start+1 through start+5, matching the placeholder order
     * of getCompiledStatementQuery. With start 0, operatorId goes to index 1 and countryCode to
     * index 5. A null getter value is bound as SQL NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Network model, int start) {
        DatabaseStatement statement = (DatabaseStatement) databaseStatement;
        statement.bindStringOrNull(start + 1, model.getOperatorId());
        statement.bindStringOrNull(start + 2, model.getOperatorName());
        statement.bindStringOrNull(start + 3, model.getDisplayName());
        statement.bindStringOrNull(start + 4, model.getDateUpdated());
        statement.bindStringOrNull(start + 5, model.getCountryCode());
    }

    /**
     * Indexes 1 to 5 fill the SET list and index 6 fills WHERE operatorId=? in
     * getUpdateStatementQuery. Both read the model's current operatorId, so the row is found by
     * the key the model holds now.
     */
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Network model) {
        DatabaseStatement statement = (DatabaseStatement) databaseStatement;
        statement.bindStringOrNull(1, model.getOperatorId());
        statement.bindStringOrNull(2, model.getOperatorName());
        statement.bindStringOrNull(3, model.getDisplayName());
        statement.bindStringOrNull(4, model.getDateUpdated());
        statement.bindStringOrNull(5, model.getCountryCode());
        statement.bindStringOrNull(6, model.getOperatorId());
    }

    /**
     * Only the key is bound, matching the single placeholder in getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Network model) {
        ((DatabaseStatement) databaseStatement).bindStringOrNull(1, model.getOperatorId());
    }

    /**
     * Keys are backtick-quoted column names, the same form getProperty matches against.
     */
    public final void bindToInsertValues(ContentValues values, Network model) {
        values.put("`operatorId`", model.getOperatorId());
        values.put("`operatorName`", model.getOperatorName());
        values.put("`displayName`", model.getDisplayName());
        values.put("`dateUpdated`", model.getDateUpdated());
        values.put("`countryCode`", model.getCountryCode());
    }

    /**
     * Columns are read by name, not by position, so the cursor's column order does not matter.
     */
    public final void loadFromCursor(FlowCursor cursor, Network model) {
        model.setOperatorId(cursor.getStringOrDefault("operatorId"));
        model.setOperatorName(cursor.getStringOrDefault("operatorName"));
        model.setDisplayName(cursor.getStringOrDefault("displayName"));
        model.setDateUpdated(cursor.getStringOrDefault("dateUpdated"));
        model.setCountryCode(cursor.getStringOrDefault("countryCode"));
    }

    public final boolean exists(Network model, DatabaseWrapper wrapper) {
        // Builds SELECT ... FROM Network WHERE operatorId equals the model's id, and reports
        // whether any row matches.
        return new Where<>(new From<>(SQLite.select(), Network.class), new SQLOperator[]{this.getPrimaryConditionClause(model)}).exists(wrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(Network model) {
        OperatorGroup clause = new OperatorGroup();
        // Only operatorId takes part, because it alone forms the primary key declared in
        // getCreationQuery.
        clause.and(Network_Table.operatorId.eq(model.getOperatorId()));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // operatorId is TEXT NOT NULL ON CONFLICT FAIL, so an insert or update that gives it null
        // fails that statement. The other four columns accept null.
        return "CREATE TABLE IF NOT EXISTS `Network`(`operatorId` TEXT NOT NULL ON CONFLICT FAIL, `operatorName` TEXT, `displayName` TEXT, `dateUpdated` TEXT, `countryCode` TEXT, PRIMARY KEY(`operatorId`))";
    }

    @Override
    public final String getTableName() {
        return "`Network`";
    }

    @Override
    public final Class<Network> getModelClass() {
        return Network.class;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Network`(`operatorId`,`operatorName`,`displayName`,`dateUpdated`,`countryCode`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Network` SET `operatorId`=?,`operatorName`=?,`displayName`=?,`dateUpdated`=?,`countryCode`=? WHERE `operatorId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Network` WHERE `operatorId`=?";
    }

    @Override
    public final Network newInstance() {
        return new Network();
    }

    @Override
    public final Property getProperty(String name) {
        // Column names are matched in their backtick-quoted form.
        name = QueryBuilder.quoteIfNeeded(name);
        // After quoting, a bare name such as operatorId matches as `operatorId`. A name that is
        // not one of these five columns reaches the default branch and throws.
        switch (name) {
            case "`operatorId`":
                return operatorId;
            case "`operatorName`":
                return operatorName;
            case "`displayName`":
                return displayName;
            case "`dateUpdated`":
                return dateUpdated;
            case "`countryCode`":
                return countryCode;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * These untyped overrides cast the model to Network, so passing any other type throws
     * ClassCastException before any binding or loading happens.
     */
    @Override
    public void loadFromCursor(FlowCursor wrapper, Object model) {
        loadFromCursor(wrapper, (Network) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        bindToDeleteStatement(wrapper, (Network) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((Network) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((Network) model, wrapper);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object model) {
        bindToUpdateStatement(wrapper, (Network) model);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (Network) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (Network) model, start);
    }

    static {
        // Each Property is built from the model class and its bare column name. The static block
        // runs once at class load, so the fields are set before any adapter method uses them.
        operatorId = new Property<>(Network.class, "operatorId");
        operatorName = new Property<>(Network.class, "operatorName");
        displayName = new Property<>(Network.class, "displayName");
        dateUpdated = new Property<>(Network.class, "dateUpdated");
        countryCode = new Property<>(Network.class, "countryCode");
        // The array order matches the CREATE and INSERT column order.
        ALL_COLUMN_PROPERTIES = new IProperty[]{operatorId, operatorName, displayName, dateUpdated, countryCode};
    }
}

/*
 * Maps AllSuburbModel onto a two-column SQLite table for DBFlow, with suburb_id as the primary
 * key. It supplies the SQL text for create, insert, update and delete, and its binding methods
 * fill the placeholders of those statements in matching column order. The typed methods do the
 * work, while the Object overloads cast their argument and delegate to them.
 * getPrimaryConditionClause gives the suburb_id match that exists queries with.
 */
package com.IxleVan.basemodules.market.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class AllSuburbModel_Table extends ModelAdapter {
    public static final Property<String> suburb_name = new Property<>(AllSuburbModel.class, "suburb_name");
    public static final Property<String> suburb_id = new Property<>(AllSuburbModel.class, "suburb_id");
    /**
     * suburb_name comes before suburb_id here, in the insert SQL and in every binding method, and
     * these orders must stay aligned.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {suburb_name, suburb_id};

    public AllSuburbModel_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AllSuburbModel> getModelClass() {
        return AllSuburbModel.class;
    }

    /**
     * Produces a single suburb_id = value condition from the model; exists relies on it to find
     * the stored row.
     */
    public final OperatorGroup getPrimaryConditionClause(final AllSuburbModel model) {
        final OperatorGroup clause = new OperatorGroup();
        clause.and(suburb_id.eq(model.getSuburb_id()));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`AllSuburbModel`";
    }

    @Override
    public final Property getProperty(final String s) {
        // quoteIfNeeded adds backticks, so suburb_id and `suburb_id` resolve alike; any other name
        // throws IllegalArgumentException.
        final String propertyName = QueryBuilder.quoteIfNeeded(s);
        switch (propertyName) {
            case "`suburb_name`":
                return suburb_name;

            case "`suburb_id`":
                return suburb_id;

            default:
                break;
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Positions are offset by start; with start 0 the name binds to 1 and the id to 2, matching
     * the VALUES (?,?) order. Null fields are bound as SQL NULL.
     */
    public final void bindToInsertStatement(final DatabaseStatement wrapper, final AllSuburbModel model, final int start) {
        final DatabaseStatement statement = (DatabaseStatement) wrapper;
        statement.bindStringOrNull(start + 1, model.getSuburb_name());
        statement.bindStringOrNull(start + 2, model.getSuburb_id());
    }

    public final void bindToInsertValues(final ContentValues values, final AllSuburbModel model) {
        values.put("`suburb_name`", model.getSuburb_name());
        values.put("`suburb_id`", model.getSuburb_id());
    }

    /**
     * Binds the UPDATE's two SET values and then its WHERE key; the key comes from the model's
     * current suburb_id, so the row is located by that id.
     */
    public final void bindToUpdateStatement(final DatabaseStatement wrapper, final AllSuburbModel model) {
        final DatabaseStatement statement = (DatabaseStatement) wrapper;
        statement.bindStringOrNull(1, model.getSuburb_name());
        statement.bindStringOrNull(2, model.getSuburb_id());
        statement.bindStringOrNull(3, model.getSuburb_id());
    }

    public final void bindToDeleteStatement(final DatabaseStatement wrapper, final AllSuburbModel model) {
        ((DatabaseStatement) wrapper).bindStringOrNull(1, model.getSuburb_id());
    }

    public final void loadFromCursor(final FlowCursor cursor, final AllSuburbModel model) {
        // getStringOrDefault yields the default when the column is missing or NULL, leaving that
        // field unset.
        model.setSuburb_name(cursor.getStringOrDefault("suburb_name"));
        model.setSuburb_id(cursor.getStringOrDefault("suburb_id"));
    }

    public final boolean exists(final AllSuburbModel model, final DatabaseWrapper wrapper) {
        // Issues a SELECT filtered by the primary key clause and returns true if any row matches.
        return new Where<>(new From<>(SQLite.select(), AllSuburbModel.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final AllSuburbModel newInstance() {
        return new AllSuburbModel();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless; the primary key rejects a second row
        // with the same suburb_id.
        return "CREATE TABLE IF NOT EXISTS `AllSuburbModel`(`suburb_name` TEXT, `suburb_id` TEXT, PRIMARY KEY(`suburb_id`))";
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        // Each Object overload casts to AllSuburbModel, so any other type throws
        // ClassCastException.
        bindToInsertValues(values, (AllSuburbModel) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (AllSuburbModel) model, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object model) {
        bindToUpdateStatement(wrapper, (AllSuburbModel) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        bindToDeleteStatement(wrapper, (AllSuburbModel) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (AllSuburbModel) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((AllSuburbModel) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((AllSuburbModel) model, wrapper);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AllSuburbModel`(`suburb_name`,`suburb_id`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The three placeholders are the name, the new id and the WHERE id, in the order
        // bindToUpdateStatement binds them.
        return "UPDATE `AllSuburbModel` SET `suburb_name`=?,`suburb_id`=? WHERE `suburb_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // The single placeholder is filled by bindToDeleteStatement with the model's suburb_id.
        return "DELETE FROM `AllSuburbModel` WHERE `suburb_id`=?";
    }
}

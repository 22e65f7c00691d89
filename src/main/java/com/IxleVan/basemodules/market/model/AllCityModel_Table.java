/*
 * Maps AllCityModel onto a two-column SQLite table for DBFlow, with cityId as the primary key. It
 * supplies the SQL text for create, insert, update and delete, and the binding methods fill those
 * statements' placeholders in the same column order. The typed methods do the work, while the
 * Object overloads cast their argument and delegate to them. getPrimaryConditionClause supplies
 * the cityId match used by exists.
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

public final class AllCityModel_Table extends ModelAdapter {
    public static final Property<String> city_name = new Property<>(AllCityModel.class, "city_name");
    public static final Property<String> cityId = new Property<>(AllCityModel.class, "cityId");
    /**
     * The order here, city_name then cityId, matches the column order of the INSERT statement and
     * its bindings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {city_name, cityId};

    public AllCityModel_Table(final DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<AllCityModel> getModelClass() {
        return AllCityModel.class;
    }

    /**
     * Builds a single cityId = value condition from the model's id; exists uses it to look for the
     * row.
     */
    public final OperatorGroup getPrimaryConditionClause(final AllCityModel model) {
        final OperatorGroup clause = new OperatorGroup();
        clause.and(cityId.eq(model.getCityId()));
        return clause;
    }

    @Override
    public final String getTableName() {
        return "`AllCityModel`";
    }

    @Override
    public final Property getProperty(final String s) {
        // quoteIfNeeded adds backticks, so both cityId and `cityId` match; any other name throws
        // IllegalArgumentException.
        final String propertyName = QueryBuilder.quoteIfNeeded(s);
        switch (propertyName) {
            case "`city_name`":
                return city_name;

            case "`cityId`":
                return cityId;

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
     * start shifts the placeholder positions for callers binding into a larger statement; with
     * start 0, city_name goes to 1 and cityId to 2, as in getCompiledStatementQuery. Null values
     * are bound as SQL NULL.
     */
    public final void bindToInsertStatement(final DatabaseStatement wrapper, final AllCityModel model, final int start) {
        final DatabaseStatement statement = (DatabaseStatement) wrapper;
        statement.bindStringOrNull(start + 1, model.getCity_name());
        statement.bindStringOrNull(start + 2, model.getCityId());
    }

    public final void bindToInsertValues(final ContentValues values, final AllCityModel model) {
        values.put("`city_name`", model.getCity_name());
        values.put("`cityId`", model.getCityId());
    }

    /**
     * Fills the three placeholders of the UPDATE: the two SET values, then the WHERE key. Because
     * the WHERE key is read from the model's current cityId, the statement finds the row by that
     * id.
     */
    public final void bindToUpdateStatement(final DatabaseStatement wrapper, final AllCityModel model) {
        final DatabaseStatement statement = (DatabaseStatement) wrapper;
        statement.bindStringOrNull(1, model.getCity_name());
        statement.bindStringOrNull(2, model.getCityId());
        statement.bindStringOrNull(3, model.getCityId());
    }

    public final void bindToDeleteStatement(final DatabaseStatement wrapper, final AllCityModel model) {
        ((DatabaseStatement) wrapper).bindStringOrNull(1, model.getCityId());
    }

    public final void loadFromCursor(final FlowCursor cursor, final AllCityModel model) {
        // getStringOrDefault yields the default when the column is missing or NULL, so such fields
        // come back unset.
        model.setCity_name(cursor.getStringOrDefault("city_name"));
        model.setCityId(cursor.getStringOrDefault("cityId"));
    }

    public final boolean exists(final AllCityModel model, final DatabaseWrapper wrapper) {
        // Runs a SELECT limited by the primary key clause and reports whether it returned any row.
        return new Where<>(new From<>(SQLite.select(), AllCityModel.class), new SQLOperator[]{getPrimaryConditionClause(model)}).hasData(wrapper);
    }

    @Override
    public final AllCityModel newInstance() {
        return new AllCityModel();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every open without error; the primary key makes a second
        // insert with the same cityId fail on the constraint.
        return "CREATE TABLE IF NOT EXISTS `AllCityModel`(`city_name` TEXT, `cityId` TEXT, PRIMARY KEY(`cityId`))";
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        // Passing anything other than an AllCityModel to these Object overloads throws
        // ClassCastException.
        bindToInsertValues(values, (AllCityModel) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement wrapper, Object model, int start) {
        bindToInsertStatement(wrapper, (AllCityModel) model, start);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement wrapper, Object model) {
        bindToUpdateStatement(wrapper, (AllCityModel) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement wrapper, Object model) {
        bindToDeleteStatement(wrapper, (AllCityModel) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (AllCityModel) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((AllCityModel) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((AllCityModel) model, wrapper);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `AllCityModel`(`city_name`,`cityId`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // cityId appears twice, once as a new value and once as the match key, giving the three
        // placeholders bindToUpdateStatement fills.
        return "UPDATE `AllCityModel` SET `city_name`=?,`cityId`=? WHERE `cityId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `AllCityModel` WHERE `cityId`=?";
    }
}

/*
 * DBFlow adapter that maps GeoCity objects to the `GeoCity` SQLite table. It names the columns,
 * creates the table, binds fields to insert, update and delete statements, and reads rows back
 * from a cursor. The column order cityId, cityName, updatedAt, provinceId is shared by every
 * binding method and SQL string, so any column change must be made in all of them together.
 */
package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

/**
 * This is a generated class and is not intended for modification!
 */
public final class GeoCity_Table extends ModelAdapter<GeoCity> {

    /**
     * Primary Key
     */
    public final static Property<Integer> cityId = new Property<Integer>(GeoCity.class, "cityId");
    public final static Property<String> cityName  = new Property<String>(GeoCity.class, "cityName");
    public final static Property<String> updatedAt = new Property<String>(GeoCity.class, "updatedAt");
    public final static Property<Integer> provinceId = new Property<Integer>(GeoCity.class, "provinceId");
    /**
     * Same order as the insert statement's placeholders and the binding methods.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {cityId, cityName, updatedAt, provinceId };

    public GeoCity_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<GeoCity> getModelClass() {
        return GeoCity.class;
    }

    @Override
    public final String getTableName() {
        return "`GeoCity`";
    }

    @Override
    public GeoCity newInstance() {
        return new GeoCity();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets callers pass either cityName or `cityName` and reach the same case.
        // Any other name throws IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`cityId`": {
                return cityId;
            }
            case "`cityName`": {
                return cityName;
            }
            case "`provinceId`": {
                return provinceId;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statementWrapper, GeoCity model, int start) {
        BaseDatabaseStatement statement = (BaseDatabaseStatement) statementWrapper;
        // Bind indexes are 1-based and offset by start. With start 0, cityId goes to placeholder 1
        // and provinceId to placeholder 4.
        statement.bindNumberOrNull(start + 1, model.getCityId());
        statement.bindStringOrNull(start + 2, model.getCityName());
        statement.bindStringOrNull(start + 3, model.getUpdatedAt());
        statement.bindNumberOrNull(start + 4, model.getProvinceId());

    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statementWrapper, GeoCity model) {
        BaseDatabaseStatement statement = (BaseDatabaseStatement) statementWrapper;
        // Placeholders 1 to 4 are the SET values. Placeholder 5 repeats the city id as the WHERE
        // key, so the row is found by its existing id.
        statement.bindNumberOrNull(1, model.getCityId());
        statement.bindStringOrNull(2, model.getCityName());
        statement.bindStringOrNull(3, model.getUpdatedAt());
        statement.bindNumberOrNull(4, model.getProvinceId());
        statement.bindNumberOrNull(5, model.getCityId());
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, GeoCity model) {
        // The keys carry backticks to match the quoted column names used in the SQL strings.
        contentValues.put("`cityId`", model.getCityId());
        contentValues.put("`cityName`", model.getCityName());
        contentValues.put("`updatedAt`", model.getUpdatedAt());
        contentValues.put("`provinceId`", model.getProvinceId());

    }

    @Override
    public final boolean exists(GeoCity model, DatabaseWrapper wrapper) {
        // Looks for a row with the model's primary key only; the other fields play no part.
        return new Where<>(new From<>(SQLite.select(), GeoCity.class),
                new SQLOperator[]{getPrimaryConditionClause(model)})
                .exists(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(GeoCity model) {
        OperatorGroup clause = new OperatorGroup();
        // A city row is identified by cityId alone, and exists relies on this clause.
        clause.and(cityId.eq(model.getCityId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `GeoCity`(`cityId`,`cityName`,`updatedAt`,`provinceId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GeoCity` SET `cityId`=?,`cityName`=?,`updatedAt`=?,`provinceId`=? WHERE `cityId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by primary key; bindToDeleteStatement fills the one placeholder with cityId.
        return "DELETE FROM `GeoCity` WHERE `cityId`=?";
    }

    @Override
    public final String getCreationQuery() {

        // cityId is the primary key, declared NOT NULL ON CONFLICT FAIL. createdAt and suburbs
        // have no column, so they are never stored.
        return "CREATE TABLE IF NOT EXISTS `GeoCity`(`cityId` INTEGER NOT NULL ON CONFLICT FAIL, `cityName` TEXT, `updatedAt` TEXT, `provinceId` INTEGER, PRIMARY KEY(`cityId`))";

    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statementWrapper, GeoCity model) {
        ((BaseDatabaseStatement) statementWrapper).bindNumberOrNull(1, model.getCityId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, GeoCity model) {
        // A null database value becomes a null Integer rather than 0, which matches the nullable
        // model fields.
        model.setCityId(cursor.getIntOrDefault("cityId", null));
        model.setCityName(cursor.getStringOrDefault("cityName"));
        model.setUpdatedAt(cursor.getStringOrDefault("updatedAt"));
        model.setProvinceId(cursor.getIntOrDefault("provinceId", null));

    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, not a copy.
        return ALL_COLUMN_PROPERTIES;
    }
}

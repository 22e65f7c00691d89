/*
 * DBFlow adapter that maps GeoProvince objects to the `GeoProvince` SQLite table. It follows the
 * same structure as the city adapter but has three columns: provinceId, provinceName and
 * updatedAt. The creation SQL, the insert and update strings, the binding methods and
 * loadFromCursor all rely on that column order, so they must change together.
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
public final class GeoProvince_Table extends ModelAdapter<GeoProvince> {
    public final static Property<Integer> provinceId = new Property<Integer>(GeoProvince.class, "provinceId");
    public final static Property<String> provinceName  = new Property<String>(GeoProvince.class, "provinceName");
    public final static Property<String> updatedAt = new Property<String>(GeoProvince.class, "updatedAt");
    /**
     * Order matches the insert placeholders and the binding methods.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {provinceId, provinceName, updatedAt};

    public GeoProvince_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<GeoProvince> getModelClass() {
        return GeoProvince.class;
    }

    @Override
    public final String getTableName() {
        return "`GeoProvince`";
    }

    @Override
    public GeoProvince newInstance() {
        return new GeoProvince();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first makes provinceName and `provinceName` equivalent. Any other name throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`provinceId`": {
                return provinceId;
            }
            case "`provinceName`": {
                return provinceName;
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
    public void bindToInsertStatement(DatabaseStatement statementWrapper, GeoProvince model, int start) {
        BaseDatabaseStatement statement = (BaseDatabaseStatement) statementWrapper;
        // With start 0, provinceId binds to placeholder 1, the name to 2 and the update time to 3.
        statement.bindNumberOrNull(start + 1, model.getProvinceId());
        statement.bindStringOrNull(start + 2, model.getProvinceName());
        statement.bindStringOrNull(start + 3, model.getUpdatedAt());

    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statementWrapper, GeoProvince model) {
        BaseDatabaseStatement statement = (BaseDatabaseStatement) statementWrapper;
        // Placeholders 1 to 3 set the columns. Placeholder 4 repeats the province id as the WHERE
        // key.
        statement.bindNumberOrNull(1, model.getProvinceId());
        statement.bindStringOrNull(2, model.getProvinceName());
        statement.bindStringOrNull(3, model.getUpdatedAt());
        statement.bindNumberOrNull(4, model.getProvinceId());
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, GeoProvince model) {
        // Only these three values go into ContentValues; createdAt and cities are not stored.
        contentValues.put("`provinceId`", model.getProvinceId());
        contentValues.put("`provinceName`", model.getProvinceName());
        contentValues.put("`updatedAt`", model.getUpdatedAt());
        
    }

    @Override
    public final boolean exists(GeoProvince model, DatabaseWrapper wrapper) {
        // Checks existence by primary key alone, through getPrimaryConditionClause.
        return new Where<>(new From<>(SQLite.select(), GeoProvince.class),
                new SQLOperator[]{getPrimaryConditionClause(model)})
                .exists(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(GeoProvince model) {
        OperatorGroup clause = new OperatorGroup();
        // A province is identified solely by provinceId, and exists uses this clause.
        clause.and(provinceId.eq(model.getProvinceId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `GeoProvince`(`provinceId`,`provinceName`,`updatedAt`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list includes the key column, but the same id is bound in both SET and WHERE, so
        // the key stays the same.
        return "UPDATE `GeoProvince` SET `provinceId`=?,`provinceName`=?,`updatedAt`=? WHERE `provinceId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GeoProvince` WHERE `provinceId`=?";
    }

    @Override
    public final String getCreationQuery() {

        // provinceId is the primary key, declared NOT NULL ON CONFLICT FAIL. The name and update
        // time may be null.
        return "CREATE TABLE IF NOT EXISTS `GeoProvince`(`provinceId` INTEGER NOT NULL ON CONFLICT FAIL, `provinceName` TEXT, `updatedAt` TEXT, PRIMARY KEY(`provinceId`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statementWrapper, GeoProvince model) {
        ((BaseDatabaseStatement) statementWrapper).bindNumberOrNull(1, model.getProvinceId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, GeoProvince model) {
        // A null column yields a null Integer, not 0.
        model.setProvinceId(cursor.getIntOrDefault("provinceId", null));
        model.setProvinceName(cursor.getStringOrDefault("provinceName"));
        model.setUpdatedAt(cursor.getStringOrDefault("updatedAt"));

    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, not a copy.
        return ALL_COLUMN_PROPERTIES;
    }
}

package com.IxleVan.basemodules.rica.postcodeValidation.models;

import com.raizlabs.android.dbflow.sql.language.i;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.k_2;
import com.raizlabs.android.dbflow.sql.language.m_2;
import com.raizlabs.android.dbflow.sql.language.o_2;

import com.raizlabs.android.dbflow.sql.language.property.a_2;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.property.b_2;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.f_2;

/**
 * This is a generated class and is not intended for modification!
 */
public final class GeoProvince_Table extends ModelAdapter<GeoProvince> {
    public final static b_2<Integer> provinceId = new b_2<Integer>(GeoProvince.class, "provinceId");
    public final static b_2<String> provinceName  = new b_2<String>(GeoProvince.class, "provinceName");
    public final static b_2<String> updatedAt = new b_2<String>(GeoProvince.class, "updatedAt");
    /**
     * Order matches the insert query columns and the bind positions start+1 to start+3.
     */
    public final static a_2[] ALL_COLUMN_PROPERTIES = new a_2[] {provinceId, provinceName, updatedAt};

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
    public final b_2 getProperty(String columnName) {
        // Cases use backquoted column names. Any other name, including createdAt, throws
        // IllegalArgumentException.
        columnName = QueryBuilder.h(columnName);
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
        // Positions are offset by start. With start 0, provinceId binds to 1, provinceName to 2
        // and updatedAt to 3.
        statement.R(start + 1, model.getProvinceId());
        statement.S(start + 2, model.getProvinceName());
        statement.S(start + 3, model.getUpdatedAt());

    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statementWrapper, GeoProvince model) {
        BaseDatabaseStatement statement = (BaseDatabaseStatement) statementWrapper;
        statement.R(1, model.getProvinceId());
        statement.S(2, model.getProvinceName());
        statement.S(3, model.getUpdatedAt());
        // Placeholder 4 is the WHERE provinceId of the update query. It gets the same value as
        // placeholder 1, so an update finds its row by the model's current provinceId.
        statement.R(4, model.getProvinceId());
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, GeoProvince model) {
        // Keys are the backquoted column names used in getCompiledStatementQuery.
        contentValues.put("`provinceId`", model.getProvinceId());
        contentValues.put("`provinceName`", model.getProvinceName());
        contentValues.put("`updatedAt`", model.getUpdatedAt());
        
    }

    @Override
    public final boolean exists(GeoProvince model, DatabaseWrapper wrapper) {
        // Existence is decided by the primary key clause, which compares provinceId only.
        return new o_2<>(new f_2<>(i.v(), GeoProvince.class),
                new m_2[]{getPrimaryConditionClause(model)})
                .d(wrapper);
    }

    @Override
    public final k_2 getPrimaryConditionClause(GeoProvince model) {
        k_2 clause = new k_2();
        clause.i(provinceId.a(model.getProvinceId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `GeoProvince`(`provinceId`,`provinceName`,`updatedAt`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `GeoProvince` SET `provinceId`=?,`provinceName`=?,`updatedAt`=? WHERE `provinceId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `GeoProvince` WHERE `provinceId`=?";
    }

    @Override
    public final String getCreationQuery() {

        // A null provinceId breaks NOT NULL and FAILs the statement. A second row with an existing
        // provinceId breaks the primary key.
        return "CREATE TABLE IF NOT EXISTS `GeoProvince`(`provinceId` INTEGER NOT NULL ON CONFLICT FAIL, `provinceName` TEXT, `updatedAt` TEXT, PRIMARY KEY(`provinceId`))";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statementWrapper, GeoProvince model) {
        ((BaseDatabaseStatement) statementWrapper).R(1, model.getProvinceId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, GeoProvince model) {
        // Reads the same three columns the insert writes. createdAt and cities stay as newInstance
        // left them.
        model.setProvinceId(cursor.p("provinceId"));
        model.setProvinceName(cursor.y("provinceName"));
        model.setUpdatedAt(cursor.y("updatedAt"));

    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}

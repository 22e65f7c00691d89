package com.IxleVan.basemodules.rica.postcodeValidation.models;

import J0.i;

import P3.c_2;

import Q3.k_2;
import Q3.m_2;
import Q3.o_2;

import R3.a_2;

import W3.e_2;
import W3.f_2;
import W3.g_2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * This is a generated class and is not intended for modification!
 */
public final class GeoCity_Table extends ModelAdapter<GeoCity> {

    /**
     * Primary Key
     */
    public final static R3.b_2<Integer> cityId = new R3.b_2<Integer>(GeoCity.class, "cityId");
    public final static R3.b_2<String> cityName  = new R3.b_2<String>(GeoCity.class, "cityName");
    public final static R3.b_2<String> updatedAt = new R3.b_2<String>(GeoCity.class, "updatedAt");
    public final static R3.b_2<Integer> provinceId = new R3.b_2<Integer>(GeoCity.class, "provinceId");
    /**
     * Order matches the insert query columns and the bind positions start+1 to start+4.
     */
    public final static a_2[] ALL_COLUMN_PROPERTIES = new a_2[] {cityId, cityName, updatedAt, provinceId };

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
    public final R3.b_2 getProperty(String columnName) {
        // Cases use backquoted column names. Any other name, including createdAt, throws
        // IllegalArgumentException.
        columnName = c_2.h(columnName);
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
    public void bindToInsertStatement(e_2 statementWrapper, GeoCity model, int start) {
        A0.b_2 statement = (A0.b_2) statementWrapper;
        // Positions are offset by start. With start 0, cityId binds to 1, cityName to 2, updatedAt
        // to 3 and provinceId to 4.
        statement.R(start + 1, model.getCityId());
        statement.S(start + 2, model.getCityName());
        statement.S(start + 3, model.getUpdatedAt());
        statement.R(start + 4, model.getProvinceId());

    }

    @Override
    public void bindToUpdateStatement(e_2 statementWrapper, GeoCity model) {
        A0.b_2 statement = (A0.b_2) statementWrapper;
        statement.R(1, model.getCityId());
        statement.S(2, model.getCityName());
        statement.S(3, model.getUpdatedAt());
        statement.R(4, model.getProvinceId());
        // Placeholder 5 is the WHERE cityId of the update query. It gets the same value as
        // placeholder 1, so an update finds its row by the model's current cityId.
        statement.R(5, model.getCityId());
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, GeoCity model) {
        // Keys are the backquoted column names used in getCompiledStatementQuery.
        contentValues.put("`cityId`", model.getCityId());
        contentValues.put("`cityName`", model.getCityName());
        contentValues.put("`updatedAt`", model.getUpdatedAt());
        contentValues.put("`provinceId`", model.getProvinceId());

    }

    @Override
    public final boolean exists(GeoCity model, f_2 wrapper) {
        // Existence is decided by the primary key clause, which compares cityId only.
        return new o_2<>(new Q3.f_2<>(i.v(), GeoCity.class),
                new m_2[]{getPrimaryConditionClause(model)})
                .d(wrapper);
    }

    @Override
    public final k_2 getPrimaryConditionClause(GeoCity model) {
        k_2 clause = new k_2();
        clause.i(cityId.a(model.getCityId()));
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
        return "DELETE FROM `GeoCity` WHERE `cityId`=?";
    }

    @Override
    public final String getCreationQuery() {

        // A null cityId breaks NOT NULL and FAILs the statement. A second row with an existing
        // cityId breaks the primary key.
        return "CREATE TABLE IF NOT EXISTS `GeoCity`(`cityId` INTEGER NOT NULL ON CONFLICT FAIL, `cityName` TEXT, `updatedAt` TEXT, `provinceId` INTEGER, PRIMARY KEY(`cityId`))";

    }

    @Override
    public final void bindToDeleteStatement(e_2 statementWrapper, GeoCity model) {
        ((A0.b_2) statementWrapper).R(1, model.getCityId());
    }

    @Override
    public final void loadFromCursor(g_2 cursor, GeoCity model) {
        // Reads the same four columns the insert writes. createdAt and suburbs stay as newInstance
        // left them.
        model.setCityId(cursor.p("cityId"));
        model.setCityName(cursor.y("cityName"));
        model.setUpdatedAt(cursor.y("updatedAt"));
        model.setProvinceId(cursor.p("provinceId"));

    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
}

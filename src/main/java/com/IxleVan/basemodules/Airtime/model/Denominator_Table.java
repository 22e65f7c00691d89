package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.i;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.k_2;
import com.raizlabs.android.dbflow.sql.language.m_2;
import com.raizlabs.android.dbflow.sql.language.n_2;
import com.raizlabs.android.dbflow.sql.language.o_2;

import com.raizlabs.android.dbflow.sql.language.property.a_2;
import com.raizlabs.android.dbflow.sql.language.property.b_2;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.f_2;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

public final class Denominator_Table extends ModelAdapter<Denominator>
{
    public static final b_2<String> operatorId = new b_2(Denominator.class, "operatorId");

    public static final b_2<String> product = new b_2(Denominator.class, "product");

    public static final b_2<String> price = new b_2(Denominator.class, "price");

    public static final b_2<String> sellingPrice = new b_2(Denominator.class, "sellingPrice");

    public static final b_2<String> currency = new b_2(Denominator.class, "currency");

    public static final b_2<String> originatingCurrency = new b_2(Denominator.class, "originatingCurrency");

    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{operatorId,product,price,sellingPrice,currency,originatingCurrency};

    public Denominator_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public b_2 getProperty(String columnName) {
        String quotedName = QueryBuilder.h(columnName);
        switch (quotedName) {
            case "`price`":
                return price;
            case "`originatingCurrency`":
                return originatingCurrency;
            case "`currency`":
                return currency;
            case "`product`":
                return product;
            case "`sellingPrice`":
                return sellingPrice;
            case "`operatorId`":
                return operatorId;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
        }
    }

    public final String getTableName() {
        return "`Denominator`";
    }

    public final Class<Denominator> getModelClass() {
        return Denominator.class;
    }

    public final boolean exists(Denominator model, DatabaseWrapper wrapper) {
        n_2 clauseGroup = i.v();
        f_2 mbuilder = new f_2<>(clauseGroup, Denominator.class);
        m_2 condition = this.getPrimaryConditionClause(model);
        m_2[] condarr = new m_2[1];
        condarr[0] = condition;
        return (new o_2<>(mbuilder,condarr)).d(wrapper);
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Denominator`(`operatorId` TEXT, `product` TEXT, `price` TEXT, `sellingPrice` TEXT, `currency` TEXT, `originatingCurrency` TEXT, PRIMARY KEY(`operatorId`, `product`))";
    }

    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Denominator model, int position) {
        String operatorIdValue = model.getOperatorId();
        String productValue = model.getProduct();
        String priceValue = model.getPrice();
        String sellingPriceValue = model.getSellingPrice();
        String currencyValue = model.getCurrency();
        String originatingCurrencyValue = model.getOriginatingCurrency();
        ((BaseDatabaseStatement) sqLiteStatement).S(position + 1, operatorIdValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(position + 2, productValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(position + 3, priceValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(position + 4, sellingPriceValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(position + 5, currencyValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(position + 6, originatingCurrencyValue);
    }

    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        String productValue = model.getProduct();
        String priceValue = model.getPrice();
        String sellingPriceValue = model.getSellingPrice();
        String currencyValue = model.getCurrency();
        String originatingCurrencyValue = model.getOriginatingCurrency();
        String whereOperatorId = model.getOperatorId();
        String whereProduct = model.getProduct();
        ((BaseDatabaseStatement) sqLiteStatement).S(1, operatorIdValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(2, productValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(3, priceValue);
        ((BaseDatabaseStatement) sqLiteStatement).S( 4, sellingPriceValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(5, currencyValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(6, originatingCurrencyValue);
        ((BaseDatabaseStatement) sqLiteStatement).S(7, whereOperatorId);
        ((BaseDatabaseStatement) sqLiteStatement).S(8, whereProduct);
    }

    public final void bindToInsertValues(ContentValues contentValues, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        contentValues.put("`operatorId`", operatorIdValue);
        String productValue = model.getProduct();
        contentValues.put("`product`", productValue);
        String priceValue = model.getPrice();
        contentValues.put("`price`", priceValue);
        String sellingPriceValue = model.getSellingPrice();
        contentValues.put("`sellingPrice`", sellingPriceValue);
        String currencyValue = model.getCurrency();
        contentValues.put("`currency`", currencyValue);
        String originatingCurrencyValue = model.getOriginatingCurrency();
        contentValues.put("`originatingCurrency`", originatingCurrencyValue);
    }

    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        ((BaseDatabaseStatement) sqLiteStatement).S(1, operatorIdValue);
        String productValue = model.getProduct();
        ((BaseDatabaseStatement) sqLiteStatement).S(2, productValue);
    }

    public final void loadFromCursor(FlowCursor cursor, Denominator model) {
        model.setOperatorId(cursor.y("operatorId"));
        model.setProduct(cursor.y("product"));
        model.setPrice(cursor.y("price"));
        model.setSellingPrice(cursor.y("sellingPrice"));
        model.setCurrency(cursor.y("currency"));
        model.setOriginatingCurrency(cursor.y("originatingCurrency"));
    }

    public final Denominator newInstance() {
        return new Denominator();
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Denominator`(`operatorId`,`product`,`price`,`sellingPrice`,`currency`,`originatingCurrency`) VALUES (?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `Denominator` SET `operatorId`=?,`product`=?,`price`=?,`sellingPrice`=?,`currency`=?,`originatingCurrency`=? WHERE `operatorId`=? AND `product`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Denominator` WHERE `operatorId`=? AND `product`=?";
    }

    public final k_2 getPrimaryConditionClause(Denominator model) {
        k_2 groupQueryBuilder = new k_2();
        groupQueryBuilder.i(operatorId.a(model.getOperatorId()));
        groupQueryBuilder.i(product.a(model.getProduct()));
        return groupQueryBuilder;
    }
}

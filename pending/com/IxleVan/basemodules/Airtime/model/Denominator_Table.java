package com.IxleVan.basemodules.Airtime.model;

import J0.i;

import P3.c_2;

import Q3.k_2;
import Q3.m_2;
import Q3.n_2;
import Q3.o_2;

import R3.a_2;
import R3.b_2;

import W3.e_2;
import W3.f_2;
import W3.g_2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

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
        String quotedName = c_2.h(columnName);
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

    public final boolean exists(Denominator model, f_2 wrapper) {
        n_2 clauseGroup = i.v();
        Q3.f_2 mbuilder = new Q3.f_2<>(clauseGroup, Denominator.class);
        m_2 condition = this.getPrimaryConditionClause(model);
        m_2[] condarr = new m_2[1];
        condarr[0] = condition;
        return (new o_2<>(mbuilder,condarr)).d(wrapper);
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Denominator`(`operatorId` TEXT, `product` TEXT, `price` TEXT, `sellingPrice` TEXT, `currency` TEXT, `originatingCurrency` TEXT, PRIMARY KEY(`operatorId`, `product`))";
    }

    public final void bindToInsertStatement(e_2 sqLiteStatement, Denominator model, int position) {
        String operatorIdValue = model.getOperatorId();
        String productValue = model.getProduct();
        String priceValue = model.getPrice();
        String sellingPriceValue = model.getSellingPrice();
        String currencyValue = model.getCurrency();
        String originatingCurrencyValue = model.getOriginatingCurrency();
        ((A0.b_2) sqLiteStatement).S(position + 1, operatorIdValue);
        ((A0.b_2) sqLiteStatement).S(position + 2, productValue);
        ((A0.b_2) sqLiteStatement).S(position + 3, priceValue);
        ((A0.b_2) sqLiteStatement).S(position + 4, sellingPriceValue);
        ((A0.b_2) sqLiteStatement).S(position + 5, currencyValue);
        ((A0.b_2) sqLiteStatement).S(position + 6, originatingCurrencyValue);
    }

    public final void bindToUpdateStatement(e_2 sqLiteStatement, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        String productValue = model.getProduct();
        String priceValue = model.getPrice();
        String sellingPriceValue = model.getSellingPrice();
        String currencyValue = model.getCurrency();
        String originatingCurrencyValue = model.getOriginatingCurrency();
        String whereOperatorId = model.getOperatorId();
        String whereProduct = model.getProduct();
        ((A0.b_2) sqLiteStatement).S(1, operatorIdValue);
        ((A0.b_2) sqLiteStatement).S(2, productValue);
        ((A0.b_2) sqLiteStatement).S(3, priceValue);
        ((A0.b_2) sqLiteStatement).S( 4, sellingPriceValue);
        ((A0.b_2) sqLiteStatement).S(5, currencyValue);
        ((A0.b_2) sqLiteStatement).S(6, originatingCurrencyValue);
        ((A0.b_2) sqLiteStatement).S(7, whereOperatorId);
        ((A0.b_2) sqLiteStatement).S(8, whereProduct);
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

    public final void bindToDeleteStatement(e_2 sqLiteStatement, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        ((A0.b_2) sqLiteStatement).S(1, operatorIdValue);
        String productValue = model.getProduct();
        ((A0.b_2) sqLiteStatement).S(2, productValue);
    }

    public final void loadFromCursor(g_2 cursor, Denominator model) {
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

/*
 * Maps Denominator objects to the SQLite table `Denominator` for DBFlow. It declares one typed
 * Property per column, the CREATE, INSERT, UPDATE and DELETE texts, and the binders that fill
 * their placeholders from model getters. The table has six text columns and a composite primary
 * key of operatorId and product, so every binder and the primary condition clause must keep that
 * pair in the same order as the SQL strings. internationalPrice has no column here and is never
 * stored or loaded.
 */
package com.IxleVan.basemodules.Airtime.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

public final class Denominator_Table extends ModelAdapter<Denominator>
{
    /**
     * Column handles used to build typed queries, such as the operatorId condition in
     * Network.getProducts; the string passed is the column name.
     */
    public static final Property<String> operatorId = new Property(Denominator.class, "operatorId");

    public static final Property<String> product = new Property(Denominator.class, "product");

    public static final Property<String> price = new Property(Denominator.class, "price");

    public static final Property<String> sellingPrice = new Property(Denominator.class, "sellingPrice");

    public static final Property<String> currency = new Property(Denominator.class, "currency");

    public static final Property<String> originatingCurrency = new Property(Denominator.class, "originatingCurrency");

    /**
     * Listed in the same order as the columns in getCreationQuery and in the INSERT statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{operatorId,product,price,sellingPrice,currency,originatingCurrency};

    public Denominator_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Quotes the name with backticks when needed before matching, so both "price" and "`price`"
     * resolve to the price property. Any other name, including internationalPrice, throws
     * IllegalArgumentException.
     */
    public Property getProperty(String columnName) {
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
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

    /**
     * Builds SELECT * FROM Denominator WHERE operatorId = ? AND product = ? from the model's key
     * values and asks the wrapper whether any row matches. The non-key column values do not affect
     * the result.
     */
    public final boolean exists(Denominator model, DatabaseWrapper wrapper) {
        Select clauseGroup = SQLite.select();
        From mbuilder = new From<>(clauseGroup, Denominator.class);
        SQLOperator condition = this.getPrimaryConditionClause(model);
        SQLOperator[] condarr = new SQLOperator[1];
        condarr[0] = condition;
        return (new Where<>(mbuilder,condarr)).exists(wrapper);
    }

    /**
     * Only the two key columns form the PRIMARY KEY, so two products with the same operatorId and
     * product name cannot exist as separate rows.
     */
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Denominator`(`operatorId` TEXT, `product` TEXT, `price` TEXT, `sellingPrice` TEXT, `currency` TEXT, `originatingCurrency` TEXT, PRIMARY KEY(`operatorId`, `product`))";
    }

    /**
     * Binds the six column values shifted by position. With position 0, operatorId goes to
     * placeholder 1 and originatingCurrency to 6, matching the VALUES list of
     * getCompiledStatementQuery; position 2 would put operatorId at 3. Null getter values bind SQL
     * NULL.
     */
    public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Denominator model, int position) {
        String operatorIdValue = model.getOperatorId();
        String productValue = model.getProduct();
        String priceValue = model.getPrice();
        String sellingPriceValue = model.getSellingPrice();
        String currencyValue = model.getCurrency();
        String originatingCurrencyValue = model.getOriginatingCurrency();
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(position + 1, operatorIdValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(position + 2, productValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(position + 3, priceValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(position + 4, sellingPriceValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(position + 5, currencyValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(position + 6, originatingCurrencyValue);
    }

    /**
     * Placeholders 1 to 6 feed the SET list and 7 to 8 the WHERE clause of
     * getUpdateStatementQuery. Both pairs come from the same getters, so the statement matches the
     * row under the key the model holds now. If operatorId or product is changed on the object,
     * the update aims at a row with the new key, not the one the object was loaded from.
     */
    public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        String productValue = model.getProduct();
        String priceValue = model.getPrice();
        String sellingPriceValue = model.getSellingPrice();
        String currencyValue = model.getCurrency();
        String originatingCurrencyValue = model.getOriginatingCurrency();
        String whereOperatorId = model.getOperatorId();
        String whereProduct = model.getProduct();
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(1, operatorIdValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(2, productValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(3, priceValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull( 4, sellingPriceValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(5, currencyValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(6, originatingCurrencyValue);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(7, whereOperatorId);
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(8, whereProduct);
    }

    /**
     * Fills ContentValues keyed by the backtick-quoted column names, the same spelling used in the
     * SQL strings; null getter values are put as nulls.
     */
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

    /**
     * Binds only the two key columns, in the order of the WHERE clause of getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Denominator model) {
        String operatorIdValue = model.getOperatorId();
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(1, operatorIdValue);
        String productValue = model.getProduct();
        ((BaseDatabaseStatement) sqLiteStatement).bindStringOrNull(2, productValue);
    }

    /**
     * Reads each column by name rather than index, so the cursor's column order does not matter;
     * internationalPrice is left untouched.
     */
    public final void loadFromCursor(FlowCursor cursor, Denominator model) {
        model.setOperatorId(cursor.getStringOrDefault("operatorId"));
        model.setProduct(cursor.getStringOrDefault("product"));
        model.setPrice(cursor.getStringOrDefault("price"));
        model.setSellingPrice(cursor.getStringOrDefault("sellingPrice"));
        model.setCurrency(cursor.getStringOrDefault("currency"));
        model.setOriginatingCurrency(cursor.getStringOrDefault("originatingCurrency"));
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

    /**
     * ANDs an equality on each key column, giving the same pair that exists uses to find the row.
     */
    public final OperatorGroup getPrimaryConditionClause(Denominator model) {
        OperatorGroup groupQueryBuilder = new OperatorGroup();
        groupQueryBuilder.and(operatorId.eq(model.getOperatorId()));
        groupQueryBuilder.and(product.eq(model.getProduct()));
        return groupQueryBuilder;
    }
}

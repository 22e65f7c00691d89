package com.IxleVan.basemodules.market.qmart.client.modelV2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps CartItems to the `CartItems` table: one row per product (and combination) of a cart. The
 * nested product is not stored; loading sets every stored column back.
 */
public final class CartItems_Table extends ModelAdapter<CartItems> {
    public static final Property<String> cartId = new Property<>(CartItems.class, "cartId");
    public static final Property<Integer> shopID = new Property<>(CartItems.class, "shopID");
    public static final Property<Integer> productId = new Property<>(CartItems.class, "productId");
    public static final Property<Integer> combinationId = new Property<>(CartItems.class, "combinationId");
    public static final Property<Integer> quantity = new Property<>(CartItems.class, "quantity");
    public static final Property<Integer> maximumAmount = new Property<>(CartItems.class, "maximumAmount");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {cartId, shopID, productId, combinationId, quantity, maximumAmount};

    public CartItems_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<CartItems> getModelClass() {
        return CartItems.class;
    }

    @Override
    public final String getTableName() {
        return "`CartItems`";
    }

    @Override
    public final CartItems newInstance() {
        return new CartItems();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CartItems`(`cartId` TEXT, `shopID` INTEGER, `productId` INTEGER, `combinationId` INTEGER, `quantity` INTEGER, `maximumAmount` INTEGER, PRIMARY KEY(`cartId`, `productId`, `combinationId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `CartItems`(`cartId`,`shopID`,`productId`,`combinationId`,`quantity`,`maximumAmount`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `CartItems` SET `cartId`=?,`shopID`=?,`productId`=?,`combinationId`=?,`quantity`=?,`maximumAmount`=? WHERE `cartId`=? AND `productId`=? AND `combinationId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `CartItems` WHERE `cartId`=? AND `productId`=? AND `combinationId`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Property getProperty(String columnName) {
        switch (QueryBuilder.quoteIfNeeded(columnName)) {
            case "`cartId`":
                return cartId;
            case "`shopID`":
                return shopID;
            case "`productId`":
                return productId;
            case "`combinationId`":
                return combinationId;
            case "`quantity`":
                return quantity;
            case "`maximumAmount`":
                return maximumAmount;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(CartItems model) {
        return OperatorGroup.clause().and(cartId.eq(model.getCartId())).and(productId.eq(model.getProductId()))
                .and(combinationId.eq(model.getCombinationId()));
    }

    @Override
    public final boolean exists(CartItems model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(CartItems.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, CartItems model) {
        values.put("`cartId`", model.getCartId());
        values.put("`shopID`", model.getShopID());
        values.put("`productId`", model.getProductId());
        values.put("`combinationId`", model.getCombinationId());
        values.put("`quantity`", model.getQuantity());
        values.put("`maximumAmount`", model.getMaximumAmount());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, CartItems model, int start) {
        statement.bindStringOrNull(start + 1, model.getCartId());
        statement.bindNumberOrNull(start + 2, model.getShopID());
        statement.bindNumberOrNull(start + 3, model.getProductId());
        statement.bindNumberOrNull(start + 4, model.getCombinationId());
        statement.bindNumberOrNull(start + 5, model.getQuantity());
        statement.bindNumberOrNull(start + 6, model.getMaximumAmount());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, CartItems model) {
        bindToInsertStatement(statement, model, 0);
        bindKey(statement, model, 6);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, CartItems model) {
        bindKey(statement, model, 0);
    }

    private void bindKey(DatabaseStatement statement, CartItems model, int start) {
        statement.bindStringOrNull(start + 1, model.getCartId());
        statement.bindNumberOrNull(start + 2, model.getProductId());
        statement.bindNumberOrNull(start + 3, model.getCombinationId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, CartItems model) {
        model.setCartId(cursor.getStringOrDefault("cartId"));
        model.setShopID(cursor.getIntOrDefault("shopID", (Integer) null));
        model.setProductId(cursor.getIntOrDefault("productId", (Integer) null));
        model.setCombinationId(cursor.getIntOrDefault("combinationId", (Integer) null));
        model.setQuantity(cursor.getIntOrDefault("quantity"));
        model.setMaximumAmount(cursor.getIntOrDefault("maximumAmount", (Integer) null));
    }
}

package com.IxleVan.basemodules.market.qmart.client.modelV2;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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
 * Maps ShoppingCartResponse to the `ShoppingCartResponse` table, keyed by cartId. A cart is saved
 * with its items (CartItems_Table).
 */
public final class ShoppingCartResponse_Table extends ModelAdapter<ShoppingCartResponse> {
    public static final Property<String> cartId = new Property<>(ShoppingCartResponse.class, "cartId");
    public static final Property<Integer> shopID = new Property<>(ShoppingCartResponse.class, "shopID");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {cartId, shopID};

    public ShoppingCartResponse_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ShoppingCartResponse> getModelClass() {
        return ShoppingCartResponse.class;
    }

    @Override
    public final String getTableName() {
        return "`ShoppingCartResponse`";
    }

    @Override
    public final ShoppingCartResponse newInstance() {
        return new ShoppingCartResponse();
    }

    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `ShoppingCartResponse`(`cartId` TEXT, `shopID` INTEGER, PRIMARY KEY(`cartId`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `ShoppingCartResponse`(`cartId`,`shopID`) VALUES (?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ShoppingCartResponse` SET `cartId`=?,`shopID`=? WHERE `cartId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `ShoppingCartResponse` WHERE `cartId`=?";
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
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ShoppingCartResponse model) {
        return OperatorGroup.clause().and(cartId.eq(model.getCartId()));
    }

    @Override
    public final boolean exists(ShoppingCartResponse model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(ShoppingCartResponse.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ShoppingCartResponse model) {
        values.put("`cartId`", model.getCartId());
        values.put("`shopID`", model.getShopID());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ShoppingCartResponse model, int start) {
        statement.bindStringOrNull(start + 1, model.getCartId());
        statement.bindNumberOrNull(start + 2, model.getShopID());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ShoppingCartResponse model) {
        bindToInsertStatement(statement, model, 0);
        statement.bindStringOrNull(3, model.getCartId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ShoppingCartResponse model) {
        statement.bindStringOrNull(1, model.getCartId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ShoppingCartResponse model) {
        model.setCartId(cursor.getStringOrDefault("cartId"));
        model.setShopID(cursor.getIntOrDefault("shopID", (Integer) null));
    }

    @Override
    public final boolean save(ShoppingCartResponse model, DatabaseWrapper wrapper) {
        boolean saved = super.save(model, wrapper);
        if (model.getItems() != null) {
            FlowManager.getModelAdapter(CartItems.class).saveAll(model.getItems(), wrapper);
        }
        return saved;
    }
}

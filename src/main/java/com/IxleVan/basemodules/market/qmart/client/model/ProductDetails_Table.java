/*
 * Maps ProductDetails objects to rows of the productDetails table for DBFlow, and rows back to
 * objects. The table stores only the id and the linked product's id. Binding reads that id from
 * the model's Product object, and loading looks the Product up again by id. Each typed write or
 * delete first handles the details row through the base adapter, then passes the model's attribute
 * list from getAttributes to the ProductAttribute adapter. The Object overloads cast and forward
 * to these typed methods.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

public final class ProductDetails_Table extends ModelAdapter {
    public static final Property<Long> id = new Property<>(ProductDetails.class, "id");
    /**
     * Stores the linked Product's integer id. ProductDetails keeps a Product object rather than
     * this number, so binding and loading convert between the two.
     */
    public static final Property<Integer> product_id = new Property<>(ProductDetails.class, "product_id");
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        // The order matches the compiled insert and update statements: id, then product_id.
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, product_id};
    }

    public ProductDetails_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ProductDetails> getModelClass() {
        return ProductDetails.class;
    }

    /**
     * Builds the condition id = model.id, which exists uses to find this model's row.
     */
    public final OperatorGroup getPrimaryConditionClause(ProductDetails model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Accepts a name with or without backticks, since quoteIfNeeded adds them before the
        // match; any name other than id or product_id throws.
        String columnName2 = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName2) {
            case "`id`":
                return id;
            case "`product_id`":
                return product_id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the column that the insert query leaves out and that updateAutoIncrement
        // writes back.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Two placeholders, filled by bindToStatement: id at 1 and product_id at 2.
        return "INSERT INTO `productDetails`(`id`,`product_id`) VALUES (?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // NO ACTION on delete keeps SQLite from removing rows here along with their Product.
        // Attribute rows that point at this table are instead deleted by delete below.
        return "CREATE TABLE IF NOT EXISTS `productDetails`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `product_id` INTEGER, FOREIGN KEY(`product_id`) REFERENCES " + FlowManager.getTableName(Product.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getTableName() {
        return "`productDetails`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Three placeholders: id at 1, product_id at 2, and the WHERE id at 3, with both ids taken
        // from model.id.
        return "UPDATE `productDetails` SET `id`=?,`product_id`=? WHERE `id`=?";
    }

    @Override
    public final ModelSaver<ProductDetails> createSingleModelSaver() {
        // Uses the saver that passes the row id SQLite assigns on insert back through
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final ProductDetails newInstance() {
        return new ProductDetails();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits id so SQLite assigns it; the single placeholder is bound by bindToInsertStatement
        // with start 0.
        return "INSERT INTO `productDetails`(`product_id`) VALUES (?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `productDetails` WHERE `id`=?";
    }

    public final Number getAutoIncrementingId(ProductDetails model) {
        // Returns 0 for a model that was never inserted or loaded, which exists treats as not
        // stored.
        return Long.valueOf(model.id);
    }

    public final void updateAutoIncrement(ProductDetails model, Number id) {
        // Accepts any Number type and narrows it to long.
        model.id = id.longValue();
    }

    /**
     * Binds one value at start + 1: position 1 for the insert statement, or position 2 when
     * bindToStatement passes start 1.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, ProductDetails model, int start) {
        // With no Product the column gets SQL NULL; with a Product, its id goes through
        // bindNumberOrNull, which binds NULL for a null value.
        if (model.getProduct() != null) {
            Integer productId = model.getProduct().getId();
            ((BaseDatabaseStatement) statement).bindNumberOrNull(start + 1, productId);
        } else {
            statement.bindNull(start + 1);
        }
    }

    public final void bindToContentValues(ContentValues values, ProductDetails model) {
        // id plus the insert values gives both columns.
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    public final void bindToInsertValues(ContentValues values, ProductDetails model) {
        // Without a Product the column is written as an explicit NULL rather than being left out.
        if (model.getProduct() != null) {
            values.put("`product_id`", Integer.valueOf(model.getProduct().getId()));
        } else {
            values.putNull("`product_id`");
        }
    }

    public final void bindToStatement(DatabaseStatement statement, ProductDetails model) {
        // id takes position 1, so the shared binder shifts product_id to position 2.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, ProductDetails model) {
        // Uses the same null handling as bindToInsertStatement, at the fixed position 2.
        statement.bindLong(1, model.id);
        if (model.getProduct() != null) {
            Integer productId = model.getProduct().getId();
            ((BaseDatabaseStatement) statement).bindNumberOrNull(2, productId);
        } else {
            statement.bindNull(2);
        }
        // The WHERE id uses the same model.id as position 1, so the id never changes.
        statement.bindLong(3, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, ProductDetails model) {
        statement.bindLong(1, model.id);
    }

    public final void loadFromCursor(FlowCursor cursor, ProductDetails model) {
        model.id = cursor.getLongOrDefault("id");
        // A missing column gives -1 and a NULL value means there is no link; both cases leave
        // product null without running a query.
        int columnIndex = cursor.getColumnIndex("product_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            model.setProduct((Product) null);
        } else {
            // Selects all columns of the Product table where id equals the stored product_id and
            // takes the first match, which is null when no such Product exists.
            Select select = new Select(new IProperty[0]);
            From from = new From<>(select, Product.class);
            Where where = new Where<>(from, new SQLOperator[0]);
            Operator<Integer> condition = Product_Table.id.eq(cursor.getInt(columnIndex));
            where.and(condition);
            model.setProduct((Product) where.querySingle());
        }
        // Loads the related attributes as well
        model.getAttributes();
    }

    public final boolean exists(ProductDetails model, DatabaseWrapper wrapper) {
        // Returns false without a query while id is 0 or negative; otherwise checks for a row with
        // this id on the given wrapper.
        if (model.id > 0 && new Where<>(new From<>(SQLite.select(), ProductDetails.class), new SQLOperator[]{getPrimaryConditionClause(model)}).exists(wrapper)) {
            return true;
        }
        return false;
    }

    /**
     * The Object overloads from here on cast to ProductDetails and forward to the typed versions;
     * a model of any other class throws ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (ProductDetails) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (ProductDetails) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (ProductDetails) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (ProductDetails) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (ProductDetails) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (ProductDetails) model);
    }

    @Override
    public boolean delete(Object model) {
        return delete((ProductDetails) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((ProductDetails) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((ProductDetails) model);
    }

    @Override
    public long insert(Object model) {
        return insert((ProductDetails) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (ProductDetails) model);
    }

    @Override
    public boolean save(Object model) {
        return save((ProductDetails) model);
    }

    @Override
    public boolean update(Object model) {
        return update((ProductDetails) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((ProductDetails) model, id);
    }

    /**
     * The wrapper overloads pass the caller's DatabaseWrapper through, so the row and its
     * attributes are written on that database.
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper wrapper) {
        return delete((ProductDetails) model, wrapper);
    }

    @Override
    public long insert(Object model, DatabaseWrapper wrapper) {
        return insert((ProductDetails) model, wrapper);
    }

    @Override
    public boolean save(Object model, DatabaseWrapper wrapper) {
        return save((ProductDetails) model, wrapper);
    }

    @Override
    public boolean update(Object model, DatabaseWrapper wrapper) {
        return update((ProductDetails) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((ProductDetails) model);
    }

    /**
     * The row is deleted first, but getAttributes still finds the attribute rows. When its list is
     * null or empty it queries them by productDetail_id, and deleting this row does not remove
     * them. The field is cleared afterwards so the model holds no deleted attributes, and only the
     * row delete's result is returned.
     */
    public final boolean delete(ProductDetails model) {
        boolean delete = super.delete(model);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).deleteAll(model.getAttributes());
        }
        model.attributes = null;
        return delete;
    }

    /**
     * The row goes in first, then the attribute list through the ProductAttribute adapter. The
     * returned value is the base insert's, and the attribute results are ignored.
     */
    public final long insert(ProductDetails model) {
        long insert = super.insert(model);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).insertAll(model.getAttributes());
        }
        return insert;
    }

    /**
     * save follows insert: row first, then any non-null attribute list through its adapter,
     * returning only the row's result.
     */
    public final boolean save(ProductDetails model) {
        boolean save = super.save(model);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).saveAll(model.getAttributes());
        }
        return save;
    }

    /**
     * The attributes are updated whether or not the row update succeeded.
     */
    public final boolean update(ProductDetails model) {
        boolean update = super.update(model);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).updateAll(model.getAttributes());
        }
        return update;
    }

    /**
     * Same as insert(model), with every write on the given wrapper.
     */
    public final long insert(ProductDetails model, DatabaseWrapper wrapper) {
        long insert = super.insert(model, wrapper);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).insertAll(model.getAttributes(), wrapper);
        }
        return insert;
    }

    public final boolean save(ProductDetails model, DatabaseWrapper wrapper) {
        boolean save = super.save(model, wrapper);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).saveAll(model.getAttributes(), wrapper);
        }
        return save;
    }

    public final boolean update(ProductDetails model, DatabaseWrapper wrapper) {
        boolean update = super.update(model, wrapper);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).updateAll(model.getAttributes(), wrapper);
        }
        return update;
    }

    /**
     * Same order as delete(model), with both deletes on the given wrapper.
     */
    public final boolean delete(ProductDetails model, DatabaseWrapper wrapper) {
        boolean delete = super.delete(model, wrapper);
        if (model.getAttributes() != null) {
            FlowManager.getModelAdapter(ProductAttribute.class).deleteAll(model.getAttributes(), wrapper);
        }
        model.attributes = null;
        return delete;
    }
}

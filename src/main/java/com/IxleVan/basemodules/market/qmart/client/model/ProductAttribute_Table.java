/*
 * Maps ProductAttribute objects to rows of the productAttributes SQLite table for DBFlow, and rows
 * back to objects. The static Property columns are used to build queries and to look columns up by
 * name. The SQL strings define the statements, the bind methods fill those statements'
 * placeholders from a model, and loadFromCursor fills a model from a row. The id column
 * auto-increments: the insert statement leaves it out, and updateAutoIncrement stores the new
 * value on the model. Each typed write or delete first handles the attribute row through the base
 * adapter, then passes the model's options and attribute image lists to their own adapters.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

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

import com.IxleVan.basemodules.market.model.ColorsList;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

public final class ProductAttribute_Table extends ModelAdapter {
    public static final Property<Long> id = new Property<>(ProductAttribute.class, "id");
    public static final Property<Integer> combinationID = new Property<>(ProductAttribute.class, "combinationID");
    /**
     * Holds the raw id of the owning ProductDetails row; getCreationQuery declares it a foreign
     * key to that table's id column.
     */
    public static final Property<Long> productDetail_id = new Property<>(ProductAttribute.class, "productDetail_id");
    public static final Property<Integer> stockID = new Property<>(ProductAttribute.class, "stockID");
    public static final Property<Integer> stockQty = new Property<>(ProductAttribute.class, "stockQty");
    /**
     * The column order here matches the column order of the compiled insert statement and the
     * update statement.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, combinationID, productDetail_id, stockID, stockQty};
    }

    public ProductAttribute_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ProductAttribute> getModelClass() {
        return ProductAttribute.class;
    }

    /**
     * Builds the condition id = model.id, which exists uses to find this model's row.
     */
    public final OperatorGroup getPrimaryConditionClause(ProductAttribute model) {
        OperatorGroup clause = new OperatorGroup();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both stockQty and `stockQty` reach the
        // stockQty case; any other name, including a column of another table, throws.
        String columnName2 = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName2) {
            case "`id`":
                return id;
            case "`combinationID`":
                return combinationID;
            case "`productDetail_id`":
                return productDetail_id;
            case "`stockID`":
                return stockID;
            case "`stockQty`":
                return stockQty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Must name the column that the insert statement omits and that updateAutoIncrement writes
        // back.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Full-row insert with five placeholders, filled by bindToStatement: id at 1 and the other
        // columns at 2 to 5.
        return "INSERT INTO `productAttributes`(`id`,`combinationID`,`productDetail_id`,`stockID`,`stockQty`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name is looked up through FlowManager when this query is built. NO
        // ACTION on delete means SQLite does not remove attribute rows along with their
        // ProductDetails row; ProductDetails_Table.delete removes them by calling deleteAll on the
        // ProductAttribute adapter instead.
        return "CREATE TABLE IF NOT EXISTS `productAttributes`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `combinationID` INTEGER, `productDetail_id` INTEGER, `stockID` INTEGER, `stockQty` INTEGER, FOREIGN KEY(`productDetail_id`) REFERENCES " + FlowManager.getTableName(ProductDetails.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getTableName() {
        return "`productAttributes`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Six placeholders: the new values at 1 to 5 and the row to match at 6.
        // bindToUpdateStatement binds model.id at both 1 and 6, so the id itself never changes.
        return "UPDATE `productAttributes` SET `id`=?,`combinationID`=?,`productDetail_id`=?,`stockID`=?,`stockQty`=? WHERE `id`=?";
    }

    @Override
    public final ModelSaver<ProductAttribute> createSingleModelSaver() {
        // Picks the saver that, after an insert, passes the row id SQLite assigned back to
        // updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final ProductAttribute newInstance() {
        return new ProductAttribute();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it; its four placeholders line up with
        // bindToInsertStatement called with start 0.
        return "INSERT INTO `productAttributes`(`combinationID`,`productDetail_id`,`stockID`,`stockQty`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `productAttributes` WHERE `id`=?";
    }

    public final Number getAutoIncrementingId(ProductAttribute model) {
        // For a model that was never inserted or loaded, this is the field's default of 0, which
        // exists treats as not stored.
        return Long.valueOf(model.id);
    }

    public final void updateAutoIncrement(ProductAttribute model, Number id) {
        // Narrows any Number type to long, so a row id arriving as an Integer or as a Long both
        // work.
        model.id = id.longValue();
    }

    /**
     * Writes four values starting at position start + 1. With start 0 they fill the insert
     * statement's positions 1 to 4; with start 1, from bindToStatement, they fill positions 2 to 5
     * after id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, ProductAttribute model, int start) {
        statement.bindLong(start + 1, model.getCombinationID());
        // productDetail may be null, so it goes through bindNumberOrNull, which binds SQL NULL for
        // it; the cast requires the statement to be a BaseDatabaseStatement.
        Long productDetail = model.getProductDetail();
        ((BaseDatabaseStatement) statement).bindNumberOrNull(start + 2, productDetail);
        statement.bindLong(start + 3, model.getStockID());
        statement.bindLong(start + 4, model.getStockQty());
    }

    public final void bindToContentValues(ContentValues values, ProductAttribute model) {
        // Adds id on top of the insert values, so the result carries all five columns.
        values.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(values, model);
    }

    public final void bindToInsertValues(ContentValues values, ProductAttribute model) {
        // The keys carry backticks to match the quoted column names used in the SQL strings.
        values.put("`combinationID`", Integer.valueOf(model.getCombinationID()));
        values.put("`productDetail_id`", Long.valueOf(model.getProductDetail()));
        values.put("`stockID`", Integer.valueOf(model.getStockID()));
        values.put("`stockQty`", Integer.valueOf(model.getStockQty()));
    }

    public final void bindToStatement(DatabaseStatement statement, ProductAttribute model) {
        // Position 1 is id, so the shared insert binder is called with start 1 to shift the other
        // columns to 2 to 5.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, ProductAttribute model) {
        // Follows the order of getUpdateStatementQuery: id first, then the four columns, then id
        // again for the WHERE.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.getCombinationID());
        Long productDetail = model.getProductDetail();
        ((BaseDatabaseStatement) statement).bindNumberOrNull(3, productDetail);
        statement.bindLong(4, model.getStockID());
        statement.bindLong(5, model.getStockQty());
        statement.bindLong(6, model.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, ProductAttribute model) {
        statement.bindLong(1, model.id);
    }

    public final void loadFromCursor(FlowCursor cursor, ProductAttribute model) {
        // The OrDefault getters give 0 when a column is absent or NULL, so a missing
        // productDetail_id loads as 0, not null.
        model.id = cursor.getLongOrDefault("id");
        model.setCombinationID(cursor.getIntOrDefault("combinationID"));
        model.setProductDetail(cursor.getLongOrDefault("productDetail_id"));
        model.setStockID(cursor.getIntOrDefault("stockID"));
        model.setStockQty(cursor.getIntOrDefault("stockQty"));
        // Loads the related lists as well
        model.getOptions();
        model.getAttributeImages();
    }

    public final boolean exists(ProductAttribute model, DatabaseWrapper wrapper) {
        // Skips the query when id is 0 or negative, so a model that was never inserted counts as
        // absent. Otherwise it selects by id = model.id on the given wrapper.
        if (model.id > 0 && new Where<>(new From<>(SQLite.select(), ProductAttribute.class), new SQLOperator[]{getPrimaryConditionClause(model)}).exists(wrapper)) {
            return true;
        }
        return false;
    }

    /**
     * Each Object overload below casts to ProductAttribute and forwards to the typed method of the
     * same name; a model of any other class throws ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (ProductAttribute) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (ProductAttribute) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (ProductAttribute) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (ProductAttribute) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (ProductAttribute) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (ProductAttribute) model);
    }

    @Override
    public boolean delete(Object model) {
        return delete((ProductAttribute) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((ProductAttribute) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((ProductAttribute) model);
    }

    @Override
    public long insert(Object model) {
        return insert((ProductAttribute) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (ProductAttribute) model);
    }

    @Override
    public boolean save(Object model) {
        return save((ProductAttribute) model);
    }

    @Override
    public boolean update(Object model) {
        return update((ProductAttribute) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((ProductAttribute) model, id);
    }

    /**
     * The wrapper overloads pass the caller's DatabaseWrapper through, so the typed versions write
     * the row and its lists on that same database.
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper wrapper) {
        return delete((ProductAttribute) model, wrapper);
    }

    @Override
    public long insert(Object model, DatabaseWrapper wrapper) {
        return insert((ProductAttribute) model, wrapper);
    }

    @Override
    public boolean save(Object model, DatabaseWrapper wrapper) {
        return save((ProductAttribute) model, wrapper);
    }

    @Override
    public boolean update(Object model, DatabaseWrapper wrapper) {
        return update((ProductAttribute) model, wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((ProductAttribute) model);
    }

    /**
     * Deletes this row first, then the options and the attribute images; only the row delete's
     * result is returned. Both fields are cleared afterwards even when a getter returned null, so
     * the model keeps no reference to the removed lists.
     */
    public final boolean delete(ProductAttribute model) {
        boolean delete = super.delete(model);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).deleteAll(model.getOptions());
        }
        model.options = null;
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).deleteAll(model.getAttributeImages());
        }
        model.attributeImages = null;
        return delete;
    }

    /**
     * Inserts the row before the lists, so the model's id is already assigned when the list
     * adapters run. The returned value is the base insert's, and the list results are ignored.
     */
    public final long insert(ProductAttribute model) {
        long insert = super.insert(model);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).insertAll(model.getOptions());
        }
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).insertAll(model.getAttributeImages());
        }
        return insert;
    }

    /**
     * Same pattern for save: a null list is skipped, any other list is saved whole through its own
     * adapter, and only the row's result is returned.
     */
    public final boolean save(ProductAttribute model) {
        boolean save = super.save(model);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).saveAll(model.getOptions());
        }
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).saveAll(model.getAttributeImages());
        }
        return save;
    }

    /**
     * The lists are updated through their adapters whether or not the row update succeeded.
     */
    public final boolean update(ProductAttribute model) {
        boolean update = super.update(model);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).updateAll(model.getOptions());
        }
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).updateAll(model.getAttributeImages());
        }
        return update;
    }

    /**
     * Same as insert(model), but the base insert and both list inserts run on the given wrapper.
     */
    public final long insert(ProductAttribute model, DatabaseWrapper wrapper) {
        long insert = super.insert(model, wrapper);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).insertAll(model.getOptions(), wrapper);
        }
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).insertAll(model.getAttributeImages(), wrapper);
        }
        return insert;
    }

    public final boolean save(ProductAttribute model, DatabaseWrapper wrapper) {
        boolean save = super.save(model, wrapper);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).saveAll(model.getOptions(), wrapper);
        }
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).saveAll(model.getAttributeImages(), wrapper);
        }
        return save;
    }

    public final boolean update(ProductAttribute model, DatabaseWrapper wrapper) {
        boolean update = super.update(model, wrapper);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).updateAll(model.getOptions(), wrapper);
        }
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).updateAll(model.getAttributeImages(), wrapper);
        }
        return update;
    }

    /**
     * Same order as delete(model), that is row, options, images, then both fields cleared, all on
     * the given wrapper.
     */
    public final boolean delete(ProductAttribute model, DatabaseWrapper wrapper) {
        boolean delete = super.delete(model, wrapper);
        if (model.getOptions() != null) {
            FlowManager.getModelAdapter(ColorsList.class).deleteAll(model.getOptions(), wrapper);
        }
        model.options = null;
        if (model.getAttributeImages() != null) {
            FlowManager.getModelAdapter(ProductAttributeImage.class).deleteAll(model.getAttributeImages(), wrapper);
        }
        model.attributeImages = null;
        return delete;
    }
}

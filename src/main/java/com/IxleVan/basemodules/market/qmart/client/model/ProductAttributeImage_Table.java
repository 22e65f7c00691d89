/*
 * ProductAttributeImage_Table is the DBFlow model adapter for the productAttributeImages table. It
 * names the columns, supplies the SQL for create, insert, update and delete, and binds model
 * fields to statement positions or ContentValues. It also loads models from a cursor. The id is an
 * auto-increment key: the insert leaves it out so SQLite assigns it, and updateAutoIncrement
 * writes the new value back into the model. exists then uses that id, so a later save updates the
 * row.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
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
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class ProductAttributeImage_Table extends ModelAdapter<ProductAttributeImage> {
  /**
   * These Property constants build typed query conditions, such as the productAttribute_id match
   * used by ProductAttribute.
   */
  public static final Property<Long> id = new Property<Long>(ProductAttributeImage.class, "id");
  public static final Property<Long> productAttribute_id = new Property<Long>(ProductAttributeImage.class, "productAttribute_id");
  public static final Property<String> imageURL = new Property<String>(ProductAttributeImage.class, "imageURL");

  /**
   * The order id, productAttribute_id, imageURL matches the column order of the compiled insert
   * statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id,productAttribute_id,imageURL};



  public ProductAttributeImage_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ProductAttributeImage> getModelClass() {
    return ProductAttributeImage.class;
  }

  @Override
  public final String getTableName() {
    return "`productAttributeImages`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Number getAutoIncrementingId(ProductAttributeImage image) {
    // A value of 0 means the image has not been inserted yet, which exists relies on.
    return image.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ModelSaver<ProductAttributeImage> createSingleModelSaver() {
    // The saver chosen here supports the auto-increment key, with the generated id returned
    // through updateAutoIncrement.
    return new AutoIncrementModelSaver<ProductAttributeImage>();
  }

  @Override
  public final ProductAttributeImage newInstance() {
    return new ProductAttributeImage();
  }

  @Override
  public final void bindToContentValues(ContentValues values, ProductAttributeImage image) {
    // The id goes in first, then the same two columns that bindToInsertValues adds.
    values.put("`id`", image.id);
    bindToInsertValues(values, image);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ProductAttributeImage image) {
    // The single placeholder is the id in the WHERE clause of the delete query.
    statement.bindLong(1, image.id);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ProductAttributeImage image, int start) {
    Long productAttribute = image.getProductAttribute();
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    // A null link binds SQL NULL rather than throwing.
    binder.bindNumberOrNull(start + 1, productAttribute);
    binder.bindStringOrNull(start + 2, image.getImageURL());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, ProductAttributeImage image) {
    statement.bindLong(1, image.id);
    bindToInsertStatement(statement, image, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ProductAttributeImage image) {
    // The update has four placeholders: the new id (1), the link (2), the URL (3) and the WHERE id
    // (4). Both ids are the same value, so the row keeps its key.
    statement.bindLong(1, image.id);
    Long productAttribute = image.getProductAttribute();
    BaseDatabaseStatement binder = (BaseDatabaseStatement) statement;
    binder.bindNumberOrNull(2, productAttribute);
    binder.bindStringOrNull(3, image.getImageURL());
    statement.bindLong(4, image.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ProductAttributeImage image) {
    // The ContentValues keys are backquoted to match the quoted column names used elsewhere in
    // this adapter.
    values.put("`productAttribute_id`", image.getProductAttribute());
    values.put("`imageURL`", image.getImageURL());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ProductAttributeImage image) {
    // Null columns come back as the cursor's default, so a loaded image always has a non-null
    // productAttribute.
    image.id = cursor.getLongOrDefault("id");
    image.setProductAttribute(cursor.getLongOrDefault("productAttribute_id"));
    image.setImageURL(cursor.getStringOrDefault("imageURL"));
  }

  @Override
  public final void updateAutoIncrement(ProductAttributeImage image, Number number) {
    // ProductAttribute's reuse of stored rows depends on this write-back, which lets a second save
    // find the row by id.
    image.id = number.longValue();
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProductAttributeImage image) {
    OperatorGroup clause = new OperatorGroup();
    // The row is identified by id alone.
    clause.and(id.eq(image.id));
    return clause;
  }

  @Override
  public final boolean exists(ProductAttributeImage image, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without a query, so a new image is inserted rather than
    // updated.
    boolean found = image.id > 0 && new Where<ProductAttributeImage>(new From<ProductAttributeImage>(SQLite.select(), ProductAttributeImage.class), new SQLOperator[]{getPrimaryConditionClause(image)}).exists(wrapper);
    return found;
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key takes the attribute table name from FlowManager, and NO ACTION means
    // deleting or changing an attribute row leaves its image rows in place.
    String query = "CREATE TABLE IF NOT EXISTS `productAttributeImages`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productAttribute_id` INTEGER, `imageURL` TEXT, FOREIGN KEY(`productAttribute_id`) REFERENCES " + FlowManager.getTableName(ProductAttribute.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    return query;
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id column is left out so the AUTOINCREMENT key assigns it.
    String query = "INSERT INTO `productAttributeImages`(`productAttribute_id`,`imageURL`) VALUES (?,?)";
    return query;
  }

  @Override
  public final String getUpdateStatementQuery() {
    String query = "UPDATE `productAttributeImages` SET `id`=?,`productAttribute_id`=?,`imageURL`=? WHERE `id`=?";
    return query;
  }

  @Override
  public final String getDeleteStatementQuery() {
    String query = "DELETE FROM `productAttributeImages` WHERE `id`=?";
    return query;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `productAttributeImages`(`id`,`productAttribute_id`,`imageURL`) VALUES (?,?,?)";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Names are quoted before matching, so "imageURL" and "`imageURL`" both resolve, and any other
    // name throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`":return id;
      case "`productAttribute_id`":return productAttribute_id;
      case "`imageURL`":return imageURL;
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

}

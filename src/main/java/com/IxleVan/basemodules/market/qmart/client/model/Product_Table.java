/*
 * Maps Product objects to and from the SQLite table `products` for DBFlow's ModelAdapter. The
 * static Property fields name the eleven columns for query building. The bind methods copy a
 * product's getters into statement placeholders, and loadFromCursor copies a result row back
 * through its setters. Every SQL string, every bind method and ALL_COLUMN_PROPERTIES list the
 * columns in the same order (id, title, shortDesc, originalPrice, dateAdded, image, stock,
 * condition, discountType, reduction, discountedPrice), so adding or moving a column means
 * changing all of them together. The id column is the primary key and is what delete, the update's
 * WHERE clause and exists match on.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;


import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Product_Table extends ModelAdapter<Product> {
   /**
    * Typed column handles used to build conditions; getPrimaryConditionClause, for example, builds
    * its match from id.eq(...).
    */
   public static final Property<Integer> id = new Property(Product.class, "id");
   public static final Property<String> title = new Property(Product.class, "title");
   public static final Property<String> shortDesc = new Property(Product.class, "shortDesc");
   public static final Property<Double> originalPrice = new Property(Product.class, "originalPrice");
   public static final Property<String> dateAdded = new Property(Product.class, "dateAdded");
   public static final Property<String> image = new Property(Product.class, "image");
   public static final Property<Integer> stock = new Property(Product.class, "stock");
   public static final Property<String> condition = new Property(Product.class, "condition");
   public static final Property<String> discountType = new Property(Product.class, "discountType");
   public static final Property<Double> reduction = new Property(Product.class, "reduction");
   public static final Property<Double> discountedPrice = new Property(Product.class, "discountedPrice");
   /**
    * All eleven column handles in table column order, built once in the static block;
    * getAllColumnProperties returns this same shared array rather than a copy.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   static {
      IProperty[] properties = new IProperty[]{id, title, shortDesc, originalPrice, dateAdded, image, stock, condition, discountType, reduction, discountedPrice};
      ALL_COLUMN_PROPERTIES = properties;
   }

   public Product_Table(DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
   }

   /**
    * Fills the single placeholder of getDeleteStatementQuery (`id`=?) with the product's id.
    * bindNumberOrNull binds SQL NULL when the id is null, and since `id`=NULL is never true, the
    * delete then removes no row.
    */
   @Override
   public final void bindToDeleteStatement(DatabaseStatement statement, Product product) {
      Integer productId = product.getId();
      ((DatabaseStatement)statement).bindNumberOrNull(1, productId);
   }

   /**
    * Binds the eleven insert placeholders in column order, shifted by start: with start 0, id goes
    * to slot 1 and discountedPrice to slot 11; with start 11, they go to slots 12 and 22.
    */
   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, Product product, int start) {
      Integer productId = product.getId();
      DatabaseStatement binder = (DatabaseStatement)statement;
      // Statement parameters are numbered from 1, so the first column sits at start + 1.
      int idIndex = start + 1;
      binder.bindNumberOrNull(idIndex, productId);
      binder.bindString(start + 2, product.getTitle());
      binder.bindString(start + 3, product.getShortDesc());
      binder.bindDouble(start + 4, product.getOriginalPrice());
      binder.bindString(start + 5, product.getDateAdded());
      binder.bindString(start + 6, product.getImage());
      binder.bindLong(start + 7, product.getStock());
      binder.bindString(start + 8, product.getCondition());
      binder.bindString(start + 9, product.getDiscountType());
      binder.bindDouble(start + 10, product.getReduction());
      binder.bindDouble(start + 11, product.getDiscountedPrice());
   }

   /**
    * Puts all eleven columns into ContentValues, keyed by backtick-quoted names that match the
    * quoting in the SQL strings. This is the ContentValues alternative to bindToInsertStatement
    * for filling a row.
    */
   @Override
   public final void bindToInsertValues(ContentValues values, Product product) {
      values.put("`id`", product.getId());
      values.put("`title`", product.getTitle());
      values.put("`shortDesc`", product.getShortDesc());
      values.put("`originalPrice`", product.getOriginalPrice());
      values.put("`dateAdded`", product.getDateAdded());
      values.put("`image`", product.getImage());
      values.put("`stock`", product.getStock());
      values.put("`condition`", product.getCondition());
      values.put("`discountType`", product.getDiscountType());
      values.put("`reduction`", product.getReduction());
      values.put("`discountedPrice`", product.getDiscountedPrice());
   }

   /**
    * Fills getUpdateStatementQuery. Slots 1 to 11 are the SET values in column order, including id
    * itself, and slot 12 is the WHERE `id`=? key. Both id slots read the same current id, so an
    * update rewrites the row under its own id and never moves a product to a different key.
    */
   @Override
   public final void bindToUpdateStatement(DatabaseStatement statement, Product product) {
      Integer productId = product.getId();
      DatabaseStatement binder = (DatabaseStatement)statement;
      binder.bindNumberOrNull(1, productId);
      binder.bindString(2, product.getTitle());
      binder.bindString(3, product.getShortDesc());
      binder.bindDouble(4, product.getOriginalPrice());
      binder.bindString(5, product.getDateAdded());
      binder.bindString(6, product.getImage());
      binder.bindLong(7, product.getStock());
      binder.bindString(8, product.getCondition());
      binder.bindString(9, product.getDiscountType());
      binder.bindDouble(10, product.getReduction());
      binder.bindDouble(11, product.getDiscountedPrice());
      // WHERE key; a null id binds NULL, so no row matches and nothing is updated.
      binder.bindNumberOrNull(12, product.getId());
   }

   /**
    * Runs a SELECT on the products table filtered by getPrimaryConditionClause, so the result
    * tells whether a row with this product's id is already stored.
    */
   @Override
   public final boolean exists(Product product, DatabaseWrapper wrapper) {
      Select clauseGroup = SQLite.select();
      SQLOperator[] conditions = new SQLOperator[1];
      OperatorGroup primaryCondition = this.getPrimaryConditionClause(product);
      conditions[0] = primaryCondition;
      return (new Where(new From(clauseGroup, Product.class), conditions)).exists(wrapper);
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   /**
    * Insert SQL with one ? per column; bindToInsertStatement must bind them in exactly this order.
    */
   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `products`(`id`,`title`,`shortDesc`,`originalPrice`,`dateAdded`,`image`,`stock`,`condition`,`discountType`,`reduction`,`discountedPrice`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * Column types follow the model's getters: Integer to INTEGER, String to TEXT, Double to REAL.
    * IF NOT EXISTS leaves an existing table untouched, so running this again changes nothing.
    */
   @Override
   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `products`(`id` INTEGER, `title` TEXT, `shortDesc` TEXT, `originalPrice` REAL, `dateAdded` TEXT, `image` TEXT, `stock` INTEGER, `condition` TEXT, `discountType` TEXT, `reduction` REAL, `discountedPrice` REAL, PRIMARY KEY(`id`))";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `products` WHERE `id`=?";
   }

   @Override
   public final Class<Product> getModelClass() {
      return Product.class;
   }

   /**
    * Builds the id = value condition used by exists; id is the only primary-key column, so no
    * other field takes part.
    */
   @Override
   public final OperatorGroup getPrimaryConditionClause(Product product) {
      OperatorGroup conditionGroup = new OperatorGroup();
      conditionGroup.and(id.eq(product.getId()));
      return conditionGroup;
   }

   /**
    * Looks up a column handle by name. quoteIfNeeded wraps a bare name in backticks, so "stock"
    * and "`stock`" reach the same case. Any other name, including a column of another table,
    * throws IllegalArgumentException.
    */
   @Override
   public final Property getProperty(String columnName) {
      String normalizedName = QueryBuilder.quoteIfNeeded(columnName);
      switch(normalizedName) {
      case "`id`":
         return id;
      case "`originalPrice`":
         return originalPrice;
      case "`dateAdded`":
         return dateAdded;
      case "`shortDesc`":
         return shortDesc;
      case "`reduction`":
         return reduction;
      case "`discountedPrice`":
         return discountedPrice;
      case "`discountType`":
         return discountType;
      case "`image`":
         return image;
      case "`stock`":
         return stock;
      case "`title`":
         return title;
      case "`condition`":
         return condition;
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table\'s column");
      }
   }

   /**
    * Returned with backticks to match the quoting in the SQL strings.
    */
   @Override
   public final String getTableName() {
      return "`products`";
   }

   /**
    * Twelve placeholders: eleven SET values, then the WHERE key, bound in that order by
    * bindToUpdateStatement.
    */
   @Override
   public final String getUpdateStatementQuery() {
      return "UPDATE `products` SET `id`=?,`title`=?,`shortDesc`=?,`originalPrice`=?,`dateAdded`=?,`image`=?,`stock`=?,`condition`=?,`discountType`=?,`reduction`=?,`discountedPrice`=? WHERE `id`=?";
   }

   /**
    * Copies one cursor row into the given product by column name, so the column order of the
    * result set does not matter. The id is read with an explicit null default, so a row that lacks
    * an id column or holds NULL there leaves the product's id null. The other columns use the
    * cursor's own defaults.
    */
   @Override
   public final void loadFromCursor(FlowCursor cursor, Product product) {
      Integer idValue = cursor.getIntOrDefault("id", null);
      product.setId(idValue);
      String titleValue = cursor.getStringOrDefault("title");
      product.setTitle(titleValue);
      String shortDescValue = cursor.getStringOrDefault("shortDesc");
      product.setShortDesc(shortDescValue);
      Double originalPriceValue = cursor.getDoubleOrDefault("originalPrice");
      product.setOriginalPrice(originalPriceValue);
      String dateAddedValue = cursor.getStringOrDefault("dateAdded");
      product.setDateAdded(dateAddedValue);
      String imageValue = cursor.getStringOrDefault("image");
      product.setImage(imageValue);
      Integer stockValue = cursor.getIntOrDefault("stock");
      product.setStock(stockValue);
      String conditionValue = cursor.getStringOrDefault("condition");
      product.setCondition(conditionValue);
      String discountTypeValue = cursor.getStringOrDefault("discountType");
      product.setDiscountType(discountTypeValue);
      Double reductionValue = cursor.getDoubleOrDefault("reduction");
      product.setReduction(reductionValue);
      Double discountedPriceValue = cursor.getDoubleOrDefault("discountedPrice");
      product.setDiscountedPrice(discountedPriceValue);
   }

   /**
    * Empty Product for DBFlow to fill through loadFromCursor.
    */
   @Override
   public final Product newInstance() {
      return new Product();
   }
}

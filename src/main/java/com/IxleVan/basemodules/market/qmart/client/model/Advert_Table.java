/*
 * Maps Advert objects to the DBFlow `adverts` table. Static Property objects name the nine columns
 * for query building, and getCreationQuery defines the schema, with `productid` as primary key and
 * `categoryid_id` referring to the categories table. The bind methods fill the placeholders of the
 * SQL strings returned by getCompiledStatementQuery, getUpdateStatementQuery and
 * getDeleteStatementQuery, so their positions must stay in step with those strings. loadFromCursor
 * goes the other way, copying a row into a fresh Advert through its setters.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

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

public final class Advert_Table extends ModelAdapter<Advert> {
  /**
   * Primary key column; getPrimaryConditionClause and the delete and update WHERE clauses all
   * match on it alone.
   */
  public static final Property<Integer> productid = new Property<Integer>(Advert.class, "productid");

  /**
   * The column is named `categoryid_id` although the model field is categoryid, so lookups by
   * column name must use the suffixed form.
   */
  public static final Property<Integer> categoryid_id = new Property<Integer>(Advert.class, "categoryid_id");

  public static final Property<String> categoryName = new Property<String>(Advert.class, "categoryName");

  public static final Property<String> title = new Property<String>(Advert.class, "title");

  public static final Property<String> description = new Property<String>(Advert.class, "description");

  public static final Property<String> image = new Property<String>(Advert.class, "image");

  public static final Property<String> advertType = new Property<String>(Advert.class, "advertType");

  public static final Property<Double> originalPrice = new Property<Double>(Advert.class, "originalPrice");

  public static final Property<Double> discountedPrice = new Property<Double>(Advert.class, "discountedPrice");

  /**
   * Same order as the INSERT column list and the creation query.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{productid,categoryid_id,categoryName,title,description,image,advertType,originalPrice,discountedPrice};

  public Advert_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Advert> getModelClass() {
    return Advert.class;
  }

  @Override
  public final String getTableName() {
    return "`adverts`";
  }

  @Override
  public final Advert newInstance() {
    return new Advert();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so both "title" and "`title`" match case
    // "`title`". Any name not listed throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`productid`": {
        return productid;
      }
      case "`categoryid_id`": {
        return categoryid_id;
      }
      case "`categoryName`": {
        return categoryName;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`image`": {
        return image;
      }
      case "`advertType`": {
        return advertType;
      }
      case "`originalPrice`": {
        return originalPrice;
      }
      case "`discountedPrice`": {
        return discountedPrice;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name comes from FlowManager at call time, so Category must be
    // registered with DBFlow first. NO ACTION on delete leaves adverts in place when their
    // category row is removed.
    return "CREATE TABLE IF NOT EXISTS `adverts`(`productid` INTEGER, `categoryid_id` INTEGER, `categoryName` TEXT, `title` TEXT, `description` TEXT, `image` TEXT, `advertType` TEXT, `originalPrice` REAL, `discountedPrice` REAL, PRIMARY KEY(`productid`), FOREIGN KEY(`categoryid_id`) REFERENCES " + FlowManager.getTableName(Category.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Advert model, int start) {
    // Placeholders start+1 to start+9 follow the INSERT column list. With start 0, productid binds
    // to placeholder 1 and discountedPrice to placeholder 9.
    statement.bindLong(start + 1, model.getProductid());
    statement.bindNumberOrNull(start + 2, model.getCategoryid());
    statement.bindStringOrNull(start + 3, model.getCategoryName());
    statement.bindStringOrNull(start + 4, model.getTitle());
    statement.bindStringOrNull(start + 5, model.getDescription());
    statement.bindStringOrNull(start + 6, model.getImage());
    statement.bindStringOrNull(start + 7, model.getAdvertType());
    statement.bindDouble(start + 8, model.getOriginalPrice());
    statement.bindDouble(start + 9, model.getDiscountedPrice());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Advert model) {
    // The keys are backtick-quoted to match the quoted column names used in the SQL strings.
    values.put("`productid`", model.getProductid());
    values.put("`categoryid_id`", model.getCategoryid());
    values.put("`categoryName`", model.getCategoryName());
    values.put("`title`", model.getTitle());
    values.put("`description`", model.getDescription());
    values.put("`image`", model.getImage());
    values.put("`advertType`", model.getAdvertType());
    values.put("`originalPrice`", model.getOriginalPrice());
    values.put("`discountedPrice`", model.getDiscountedPrice());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Advert model) {
    // Ten bindings for the UPDATE: the first nine fill the SET list, and the tenth repeats
    // productid for the WHERE clause. The row updated is therefore the one whose key equals the
    // model's current productid.
    statement.bindLong(1, model.getProductid());
    statement.bindNumberOrNull(2, model.getCategoryid());
    statement.bindStringOrNull(3, model.getCategoryName());
    statement.bindStringOrNull(4, model.getTitle());
    statement.bindStringOrNull(5, model.getDescription());
    statement.bindStringOrNull(6, model.getImage());
    statement.bindStringOrNull(7, model.getAdvertType());
    statement.bindDouble(8, model.getOriginalPrice());
    statement.bindDouble(9, model.getDiscountedPrice());
    statement.bindLong(10, model.getProductid());
  }

  @Override
  public final boolean exists(Advert model, DatabaseWrapper wrapper) {
    // Runs a SELECT COUNT restricted by the primary-key clause; hasData is true when a matching
    // row exists.
    return SQLite.selectCountOf().from(Advert.class).where(getPrimaryConditionClause(model)).hasData( wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Advert model) {
    // The clause compares productid only; the other columns play no part in identity.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(productid.eq(model.getProductid()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `adverts`(`productid`,`categoryid_id`,`categoryName`,`title`,`description`,`image`,`advertType`,`originalPrice`,`discountedPrice`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `adverts` SET `productid`=?,`categoryid_id`=?,`categoryName`=?,`title`=?,`description`=?,`image`=?,`advertType`=?,`originalPrice`=?,`discountedPrice`=? WHERE `productid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `adverts` WHERE `productid`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Advert model) {
    model.setProductid(cursor.getIntOrDefault("productid"));
    // The categoryid_id column is read with an explicit null default instead of the plain form
    // used for productid.
    model.setCategoryid(cursor.getIntOrDefault("categoryid_id", null));
    model.setCategoryName(cursor.getStringOrDefault("categoryName"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setImage(cursor.getStringOrDefault("image"));
    model.setAdvertType(cursor.getStringOrDefault("advertType"));
    // Missing or NULL price columns fall back to 0.0
    final int index_originalPrice = cursor.getColumnIndex("originalPrice");
    // getColumnIndex gives -1 when the cursor lacks the column, and the isNull check keeps a SQL
    // NULL from being read as a number.
    final Double col_index_originalPrice = index_originalPrice != -1 && !cursor.isNull(index_originalPrice)? cursor.getDouble(index_originalPrice)
        : null; 
    model.setOriginalPrice(col_index_originalPrice != null ? col_index_originalPrice : 0.0D);
    final int index_discountedPrice = cursor.getColumnIndex("discountedPrice");
    final Double col_index_discountedPrice = index_discountedPrice != -1 && !cursor.isNull(index_discountedPrice)? cursor.getDouble(index_discountedPrice)
        : null; 
    model.setDiscountedPrice(col_index_discountedPrice != null ? col_index_discountedPrice : 0.0D);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Advert model) {
    // Fills the single placeholder in `DELETE ... WHERE productid=?`.
    statement.bindLong(1, model.getProductid());
  }
}

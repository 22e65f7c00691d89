/*
 * Maps Category objects to the DBFlow `categories` table, with four columns and `id` as primary
 * key. Advert_Table's `categoryid_id` foreign key points at this table's `id` column. Writes go
 * through the bind methods, which fill the placeholders of the INSERT, UPDATE and DELETE strings
 * below in the same column order. loadFromCursor rebuilds a Category from a row through its
 * setters after newInstance.
 */
package com.IxleVan.basemodules.market.qmart.client.model;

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

public final class Category_Table extends ModelAdapter<Category> {
  /**
   * Primary key, and the column that adverts refer to.
   */
  public static final Property<Integer> id = new Property<Integer>(Category.class, "id");

  public static final Property<String> title = new Property<String>(Category.class, "title");

  public static final Property<String> description = new Property<String>(Category.class, "description");

  public static final Property<String> image = new Property<String>(Category.class, "image");

  /**
   * Order matches the creation query and the INSERT column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,title,description,image};

  public Category_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Category> getModelClass() {
    return Category.class;
  }

  @Override
  public final String getTableName() {
    return "`categories`";
  }

  @Override
  public final Category newInstance() {
    return new Category();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // A bare or backticked name both resolve here; any name outside the four columns throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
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
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // Has no foreign keys of its own; Advert_Table's creation query looks up this table's name to
    // build its reference.
    return "CREATE TABLE IF NOT EXISTS `categories`(`id` INTEGER, `title` TEXT, `description` TEXT, `image` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Category model, int start) {
    // Placeholders start+1 to start+4 follow the INSERT list; with start 0, id binds to 1 and
    // image to 4.
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getTitle());
    statement.bindStringOrNull(start + 3, model.getDescription());
    statement.bindStringOrNull(start + 4, model.getImage());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Category model) {
    values.put("`id`", model.getId());
    values.put("`title`", model.getTitle());
    values.put("`description`", model.getDescription());
    values.put("`image`", model.getImage());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Category model) {
    // The first four values fill the SET list, and position 5 repeats the id for the WHERE clause,
    // so the row matched is the one with the model's current id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getTitle());
    statement.bindStringOrNull(3, model.getDescription());
    statement.bindStringOrNull(4, model.getImage());
    statement.bindLong(5, model.getId());
  }

  @Override
  public final boolean exists(Category model, DatabaseWrapper wrapper) {
    // Counts rows matching the id clause; true when at least one exists.
    return SQLite.selectCountOf().from(Category.class).where(getPrimaryConditionClause(model)).hasData( wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Category model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Identity rests on id alone, so two Category objects with equal ids stand for one row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `categories`(`id`,`title`,`description`,`image`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `categories` SET `id`=?,`title`=?,`description`=?,`image`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `categories` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Category model) {
    // Each column is copied through the matching setter in the same order as the schema.
    model.setId(cursor.getIntOrDefault("id"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setImage(cursor.getStringOrDefault("image"));
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Category model) {
    statement.bindLong(1, model.getId());
  }
}

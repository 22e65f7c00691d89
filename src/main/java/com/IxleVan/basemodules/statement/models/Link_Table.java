/*
 * Maps Link objects to the Link SQLite table for DBFlow. It supplies the column properties and the
 * SQL to create, insert, update and delete rows, and binds model getters to statement slots or
 * content values in column order. Reading goes the other way through loadFromCursor. Because id is
 * an auto-increment primary key, inserts can omit it, and updateAutoIncrement writes the assigned
 * value back to the model.
 */
package com.IxleVan.basemodules.statement.models;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.SQLite;

public final class Link_Table extends ModelAdapter<Link> {
  /**
   * Typed column references used to build queries, such as id.eq(5) in a where clause.
   */
  public static final Property<Integer> id = new Property<Integer>(Link.class, "id");

  public static final Property<String> href = new Property<String>(Link.class, "href");

  public static final Property<String> rel = new Property<String>(Link.class, "rel");

  public static final Property<String> type = new Property<String>(Link.class, "type");

  public static final Property<String> endpoint = new Property<String>(Link.class, "endpoint");

  public static final Property<String> monthName = new Property<String>(Link.class, "monthName");

  /**
   * Order matches the CREATE TABLE column order.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, href, rel, type, endpoint, monthName};

  public Link_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Link> getModelClass() {
    return Link.class;
  }

  @Override
  public final String getTableName() {
    return "`Link`";
  }

  @Override
  public final Property getProperty(String name) {
    // Names are first normalised to the backtick-quoted form, so both href and `href` map to the
    // href property.
    name = QueryBuilder.quoteIfNeeded(name);
    switch (name) {
      case "`id`":
        return id;
      case "`href`":
        return href;
      case "`rel`":
        return rel;
      case "`type`":
        return type;
      case "`endpoint`":
        return endpoint;
      case "`monthName`":
        return monthName;
      default:
        // Any name outside this table, such as a column of another model, ends here.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Link`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `href` TEXT, `rel` TEXT, `type` TEXT, `endpoint` TEXT, `monthName` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // With id omitted, SQLite assigns the key; the five slots line up with start + 1 to start + 5
    // in bindToInsertStatement.
    return "INSERT INTO `Link`(`href`,`rel`,`type`,`endpoint`,`monthName`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Six placeholders including id: bindToStatement fills slot 1 with id and passes start 1, so
    // href lands in slot 2 and monthName in slot 6.
    return "INSERT INTO `Link`(`id`,`href`,`rel`,`type`,`endpoint`,`monthName`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders, six SET values followed by the WHERE id, which is why
    // bindToUpdateStatement binds id twice.
    return "UPDATE `Link` SET `id`=?,`href`=?,`rel`=?,`type`=?,`endpoint`=?,`monthName`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Link` WHERE `id`=?";
  }

  @Override
  public final Link newInstance() {
    return new Link();
  }

  public final Number getAutoIncrementingId(Link model) {
    return model.getId();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Link model, int start) {
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    // bindStringOrNull binds SQL NULL when a field is null.
    statement.bindStringOrNull(start + 1, model.getHref());
    statement.bindStringOrNull(start + 2, model.getRel());
    statement.bindStringOrNull(start + 3, model.getType());
    statement.bindStringOrNull(start + 4, model.getEndpoint());
    statement.bindStringOrNull(start + 5, model.getMonthName());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Link model) {
    // Unlike bindToInsertValues, this variant puts the id ahead of the other five columns.
    contentValues.put("`id`", model.getId());
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Link model) {
    values.put("`href`", model.getHref());
    values.put("`rel`", model.getRel());
    values.put("`type`", model.getType());
    values.put("`endpoint`", model.getEndpoint());
    values.put("`monthName`", model.getMonthName());
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, Link model) {
    sqLiteStatement.bindLong(1, model.getId());
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, Link model) {
    sqLiteStatement.bindLong(1, model.getId());
    BaseDatabaseStatement statement = (BaseDatabaseStatement) sqLiteStatement;
    statement.bindStringOrNull(2, model.getHref());
    statement.bindStringOrNull(3, model.getRel());
    statement.bindStringOrNull(4, model.getType());
    statement.bindStringOrNull(5, model.getEndpoint());
    statement.bindStringOrNull(6, model.getMonthName());
    // Slot 7 is the WHERE key; passing the current id keeps the row in place while slot 1 rewrites
    // the same value.
    sqLiteStatement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, Link model) {
    sqLiteStatement.bindLong(1, model.getId());
  }

  @Override
  public final void updateAutoIncrement(Link model, Number id) {
    // The database id is narrowed to int with intValue to fit the int field in Link.
    model.setId(id.intValue());
  }

  public final OperatorGroup getPrimaryConditionClause(Link model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(Link_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final boolean exists(Link model, DatabaseWrapper wrapper) {
    // Unsaved models keep the default id 0, so the short-circuit answers false without querying;
    // otherwise it selects by id.
    return model.getId() > 0
    && new Where<>(new From<>(SQLite.select(), Link.class), getPrimaryConditionClause(model)).exists(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Link model) {
    // Columns that are missing or NULL in the cursor fall back to defaults, 0 for id and null for
    // strings, instead of throwing.
    model.setId(cursor.getIntOrDefault("id"));
    model.setHref(cursor.getStringOrDefault("href"));
    model.setRel(cursor.getStringOrDefault("rel"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setEndpoint(cursor.getStringOrDefault("endpoint"));
    model.setMonthName(cursor.getStringOrDefault("monthName"));
  }

  @Override
  public final ModelSaver<Link> createSingleModelSaver() {
    // This saver works with getAutoIncrementingColumnName and updateAutoIncrement to handle the id
    // key.
    return new AutoIncrementModelSaver<>();
  }
}

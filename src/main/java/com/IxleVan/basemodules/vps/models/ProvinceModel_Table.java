/*
 * Adapts ProvinceModel to the SQLite table `province`, whose primary key is the integer
 * province_id. The bind methods write name, id and image URL into statement placeholders in the
 * order given by ALL_COLUMN_PROPERTIES and the SQL strings. loadFromCursor reads the columns back
 * by name. exists and the update and delete statements match a row only on province_id.
 */
package com.IxleVan.basemodules.vps.models;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class ProvinceModel_Table extends ModelAdapter<ProvinceModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> province_id = new Property<Integer>(ProvinceModel.class, "province_id");

  public static final Property<String> province_name = new Property<String>(ProvinceModel.class, "province_name");

  public static final Property<String> image_url = new Property<String>(ProvinceModel.class, "image_url");

  /**
   * The order province_name, province_id, image_url must stay in step with the INSERT and UPDATE
   * column lists and with the bind positions below.
   */
  public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{province_name,province_id,image_url};

  public ProvinceModel_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<ProvinceModel> getModelClass() {
    return ProvinceModel.class;
  }

  @Override
  public final String getTableName() {
    return "`province`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement wrapper, ProvinceModel model, int start) {
    String tempProvince_name = model.getProvince_name();
    BaseDatabaseStatement statement = (BaseDatabaseStatement) wrapper;
    statement.bindStringOrNull(start + 1, tempProvince_name);
    statement.bindLong(start + 2, model.getProvince_id());
    statement.bindStringOrNull(start + 3, model.getImage_url());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ProvinceModel model) {
    values.put("`province_name`", model.getProvince_name());
    values.put("`province_id`", model.getProvince_id());
    values.put("`image_url`", model.getImage_url());
  }

  /**
   * Placeholders 1 to 3 are the SET values and 4 is the WHERE key, both taken from the current id;
   * for id 7 this runs SET province_id=7 WHERE province_id=7.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement wrapper, ProvinceModel model) {
    String tempProvince_name = model.getProvince_name();
    BaseDatabaseStatement statement = (BaseDatabaseStatement) wrapper;
    statement.bindStringOrNull(1, tempProvince_name);
    statement.bindLong(2, model.getProvince_id());
    statement.bindStringOrNull(3, model.getImage_url());
    statement.bindLong(4, model.getProvince_id());
  }

  /**
   * Binds the id to the DELETE placeholder directly on the DatabaseStatement; no
   * BaseDatabaseStatement cast is needed for a long.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement wrapper, ProvinceModel model) {
    wrapper.bindLong(1, model.getProvince_id());
  }

  /**
   * A NULL or missing column gives null for the text fields and 0 for province_id.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ProvinceModel model) {
    model.setProvince_name(cursor.getStringOrDefault("province_name"));
    model.setProvince_id(cursor.getIntOrDefault("province_id"));
    model.setImage_url(cursor.getStringOrDefault("image_url"));
  }

  /**
   * Reports whether a row with the model's province_id is already stored; a model whose id was
   * never set is checked as id 0.
   */
  @Override
  public final boolean exists(ProvinceModel model, DatabaseWrapper wrapper) {
    Select select = SQLite.select();
    From<ProvinceModel> from = new From<>(select, ProvinceModel.class);
    SQLOperator[] conditions = {getPrimaryConditionClause(model)};
    return new Where<>(from, conditions).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ProvinceModel model) {
    OperatorGroup clause = new OperatorGroup();
    clause.and(province_id.eq(model.getProvince_id()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The INTEGER primary key means a second insert with the same province_id conflicts with the
    // existing row.
    return "CREATE TABLE IF NOT EXISTS `province`(`province_name` TEXT, `province_id` INTEGER, `image_url` TEXT, PRIMARY KEY(`province_id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `province`(`province_name`,`province_id`,`image_url`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `province` SET `province_name`=?,`province_id`=?,`image_url`=? WHERE `province_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `province` WHERE `province_id`=?";
  }

  @Override
  public final ProvinceModel newInstance() {
    return new ProvinceModel();
  }

  /**
   * Backtick quoting is added when missing, so quoted and unquoted column names both match;
   * anything other than the three columns throws IllegalArgumentException.
   */
  @Override
  public final Property getProperty(String name) {
    final String formatName = QueryBuilder.quoteIfNeeded(name);
    switch (formatName) {
      case "`province_name`": {
        return province_name;
      }
      case "`province_id`": {
        return province_id;
      }
      case "`image_url`": {
        return image_url;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}

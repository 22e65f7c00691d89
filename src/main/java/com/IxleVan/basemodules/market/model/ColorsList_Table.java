/*
 * DBFlow ModelAdapter that maps ColorsList to the `colors` table. The table has an auto-increment
 * id, a productAttribute_id foreign key to the ProductAttribute table, color_name and color. The
 * Property constants serve query building and getProperty lookups. The bind methods fill
 * placeholders in the column order of the SQL strings at the bottom, so changing a column means
 * changing both together. AutoIncrementModelSaver saves single rows and writes each generated key
 * back through updateAutoIncrement. exists skips the database entirely for ids of zero or below.
 */
package com.IxleVan.basemodules.market.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import android.content.ContentValues;

import com.IxleVan.basemodules.market.qmart.client.model.ProductAttribute;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.BaseDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.From;

public final class ColorsList_Table extends ModelAdapter<ColorsList> {


    /**
     * Typed column handles for building queries against this table.
     */
    public static final Property<Long> id = new Property<Long>(ColorsList.class, "id");

    public static final Property<Long> productAttribute_id = new Property<Long>(ColorsList.class, "productAttribute_id");

    public static final Property<String> color_name = new Property<String>(ColorsList.class, "color_name");

    public static final Property<String> color = new Property<String>(ColorsList.class, "color");

    /**
     * Same order as the columns in the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, productAttribute_id, color_name, color};

    public ColorsList_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting lets both forms match the backticked cases, so for example "color" and "`color`"
        // both return the color property.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`productAttribute_id`": {
                return productAttribute_id;
            }
            case "`color_name`": {
                return color_name;
            }
            case "`color`": {
                return color;
            }
            default:
                // Any name outside the four columns, including one from another table, throws
                // instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(ColorsList colorslist, Number id) {
        // Receives the row id generated by the insert, narrowed to long.
        colorslist.id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(ColorsList colorslist) {
        return colorslist.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final Class<ColorsList> getModelClass() {
        return ColorsList.class;
    }

    @Override
    public final String getTableName() {
        return "`colors`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement insertStatement, ColorsList colorslist, int start) {
        // Fills placeholders start+1 through start+3 in insert column order. bindToStatement and
        // bindToUpdateStatement pass start 1, so id stays at position 1 and these values land at
        // positions 2 to 4.
        Long productAttribute = colorslist.getProductAttribute();
        BaseDatabaseStatement baseStatement = (BaseDatabaseStatement) insertStatement;
        baseStatement.bindNumberOrNull(1 + start, productAttribute);
        baseStatement.bindStringOrNull(2 + start, colorslist.getColor_name());
        baseStatement.bindStringOrNull(3 + start, colorslist.getColor());
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ColorsList colorslist) {
        // Matches the four placeholders of getCompiledStatementQuery, which includes id.
        statement.bindLong(1, colorslist.id);
        bindToInsertStatement(statement, colorslist, 1);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, ColorsList colorslist) {
        // Adds the id, which bindToInsertValues leaves out so that a plain insert lets the
        // database assign one.
        contentValues.put("`id`", colorslist.id);
        bindToInsertValues(contentValues, colorslist);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ColorsList colorslist) {
        values.put("`productAttribute_id`", colorslist.getProductAttribute());
        values.put("`color_name`", colorslist.getColor_name());
        values.put("`color`", colorslist.getColor());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ColorsList colorslist) {
        // The update query has five placeholders: four for SET, in column order, and a fifth for
        // the WHERE id.
        statement.bindLong(1, colorslist.id);
        bindToInsertStatement(statement, colorslist, 1);
        // Position 5 is the WHERE clause, so the row is matched by its current id.
        statement.bindLong(5, colorslist.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ColorsList colorslist) {
        // The delete query's only placeholder is the id.
        statement.bindLong(1, colorslist.id);
    }

    @Override
    public final boolean exists(ColorsList colorslist, DatabaseWrapper wrapper) {
        // Example: a freshly built ColorsList with id 0 returns false at once; id 7 runs a select
        // on `id`=7.
        if (colorslist.id > 0L) {
            Select select = SQLite.select();
            From from = new From<>(select, ColorsList.class);
            SQLOperator[] conditions = {getPrimaryConditionClause(colorslist)};
            return new Where<>(from, conditions).exists(wrapper);
        }
        return false;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ColorsList colorslist) {
        // The primary key is the id alone; no other column takes part in matching.
        OperatorGroup clause = new OperatorGroup();
        clause.and(id.eq(colorslist.id));
        return clause;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ColorsList colorslist) {
        // Columns that are missing or null fall back to the cursor's default values rather than
        // throwing.
        colorslist.id = cursor.getLongOrDefault("id");
        colorslist.setProductAttribute(cursor.getLongOrDefault("productAttribute_id"));
        colorslist.setColor_name(cursor.getStringOrDefault("color_name"));
        colorslist.setColor(cursor.getStringOrDefault("color"));
    }

    @Override
    public final ColorsList newInstance() {
        return new ColorsList();
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager at runtime. NO ACTION means updates and
        // deletes on ProductAttribute do not cascade to colors.
        return "CREATE TABLE IF NOT EXISTS `colors`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `productAttribute_id` INTEGER, `color_name` TEXT, `color` TEXT, FOREIGN KEY(`productAttribute_id`) REFERENCES " + FlowManager.getTableName(ProductAttribute.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `colors` WHERE `id`=?";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `colors` SET `id`=?,`productAttribute_id`=?,`color_name`=?,`color`=? WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so that AUTOINCREMENT assigns it; pairs with bindToInsertStatement at
        // start 0.
        return "INSERT INTO `colors`(`productAttribute_id`,`color_name`,`color`) VALUES (?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id explicitly; pairs with bindToStatement, which binds id first.
        return "INSERT INTO `colors`(`id`,`productAttribute_id`,`color_name`,`color`) VALUES (?,?,?,?)";
    }

    @Override
    public final ModelSaver<ColorsList> createSingleModelSaver() {
        // Saves single rows with the auto-increment id handling described above.
        return new AutoIncrementModelSaver<>();
    }
}

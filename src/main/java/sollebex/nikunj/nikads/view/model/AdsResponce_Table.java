/*
 * Maps AdsResponce objects to rows of a SQLite table through DBFlow, with nine TEXT columns, each
 * read and written through the model's getters and setters. It supplies the create, insert, update
 * and delete SQL and binds values in the same column order those statements list, so the queries
 * and the bind methods must change together. packagename is the primary key, and update, delete,
 * exists and getPrimaryConditionClause all locate a row by it.
 */
package sollebex.nikunj.nikads.view.model;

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

public final class AdsResponce_Table extends ModelAdapter<AdsResponce> {
  /**
   * Each Property names one column of the table, so queries can use these static fields instead of
   * raw column strings.
   */
  public static final Property<String> banner = new Property<String>(AdsResponce.class, "banner");

  public static final Property<String> cat = new Property<String>(AdsResponce.class, "cat");

  public static final Property<String> description = new Property<String>(AdsResponce.class, "description");

  public static final Property<String> icon = new Property<String>(AdsResponce.class, "icon");

  public static final Property<String> json = new Property<String>(AdsResponce.class, "json");

  public static final Property<String> name = new Property<String>(AdsResponce.class, "name");

  public static final Property<String> packagename = new Property<String>(AdsResponce.class, "packagename");

  public static final Property<String> rating = new Property<String>(AdsResponce.class, "rating");

  public static final Property<String> required = new Property<String>(AdsResponce.class, "required");

  /**
   * Listed in the same order as the columns of the insert statement.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{banner,cat,description,icon,json,name,packagename,rating,required};

  public AdsResponce_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AdsResponce> getModelClass() {
    return AdsResponce.class;
  }

  @Override
  public final String getTableName() {
    return "`AdsResponce`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Backtick-quotes the name when needed, so both banner and `banner` reach the same case below;
    // a name matching no case throws IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`banner`": {
        return banner;
      }
      case "`cat`": {
        return cat;
      }
      case "`description`": {
        return description;
      }
      case "`icon`": {
        return icon;
      }
      case "`json`": {
        return json;
      }
      case "`name`": {
        return name;
      }
      case "`packagename`": {
        return packagename;
      }
      case "`rating`": {
        return rating;
      }
      case "`required`": {
        return required;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AdsResponce model) {
      // Keys are the backtick-quoted column names, the same ones the insert statement uses.
      contentValues.put("`banner`", model.getBanner());
      contentValues.put("`cat`", model.getCat());
      contentValues.put("`description`", model.getDescription());
      contentValues.put("`icon`", model.getIcon());
      contentValues.put("`json`", model.getJson());
      contentValues.put("`name`", model.getName());
      contentValues.put("`packagename`", model.getPackagename());
      contentValues.put("`rating`", model.getRating());
      contentValues.put("`required`", model.getRequired());
    }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, AdsResponce model,
      int start) {
      // start shifts every position: with start 0, banner binds to parameter 1 and required to 9,
      // matching the nine placeholders of getCompiledStatementQuery.
      statement.bindStringOrNull(1 + start, model.getBanner());
      statement.bindStringOrNull(2 + start, model.getCat());
      statement.bindStringOrNull(3 + start, model.getDescription());
      statement.bindStringOrNull(4 + start, model.getIcon());
      statement.bindStringOrNull(5 + start, model.getJson());
      statement.bindStringOrNull(6 + start, model.getName());
      statement.bindStringOrNull(7 + start, model.getPackagename());
      statement.bindStringOrNull(8 + start, model.getRating());
      statement.bindStringOrNull(9 + start, model.getRequired());
    }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, AdsResponce model) {
      // Parameters 1 to 9 fill the SET list in column order.
      statement.bindStringOrNull(1, model.getBanner());
      statement.bindStringOrNull(2, model.getCat());
      statement.bindStringOrNull(3, model.getDescription());
      statement.bindStringOrNull(4, model.getIcon());
      statement.bindStringOrNull(5, model.getJson());
      statement.bindStringOrNull(6, model.getName());
      statement.bindStringOrNull(7, model.getPackagename());
      statement.bindStringOrNull(8, model.getRating());
      statement.bindStringOrNull(9, model.getRequired());
      // Parameter 10 fills the WHERE clause with the model's current packagename, so the update
      // only reaches the row whose key equals it.
      statement.bindStringOrNull(10, model.getPackagename());
    }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, AdsResponce model) {
      // Fills the single placeholder of the delete query, which is matched against the primary
      // key.
      statement.bindStringOrNull(1, model.getPackagename());
    }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `AdsResponce`(`banner`,`cat`,`description`,`icon`,`json`,`name`,`packagename`,`rating`,`required`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Ten placeholders: nine for SET, then one for the WHERE key.
    return "UPDATE `AdsResponce` SET `banner`=?,`cat`=?,`description`=?,`icon`=?,`json`=?,`name`=?,`packagename`=?,`rating`=?,`required`=? WHERE `packagename`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AdsResponce` WHERE `packagename`=?";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without failing;
    // packagename is the only key column.
    return "CREATE TABLE IF NOT EXISTS `AdsResponce`(`banner` TEXT, `cat` TEXT, `description` TEXT, `icon` TEXT, `json` TEXT, `name` TEXT, `packagename` TEXT, `rating` TEXT, `required` TEXT, PRIMARY KEY(`packagename`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AdsResponce model) {
    // Values are read by column name, so the order of columns in the cursor does not matter here.
    model.setBanner(cursor.getStringOrDefault("banner"));
    model.setCat(cursor.getStringOrDefault("cat"));
    model.setDescription(cursor.getStringOrDefault("description"));
    model.setIcon(cursor.getStringOrDefault("icon"));
    model.setJson(cursor.getStringOrDefault("json"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setPackagename(cursor.getStringOrDefault("packagename"));
    model.setRating(cursor.getStringOrDefault("rating"));
    model.setRequired(cursor.getStringOrDefault("required"));
  }

  @Override
  public final boolean exists(AdsResponce model, DatabaseWrapper wrapper) {
    // True when at least one stored row has the model's packagename.
    return SQLite.selectCountOf()
    .from(AdsResponce.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AdsResponce model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only packagename is matched, so a model whose other fields differ from the stored row still
    // counts as that row.
    clause.and(packagename.eq(model.getPackagename()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so a caller that changes an element changes it for
    // every caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final AdsResponce newInstance() {
    // Gives an empty model for loadFromCursor to fill.
    return new AdsResponce();
  }
}

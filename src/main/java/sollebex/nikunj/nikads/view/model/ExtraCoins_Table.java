/*
 * Maps ExtraCoins objects to a SQLite table through DBFlow, reading and writing the model's fields
 * directly rather than through its getters. Two TEXT and two INTEGER columns are bound in the
 * order the insert and update statements list them. packagename is the primary key used by update,
 * delete and exists. Because the raw field is used, a package name stored with underscores is
 * saved and matched with them.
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

public final class ExtraCoins_Table extends ModelAdapter<ExtraCoins> {
  public static final Property<String> appname = new Property<String>(ExtraCoins.class, "appname");

  public static final Property<String> packagename = new Property<String>(ExtraCoins.class, "packagename");

  /**
   * The column is named extra_coin while the model field is extraCoin; the bind and load methods
   * bridge the two names.
   */
  public static final Property<Integer> extra_coin = new Property<Integer>(ExtraCoins.class, "extra_coin");

  public static final Property<Integer> type = new Property<Integer>(ExtraCoins.class, "type");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{appname,packagename,extra_coin,type};

  public ExtraCoins_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ExtraCoins> getModelClass() {
    return ExtraCoins.class;
  }

  @Override
  public final String getTableName() {
    return "`ExtraCoins`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting lets both type and `type` reach the same case; any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`appname`": {
        return appname;
      }
      case "`packagename`": {
        return packagename;
      }
      case "`extra_coin`": {
        return extra_coin;
      }
      case "`type`": {
        return type;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ExtraCoins model) {
      // Reads model.packagename, not getPackagename(), so no underscore-to-dot conversion happens
      // on save.
      contentValues.put("`appname`", model.appname);
      contentValues.put("`packagename`", model.packagename);
      contentValues.put("`extra_coin`", model.extraCoin);
      contentValues.put("`type`", model.type);
    }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExtraCoins model,
      int start) {
      statement.bindStringOrNull(1 + start, model.appname);
      statement.bindStringOrNull(2 + start, model.packagename);
      // The int fields are bound as longs, which widens them without loss.
      statement.bindLong(3 + start, model.extraCoin);
      statement.bindLong(4 + start, model.type);
    }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExtraCoins model) {
      statement.bindStringOrNull(1, model.appname);
      statement.bindStringOrNull(2, model.packagename);
      statement.bindLong(3, model.extraCoin);
      statement.bindLong(4, model.type);
      // The WHERE parameter uses the current field value, so only the row with that exact key is
      // updated.
      statement.bindStringOrNull(5, model.packagename);
    }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExtraCoins model) {
      statement.bindStringOrNull(1, model.packagename);
    }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ExtraCoins`(`appname`,`packagename`,`extra_coin`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ExtraCoins` SET `appname`=?,`packagename`=?,`extra_coin`=?,`type`=? WHERE `packagename`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExtraCoins` WHERE `packagename`=?";
  }

  @Override
  public final String getCreationQuery() {
    // packagename is the only key column; extra_coin and type are INTEGER and the others are TEXT.
    return "CREATE TABLE IF NOT EXISTS `ExtraCoins`(`appname` TEXT, `packagename` TEXT, `extra_coin` INTEGER, `type` INTEGER, PRIMARY KEY(`packagename`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExtraCoins model) {
    // Values are read by column name into the package-private fields, which this class can reach
    // because both classes share a package.
    model.appname = cursor.getStringOrDefault("appname");
    model.packagename = cursor.getStringOrDefault("packagename");
    model.extraCoin = cursor.getIntOrDefault("extra_coin");
    model.type = cursor.getIntOrDefault("type");
  }

  @Override
  public final boolean exists(ExtraCoins model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ExtraCoins.class).where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExtraCoins model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Matches on the raw field, so a key stored with underscores is only found by a model holding
    // the same underscores.
    clause.and(packagename.eq(model.packagename));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so changing an element affects every caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final ExtraCoins newInstance() {
    // Uses the no-argument constructor, which leaves packagename null until loadFromCursor sets
    // it.
    return new ExtraCoins();
  }
}

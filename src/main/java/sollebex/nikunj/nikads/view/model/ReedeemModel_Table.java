/*
 * Maps ReedeemModel to the SQLite table `ReedeemModel` for DBFlow: it declares the six columns,
 * builds the SQL text, binds model fields into prepared statements and ContentValues, and copies
 * cursor rows back into models. The position of every bound value must match the placeholder order
 * in the matching query string, so a column added or reordered has to change the binders, the
 * queries, ALL_COLUMN_PROPERTIES and loadFromCursor together. The id column is an auto-increment
 * key that DBFlow writes back into the model after an insert.
 */
package sollebex.nikunj.nikads.view.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ReedeemModel_Table extends ModelAdapter<ReedeemModel> {
    /**
     * Primary Key
     */
    public static final Property<Integer> id = new Property<>(ReedeemModel.class, "id");

    /**
     * Each Property names a column for building where clauses, as getPrimaryConditionClause does
     * with id.
     */
    public static final Property<Long> points = new Property<>(ReedeemModel.class, "points");

    public static final Property<String> start_time = new Property<>(ReedeemModel.class, "start_time");

    public static final Property<String> type = new Property<>(ReedeemModel.class, "type");

    public static final Property<String> end_time = new Property<>(ReedeemModel.class, "end_time");

    public static final Property<Integer> block = new Property<>(ReedeemModel.class, "block");

    /**
     * Listed in the same order as the columns in getCreationQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, points, start_time, type, end_time, block};

    public ReedeemModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final void bindToContentValues(ContentValues values, ReedeemModel model) {
        // The id is put here and then bindToInsertValues adds the rest, since insert values leave
        // id out so SQLite can assign it.
        values.put("`id`", model.id);

        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ReedeemModel model) {
        // Fills the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ReedeemModel model, int start) {
        // The offset shifts every position: getInsertStatementQuery has five placeholders, so
        // start 0 puts points at 1, while bindToStatement passes 1 so points lands at 2 behind id.
        statement.bindLong(1 + start, model.points);
        statement.bindStringOrNull(2 + start, model.start_time);
        statement.bindStringOrNull(3 + start, model.type);
        statement.bindStringOrNull(4 + start, model.end_time);
        statement.bindLong(5 + start, model.block);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, ReedeemModel model) {
        values.put("`points`", model.points);
        values.put("`start_time`", model.start_time);
        values.put("`type`", model.type);
        values.put("`end_time`", model.end_time);
        values.put("`block`", model.block);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, ReedeemModel model) {
        // Binds all six columns of getCompiledStatementQuery, with id first.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ReedeemModel model) {
        // The update query has seven placeholders: positions 1 to 6 rewrite every column including
        // id, and position 7 repeats id for the WHERE match.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.points);
        statement.bindStringOrNull(3, model.start_time);
        statement.bindStringOrNull(4, model.type);
        statement.bindStringOrNull(5, model.end_time);
        statement.bindLong(6, model.block);
        statement.bindLong(7, model.id);
    }

    @Override
    public final boolean exists(ReedeemModel model, DatabaseWrapper wrapper) {
        // An id of 0 or less means the row was never inserted, so no count query is run; otherwise
        // the row exists when a count for its id returns data.
        return model.id > 0 && SQLite.selectCountOf().from(ReedeemModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ReedeemModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final Property getProperty(String name) {
        // Names are quoted first, so "points" and "`points`" both reach the same case; any other
        // name throws.
        String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`":
                return id;

            case "`points`":
                return points;

            case "`start_time`":
                return start_time;

            case "`type`":
                return type;

            case "`end_time`":
                return end_time;

            case "`block`":
                return block;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");

        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`ReedeemModel`";
    }

    @Override
    public final ReedeemModel newInstance() {
        return new ReedeemModel();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ReedeemModel model) {
        // The OrDefault reads give 0 or null when a column is absent or holds null, rather than
        // failing.
        model.id = cursor.getIntOrDefault("id");
        model.points = cursor.getLongOrDefault("points");
        model.start_time = cursor.getStringOrDefault("start_time");
        model.type = cursor.getStringOrDefault("type");
        model.end_time = cursor.getStringOrDefault("end_time");
        model.block = cursor.getIntOrDefault("block");
    }

    @Override
    public final void updateAutoIncrement(ReedeemModel model, Number id) {
        // Stores the key SQLite generated after an insert; intValue narrows it to the int field.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(ReedeemModel model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final String getCreationQuery() {
        // AUTOINCREMENT makes SQLite hand out the id keys that updateAutoIncrement copies back.
        return "CREATE TABLE IF NOT EXISTS `ReedeemModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `points` INTEGER, `start_time` TEXT, `type` TEXT, `end_time` TEXT, `block` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves id out so the database picks the key.
        return "INSERT INTO `ReedeemModel`(`points`,`start_time`,`type`,`end_time`,`block`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes id, matching the six values bound by bindToStatement.
        return "INSERT INTO `ReedeemModel`(`id`,`points`,`start_time`,`type`,`end_time`,`block`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final ModelSaver<ReedeemModel> createSingleModelSaver() {
        // The auto-increment saver pairs with the id-less insert query and updateAutoIncrement.
        return new AutoIncrementModelSaver<ReedeemModel>();
    }

    @Override
    public final Class<ReedeemModel> getModelClass() {
        return ReedeemModel.class;
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `ReedeemModel` SET `id`=?,`points`=?,`start_time`=?,`type`=?,`end_time`=?,`block`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes by id only, using the value bound in bindToDeleteStatement.
        return "DELETE FROM `ReedeemModel` WHERE `id`=?";
    }
}

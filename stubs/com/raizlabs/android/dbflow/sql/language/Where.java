// Stand-in for DBFlow's Where (DBFlow is not served): runs the query with its values as SQL parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final SQLOperator[] conditions;

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    private String query(String verb, List<Object> args) {
        StringBuilder query = new StringBuilder(verb).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        return query.toString();
    }

    private static String[] strings(List<Object> args) {
        String[] values = new String[args.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(args.get(i));
        }
        return values;
    }

    public List<T> queryList() {
        return load(from.verb, "");
    }

    public T querySingle() {
        List<T> list = load(from.verb, " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> load(String verb, String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        String sql = query(verb, args) + limit;
        List<T> list = new ArrayList<>();
        // Each value goes to rawQuery as a String parameter, while DBFlow writes the values,
        // escaped, into the SQL text itself.
        try (FlowCursor cursor = FlowManager.getWritableDatabaseForTable(from.table).rawQuery(sql, strings(args))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        try (FlowCursor cursor = wrapper.rawQuery(query("SELECT COUNT(*)", args), strings(args))) {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        }
    }

    /** Runs a DELETE; returns the number of rows it removed. */
    public long execute() {
        List<Object> args = new ArrayList<>();
        String sql = query(from.verb, args);
        DatabaseStatement statement = FlowManager.getWritableDatabaseForTable(from.table).compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                Object arg = args.get(i);
                if (arg instanceof Number) {
                    statement.bindLong(i + 1, ((Number) arg).longValue());
                } else {
                    statement.bindStringOrNull(i + 1, String.valueOf(arg));
                }
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** DBFlow runs this on its transaction queue; here it runs at once. */
    public AsyncQuery async() {
        return new AsyncQuery(this);
    }

    public static class AsyncQuery {
        private final Where<?> where;

        AsyncQuery(Where<?> where) {
            this.where = where;
        }

        public void execute() {
            where.execute();
        }
    }
}

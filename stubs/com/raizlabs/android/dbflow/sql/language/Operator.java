// Stand-in for DBFlow's Operator (DBFlow is not served): column = value, the value passed as a parameter.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        // like DBFlow, eq(null) is "=NULL", which matches no row
        if (value == null) {
            query.append(column).append("=NULL");
        } else {
            query.append(column).append("=?");
            args.add(value);
        }
    }
}

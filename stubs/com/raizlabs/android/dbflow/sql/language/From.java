// Stand-in for DBFlow's From (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {
    final String verb;
    final Class<T> table;

    From(String verb, Class<T> table) {
        this.verb = verb;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public T querySingle() {
        return where().querySingle();
    }

    public List<T> queryList() {
        return where().queryList();
    }
}

// Stand-in for DBFlow's Select (DBFlow is not served).
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String verb;

    Select(String verb) {
        this.verb = verb;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(verb, table);
    }
}

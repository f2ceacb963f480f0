// Stand-in for DBFlow's SQLOperator (DBFlow is not served): a condition that writes its SQL and collects its values as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}

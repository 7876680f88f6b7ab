// Stand-in for the platform's TreeSQL result row; columns are looked up by label, ignoring case.
package com.e1c.g5.treesql.execution;

import com.e1c.g5rt.appengine.core.entity.common.UuidRef;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.UUID;

public interface ITreeSqlRow {
    Object get(String column);

    default String getString(String column) {
        return (String) get(column);
    }

    default UUID getUuid(String column) {
        return Objects.requireNonNull(getUuidOrNull(column), column);
    }

    default UUID getUuidOrNull(String column) {
        Object v = get(column);
        return v instanceof UuidRef ref ? ref.getUuid() : (UUID) v;
    }

    default BigDecimal getNumberOrNull(String column) {
        return (BigDecimal) get(column);
    }
}

// Stand-in for the platform's entity reader: the records of a view, ordered by Ref.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5.treesql.dsl.WhereCondition;
import com.e1c.g5rt.appengine.core.entity.common.EntityView;

public interface EntityTypes {
    /** Where and limit may be null. */
    EntityResultSet select(EntityView view, WhereCondition where, Long limit);

    default EntityResultSet select(EntityView view, WhereCondition where) {
        return select(view, where, null);
    }
}

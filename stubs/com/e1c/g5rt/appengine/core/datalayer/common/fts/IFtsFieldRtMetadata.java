// Stand-in for the platform's full-text search metadata of one field.
package com.e1c.g5rt.appengine.core.datalayer.common.fts;

import com.e1c.g5.treesql.model.FieldName;

public record IFtsFieldRtMetadata(FieldName fieldNames) {
}

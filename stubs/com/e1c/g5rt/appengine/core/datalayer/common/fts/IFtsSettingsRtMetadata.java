// Stand-in for the platform's full-text search settings of a view or storable structure: its FTS fields,
// whether one holds collections (multiple) or structures (structural).
package com.e1c.g5rt.appengine.core.datalayer.common.fts;

import com.e1c.g5rt.appengine.core.entity.common.EntityView;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtPath;
import com.e1c.g5rt.types.struct.IG5StructuralType;

import java.util.List;

public record IFtsSettingsRtMetadata(List<IFtsFieldRtMetadata> fields, boolean hasMultipleFields,
        boolean hasStructuralFields) {
    public static RtPath path(EntityView view) {
        return new RtPath("Fts", view.getUniqueId());
    }

    public static RtPath path(IG5StructuralType type) {
        return new RtPath("Fts", type.serializeById());
    }
}

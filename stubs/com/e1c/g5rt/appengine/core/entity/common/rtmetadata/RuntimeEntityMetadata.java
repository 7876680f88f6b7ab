// Stand-in for the platform's runtime metadata of an entity: its view and its full-text search flag.
package com.e1c.g5rt.appengine.core.entity.common.rtmetadata;

import com.e1c.g5rt.appengine.core.entity.common.EntityView;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtPath;

public record RuntimeEntityMetadata(EntityView view, boolean useInFullTextSearch) {
    public static final RtPath MD_KEY = new RtPath("Entity", null);

    public EntityView getView() {
        return view;
    }
}

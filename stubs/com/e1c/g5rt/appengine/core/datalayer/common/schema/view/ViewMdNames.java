// Stand-in for the platform's naming of view metadata: the runtime-metadata path of a view's IViewMd.
package com.e1c.g5rt.appengine.core.datalayer.common.schema.view;

import com.e1c.g5rt.appengine.core.entity.common.EntityView;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtPath;

public final class ViewMdNames {
    private ViewMdNames() {
    }

    public static RtPath viewPath(EntityView view) {
        return new RtPath("View", view.getUniqueId());
    }

    public static RtPath getViewMdName(EntityView view) {
        return viewPath(view);
    }
}

// Stand-in for the platform's entity definition.
package com.e1c.g5rt.appengine.core.entity.common;

public interface EntityDescriptor {
    EntityView getEntityView();
}

// Stand-in for the platform's entity manager: entity references by kind and id.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityDescriptor;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;

import java.util.UUID;

public interface EntityManager {
    Entity getReference(EntityKind kind, UUID id);

    Entity getEntity(EntityDescriptor descriptor, Object id);
}

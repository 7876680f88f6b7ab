// Stand-in for the platform's entity kind: a metadata type that is also its own definition
// (EntityDescriptor); equal by unique id.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;

public final class EntityKind implements MetadataType, EntityDescriptor {
    private final String uniqueId;
    private final RuntimeEntityMetadata metadata;

    public EntityKind(String uniqueId, RuntimeEntityMetadata metadata) {
        this.uniqueId = uniqueId;
        this.metadata = metadata;
    }

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    public EntityDescriptor getDefinition() {
        return this;
    }

    @Override
    public EntityView getEntityView() {
        return metadata.getView();
    }

    public RuntimeEntityMetadata getMetadata() {
        return metadata;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EntityKind k && k.uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}

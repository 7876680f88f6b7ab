// Stand-in for the platform's base entity: an object of a metadata type.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;

public interface BaseEntity {
    MetadataType getType();
}

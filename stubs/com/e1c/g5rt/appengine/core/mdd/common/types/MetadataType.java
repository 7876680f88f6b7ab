// Stand-in for the platform's metadata type.
package com.e1c.g5rt.appengine.core.mdd.common.types;

public interface MetadataType {
    String getUniqueId();
}

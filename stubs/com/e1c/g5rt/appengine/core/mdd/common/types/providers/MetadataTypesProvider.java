// Stand-in for the platform's lookup of metadata types by unique id (null when unknown).
package com.e1c.g5rt.appengine.core.mdd.common.types.providers;

import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;

public interface MetadataTypesProvider {
    MetadataType findType(String uniqueId);
}

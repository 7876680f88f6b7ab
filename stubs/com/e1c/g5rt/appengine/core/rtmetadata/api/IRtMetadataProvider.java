// Stand-in for the platform's runtime-metadata provider.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import com.e1c.g5rt.appengine.core.mdd.model.rtmetadata.RtMetadataHoldingItem;

import java.util.Collection;

public interface IRtMetadataProvider {
    /** The items right below the parent's root whose metadata is of the given class. */
    <T> Collection<RtMetadataHoldingItem<T>> getChildObjects(RtPath parent, Class<T> type);

    <T> T getRtMetadata(RtPath path, Class<T> type);

    Object getRtMetadata(RtPath path);
}

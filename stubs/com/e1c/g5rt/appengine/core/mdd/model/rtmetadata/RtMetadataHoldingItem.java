// Stand-in for the platform's runtime-metadata item: a path and the metadata held there.
package com.e1c.g5rt.appengine.core.mdd.model.rtmetadata;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtPath;

public final class RtMetadataHoldingItem<T> {
    private final RtPath path;
    private final T metadata;

    public RtMetadataHoldingItem(RtPath path, T metadata) {
        this.path = path;
        this.metadata = metadata;
    }

    public RtPath getPath() {
        return path;
    }

    public T getMetadata() {
        return metadata;
    }
}

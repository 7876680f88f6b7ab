// Stand-in for the platform's global registry of metadata types.
package com.e1c.g5rt.appengine.core.mdd.common.types.providers;

import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MetadataTypeRegistry {
    private static final MetadataTypeRegistry DEFAULT = new MetadataTypeRegistry();

    private final Map<String, MetadataType> types = new LinkedHashMap<>();

    public static MetadataTypeRegistry getDefault() {
        return DEFAULT;
    }

    public synchronized Collection<MetadataType> getTypes() {
        return List.copyOf(types.values());
    }

    /** Replaces a type registered earlier with the same unique id. */
    public synchronized void register(MetadataType type) {
        types.put(type.getUniqueId(), type);
    }
}

// Stand-in for the platform's storable structure type; equal by its id.
package com.e1c.g5rt.appengine.core.mdd.common.struct.storable;

import com.e1c.g5rt.types.struct.IG5StructuralType;

public class StorableStructure implements IG5StructuralType {
    private final String id;

    public StorableStructure(String id) {
        this.id = id;
    }

    @Override
    public String serializeById() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorableStructure s && s.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}

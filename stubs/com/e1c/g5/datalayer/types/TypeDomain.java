// Stand-in for the data layer's type domain of a field: its types in order (null kept out).
package com.e1c.g5.datalayer.types;

import com.e1c.g5rt.types.IG5Type;
import com.google.common.collect.ImmutableSet;

import java.util.Set;

public final class TypeDomain {
    private final ImmutableSet<IG5Type> types;

    public TypeDomain(IG5Type... typesWithoutNull) {
        this.types = ImmutableSet.copyOf(typesWithoutNull);
    }

    public Set<IG5Type> getTypesWithoutNull() {
        return types;
    }
}

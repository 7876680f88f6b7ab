// Stand-in for the data layer's object view: the view of an entity type, carrying its reference type's unique id.
package com.e1c.g5.datalayer.views;

public interface IObjectView {
    ReferenceType getReferenceType();

    static IObjectView of(String typeUniqueId) {
        ReferenceType type = new ReferenceType(new Spec(typeUniqueId));
        return () -> type;
    }

    record ReferenceType(Spec getSpec) {
    }

    record Spec(String getUniqueId) {
    }
}

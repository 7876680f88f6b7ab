// Stand-in for the platform's application id: a string value.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public final class G5ApplicationId {
    private final String id;

    public G5ApplicationId(String id) { this.id = id; }

    @Override
    public boolean equals(Object o) { return o instanceof G5ApplicationId a && a.id.equals(id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}

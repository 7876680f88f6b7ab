// Stand-in for the platform's entity reference: a kind and a UUID, equal by both.
package com.e1c.g5rt.appengine.core.entity.common;

import java.util.Objects;
import java.util.UUID;

public final class Entity implements UuidRef, BaseEntity {
    private final EntityKind kind;
    private final UUID id;

    public Entity(EntityKind kind, UUID id) {
        this.kind = kind;
        this.id = id;
    }

    public EntityKind getKind() {
        return kind;
    }

    @Override
    public EntityKind getType() {
        return kind;
    }

    public UUID getId() {
        return id;
    }

    public UUID getIdentity() {
        return id;
    }

    public UUID getItemId() {
        return id;
    }

    @Override
    public UUID getUuid() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Entity e && e.kind.equals(kind) && e.id.equals(id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, id);
    }
}

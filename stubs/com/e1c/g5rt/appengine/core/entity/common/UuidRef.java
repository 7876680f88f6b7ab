// Stand-in for the platform's entity reference by UUID.
package com.e1c.g5rt.appengine.core.entity.common;

import java.util.UUID;

public interface UuidRef {
    UUID getUuid();
}

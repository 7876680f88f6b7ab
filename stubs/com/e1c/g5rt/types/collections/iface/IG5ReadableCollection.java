// Stand-in for the platform's read-only G5 collection value.
package com.e1c.g5rt.types.collections.iface;

import java.util.Collection;

public interface IG5ReadableCollection<T> {
    Collection<T> asCollection();
}

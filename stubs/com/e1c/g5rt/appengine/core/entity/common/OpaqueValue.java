// Stand-in for the platform's opaque value (one that has no text); stored serialized.
package com.e1c.g5rt.appengine.core.entity.common;

import java.io.Serializable;

public class OpaqueValue implements Serializable {
}

// Stand-in for the platform's G5 type.
package com.e1c.g5rt.types;

public interface IG5Type {
    String serializeById();
}

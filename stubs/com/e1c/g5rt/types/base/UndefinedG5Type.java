// Stand-in for the platform's "undefined" value.
package com.e1c.g5rt.types.base;

public final class UndefinedG5Type {
    public static final UndefinedG5Type INSTANCE = new UndefinedG5Type();

    private UndefinedG5Type() {
    }
}

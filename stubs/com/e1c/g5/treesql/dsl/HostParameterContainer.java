// Stand-in for the platform's named host parameters of one batch row.
package com.e1c.g5.treesql.dsl;

import java.util.HashMap;
import java.util.Map;

public final class HostParameterContainer {
    private final Map<String, Object> values = new HashMap<>();

    /** Name/value pairs: of(name1, value1, name2, value2, ...). */
    public static HostParameterContainer of(Object... namesAndValues) {
        HostParameterContainer c = new HostParameterContainer();
        for (int i = 0; i < namesAndValues.length; i += 2)
            c.values.put((String) namesAndValues[i], namesAndValues[i + 1]);
        return c;
    }

    public Object get(String name) {
        if (!values.containsKey(name))
            throw new IllegalArgumentException("No host parameter " + name);
        return values.get(name);
    }
}

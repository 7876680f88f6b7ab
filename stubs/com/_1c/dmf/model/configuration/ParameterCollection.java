// Stand-in for the configuration model's parameter collection: parameters by name.
package com._1c.dmf.model.configuration;

import java.util.HashMap;
import java.util.Map;

public final class ParameterCollection {
    private final Map<String, Parameter> parameters;

    private ParameterCollection(Map<String, Parameter> parameters) {
        this.parameters = parameters;
    }

    public boolean has(String name) {
        return parameters.containsKey(name);
    }

    /** The parameter of that name, or null. */
    public Parameter get(String name) {
        return parameters.get(name);
    }

    public static final class ParameterCollectionBuilder {
        private final Map<String, Parameter> parameters = new HashMap<>();

        public static ParameterCollectionBuilder parameterCollection() {
            return new ParameterCollectionBuilder();
        }

        public ParameterCollectionBuilder add(Parameter.ParameterBuilder parameter) {
            Parameter p = parameter.build();
            parameters.put(p.getName(), p);
            return this;
        }

        public ParameterCollection build() {
            return new ParameterCollection(Map.copyOf(parameters));
        }
    }
}

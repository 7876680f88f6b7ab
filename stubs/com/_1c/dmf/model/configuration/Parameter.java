// Stand-in for the configuration model's named parameter with an optional value.
package com._1c.dmf.model.configuration;

public final class Parameter {
    private final String name;
    private final Object value;

    private Parameter(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public static final class ParameterBuilder {
        private final String name;
        private Object value;

        private ParameterBuilder(String name) {
            this.name = name;
        }

        public static ParameterBuilder parameter(String name) {
            return new ParameterBuilder(name);
        }

        public ParameterBuilder value(Object value) {
            this.value = value;
            return this;
        }

        public Parameter build() {
            return new Parameter(name, value);
        }
    }
}

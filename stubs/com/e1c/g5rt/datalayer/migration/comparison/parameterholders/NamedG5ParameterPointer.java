// Stand-in for the data layer's named parameter pointer: the holder's parameter of that name.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders;

import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.IParametersHolder;
import com._1c.dmf.model.configuration.Parameter;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;

public final class NamedG5ParameterPointer<T>
        implements IParameterPointer<IParametersHolder, ConfigurationMigrationModel, Object, T> {
    private final String name;

    private NamedG5ParameterPointer(String name) {
        this.name = name;
    }

    public static <T> NamedG5ParameterPointer<T> param(String name) {
        return new NamedG5ParameterPointer<>(name);
    }

    public String getName() {
        return name;
    }

    /** The holder has the parameter. */
    public boolean applies(Object context, IParametersHolder holder) {
        return holder.getParameters().has(name);
    }

    /** The parameter's value, or null when absent. */
    @SuppressWarnings("unchecked")
    public T getValue(Object context, IParametersHolder holder) {
        Parameter p = holder.getParameters().get(name);
        return p == null ? null : (T) p.getValue();
    }
}

// Stand-in for the migration comparator: anything that carries named parameters.
package com._1c.dmf.comparator.parametersholders;

import com._1c.dmf.model.configuration.ParameterCollection;

public interface IParametersHolder {
    ParameterCollection getParameters();
}

// Stand-in for the data layer's view field holder: name, parameters, old version, type domain; column = field(name).
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.model.configuration.ParameterCollection;
import com.e1c.g5.datalayer.types.TypeDomain;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5rt.types.IG5Type;

import java8.util.stream.RefStreams;
import java8.util.stream.Stream;

public final class FieldHolder implements INewFieldParametersHolder {
    private final String name;
    private final ParameterCollection parameters;
    private final FieldHolder oldVersion;
    private final TypeDomain typeDomain;
    INewEntityParametersHolder owner;

    /** oldVersion: the field in the old model, or null when new; types: the non-null types of the field. */
    public FieldHolder(String name, ParameterCollection parameters, FieldHolder oldVersion, IG5Type... types) {
        this.name = name;
        this.parameters = parameters;
        this.oldVersion = oldVersion;
        this.typeDomain = new TypeDomain(types);
    }

    public String getName() {
        return name;
    }

    public ParameterCollection getParameters() {
        return parameters;
    }

    public TypeDomain getTypeDomain() {
        return typeDomain;
    }

    public IExpression getExpression() {
        return QueryConstruct.field(name);
    }

    public INewEntityParametersHolder getOwner(Object context) {
        return owner;
    }

    public Stream<INewEntityParametersHolder> getItems() {
        return RefStreams.empty();
    }

    public FieldHolder getOldVersion() {
        return oldVersion;
    }
}

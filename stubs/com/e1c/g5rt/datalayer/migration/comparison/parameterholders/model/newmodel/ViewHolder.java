// Stand-in for the data layer's view holder: name, view object, parameters, old version, fields (becomes their owner).
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.model.configuration.ParameterCollection;

import java.util.List;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

public final class ViewHolder implements INewViewParametersHolder {
    private final String name;
    private final Object view;
    private final ParameterCollection parameters;
    private final ViewHolder oldVersion;
    private final List<FieldHolder> fields;
    INewEntityParametersHolder owner;

    /** view: an IObjectView for object views; oldVersion: the view in the old model, or null when new. */
    public ViewHolder(String name, Object view, ParameterCollection parameters, ViewHolder oldVersion,
            FieldHolder... fields) {
        this.name = name;
        this.view = view;
        this.parameters = parameters;
        this.oldVersion = oldVersion;
        this.fields = List.of(fields);
        for (FieldHolder field : fields) {
            field.owner = this;
        }
    }

    public String getName() {
        return name;
    }

    public Object getView() {
        return view;
    }

    public ParameterCollection getParameters() {
        return parameters;
    }

    public INewEntityParametersHolder getOwner(Object context) {
        return owner;
    }

    public Stream<FieldHolder> getItems() {
        return StreamSupport.stream(fields);
    }

    public ViewHolder getOldVersion() {
        return oldVersion;
    }
}

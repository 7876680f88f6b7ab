// Stand-in for the data layer's views model holder: the views in model order; becomes their owner.
package com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.model.configuration.ParameterCollection;

import java.util.List;

import java8.util.stream.Stream;
import java8.util.stream.StreamSupport;

public final class ViewsModelHolder implements INewViewsModelParametersHolder {
    private final List<ViewHolder> views;

    public ViewsModelHolder(ViewHolder... views) {
        this.views = List.of(views);
        for (ViewHolder view : views) {
            view.owner = this;
        }
    }

    public Stream<INewViewParametersHolder> getItems() {
        return StreamSupport.stream(views);
    }

    public ParameterCollection getParameters() {
        return ParameterCollection.ParameterCollectionBuilder.parameterCollection().build();
    }

    public INewEntityParametersHolder getOwner(Object context) {
        return null;
    }

    public INewEntityParametersHolder getOldVersion() {
        return null;
    }
}

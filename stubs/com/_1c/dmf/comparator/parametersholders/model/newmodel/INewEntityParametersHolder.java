// Stand-in for the migration comparator's holder of a new-model entity: parameters, owner, items, old version.
package com._1c.dmf.comparator.parametersholders.model.newmodel;

import com._1c.dmf.comparator.parametersholders.IParametersHolder;

import java8.util.stream.Stream;

public interface INewEntityParametersHolder extends IParametersHolder {
    /** The holder this one is an item of, or null. */
    INewEntityParametersHolder getOwner(Object context);

    Stream<? extends INewEntityParametersHolder> getItems();

    /** The same holder in the old model, or null when it is new. */
    INewEntityParametersHolder getOldVersion();
}

// Stand-in for the data layer's migration context of a view: old/new models, blueprints, the row source.
package com.e1c.g5rt.datalayer.migration.comparison.contexts;

import com._1c.dmf.comparator.contexts.IEntityComparisonContext;
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemParametersHolder;

public interface IViewComparisonContext extends IEntityComparisonContext {
    ConfigurationMigrationModel getOldConfigurationModel();

    ConfigurationMigrationModel getNewConfigurationModel();

    StructuralTypeMirrorBlueprint getNewBlueprint(StorableStructure structure);

    StructuralTypeMirrorBlueprint getOldBlueprint(StorableStructure structure);

    IFromListItemParametersHolder getRowSource();
}

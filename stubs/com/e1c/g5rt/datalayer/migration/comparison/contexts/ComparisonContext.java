// Stand-in for the data layer's migration contexts: one plain context serving views and fields.
package com.e1c.g5rt.datalayer.migration.comparison.contexts;

import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemParametersHolder;

public final class ComparisonContext implements IFieldComparisonContext {
    private final ConfigurationMigrationModel oldModel;
    private final ConfigurationMigrationModel newModel;
    private final IFromListItemParametersHolder rowSource;

    /** rowSource: the row source being converted (may be null when only views are compared). */
    public ComparisonContext(ConfigurationMigrationModel oldModel, ConfigurationMigrationModel newModel,
            IFromListItemParametersHolder rowSource) {
        this.oldModel = oldModel;
        this.newModel = newModel;
        this.rowSource = rowSource;
    }

    public ConfigurationMigrationModel getOldConfigurationModel() {
        return oldModel;
    }

    public ConfigurationMigrationModel getNewConfigurationModel() {
        return newModel;
    }

    public StructuralTypeMirrorBlueprint getNewBlueprint(StorableStructure structure) {
        return newModel.getBlueprint(structure);
    }

    public StructuralTypeMirrorBlueprint getOldBlueprint(StorableStructure structure) {
        return oldModel.getBlueprint(structure);
    }

    public IFromListItemParametersHolder getRowSource() {
        return rowSource;
    }
}

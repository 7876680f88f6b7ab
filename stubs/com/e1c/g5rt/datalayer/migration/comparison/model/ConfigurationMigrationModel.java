// Stand-in for the data layer's configuration model in a migration: blueprints and field parameters of structures.
package com.e1c.g5rt.datalayer.migration.comparison.model;

import com._1c.dmf.model.configuration.ParameterCollection;
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint;
import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.google.common.base.Preconditions;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public final class ConfigurationMigrationModel {
    private final Map<StorableStructure, StructuralTypeMirrorBlueprint> blueprints = new HashMap<>();
    private final Table<StorableStructure, QName, ParameterCollection> parameters = HashBasedTable.create();

    public ConfigurationMigrationModel setBlueprint(StorableStructure structure, StructuralTypeMirrorBlueprint blueprint) {
        blueprints.put(structure, blueprint);
        return this;
    }

    public ConfigurationMigrationModel setParameters(StorableStructure structure, String fieldName,
            ParameterCollection fieldParameters) {
        parameters.put(structure, ShortNameUtil.getQName(fieldName), fieldParameters);
        return this;
    }

    public StructuralTypeMirrorBlueprint getBlueprint(StorableStructure structure) {
        return Preconditions.checkNotNull(blueprints.get(structure), "no blueprint for %s", structure);
    }

    /** The parameters of one field of the structure; none when not set. */
    public ParameterCollection getParameters(StorableStructure structure, QName field) {
        ParameterCollection result = parameters.get(structure, field);
        return result != null ? result : ParameterCollection.ParameterCollectionBuilder.parameterCollection().build();
    }
}

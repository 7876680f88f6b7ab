package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.mdd.common.types.MetadataType;
import com.e1c.g5rt.appengine.core.mdd.common.types.providers.MetadataTypeRegistry;

import java.util.Collection;

/**
 * Доступ к типам метаданных, зарегистрированным в реестре
 */
final class MetadataTypeUtils {

    private MetadataTypeUtils() {
    }

    /**
     * @param registry реестр типов метаданных
     * @return все зарегистрированные типы метаданных
     */
    static Collection<MetadataType> getAllTypes(MetadataTypeRegistry registry) {
        return registry.getTypes();
    }
}

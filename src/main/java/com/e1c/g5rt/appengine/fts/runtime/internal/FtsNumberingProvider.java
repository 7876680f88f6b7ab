/*
 * Registers the two number sequences used for change ids with the numbering subsystem.
 * ItemChangesWriter draws config change ids from typeIndexSequence and item change ids from
 * itemSequence.
 */
package com.e1c.g5rt.appengine.fts.runtime.internal;

import com.e1c.g5rt.appengine.core.commons.di.Extension;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptor;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptorProvider;

import java.util.Arrays;
import java.util.Collection;

import javax.inject.Inject;

@Extension
public final class FtsNumberingProvider implements SequenceDescriptorProvider
{
    @Inject
    FtsNumberingProvider()
    {
    }

    @Override
    public Collection<SequenceDescriptor> getSequenceDescriptors()
    {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove descriptors
        // through it.
        return Arrays.asList(
            TypeIndexTableHolder.typeIndexSequence,
            ItemSequenceHolder.itemSequence
        );
    }
}

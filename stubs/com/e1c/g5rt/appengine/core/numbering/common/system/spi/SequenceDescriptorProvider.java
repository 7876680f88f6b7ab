// Stand-in for the platform's provider of numbering sequences.
package com.e1c.g5rt.appengine.core.numbering.common.system.spi;

import java.util.Collection;

public interface SequenceDescriptorProvider extends SystemNumberingSpi {
    Collection<SequenceDescriptor> getSequenceDescriptors();
}

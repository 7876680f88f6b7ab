// Stand-in for the platform's numbering extension point (marker).
package com.e1c.g5rt.appengine.core.numbering.common.system.spi;

public interface SystemNumberingSpi {
}

// Stand-in for the data layer's short-name helper: a field's short name as a qualified name.
package com.e1c.g5.datalayer.types.misc;

import javax.xml.namespace.QName;

public final class ShortNameUtil {
    private ShortNameUtil() {}

    public static QName getQName(String shortName) {
        return new QName(shortName);
    }
}

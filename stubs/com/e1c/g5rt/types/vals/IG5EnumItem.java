// Stand-in for the platform's enumeration item value.
package com.e1c.g5rt.types.vals;

import com.e1c.g5rt.utils.common.LangAlias;

public interface IG5EnumItem {
    String presentation(LangAlias lang);
}

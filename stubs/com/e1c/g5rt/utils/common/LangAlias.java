// Stand-in for the platform's language selector.
package com.e1c.g5rt.utils.common;

public enum LangAlias {
    English, Russian
}

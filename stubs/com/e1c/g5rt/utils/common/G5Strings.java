// Stand-in for the platform's string helpers.
package com.e1c.g5rt.utils.common;

public final class G5Strings {
    private G5Strings() {
    }

    public static boolean isNotNullOrEmpty(String s) {
        return s != null && !s.isEmpty();
    }
}

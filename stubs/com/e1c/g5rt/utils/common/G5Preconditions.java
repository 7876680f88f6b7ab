// Stand-in for the platform's argument checks: null -> NullPointerException, empty -> IllegalArgumentException.
package com.e1c.g5rt.utils.common;

import java.util.Objects;

/**
 * Each check returns its argument unchanged when it passes, so a call can wrap an assignment.
 */
public final class G5Preconditions {
    private G5Preconditions() {
    }

    public static <T> T checkArgumentNotNull(T value) {
        return Objects.requireNonNull(value, "argument is null");
    }

    public static String checkIsNotNullOrEmpty(String value) {
        return checkIsNotNullOrEmpty(value, "argument is null or empty");
    }

    public static String checkIsNotNullOrEmpty(String value, String message) {
        if (Objects.requireNonNull(value, message).isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}

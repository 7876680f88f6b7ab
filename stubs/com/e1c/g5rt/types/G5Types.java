// Stand-in for the platform's G5 value checks: numbers are BigDecimal, dates threetenbp Instant.
package com.e1c.g5rt.types;

import java.math.BigDecimal;

import org.threeten.bp.Instant;

public final class G5Types {
    private G5Types() {
    }

    public static boolean isNumber(Object value) {
        return value instanceof BigDecimal;
    }

    public static boolean isInstant(Object value) {
        return value instanceof Instant;
    }

    public static boolean isDateTime(Object value) {
        return value instanceof Instant;
    }

    public static boolean isString(Object value) {
        return value instanceof String;
    }
}

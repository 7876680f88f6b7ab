// Stand-in for the platform's i18n factory: a proxy whose methods return their @RuString texts.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;

public final class LocalizableFactory {
    private LocalizableFactory() {
    }

    public static <T> T create(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            RuString text = m.getAnnotation(RuString.class);
            if (text != null) {
                return text.value();
            }
            return switch (m.getName()) {
                case "equals" -> proxy == args[0];
                case "hashCode" -> System.identityHashCode(proxy);
                case "toString" -> type.getName();
                default -> throw new UnsupportedOperationException(m.getName());
            };
        }));
    }
}

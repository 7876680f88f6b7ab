// Stand-in for the migration comparator's parameter pointer: a value read from a holder in a context.
package com._1c.dmf.comparator.parametersholders;

import java.util.function.BiFunction;
import java.util.function.BiPredicate;

public interface IParameterPointer<H, M, C, V> {
    boolean applies(C context, H holder);

    V getValue(C context, H holder);

    static <H, M, C, V> IParameterPointer<H, M, C, V> createParameterPointer(BiPredicate<C, H> applies,
            BiFunction<C, H, V> value) {
        return new IParameterPointer<>() {
            public boolean applies(C context, H holder) {
                return applies.test(context, holder);
            }

            public V getValue(C context, H holder) {
                return value.apply(context, holder);
            }
        };
    }
}

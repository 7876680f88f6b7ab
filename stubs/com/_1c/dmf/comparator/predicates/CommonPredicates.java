// Stand-in for the migration comparator's common predicates; loose generics so they combine across holder kinds.
package com._1c.dmf.comparator.predicates;

import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class CommonPredicates {
    private CommonPredicates() {}

    public static <H, M, C> IPredicate<H, M, C> and(IPredicate<?, ?, ?>... ps) {
        return (c, h) -> Arrays.stream(ps).allMatch(p -> ((IPredicate) p).match(c, h));
    }

    public static <H, M, C> IPredicate<H, M, C> or(IPredicate<?, ?, ?>... ps) {
        return (c, h) -> Arrays.stream(ps).anyMatch(p -> ((IPredicate) p).match(c, h));
    }

    public static <H, M, C> IPredicate<H, M, C> not(IPredicate<?, ?, ?> p) {
        return (c, h) -> !((IPredicate) p).match(c, h);
    }

    public static <H, M, C> IPredicate<H, M, C> eq(IParameterPointer<?, ?, ?, ?> a, IParameterPointer<?, ?, ?, ?> b) {
        return (c, h) -> Objects.equals(((IParameterPointer) a).getValue(c, h), ((IParameterPointer) b).getValue(c, h));
    }

    public static <H, M, C, V> IParameterPointer<H, M, C, V> value(V value) {
        return IParameterPointer.createParameterPointer((c, h) -> true, (c, h) -> value);
    }

    /** The pointer applies to the holder, e.g. its parameters contain that name. */
    public static <H, M, C> IPredicate<H, M, C> has(IParameterPointer<?, ?, ?, ?> p) {
        return (c, h) -> ((IParameterPointer) p).applies(c, h);
    }

    public static <H, M, C> IPredicate<H, M, C> hasItem(IPredicate<?, ?, ?> p) {
        return (c, h) -> ((INewEntityParametersHolder) h).getItems().anyMatch(i -> ((IPredicate) p).match(c, i));
    }

    public static <H, M, C> IPredicate<H, M, C> owner(IPredicate<?, ?, ?> p) {
        return (c, h) -> ((IPredicate) p).match(c, ((INewEntityParametersHolder) h).getOwner(c));
    }

    public static <H, M, C> IPredicate<H, M, C> isEmpty(IParameterPointer<?, ?, ?, ?> p) {
        return (c, h) -> {
            Collection<?> value = (Collection<?>) ((IParameterPointer) p).getValue(c, h);
            return value == null || value.isEmpty();
        };
    }
}

// Stand-in for the entity runtime's migration predicates: comparisons of a holder with its old version.
package com.e1c.g5rt.appengine.core.entity.runtime.migration;

import com._1c.dmf.comparator.parametersholders.IParameterPointer;
import com._1c.dmf.comparator.parametersholders.model.newmodel.INewEntityParametersHolder;
import com._1c.dmf.comparator.predicates.IPredicate;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.IFieldComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemFieldParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.INewFieldParametersHolder;

import java.util.Objects;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MigrationPredicates {
    private MigrationPredicates() {}

    public static IPredicate<INewEntityParametersHolder, ConfigurationMigrationModel, Object> isNew() {
        return (c, h) -> h.getOldVersion() == null;
    }

    public static IPredicate<INewEntityParametersHolder, ConfigurationMigrationModel, Object> hasOldVersion() {
        return (c, h) -> h.getOldVersion() != null;
    }

    /** p where cond holds; false where it does not. */
    public static <H, M, C> IPredicate<H, M, C> when(IPredicate<?, ?, ?> cond, IPredicate<?, ?, ?> p) {
        return (c, h) -> ((IPredicate) cond).match(c, h) && ((IPredicate) p).match(c, h);
    }

    /** Presence or value differs from the old version; without one, changed when present now. */
    public static IPredicate<INewEntityParametersHolder, ConfigurationMigrationModel, Object> changed(
            IParameterPointer<?, ?, ?, ?> pointer) {
        IParameterPointer p = pointer;
        return (c, h) -> {
            INewEntityParametersHolder old = h.getOldVersion();
            return old == null ? p.applies(c, h)
                    : p.applies(c, h) != p.applies(c, old) || !Objects.equals(p.getValue(c, h), p.getValue(c, old));
        };
    }

    /** The result differs from the old version's; without one, changed when true now. */
    public static IPredicate<INewEntityParametersHolder, ConfigurationMigrationModel, Object> changed(
            IPredicate<?, ?, ?> predicate) {
        IPredicate p = predicate;
        return (c, h) -> {
            INewEntityParametersHolder old = h.getOldVersion();
            boolean now = p.match(c, h);
            return old == null ? now : now != p.match(c, old);
        };
    }

    /** Applies now and not to the old version (or there is none). */
    public static IPredicate<INewEntityParametersHolder, ConfigurationMigrationModel, Object> added(
            IParameterPointer<?, ?, ?, ?> pointer) {
        IParameterPointer p = pointer;
        return (c, h) -> p.applies(c, h) && (h.getOldVersion() == null || !p.applies(c, h.getOldVersion()));
    }

    /** The pointer on the old version; null when there is none. */
    public static <V> IParameterPointer<INewEntityParametersHolder, ConfigurationMigrationModel, Object, V> oldValue(
            IParameterPointer<?, ?, ?, V> pointer) {
        IParameterPointer p = pointer;
        return IParameterPointer.createParameterPointer(
                (c, h) -> h.getOldVersion() != null && p.applies(c, h.getOldVersion()),
                (c, h) -> h.getOldVersion() == null ? null : (V) p.getValue(c, h.getOldVersion()));
    }

    public static IFromListItemFieldParametersHolder findOldField(IFieldComparisonContext context,
            INewFieldParametersHolder field) {
        return (IFromListItemFieldParametersHolder) field.getOldVersion();
    }
}

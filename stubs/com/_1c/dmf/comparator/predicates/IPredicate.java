// Stand-in for the migration comparator's predicate over (context, holder).
package com._1c.dmf.comparator.predicates;

@FunctionalInterface
public interface IPredicate<H, M, C> {
    boolean match(C context, H holder);
}

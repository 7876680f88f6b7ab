// Stand-in for the migration comparator's context of an entity comparison (marker).
package com._1c.dmf.comparator.contexts;

public interface IEntityComparisonContext {
}

// Stand-in for the migration comparator's context of an attribute comparison (marker).
package com._1c.dmf.comparator.contexts;

public interface IAttributeComparisonContext {
}

// Stand-in for the platform's TreeSQL table reference (FROM, INTO, UPDATE target).
package com.e1c.g5.treesql.dsl;

public record FromClause(String table) {
}

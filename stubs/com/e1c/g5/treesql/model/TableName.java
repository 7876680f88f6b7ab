// Stand-in for the platform's TreeSQL table name; the full name is the SQL table name.
package com.e1c.g5.treesql.model;

public record TableName(String fullName) {
    public String getFullName() {
        return fullName;
    }
}

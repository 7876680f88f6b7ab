/*
 * Runs raw SQL on the host executor's JDBC connection. of joins each row's column values with
 * single spaces using their string form, so SQL NULL prints as "null", as in "Catalog.A null".
 * execute is for statements whose results are not read. Each statement and result set is closed,
 * but the shared connection is left open.
 */
package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5rt.host.Host;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** Reads the change tables straight through JDBC, one "a b c" string a row. */
public final class Rows {

    private Rows() {
    }

    public static List<String> of(Host host, String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Statement st = host.executor.getConnection().createStatement(); ResultSet rs = st.executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                // JDBC columns count from 1; the separator goes before every column but the first.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(i > 1 ? " " : "").append(rs.getObject(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    public static void execute(Host host, String sql) throws SQLException {
        try (Statement st = host.executor.getConnection().createStatement()) {
            st.execute(sql);
        }
    }
}

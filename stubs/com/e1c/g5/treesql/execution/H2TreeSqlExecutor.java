// Stand-in for the platform's TreeSQL executor: renders the statement tree to H2 SQL with every value
// bound as a JDBC parameter and returns rows with platform values.
package com.e1c.g5.treesql.execution;

import com._1c.dmf.sqlframework.SqlFrameworkException;
import com.e1c.g5.treesql.ast.expressions.Expr;
import com.e1c.g5.treesql.ast.statements.InsertValuesStatement;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.ast.statements.Statement;
import com.e1c.g5.treesql.dsl.HostParameterContainer;
import com.e1c.g5.treesql.lang.execution.TreeSqlAccessDeniedException;
import com.e1c.g5rt.appengine.core.entity.common.UuidRef;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Predicate;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

public final class H2TreeSqlExecutor implements ITreeSqlExecutor {
    private final Connection connection;
    private BiFunction<String, UUID, Object> refResolver = (table, uuid) -> null;
    private Predicate<String> readCheck = table -> true;

    public H2TreeSqlExecutor(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /** Turns the Ref column of a table (upper-case name) into the object the resolver returns, if not null. */
    public void setRefResolver(BiFunction<String, UUID, Object> refResolver) {
        this.refResolver = refResolver;
    }

    /** A query whose FROM table (upper-case name) fails the check throws TreeSqlAccessDeniedException. */
    public void setReadCheck(Predicate<String> readCheck) {
        this.readCheck = readCheck;
    }

    @Override
    public ITreeSqlRowSet executeQuery(SelectStatement query) {
        return executeQuery(query, TreeSqlExecuteOptions.NO_CURSOR);
    }

    @Override
    public ITreeSqlRowSet executeQuery(SelectStatement query, TreeSqlExecuteOptions options) {
        String table = query.table().toUpperCase();
        if (!readCheck.test(table))
            throw new TreeSqlAccessDeniedException("Reading " + table + " is denied");
        List<ITreeSqlRow> rows = new ArrayList<>();
        try (PreparedStatement ps = prepare(query.sql(), null); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map<String, Object> row = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (int i = 1; i <= md.getColumnCount(); i++)
                    row.put(md.getColumnLabel(i), toPlatform(rs.getObject(i), md.getColumnLabel(i), md.getTableName(i)));
                rows.add(column -> {
                    if (!row.containsKey(column))
                        throw new IllegalArgumentException("No column " + column);
                    return row.get(column);
                });
            }
        } catch (SQLException e) {
            throw new SqlFrameworkException(e);
        }
        return new ITreeSqlRowSet() {
            @Override
            public Iterator<ITreeSqlRow> iterator() {
                return rows.iterator();
            }

            @Override
            public void close() {
                // The JDBC statement is closed once the rows are read.
            }
        };
    }

    @Override
    public int executeDml(Statement statement) {
        try (PreparedStatement ps = prepare(statement.sql(), null)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new SqlFrameworkException(e);
        }
    }

    @Override
    public void executeDmlBatch(InsertValuesStatement statement, List<HostParameterContainer> batch) {
        try (PreparedStatement ps = prepare(statement.sql(), null)) {
            for (HostParameterContainer parameters : batch) {
                bind(ps, statement.sql(), parameters);
                ps.addBatch();
            }
            ps.executeBatch();
        } catch (SQLException e) {
            throw new SqlFrameworkException(e);
        }
    }

    private PreparedStatement prepare(Expr sql, HostParameterContainer parameters) throws SQLException {
        StringBuilder text = new StringBuilder();
        for (Object part : sql.parts())
            text.append(part instanceof Expr.Param ? "?" : part);
        PreparedStatement ps = connection.prepareStatement(text.toString());
        try {
            bind(ps, sql, parameters);
        } catch (SQLException | RuntimeException e) {
            ps.close();
            throw e;
        }
        return ps;
    }

    /** Binds the constants, and the named parameters when a container is given. */
    private static void bind(PreparedStatement ps, Expr sql, HostParameterContainer parameters) throws SQLException {
        int index = 0;
        for (Object part : sql.parts()) {
            if (!(part instanceof Expr.Param p))
                continue;
            index++;
            if (p.name() != null && parameters == null)
                continue;
            Object v = p.name() != null ? parameters.get(p.name()) : p.value();
            if (v instanceof UuidRef ref)
                v = ref.getUuid();
            else if (v instanceof Instant instant)
                v = DateTimeUtils.toSqlTimestamp(instant);
            ps.setObject(index, v);
        }
    }

    private Object toPlatform(Object v, String label, String table) {
        if (v instanceof BigDecimal)
            return v;
        if (v instanceof Number n)
            return new BigDecimal(n.toString());
        if (v instanceof Timestamp t)
            return DateTimeUtils.toInstant(t);
        if (v instanceof OffsetDateTime t)
            return Instant.ofEpochSecond(t.toEpochSecond(), t.getNano());
        if (v instanceof UUID uuid && label.equalsIgnoreCase("Ref")) {
            Object ref = refResolver.apply(table.toUpperCase(), uuid);
            return ref != null ? ref : uuid;
        }
        return v;
    }
}

// Stand-in for the platform's TreeSQL executor.
package com.e1c.g5.treesql.execution;

import com.e1c.g5.treesql.ast.statements.InsertValuesStatement;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.ast.statements.Statement;
import com.e1c.g5.treesql.dsl.HostParameterContainer;

import java.util.List;

public interface ITreeSqlExecutor {
    ITreeSqlRowSet executeQuery(SelectStatement query);

    ITreeSqlRowSet executeQuery(SelectStatement query, TreeSqlExecuteOptions options);

    int executeDml(Statement statement);

    void executeDmlBatch(InsertValuesStatement statement, List<HostParameterContainer> batch);
}

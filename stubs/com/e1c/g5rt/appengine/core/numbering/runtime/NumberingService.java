// Stand-in for the platform's numbering service: the next value after the column's current maximum
// and after the last value handed out (ids drawn before their rows are inserted stay distinct).
package com.e1c.g5rt.appengine.core.numbering.runtime;

import static com.e1c.g5.treesql.dsl.Expressions.maximum;
import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static com.e1c.g5.treesql.dsl.QueryConstruct.from;
import static com.e1c.g5.treesql.dsl.QueryConstruct.selectQuery;
import static com.e1c.g5.treesql.dsl.SelectList.select;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5.treesql.execution.TreeSqlExecuteOptions;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptor;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SequenceDescriptorProvider;
import com.e1c.g5rt.appengine.core.numbering.common.system.spi.SystemNumberingSpi;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class NumberingService {
    private final Map<String, SequenceDescriptor> sequences = new HashMap<>();
    private final Map<String, Long> lastValues = new HashMap<>();

    public NumberingService(Set<SystemNumberingSpi> spis) {
        for (SystemNumberingSpi spi : spis) {
            if (spi instanceof SequenceDescriptorProvider provider) {
                for (SequenceDescriptor d : provider.getSequenceDescriptors())
                    sequences.put(d.getSequenceId(), d);
            }
        }
    }

    public synchronized long nextValue(ITreeSqlExecutor executor, String sequenceId) {
        SequenceDescriptor d = sequences.get(sequenceId);
        if (d == null)
            throw new IllegalArgumentException("Unknown sequence " + sequenceId);
        BigDecimal max;
        try (ITreeSqlRowSet rows = executor.executeQuery(selectQuery(
            select(maximum(field(d.getColumn())).as("maxValue")), from(d.getTable())), TreeSqlExecuteOptions.NO_CURSOR)) {
            max = rows.iterator().next().getNumberOrNull("maxValue");
        }
        long next = Math.max(max == null ? 1 : max.longValueExact() + 1, lastValues.getOrDefault(sequenceId, 0L) + 1);
        lastValues.put(sequenceId, next);
        return next;
    }
}

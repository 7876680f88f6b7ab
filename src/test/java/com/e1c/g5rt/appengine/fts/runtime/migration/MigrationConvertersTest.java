/*
 * Builds a views model in which the FTS type change view sits beside object views that differ
 * between two versions in one way each, then checks the host's single view converter and single
 * filter converter against it. The view converter yields, for each object view whose full-text
 * setup changed, a row source that produces one numbered row for that view's type. The filter
 * converter, given a plain row source, keeps only change rows of types outside that set. Rows are
 * read back through host.executor, and numbers are checked against rows inserted with Rows.
 */
package com.e1c.g5rt.appengine.fts.runtime.migration;

import static com._1c.dmf.model.configuration.Parameter.ParameterBuilder.parameter;
import static com._1c.dmf.model.configuration.ParameterCollection.ParameterCollectionBuilder.parameterCollection;
import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com._1c.dmf.model.configuration.ParameterCollection;
import com.e1c.g5.datalayer.typemirrors.g5.StructuralTypeMirrorBlueprint;
import com.e1c.g5.datalayer.views.IObjectView;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.dsl.QueryConstruct;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5rt.appengine.core.mdd.common.struct.storable.StorableStructure;
import com.e1c.g5rt.datalayer.migration.comparison.contexts.ComparisonContext;
import com.e1c.g5rt.datalayer.migration.comparison.converters.IFilterG5Converter;
import com.e1c.g5rt.datalayer.migration.comparison.model.ConfigurationMigrationModel;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.IFromListItemParametersHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.RowSource;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.FieldHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.ViewHolder;
import com.e1c.g5rt.datalayer.migration.comparison.parameterholders.model.newmodel.ViewsModelHolder;
import com.e1c.g5rt.appengine.fts.runtime.Rows;
import com.e1c.g5rt.host.Host;
import com.e1c.g5rt.types.IG5Type;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The migration converters the host binds, over a views model and the change table in H2. */
class MigrationConvertersTest {

    private static final String VIEW = "FTS_CfgObj_Changes";
    /**
     * Types are lambdas that only give a name; F's field carrying both STR and NUM differs from
     * its old field, which carries STR alone.
     */
    private static final IG5Type STR = () -> "String";
    private static final IG5Type NUM = () -> "Number";
    private static final StorableStructure SAME = new StorableStructure("Same");
    private static final StorableStructure CHANGED = new StorableStructure("Changed");
    private static final StorableStructure SEARCHED = new StorableStructure("Searched");
    /**
     * Same order as the affected views appear in changedRowsView, which is the order the row
     * sources come out.
     */
    private static final List<String> AFFECTED = List.of("Catalog.A", "Catalog.B", "Catalog.C", "Catalog.D",
        "Catalog.E", "Catalog.F", "Catalog.G", "Catalog.J");

    private Host host;

    @BeforeEach
    void start() throws Exception {
        host = new Host("migration");
    }

    @Test
    void changedRowsViewGetsOneNumberedRowSourcePerAffectedObjectView() throws Exception {
        ViewHolder view = changedRowsView(true);
        var condition = Iterables.getOnlyElement(host.viewConverters).getConvertCondition();
        // The condition matches the change view only when some object view in its model is
        // affected.
        assertTrue(condition.match(context(null), view));
        assertFalse(condition.match(context(null), changedRowsView(false)));

        List<IFromListItemParametersHolder> sources = rowSources(view);
        assertEquals(AFFECTED.size(), sources.size());
        for (int i = 0; i < sources.size(); i++) {
            // Source i yields exactly one row: number i + 1, its view's type, and a null ItemId.
            assertEquals(List.of(i + 1 + " " + AFFECTED.get(i) + " null"), rows(((RowSource) sources.get(i)).getQuery()));
        }
        Rows.execute(host, "INSERT INTO FTS_CfgObj_Changes VALUES (41, 'Catalog.H', NULL)");
        // Numbers are worked out when the query runs, from the table's highest Number. Once 41
        // exists, the first source yields 42 instead of 1.
        assertEquals(List.of("42 Catalog.A null"), rows(((RowSource) sources.get(0)).getQuery()));
    }

    @Test
    void filterOfPlainRowSourceKeepsOnlyRowsOfUnaffectedObjects() throws Exception {
        IFilterG5Converter converter = Iterables.getOnlyElement(host.filterConverters);
        ViewHolder view = changedRowsView(true);
        ComparisonContext plain = context(new RowSource(null, none()));
        // The filter applies only to the plain row source; the converter's own numbered sources do
        // not match.
        assertTrue(converter.getConvertCondition().match(plain, view));
        for (IFromListItemParametersHolder source : rowSources(view)) {
            assertFalse(converter.getConvertCondition().match(context(source), view));
        }

        UUID item = UUID.randomUUID();
        Rows.execute(host, "INSERT INTO FTS_CfgObj_Changes VALUES (1, 'Catalog.A', NULL), (2, 'Catalog.H', NULL), "
            + "(3, 'Catalog.G', '" + item + "'), (4, 'Catalog.H', '" + item + "')");
        IExpression filter = (IExpression) converter.createFilter(plain, view);
        // Rows 1 (Catalog.A) and 3 (Catalog.G) belong to affected types and are filtered out
        // whatever their ItemId. Only Catalog.H rows 2 and 4 remain.
        assertEquals(Set.of("2 Catalog.H null", "4 Catalog.H " + item), Set.copyOf(rows(QueryConstruct.selectQuery(
            SelectList.select(field("Number"), field("TypeId"), field("ItemId")),
            QueryConstruct.from(VIEW), QueryConstruct.where(filter)))));
    }

    private static ViewHolder changedRowsView(boolean withAffected) {
        // The change view has an old version of itself with the same parameters, so it exists in
        // both models.
        ViewHolder changes = new ViewHolder(VIEW, null, none(), new ViewHolder(VIEW, null, none(), null));
        // H is kept unaffected: its field has FullTextSearch in both versions, with the same name
        // and type.
        ViewHolder unchanged = view("H", none(), none(), new FieldHolder("D", fts(), old("D", fts(), STR), STR));
        // A has no old version. B turns FullTextSearch on for the view, C turns it on for a field,
        // and D turns it off. E renames its searched field, and F adds a type. G's structure has
        // different blueprints in the two models, and J's structure gains FullTextSearch on X. I,
        // whose structure blueprint matches, and Report, which is not an object view, are not
        // affected.
        List<ViewHolder> all = List.of(changes,
            view("A", none(), null, new FieldHolder("D", none(), null, STR)),
            unchanged,
            view("B", fts(), none(), new FieldHolder("D", none(), old("D", none(), STR), STR)),
            view("C", none(), none(), new FieldHolder("D", fts(), old("D", none(), STR), STR)),
            view("I", none(), none(), new FieldHolder("D", fts(), old("D", fts(), SAME), SAME)),
            view("D", none(), none(), new FieldHolder("D", none(), old("D", fts(), STR), STR)),
            view("E", none(), none(), new FieldHolder("New", fts(), old("Old", fts(), STR), STR)),
            new ViewHolder("Report", "not an object view", none(), null, new FieldHolder("D", fts(), null, STR)),
            view("F", none(), none(), new FieldHolder("D", fts(), old("D", fts(), STR), STR, NUM)),
            view("G", none(), none(), new FieldHolder("D", fts(), old("D", fts(), CHANGED), CHANGED)),
            view("J", none(), none(), new FieldHolder("D", fts(), old("D", fts(), SEARCHED), SEARCHED)));
        // With withAffected false, only the change view and H are in the model, so the view
        // converter finds nothing to queue.
        new ViewsModelHolder((withAffected ? all : List.of(changes, unchanged)).toArray(ViewHolder[]::new));
        return changes;
    }

    private static ViewHolder view(String name, ParameterCollection parameters, ParameterCollection oldParameters,
            FieldHolder... fields) {
        IObjectView type = IObjectView.of("Catalog." + name);
        // A null oldParameters means the view has no old version. Otherwise the old view is built
        // from each field's old version under the old parameters.
        return new ViewHolder(name, type, parameters, oldParameters == null ? null : new ViewHolder(name, type,
            oldParameters, null, Arrays.stream(fields).map(FieldHolder::getOldVersion).toArray(FieldHolder[]::new)),
            fields);
    }

    private static FieldHolder old(String name, ParameterCollection parameters, IG5Type type) {
        // The field built here has no older version of its own.
        return new FieldHolder(name, parameters, null, type);
    }

    private static ParameterCollection none() {
        return parameterCollection().build();
    }

    private static ParameterCollection fts() {
        return parameterCollection().add(parameter("FullTextSearch").value(true)).build();
    }

    private static ComparisonContext context(IFromListItemParametersHolder rowSource) {
        // The two models match on SAME. They differ only in CHANGED's blueprint (STR against STR
        // and NUM) and in the FullTextSearch parameter set on SEARCHED's field X in one of them.
        return new ComparisonContext(
            new ConfigurationMigrationModel().setBlueprint(SAME, blueprint(STR)).setBlueprint(CHANGED, blueprint(STR))
                .setBlueprint(SEARCHED, blueprint(STR)),
            new ConfigurationMigrationModel().setBlueprint(SAME, blueprint(STR)).setBlueprint(CHANGED, blueprint(STR, NUM))
                .setBlueprint(SEARCHED, blueprint(STR)).setParameters(SEARCHED, "X", fts()),
            rowSource);
    }

    private static StructuralTypeMirrorBlueprint blueprint(IG5Type... types) {
        return new StructuralTypeMirrorBlueprint(new StructuralTypeMirrorBlueprint.Field("X", types));
    }

    private List<IFromListItemParametersHolder> rowSources(ViewHolder view) {
        return List.copyOf(Iterables.getOnlyElement(host.viewConverters).createRowSources(context(null), view));
    }

    private List<String> rows(SelectStatement query) {
        List<String> rows = new ArrayList<>();
        try (ITreeSqlRowSet set = host.executor.executeQuery(query)) {
            for (ITreeSqlRow row : set) {
                // Number goes through longValueExact so it prints as an integer such as 42, and a
                // null ItemId prints as "null".
                rows.add(row.getNumberOrNull("Number").longValueExact() + " " + row.get("TypeId") + " " + row.get("ItemId"));
            }
        }
        return rows;
    }
}
